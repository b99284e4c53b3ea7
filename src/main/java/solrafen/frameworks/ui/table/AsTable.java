package solrafen.frameworks.ui.table;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A table annotated with many useful methods such as packing.
 */
public class AsTable extends JTable {

	private static final long serialVersionUID = 8237084801639757308L;

	public AsTable() {
        super();
    }

    public AsTable(final int numRows, final int numColumns) {
    	super(numRows,numColumns);
    }

    public AsTable(final Object[][] rowData, final Object[] columnNames) {
        super(rowData, columnNames);
    }

    public AsTable(final TableModel dm) {
        super(dm);
    }

    public AsTable(final TableModel dm, final TableColumnModel cm) {
        super(dm, cm);
    }

    public AsTable(final TableModel dm, final TableColumnModel cm, final ListSelectionModel sm) {
        super(dm, cm, sm);
    }

    public AsTable(final Vector<?> rowData, final Vector<?> columnNames) {
        super(rowData, columnNames);
    }


	/**
     * Returns the appropriate row height to display its content.
     *
     * @param rowIndex - the index of the row.
     * @param margin - the margin.
     * @return the effective row height.
     */
    public int getPreferredRowHeight(final int rowIndex, final int margin) {
        // Text field cells use the preferred height of a plain text field
        final int textFieldHeight = new JTextField().getPreferredSize().height;

        // Start from the current default height for all rows
        int height = getRowHeight();

        // Determine highest cell in the row
        for (int c = 0; c < getColumnCount(); c++) {
            final TableCellRenderer renderer = getCellRenderer(rowIndex, c);
            // prepareRenderer fills the renderer with this cell's value, so the preferred size
            // reflects the actual content.
            final Component comp = prepareRenderer(renderer, rowIndex, c);
            // A JTextField cell counts as the height of a fresh, empty text field, so its text
            // never changes the row height. Every other component counts with its own preferred
            // height. The margin is added per cell: a 20-pixel text field with margin 2 gives 22.
            final int hgt = (comp instanceof JTextField ? textFieldHeight : comp.getPreferredSize().height) + margin;
            // The result never drops below the table's default row height. With no columns, that
            // default is returned unchanged.
            height = Math.max(height, hgt);
        }

        return height;
    }


	/**
     * @see javax.swing.JTable#getScrollableTracksViewportHeight()
     */
    public boolean getScrollableTracksViewportHeight() {
        final Container viewport = getParent();

        if (viewport instanceof JViewport) {
            // Inside a viewport, the table stretches to the viewport height only while its rows
            // are shorter than the visible area. Otherwise it keeps its preferred height and
            // scrolls.
            return getPreferredSize().height < viewport.getHeight ();
        }

        // Outside a viewport, the table never tracks the parent's height.
        return false;
    }


    /**
     * Sets the height of each row so that it displays its content.
     *
     * @param equalizeRowHeight if true, the row height will be equal for all rows.
     */
    public void packRows(final int margin, final boolean equalizeRowHeight) {
        // Set the row margin
        setRowMargin(margin);

        // Stays 0 when the table has no rows.
        int maxHeight = 0;

        // Determine maximum height per row
        for (int r = 0; r < getRowCount(); r++) {
            final int height = getPreferredRowHeight(r, margin);
            maxHeight = (height > maxHeight) ? height : maxHeight;

            // Set the one height
            if (!equalizeRowHeight) {
                // Rows are only resized when the height actually differs, which avoids a relayout
                // for rows that already fit.
                if (getRowHeight(r) != height) {
                    setRowHeight(r, height);
                }
            }
        }

        // Equalizing needs the maximum over all rows first, so it runs as a second pass.
        if (equalizeRowHeight) {
            // Set max height for all Rows
            for (int r = 0; r < getRowCount(); r++) {
                if (getRowHeight(r) != maxHeight) {
                    setRowHeight(r, maxHeight);
                }
            }
        }
    }

}
