package solrafen.frameworks.ui.table;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * A JTable using a model of one type that sorts on one column, and adjust the selected cell to where it lands at after the element is updated
 */
public class OneTypeTable<E> extends AsTable {

	private static final long serialVersionUID = -3103385593580439896L;

	private int keyColumn;

    private OneTypeTableModel<E> model;

    private E selectedKey = null;

    private TableSorter sortedModel;

    public OneTypeTable(final Class<E> type, final Object[] columnNames) {
        this(type, columnNames, 0);
    }

    public OneTypeTable(final Class<E> type, final Object[] columnNames, final int keyColumn) {
        super();

        this.keyColumn = keyColumn;

        model = new OneTypeTableModel<E>(columnNames, keyColumn, type);

        sortedModel = new TableSorter(model);

        // The listener is attached to the sorter, not the raw model, so event row numbers follow
        // the view.
        sortedModel.addTableModelListener(new TableModelListener() {

            public void tableChanged(final TableModelEvent e) {
                handleTableChanged(e);
            }
        });

        //this creates the table columns from the sorted model
        setModel(sortedModel);

        sortedModel.setTableHeader(getTableHeader());
        // sort ascending on the key column
        sortedModel.setSortingStatus(keyColumn, TableSorter.ASCENDING);

        //when the selection changes, set selectedKey and deal with the case when there is no selection
        this.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(final ListSelectionEvent e) {
                handleSelectionChanged(e);
            }

        });
    }

    public void addRow(final E[] rowData) {
        model.addRow(rowData);
    }

    public boolean contains(final E key) {
        return getIndex(key) != -1;
    }

    public int getIndex(final E key) {
        final int modelIndex = model.getIndex(key);

        if (modelIndex != -1) {
            // The model order differs from the sorted view, so the model index is converted to a
            // view index.
            return sortedModel.viewIndex(modelIndex);
        }

        return -1;
    }

    @SuppressWarnings("unchecked")
	public E[] getSelectedRowContent() {
        final int row = getSelectedRow();

        // The view row is mapped back to a model row. Returns null when nothing is selected.
        return (row == -1 ? null : (E[])model.getRow(sortedModel.modelIndex(row)));
    }

    @SuppressWarnings("unchecked")
	public E[][] getSelectedRowsContent() {
        final int[] rows = getSelectedRows();

        // View indices are replaced in place by model indices before the rows are read.
        for (int i=0; i < rows.length; i++)
        	rows[i] = sortedModel.modelIndex(rows[i]);

        return (E[][])model.getRows(rows);
    }

    /**
     * When the selection changes:
     * - if the selection is valid, then get the key column value and remember it.
     * - otherwise, set the selection to selectedKey if it exists in the table, otherwise select the first row
     */
    protected void handleSelectionChanged(final ListSelectionEvent e) {
        if (e.getValueIsAdjusting())
            return;

        // An empty selection is treated as lost. The remembered key's row is selected again, or
        // row 0 if the key is no longer present.
        if ((getSelectedRow() == -1) && (getRowCount() > 0)) {
            int index = 0;

            if (selectedKey != null) {
                index = getIndex(selectedKey);

                if (index == -1)
                    index = 0;

                setRowSelectionInterval(index, index);
            }

            else {
                setRowSelectionInterval(index, index);
            }
        }

        else {

            final E[] content = getSelectedRowContent();
        	
            if (content == null) {
                selectedKey = null;
            }

            else {
                // The key column value is kept so the same row can be found again after resorting.
                selectedKey = content[keyColumn];
            }
        }
    }

    @SuppressWarnings("unchecked")
	protected void handleTableChanged(final TableModelEvent e) {
        // After an insert, the sorter is resorted and the new row is reselected at its sorted view
        // position. The key lookup returns the first match, so with duplicate keys an earlier
        // equal row may be selected instead.
        if (e.getType() == TableModelEvent.INSERT) {
            //if the update is caused by a new entry, the selection needs to be adjusted
            final E[] row = (E[])model.getRow(sortedModel.modelIndex(e.getFirstRow()));

            //resort the table
            sortedModel.resort();

            //select the new entry at its sorted position
            final int index = sortedModel.viewIndex(model.getIndex(row[keyColumn]));
            setRowSelectionInterval(index, index);
        }

        else
        	if (e.getType() == TableModelEvent.DELETE) {
        		//if the update is caused by a deleted entry, the selection should be adjusted to something more likely
        		final int rows = getModel().getRowCount();

        		// An empty table leaves nothing to select.
        		if (rows == 0)
        			return;
        		
        		// If the deleted position is now past the end, the last row is selected. For
        		// example, with 5 rows left and a first deleted row of 5, row 4 is selected.
        		if (e.getFirstRow() > rows - 1) {
        			setRowSelectionInterval(rows - 1, rows - 1);
        		}

        		else
        			if (rows > 0)
        				setRowSelectionInterval(e.getFirstRow(), e.getFirstRow());
        	}
    }

    /**
     * This table cannot be edited.
     *
     * @see javax.swing.JTable#isCellEditable(int, int)
     */
    public boolean isCellEditable(final int row, final int column) {
        // Every cell refuses editing, whatever the model says.
        return false;
    }

    public void removeAllRows() {
        model.removeAllRows();
    }

    public void removeSelectedRows() {
    	final int rows[] = getSelectedRows();

    	// View indices are converted to model indices. removeRows then sorts them and removes from
    	// the highest down.
    	for (int i=0; i < rows.length; i++)
    		rows[i] = sortedModel.modelIndex(rows[i]);

        model.removeRows(rows);
    }
}
