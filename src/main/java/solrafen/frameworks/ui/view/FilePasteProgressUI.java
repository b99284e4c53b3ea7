/*
 * Shows two caption and value label pairs above an indeterminate progress bar. The value labels
 * and the bar are public fields, so the caller can update them while the work runs. The captions
 * are localized and are not exposed.
 */
package solrafen.frameworks.ui.view;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class FilePasteProgressUI extends JPanel {

	private static final long serialVersionUID = 9058949396885889294L;

	public JLabel fromValueLabel;

	public JProgressBar progressBar;

	public JLabel toValueLabel;

	public FilePasteProgressUI() {
		initGUI();

		// Fixes the width at 300 pixels once initGUI has created the bar; the height stays at its
		// natural value.
		progressBar.setPreferredSize(new Dimension(300, progressBar.getPreferredSize().height));
	}

	private void initGUI() {
		// The columns are outer gap, right-aligned caption, label gap, growing value and outer
		// gap; the two label rows and the bar sit in rows 2, 4 and 6, separated by gap rows.
		this.setLayout(new FormLayout(new ColumnSpec[]{FormFactory.UNRELATED_GAP_COLSPEC, ColumnSpec.decode("right:default"),
		    FormFactory.LABEL_COMPONENT_GAP_COLSPEC, ColumnSpec.decode("default:grow(1.0)"), FormFactory.UNRELATED_GAP_COLSPEC, },
		    new RowSpec[]{FormFactory.UNRELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC, FormFactory.LINE_GAP_ROWSPEC,
		        FormFactory.DEFAULT_ROWSPEC, FormFactory.LINE_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
		        FormFactory.UNRELATED_GAP_ROWSPEC, }));
		{
			final JLabel fromLabel = new JLabel();
			this.add(fromLabel, new CellConstraints(2, 2, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
			fromLabel.setText(Messages.getString("FilePasteProgressUI.from.label")); //$NON-NLS-1$
		}
		{
			fromValueLabel = new JLabel();
			this.add(fromValueLabel, new CellConstraints(4, 2, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
			// A space rather than an empty string, so the row keeps its text height before a value
			// is set.
			fromValueLabel.setText(" "); //$NON-NLS-1$
		}
		{
			final JLabel toLabel = new JLabel();
			this.add(toLabel, new CellConstraints(2, 4, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
			toLabel.setText(Messages.getString("FilePasteProgressUI.to.label")); //$NON-NLS-1$
		}
		{
			toValueLabel = new JLabel();
			this.add(toValueLabel, new CellConstraints(4, 4, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
			toValueLabel.setText(" "); //$NON-NLS-1$
		}
		{
			progressBar = new JProgressBar();
			// Spans columns 2 to 4 beneath both label columns; LEFT keeps the bar at its preferred
			// width.
			this.add(progressBar, new CellConstraints(2, 6, 3, 1, CellConstraints.LEFT, CellConstraints.DEFAULT));
			progressBar.setIndeterminate(true);
		}
	}

}
