/*
 * Lays out a status label above an indeterminate progress bar. Both are public fields, so the
 * caller can update them while the work runs.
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

public class FileDeleteProgressUI extends JPanel {

	private static final long serialVersionUID = -1390147392178061905L;

	public JLabel label;

	public JProgressBar progressBar;

	public FileDeleteProgressUI() {
        initGUI();
        // Fixes the bar's preferred width at 300 pixels while keeping its natural height; this
        // must come after initGUI, which creates the bar.
        progressBar.setPreferredSize(new Dimension(300, progressBar.getPreferredSize().height));
	}

	private void initGUI() {
		this.setLayout(new FormLayout(new ColumnSpec[]{FormFactory.UNRELATED_GAP_COLSPEC, ColumnSpec.decode("default:grow(1.0)"), //$NON-NLS-1$
		    FormFactory.UNRELATED_GAP_COLSPEC, }, new RowSpec[]{FormFactory.UNRELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC,
		    FormFactory.RELATED_GAP_ROWSPEC, FormFactory.DEFAULT_ROWSPEC, FormFactory.UNRELATED_GAP_ROWSPEC, }));
		{
			label = new JLabel();
			this.add(label, new CellConstraints(2, 2, CellConstraints.DEFAULT, CellConstraints.DEFAULT));
			// A single space keeps the row one text line tall before real text is set, so the
			// layout does not jump later.
			label.setText(" "); //$NON-NLS-1$
		}
		{
			progressBar = new JProgressBar();
			// LEFT alignment keeps the bar at its 300-pixel preferred width instead of stretching
			// it across the growing column.
			this.add(progressBar, new CellConstraints(2, 4, CellConstraints.LEFT, CellConstraints.DEFAULT));
			progressBar.setIndeterminate(true);
		}
	}

}
