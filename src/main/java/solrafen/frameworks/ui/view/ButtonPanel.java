/*
 * Lays out two groups of buttons in one row. The left group goes in the first column and the right
 * group in the third, and both columns grow equally with an unrelated gap between them. Each group
 * is a GridBagLayout panel, and a list beside it keeps its buttons in the order they were added.
 * The equalize methods pass those buttons to ViewUtils.equalizePreferredSize, and adding or
 * removing a button updates the list and the panel together.
 */
package solrafen.frameworks.ui.view;

import solrafen.frameworks.util.MiscUtils;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A panel with a row of buttons on the left and a row of buttons on the right.
 */
public class ButtonPanel extends JPanel {
  private static final long serialVersionUID = -5568889287832097197L;

  private List<JButton> rightButtons = new LinkedList<JButton>();
  private List<JButton> leftButtons = new LinkedList<JButton>();
  /**
   * The gap between neighbouring buttons is zero on Mac and LookAndFeel.MARGIN pixels elsewhere.
   */
  private int margin = MiscUtils.isMac() ? 0 : LookAndFeel.MARGIN;
  private JPanel rightPanel;
  private JPanel leftPanel;

  public ButtonPanel() {
    super();
    initGUI();
  }

  public void addLeftButton(final JButton button) {
    GridBagConstraints gbc = new GridBagConstraints();
    // Only the first left button gets a weight, so its cell takes all of the left panel's spare
    // width, and the WEST anchor keeps the button at that cell's left edge. Each later button gets
    // a right inset of margin.
    if (leftButtons.size() == 0) {
      gbc.anchor = GridBagConstraints.WEST;
      gbc.weightx = 0.1;
    } else {
      gbc.insets = new Insets(0, 0, 0, margin);
    }
    gbc.gridy = 0;
    // Each button takes the column after the last one in use, so buttons appear in the order they
    // were added, also after an earlier one was removed.
    gbc.gridx = GridBagConstraints.RELATIVE;
    leftPanel.add(button, gbc);
    leftButtons.add(button);
  }

  public void addRightButton(final JButton button) {
    GridBagConstraints gbc = new GridBagConstraints();
    // This mirrors addLeftButton: the first right button's cell takes the spare width with an EAST
    // anchor, and each later button gets a left inset of margin.
    if (rightButtons.size() == 0) {
      gbc.anchor = GridBagConstraints.EAST;
      gbc.weightx = 0.1;
    } else {
      gbc.insets = new Insets(0, margin, 0, 0);
    }
    gbc.gridy = 0;
    gbc.gridx = GridBagConstraints.RELATIVE;
    rightPanel.add(button, gbc);
    rightButtons.add(button);
  }

  public void equalizeAllButtonSizes() {
    Component[] r = rightButtons.toArray(new Component[rightButtons.size()]);
    Component[] l = leftButtons.toArray(new Component[leftButtons.size()]);
    // The right buttons come first, then the left ones, so all of them share one preferred size.
    Component[] rl = new Component[r.length + l.length];
    System.arraycopy(r, 0, rl, 0, r.length);
    System.arraycopy(l, 0, rl, r.length, l.length);
    ViewUtils.equalizePreferredSize(rl);
  }

  public void equalizeLeftButtonSizes() {
    ViewUtils.equalizePreferredSize(leftButtons.toArray(new Component[leftButtons.size()]));
  }

  public void equalizeRightButtonSizes() {
    ViewUtils.equalizePreferredSize(rightButtons.toArray(new Component[rightButtons.size()]));
  }

  private void initGUI() {
    setLayout(new FormLayout(new ColumnSpec[] {
      ColumnSpec.decode("default:grow(1.0)"),
      FormFactory.UNRELATED_GAP_COLSPEC,
      ColumnSpec.decode("default:grow(1.0)")
    }, new RowSpec[] {
      FormFactory.DEFAULT_ROWSPEC
    }));
    leftPanel = new JPanel();
    leftPanel.setLayout(new GridBagLayout());
    add(leftPanel, new CellConstraints(1, 1));
    rightPanel = new JPanel();
    rightPanel.setLayout(new GridBagLayout());
    add(rightPanel, new CellConstraints(3, 1));
  }

  /**
   * Clearing the lists makes the next added button on each side count as the first one again.
   */
  public void removeAllButtons() {
    rightButtons.clear();
    leftButtons.clear();
    rightPanel.removeAll();
    leftPanel.removeAll();
  }

  /**
   * Each button lives in only one list and one panel, and removing it from the side that lacks it
   * does nothing.
   */
  public void removeButton(final JButton button) {
    rightButtons.remove(button);
    leftButtons.remove(button);
    rightPanel.remove(button);
    leftPanel.remove(button);
  }
}
