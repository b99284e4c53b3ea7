/*
 * A split pane that always uses a BasicSplitPaneUI whose divider has an empty border, whatever
 * look and feel is installed. initGUI builds that UI once, and updateUI installs the same instance
 * again, so the borderless divider survives look-and-feel changes.
 */
package solrafen.frameworks.ui.view;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * a split pane whose divider has no border, using the basic split pane UI regardless of the look and feel
 */
public class BorderlessDividerSplitPane extends AsSplitPane {

  private static final long serialVersionUID = 1979632235036964947L;

  /**
   * JSplitPane's constructor calls updateUI before this field is assigned, so that first call
   * passes null, and initGUI installs the real UI afterwards.
   */
  protected BasicSplitPaneUI ui;

  public BorderlessDividerSplitPane() {
    super();
    initGUI();
  }

  public BorderlessDividerSplitPane(final int newOrientation) {
    super(newOrientation);
    initGUI();
  }

  public BorderlessDividerSplitPane(final int newOrientation, final boolean newContinuousLayout) {
    super(newOrientation, newContinuousLayout);
    initGUI();
  }

  public BorderlessDividerSplitPane(final int newOrientation, final boolean newContinuousLayout,
          final Component newLeftComponent, final Component newRightComponent) {
    super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);
    initGUI();
  }

  public BorderlessDividerSplitPane(final int newOrientation, final Component newLeftComponent,
          final Component newRightComponent) {
    super(newOrientation, newLeftComponent, newRightComponent);
    initGUI();
  }

  private void initGUI() {
    ui = new BasicSplitPaneUI();
    setUI(ui);
    // The divider is created when setUI installs the UI, so its border can only be cleared after
    // that call.
    ui.getDivider().setBorder(BorderFactory.createEmptyBorder());
  }

  @Override
  public void updateUI() {
    setUI(ui);
    revalidate();
  }

}
