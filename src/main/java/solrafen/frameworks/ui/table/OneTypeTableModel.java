package solrafen.frameworks.ui.table;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.table.DefaultTableModel;

/**
 * A table model that restricts itself to elements of a single type, uses natural ordering.
 * If it extends Comparable, the natural ordering will be used. Otherwise, use lexical ordering
 */
public class OneTypeTableModel<E> extends DefaultTableModel {

	private static final long serialVersionUID = -1470804123520584785L;

	public static final Comparator<Object> COMPARABLE_COMPARATOR = new Comparator<Object>() {
        public int compare(final Object o1, final Object o2) {
            return ((Comparable<Object>)o1).compareTo(o2);
        }
    };

    public static final Comparator<Object> LEXICAL_COMPARATOR = new Comparator<Object>() {
        public int compare(final Object o1, final Object o2) {
            return o1.toString().compareTo(o2.toString());
        }
    };

    private Comparator<Object> comparator;

    private int keyColumn;

    private Class<?> type;

    public OneTypeTableModel(final Object[] columnNames, final Class<?> type) {
        this(columnNames, 0, type);
    }

    public OneTypeTableModel(final Object[] columnNames, final int keyColumn, final Class<?> type) {
        super(columnNames, 0);

        this.keyColumn = keyColumn;
        this.type = type;

        // The comparator is chosen once from the type. Comparable types use compareTo, and all
        // others compare their toString values.
        if (Comparable.class.isAssignableFrom(type)) {
            comparator = COMPARABLE_COMPARATOR;
        }

        else {
            comparator = LEXICAL_COMPARATOR;
        }
    }

    public boolean containsRow(final E key) {
        return getIndex(key) != -1;
    }

    @SuppressWarnings("unchecked")
	public E[][] getAllRows() {
        // The arrays have component type 'type', so every cell value must be an instance of it or
        // the store throws ArrayStoreException.
        final E[][] content = (E[][])Array.newInstance(type, getRowCount(), getColumnCount());

        for (int row=0; row < getRowCount(); row++) {
            content[row] = getRow(row);
        }

        return content;
    }

    /**
     * Get the column class for all columns
     */
    @Override
	public Class<?> getColumnClass(final int columnIndex) {
        // All columns report the same class, the single element type.
        return type;
    }

    /**
     * Get the row index this key appears at.
     *
     * @param key - the key of the column that this method uses to determine what is the index of the row of this key.
     */
    public int getIndex(final E key) {
        for (int row=0; row < getRowCount(); row++) {
            // This is a linear scan that returns the first matching row. The key is the first
            // argument, so for Comparable types the key's own compareTo decides.
            if (comparator.compare(key, getValueAt(row, keyColumn)) == 0)
                return row;
        }

        return -1;
    }

    public E[] getRow(final E key) {
        final int row = getIndex(key);

        return (row == -1 ? null : getRow(row));
    }

    @SuppressWarnings("unchecked")
	public E[] getRow(final int row) {
        // Cells are copied into a new array of 'type'. A value of another class fails the store.
        final E[] content = (E[])Array.newInstance(type, getColumnCount());

        for (int col=0; col < content.length; col++) {
            content[col] = (E)getValueAt(row, col);
        }

        return content;
    }

    @SuppressWarnings("unchecked")
	public E[][] getRows(final int[] rows) {
        final E[][] content = (E[][])Array.newInstance(type, rows.length, getColumnCount());

        for (int i=0; i < content.length; i++) {
            content[i] = getRow(rows[i]);
        }

        return content;
    }

    /**
     * Remove all rows.
     */
    public void removeAllRows() {
        // Removes the head row until the model is empty, firing one removal event per row.
        while (getRowCount() > 0) {
            removeRow(0);
        }
    }

    public void removeRow(final E key) {
        // A key that is not in the table removes nothing.
        final int row = getIndex(key);
        if (row != -1) {
            removeRow(row);
        }
    }

    public void removeRows(final int[] rows) {
        // The caller's array is sorted in place. Removing from the highest index down keeps the
        // lower indices valid: for {3, 1}, row 3 goes before row 1.
        Arrays.sort(rows);

        for (int i=rows.length-1; i >= 0; i--)
            removeRow(rows[i]);
    }

}
