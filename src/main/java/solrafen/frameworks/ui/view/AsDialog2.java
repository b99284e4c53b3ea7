package solrafen.frameworks.ui.view;

import com.jgoodies.forms.layout.Sizes;
import com.jgoodies.forms.util.LayoutStyle;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.CompoundBorder;

/**
 * This is a base class for dialogs, it adds some often needed infrastructure for consistency of all dialogs: a content
 * pane, a button panel below it and handling of the Escape key.
 */
public abstract class AsDialog2 extends JDialog {

  /**
   * This is the only component that subsequent Dialog implementations can use as button panel. It is added as southern
   * component to the regular content pane by this class and its creation is triggered by initGUI(). This must be some
   * JComponent with reasonable height (e.g. some JPanel filled with buttons). Since the optional upper separator line is
   * drawn as border of this component, you might want to add some reasonable lower and upper space for e.g. JPanel as
   * button panel. This method must not return null.
   */
  protected abstract JComponent buildButtonPanel();

  /**
   * This container has to be used for any GUI additions since it is added as central component to the actual content
   * pane by this class. To this container components can be added (e.g. using setLayout() and add()).
   */
  private Container mContentPane;

  /**
   * This is the JComponent that represents the lower button panel which is created by a call to buildButtonPanel() in
   * initGUI()
   */
  private JComponent mButtonPanel;

  public AsDialog2() {
    super();
    // Runs during construction, so buildButtonPanel() is called before the subclass's own field
    // initializers and constructor body have run. Implementations must not depend on subclass
    // instance fields.
    initGUI();
  }

  public AsDialog2(final Dialog pOwner) {
    super(pOwner);
    initGUI();
  }

  public AsDialog2(final Dialog pOwner, final boolean pModal) {
    super(pOwner, pModal);
    initGUI();
  }

  public AsDialog2(final Dialog pOwner, final String pTitle) {
    super(pOwner, pTitle);
    initGUI();
  }

  public AsDialog2(final Dialog pOwner, final String pTitle, final boolean pModal) {
    super(pOwner, pTitle, pModal);
    initGUI();
  }

  public AsDialog2(final Dialog pOwner, final String pTitle, final boolean pModal, final GraphicsConfiguration pGc) {
    super(pOwner, pTitle, pModal, pGc);
    initGUI();
  }

  public AsDialog2(final Frame pOwner) {
    super(pOwner);
    initGUI();
  }

  public AsDialog2(final Frame pOwner, final boolean pModal) {
    super(pOwner, pModal);
    initGUI();
  }

  public AsDialog2(final Frame pOwner, final String pTitle) {
    super(pOwner, pTitle);
    initGUI();
  }

  public AsDialog2(final Frame pOwner, final String pTitle, final boolean pModal) {
    super(pOwner, pTitle, pModal);
    initGUI();
  }

  public AsDialog2(final Frame pOwner, final String pTitle, final boolean pModal, final GraphicsConfiguration pGc) {
    super(pOwner, pTitle, pModal, pGc);
    initGUI();
  }

  public AsDialog2(final Window pOwner, final String pTitle, final boolean pModal) {
    super(pOwner, pTitle, pModal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS);
    initGUI();
  }

  public AsDialog2(final Window pOwner, final String pTitle, final boolean pModal,
          final GraphicsConfiguration pGc) {
    super(pOwner, pTitle, pModal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS, pGc);
    initGUI();
  }

  @Override
  protected JRootPane createRootPane() {
    // JDialog's constructor calls this before initGUI(), so the Escape binding exists from
    // construction on.
    JRootPane rp = super.createRootPane();
    // Escape anywhere in the window is forwarded to handleEscPressed()
    KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    // WHEN_IN_FOCUSED_WINDOW fires whichever child has focus. The keystroke itself serves as the
    // action key linking the input map to the action map.
    rp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, key);
    rp.getActionMap().put(key, new AbstractAction() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        handleEscPressed(e);
      }
    });
    return rp;
  }

  /**
   * default container where all content has to go to
   */
  @Override
  public Container getContentPane() {
    // Returns the inner panel rather than the root pane's content pane, so adds routed through
    // getContentPane() land above the button panel. Returns null until initGUI() has run.
    return mContentPane;
  }

  protected abstract void handleEscPressed(ActionEvent pE);

  /**
   * Creates and initializes the GUI: the content pane in the center and the button panel below it. This method is
   * called by the constructors.
   */
  private void initGUI() {
    mContentPane = new JPanel();
    // Must not be null: setShowButtonPanelBorder() and the BorderLayout add dereference it right
    // away.
    mButtonPanel = buildButtonPanel();
    // Starts without a separator line and with a zero top margin.
    setShowButtonPanelBorder(false);

    JPanel superContentPane = new JPanel(new BorderLayout());
    superContentPane.add(mContentPane, BorderLayout.CENTER);
    superContentPane.add(mButtonPanel, BorderLayout.SOUTH);
    // Calls super to skip the override, which would remove mContentPane from the root pane's
    // original content pane.
    super.setContentPane(superContentPane);
    // Closing the window releases the dialog instead of only hiding it.
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
  }

  /**
   * Called each time the dialog is made visible; packs it and places it relative to its owner.
   */
  protected void onSetVisible() {
    // Packs first so that centering on the owner uses the final size. A null owner centers on the
    // screen.
    pack();
    setLocationRelativeTo(getOwner());
  }

  /**
   * Sets the container where content has to go into
   */
  @Override
  public void setContentPane(final Container pContentPane) {
    // super.getContentPane() is the BorderLayout wrapper. Only the center is swapped, so the
    // southern button panel stays in place.
    super.getContentPane().remove(mContentPane);
    super.getContentPane().add(pContentPane, BorderLayout.CENTER);
    mContentPane = pContentPane;
  }

  public void setShowButtonPanelBorder(final boolean pShow) {
    if (pShow) {
      // Draws a separator line on top, with dialog margins on all four sides inside it.
      mButtonPanel.setBorder(new CompoundBorder(Borders.LINE_SHADOW_BORDER_NORTH,
              com.jgoodies.forms.factories.Borders.createEmptyBorder(
              LayoutStyle.getCurrent().getDialogMarginY(), LayoutStyle.getCurrent().getDialogMarginX(),
              LayoutStyle.getCurrent().getDialogMarginY(), LayoutStyle.getCurrent().getDialogMarginX())));
    } else {
      // Zero top margin, because the content above already supplies the spacing.
      mButtonPanel.setBorder(com.jgoodies.forms.factories.Borders.createEmptyBorder(Sizes.dluY(0),
              LayoutStyle.getCurrent().getDialogMarginX(),
              LayoutStyle.getCurrent().getDialogMarginY(), LayoutStyle.getCurrent().getDialogMarginX()));
    }
  }

  @Override
  public void setVisible(final boolean pB) {
    if (pB) {
      // Repacks and recenters on every setVisible(true), even if the dialog is already showing.
      // Hiding skips this.
      onSetVisible();
    }
    super.setVisible(pB);
  }
}
