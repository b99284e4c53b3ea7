/*
 * Checks OneTypeTable on the event dispatch thread: rows stay sorted by the first column, the
 * selection follows added and removed rows, header clicks choose the sort column and reverse it,
 * and AsTable.packRows sizes rows to their tallest cell. The column helper reads view values row
 * by row, so its result shows the view order, not the order rows were added.
 */
package solrafen.frameworks.ui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class OneTypeTableTest {

    private static String column(OneTypeTable<String> table) {
        StringBuilder sb = new StringBuilder();
        for (int row = 0; row < table.getRowCount(); row++) {
            sb.append(table.getValueAt(row, 0));
        }
        return sb.toString();
    }

    @Test
    public void sortedViewKeepsTheSelectionOnInsertAndDelete() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                OneTypeTable<String> table = new OneTypeTable<String>(String.class, new Object[] { "Name", "Note" });
                table.addRow(new String[] { "m", "1" });
                table.addRow(new String[] { "c", "2" });
                table.addRow(new String[] { "x", "3" });
                // Rows added as m, c, x read back sorted as c, m, x.
                assertEquals("cmx", column(table));

                table.addRow(new String[] { "d", "4" });
                assertEquals("cdmx", column(table));
                // The added row becomes selected, and getIndex finds its view row, 1.
                assertEquals("d", table.getSelectedRowContent()[0]);
                assertEquals(1, table.getIndex("d"));

                table.setRowSelectionInterval(1, 2);
                String[][] selected = table.getSelectedRowsContent();
                assertEquals("d", selected[0][0]);
                // Model row 3 holds "x" and "3", so the model rows follow the same sorted order as
                // the view.
                assertEquals("3", table.getModel().getValueAt(3, 1));
                assertEquals("1", selected[1][1]);

                // Removing d and m leaves c and x, and the selection moves to x, the row after the
                // removed block.
                table.removeSelectedRows();
                assertEquals("cx", column(table));
                assertEquals("x", table.getSelectedRowContent()[0]);
                // x was the last row, so the selection moves up to c.
                table.removeSelectedRows();
                assertEquals("c", table.getSelectedRowContent()[0]);
                table.removeAllRows();
                // An empty table has no selection, so null is returned.
                assertNull(table.getSelectedRowContent());
            }
        });
    }

    @Test
    public void headerClicksSortAndReverse() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                OneTypeTable<String> table = new OneTypeTable<String>(String.class, new Object[] { "Name", "Note" });
                table.addRow(new String[] { "a", "2" });
                table.addRow(new String[] { "b", "1" });
                table.addRow(new String[] { "c", "3" });
                table.setRowSelectionInterval(0, 0);
                // With the default column width of 75 pixels, x = 100 falls in the Note header and
                // x = 10 in Name; sorting by note gives b1, a2, c3.
                click(table, 100);
                assertEquals("bac", column(table));
                // the selection follows its element to the new row
                assertEquals(1, table.getSelectedRow());
                // A second click on the same header reverses it: c3, a2, b1.
                click(table, 100);
                assertEquals("cab", column(table));
                // Clicking Name sorts ascending by the first column again.
                click(table, 10);
                assertEquals("abc", column(table));
            }
        });
    }

    private static void click(OneTypeTable<String> table, int x) {
        // The click is dispatched straight to the header with click count 1 at y = 5, so no shown
        // window is needed.
        table.getTableHeader().dispatchEvent(new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, x, 5, 1, false, MouseEvent.BUTTON1));
    }

    @Test
    public void packRowsFitsTheTallestCell() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The HTML cell renders three lines, so row 0 is taller than row 1.
                AsTable table = new AsTable(new Object[][] { { "<html>a<br>b<br>c</html>", "x" }, { "y", "z" } },
                        new Object[] { "A", "B" });
                int tall = table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0).getPreferredSize().height;
                int low = table.prepareRenderer(table.getCellRenderer(1, 0), 1, 0).getPreferredSize().height;
                // Each row gets its tallest cell plus the margin of 2, but row 1 never drops below
                // the table's default row height.
                table.packRows(2, false);
                assertEquals(tall + 2, table.getRowHeight(0));
                assertEquals(Math.max(table.getRowHeight(), low + 2), table.getRowHeight(1));
                assertTrue(table.getRowHeight(1) < table.getRowHeight(0));
                // With true, every row takes the height of the tallest row.
                table.packRows(2, true);
                assertEquals(tall + 2, table.getRowHeight(1));
            }
        });
    }
}
