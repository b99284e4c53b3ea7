package solrafen.frameworks.ui.table;

import solrafen.frameworks.ui.view.AsToolbarButton;
import solrafen.frameworks.ui.view.Borders;
import solrafen.frameworks.ui.view.DefaultInputDialog;
import solrafen.frameworks.ui.view.InputDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.application.Application;

/**
 * <pre>
 * Panel that displays a table of rows, and provides the following functionalities:
 *
 * - add (in the form of a dialog that requests an object name)
 * - remove (the selected rows)
 *
 *
 * This type panel is only for tables populated with objects of a uniform unique type.
 * </pre>
 */
public abstract class OneTypeTablePanel<E> extends JPanel {

	protected JButton addButton;

	private InputDialog addDialog = null;

    private boolean allowDuplicates = false;

    private Object[] columnNames;

    protected JPanel contentPanel;

    private int keyColumn;

    private NamedType mObjectType;

    protected JButton removeButton;

    protected OneTypeTable<E> table;

    private Class<E> type;

    public OneTypeTablePanel(final Class<E> type, final Object[] columnNames, final NamedType pNamedType) {
        this(type, columnNames, 0, pNamedType);
    }

    public OneTypeTablePanel(final Class<E> type, final Object[] columnNames, final int keyColumn, final NamedType pNamedType) {
        this.type = type;
        this.columnNames = columnNames;
        this.keyColumn = keyColumn;
        mObjectType = pNamedType;

        // initGUI must run before injectComponents so that the named buttons exist when resources
        // are injected by component name.
        initGUI();

        Application.getInstance().getContext().getResourceMap(OneTypeTablePanel.class).injectComponents(this);

        // The table exists only after initGUI, so the selection listener is attached here rather
        // than earlier.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(final ListSelectionEvent e) {
                handleSelectionValueChanged(e);
            }
        });
        updateButtonView();
    }

    /**
     * The method for creating an object of type E from an array of user input objects.
     *
     * @param userInput - an array of Object associated with a valid input from the user being extracted from an input
     *            dialog.
     * @return the created row.
     */
    protected abstract E[] createRow(final Object[] userInput);

    /**
     * Null until the first add, unless setAddDialog supplied a dialog.
     */
    public InputDialog getAddDialog() {
        return addDialog;
    }

    public int getKeyColumn() {
        return keyColumn;
    }

    public String getObjectName() {
        return mObjectType.getName();
    }

    public OneTypeTable<E> getTable() {
        return table;
    }

    protected String getDuplicateErrorTitle() {
        return Messages.getMessage("OneTypeTablePanel.add.err.duplicate.title", getObjectName());
    }


    protected String getDuplicateErrorMessage(E pKey) {
        return Messages.getMessage("OneTypeTablePanel.add.err.duplicate", getObjectName(), pKey);
    }

    /**
     * Handle the addition of a row using a dialog.
     */
    protected void handleAddButtonActionPerformed(final ActionEvent e) {
        // The default dialog is built lazily on the first add and reused afterwards. A dialog
        // supplied through setAddDialog is used as is and does not get this label.
        if (addDialog == null) {
            addDialog = DefaultInputDialog.getInstance(getTopLevelAncestor(),
                    Messages.getMessage("OneTypeTablePanel.add.dialog.title", getObjectName()), true);
            ((DefaultInputDialog)addDialog).setLabel(Messages.getMessage("OneTypeTablePanel.column.title", columnNames[getKeyColumn()]));
        }

        Object[] userInput;
        E newRow[];
        E key;

        //Continue trying until the user either cancels or correctly fills the form
        while (true) {

        	// The loop relies on setVisible returning only once the user has closed the dialog.
        	addDialog.setVisible(true);

            // Null input means the user cancelled, so nothing is added.
            if ((userInput = addDialog.getUserInput()) == null)
                return; //if the user canceled, get out

                //Unless the input is invalid, create the row
                if (validateInput(userInput)) {

                	// Input that fails validation reopens the dialog without any message.
                	newRow = createRow(userInput);

                	key = newRow[getKeyColumn()];

                    //If duplicates are not allowed, show an error and ask again
                    if (!isAllowDuplicates() && table.contains(key)) {
                    	// The duplicate test compares the key column with the model comparator.
                    	// After the error, the dialog opens again.
                    	JOptionPane.showMessageDialog(getTopLevelAncestor(), getDuplicateErrorMessage(key),
                    			getDuplicateErrorTitle(), JOptionPane.ERROR_MESSAGE);
                    	continue;
                    }

                    break; //creation succeeded, go on.
                }
        }

        // newRow is always assigned here, because the loop is left only through the break that
        // follows a successful createRow.
        table.addRow(newRow);
    }

    protected String getConfirmDeleteMessage(int pCount) {
		// A count above 1 uses the plural name with the count. A count of 1 or 0 uses the singular
		// message.
		return pCount > 1 ? Messages.getMessage(
				"OneTypeTablePanel.delete.selected.message.multiple",
				pCount, mObjectType.getPluralName()) : Messages.getMessage(
				"OneTypeTablePanel.delete.selected.message.single",
				getObjectName());
	}

    /**
     * Handle the removal of selected rows.
     */
    protected void handleRemoveButtonActionPerformed(final ActionEvent e) {
		// Any answer other than Yes, including closing the dialog, keeps the rows.
		if (JOptionPane.showConfirmDialog(getTopLevelAncestor(),
				getConfirmDeleteMessage(table.getSelectedRowCount()),
				Messages.getString("OneTypeTablePanel.delete.confirm.dialog.title"),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
			return;
		}

		table.removeSelectedRows();

		// The removal may leave no selection, so the button state is refreshed.
		updateButtonView();
	}

    /**
     * When the selection changes, update the enable status of the remove button.
     */
    protected void handleSelectionValueChanged(final ListSelectionEvent e) {
        // Intermediate events during a drag are ignored. Only the final selection updates the
        // buttons.
        if (e.getValueIsAdjusting())
            return;

        updateButtonView();
    }

    private void initGUI() {

        setLayout(new BorderLayout());

        {
            contentPanel = new JPanel();
            contentPanel.setLayout(new BorderLayout());
            add(contentPanel, BorderLayout.CENTER);

            {
                final JToolBar toolBar = new JToolBar();
                toolBar.setFloatable(false);
                toolBar.setBorder(Borders.TOOL_BAR_BORDER);
               	contentPanel.add(toolBar, BorderLayout.NORTH);

               	{
               		addButton = new AsToolbarButton();
                   	// This name is the key under which injected resources reach this button.
                   	addButton.setName("addButton");
                   	addButton.addActionListener(new ActionListener() {

                        public void actionPerformed(final ActionEvent e) {
                        	handleAddButtonActionPerformed(e);
                        }
                    });
                   	toolBar.add(addButton);
               	}

               	{
               		removeButton = new AsToolbarButton();
                   	// This name is the key under which injected resources reach this button.
                   	removeButton.setName("removeButton");
                   	removeButton.addActionListener(new ActionListener() {

                        public void actionPerformed(final ActionEvent e) {
                        	handleRemoveButtonActionPerformed(e);
                        }
                    });
                   	toolBar.add(removeButton);
               	}
            }

            {
                final JScrollPane scrollPane = new JScrollPane();
                scrollPane.setBorder(Borders.LINE_SHADOW_BORDER_NORTH);
                contentPanel.add(scrollPane, BorderLayout.CENTER);

                // The table uses the same type, column names and key column as the panel, so
                // duplicate checks use the panel's key column.
                table = new OneTypeTable<E>(type, columnNames, getKeyColumn());
                scrollPane.setViewportView(table);
            }
        }

    }

    /**
     * If true, duplicate keys (on the key column) will be allowed.
     */
    public boolean isAllowDuplicates() {
        return allowDuplicates;
    }

    public void setAddDialog(final InputDialog addDialog) {
        this.addDialog = addDialog;
    }

    /**
     * Set whether to allow duplicate keys (rows whose values on the key column are already present in the table).
     *
     * @param allowDuplicates true if duplicates should be allowed.
     */
    public void setAllowDuplicates(final boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    protected void updateButtonView() {
        // Remove is enabled only while at least one row is selected.
        removeButton.setEnabled(table.getSelectedRow() != -1);
    }

    /**
     * Determines whether input entered by the user should be accepted or not. Input validation is usually done by the
     * dialog, but any additional validation may be needed depending on the implementation of subclasses. For example, a
     * user might need to fill a few fields, but then other operations need to be conducted to perform a given change.
     *
     * @param userInput - the content extracted from the dialog as the user has filled it, and possibly changed its
     *            values.
     * @return true if the validation succeeds, false otherwise.
     */
    protected abstract boolean validateInput(final Object[] userInput);

    /**
     * Supplies the singular and plural object names used in dialog titles and messages.
     */
    public interface NamedType{
    	String getName();
    	String getPluralName();
    }
}
