/*
 * Wraps another table model and shows its rows in sorted order through an index list, viewToModel,
 * which every row read and write goes through to reach the wrapped model. The sort column and
 * direction are set directly or by header clicks, and each change rebuilds the list and fires a
 * data-changed event. Events from the wrapped model are translated: inserts and deletes patch the
 * list in place, and other changes resort it. modelToView is a lazily built inverse that is
 * dropped whenever the list changes.
 */
package solrafen.frameworks.ui.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another model sorted on one column. Values are compared in
 * their natural order when they are Comparable, otherwise by their text.
 */
public class TableSorter extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    public static final int DESCENDING = -1;
    public static final int NOT_SORTED = 0;
    public static final int ASCENDING = 1;

    private final TableModel tableModel;

    /**
     * -1 means no column, and sort keeps model order for any column outside the wrapped model's
     * range.
     */
    private int sortingColumn = -1;

    private int sortingStatus = NOT_SORTED;

    /**
     * Model row of each view row, in view order.
     */
    private final List<Integer> viewToModel = new ArrayList<Integer>();

    /**
     * View row of each model row; rebuilt from viewToModel when null.
     */
    private int[] modelToView;

    public TableSorter(final TableModel tableModel) {
        this.tableModel = tableModel;
        tableModel.addTableModelListener(new TableModelListener() {

            public void tableChanged(final TableModelEvent e) {
                handleModelChanged(e);
            }
        });
        // Builds the first identity list so that rows can be read before any sort is set.
        sort();
    }

    /**
     * A click on a column header sorts on that column, ascending; a click on the sorted column
     * reverses the order.
     */
    public void setTableHeader(final JTableHeader header) {
        header.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(final MouseEvent e) {
                final int viewColumn = header.columnAtPoint(e.getPoint());
                if (viewColumn == -1) {
                    return;
                }
                final int column = header.getColumnModel().getColumn(viewColumn).getModelIndex();
                // A second click on the ascending column makes it descending; any other click,
                // including one on the descending column, sorts ascending.
                setSortingStatus(column, (column == sortingColumn && sortingStatus == ASCENDING) ? DESCENDING : ASCENDING);
            }
        });
    }

    /**
     * @param column the model column to sort on
     * @param status {@link #ASCENDING}, {@link #DESCENDING} or {@link #NOT_SORTED} for the model order
     */
    public void setSortingStatus(final int column, final int status) {
        sortingColumn = column;
        sortingStatus = status;
        resort();
    }

    /**
     * Sorts the rows again and tells the listeners.
     */
    public void resort() {
        sort();
        fireTableDataChanged();
    }

    public int modelIndex(final int viewIndex) {
        return viewToModel.get(viewIndex);
    }

    public int viewIndex(final int modelIndex) {
        // Rebuilt on first use after a change: viewToModel [2,0,1] gives modelToView [1,2,0].
        if (modelToView == null) {
            modelToView = new int[viewToModel.size()];
            for (int i = 0; i < modelToView.length; i++) {
                modelToView[viewToModel.get(i)] = i;
            }
        }
        return modelToView[modelIndex];
    }

    private void sort() {
        // Each sort starts again from model order, so with NOT_SORTED or an out-of-range column
        // the view is exactly the model order.
        viewToModel.clear();
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            viewToModel.add(i);
        }
        if (sortingStatus != NOT_SORTED && sortingColumn >= 0 && sortingColumn < tableModel.getColumnCount()) {
            // Collections.sort is stable, so equal values keep their model order.
            Collections.sort(viewToModel, new Comparator<Integer>() {

                public int compare(final Integer row1, final Integer row2) {
                    // sortingStatus is the multiplier: -1 flips every comparison, so DESCENDING
                    // needs no separate comparator.
                    return sortingStatus * compareValues(tableModel.getValueAt(row1, sortingColumn),
                                                         tableModel.getValueAt(row2, sortingColumn));
                }
            });
        }
        modelToView = null;
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(final Object o1, final Object o2) {
        // Nulls equal each other and sort before any value: null against "x" gives 0 - 1 = -1.
        if (o1 == null || o2 == null) {
            return (o1 == null ? 0 : 1) - (o2 == null ? 0 : 1);
        }
        // Natural order is used only when the second value is an instance of the first one's
        // class; mixed types such as an Integer and a String are compared by their text.
        if (o1 instanceof Comparable && o1.getClass().isInstance(o2)) {
            return ((Comparable<Object>) o1).compareTo(o2);
        }
        return o1.toString().compareTo(o2.toString());
    }

    /**
     * Inserted rows are added at the end of the view and deleted rows leave it, each with an event
     * for its view rows; any other change sorts the rows again.
     */
    private void handleModelChanged(final TableModelEvent e) {
        final int first = e.getFirstRow();
        final int last = e.getLastRow();
        // Inserted rows are not sorted into place. Model indices at or after the insertion point
        // move down by count and the new rows are appended, so view [1,0] with one row inserted at
        // model 0 becomes [2,1,0].
        if (e.getType() == TableModelEvent.INSERT && first >= 0) {
            final int count = last - first + 1;
            for (int i = 0; i < viewToModel.size(); i++) {
                if (viewToModel.get(i) >= first) {
                    viewToModel.set(i, viewToModel.get(i) + count);
                }
            }
            final int firstView = viewToModel.size();
            for (int row = first; row <= last; row++) {
                viewToModel.add(row);
            }
            modelToView = null;
            fireTableRowsInserted(firstView, viewToModel.size() - 1);
        } else if (e.getType() == TableModelEvent.DELETE && first >= 0) {
            // Removes rows one at a time from last to first. Each row's view index is looked up
            // with the current inverse, then the row is removed and higher model indices shift
            // down, so each event names the view row as it stood at that moment.
            for (int row = last; row >= first; row--) {
                final int view = viewIndex(row);
                viewToModel.remove(view);
                for (int i = 0; i < viewToModel.size(); i++) {
                    if (viewToModel.get(i) > row) {
                        viewToModel.set(i, viewToModel.get(i) - 1);
                    }
                }
                modelToView = null;
                fireTableRowsDeleted(view, view);
            }
        } else if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            sort();
            fireTableStructureChanged();
        } else {
            resort();
        }
    }

    public int getRowCount() {
        return viewToModel.size();
    }

    public int getColumnCount() {
        return tableModel.getColumnCount();
    }

    @Override
    public String getColumnName(final int column) {
        return tableModel.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(final int column) {
        return tableModel.getColumnClass(column);
    }

    @Override
    public boolean isCellEditable(final int row, final int column) {
        return tableModel.isCellEditable(modelIndex(row), column);
    }

    public Object getValueAt(final int row, final int column) {
        return tableModel.getValueAt(modelIndex(row), column);
    }

    @Override
    public void setValueAt(final Object value, final int row, final int column) {
        tableModel.setValueAt(value, modelIndex(row), column);
    }
}
