package solrafen.frameworks.ui.view;

import solrafen.frameworks.util.MiscUtils;

import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * Small toggle button useful for tool bars.
 * This is more or less a JToggleButton with modifications for nicer displaying
 * on various OS like dropping the border on Mac OS and making the margin as small as possible (1 or 3 pixels).
 */
public class AsToolbarToggleButton extends JToggleButton {
  private static final long serialVersionUID = 1029798149452902883L;


  public AsToolbarToggleButton() {
    super();
    init();
  }


  public AsToolbarToggleButton(final Action a) {
    super(a);
    init();
  }


  public AsToolbarToggleButton(final Icon icon) {
    super(icon);
    init();
  }


  public AsToolbarToggleButton(final Icon icon, final boolean selected) {
    super(icon, selected);
    init();
  }


  public AsToolbarToggleButton(final String text) {
    super(text);
    init();
  }


  public AsToolbarToggleButton(final String text, final boolean selected) {
    super(text, selected);
    init();
  }


  public AsToolbarToggleButton(final String text, final Icon icon) {
    super(text, icon);
    init();
  }


  public AsToolbarToggleButton(final String text, final Icon icon, final boolean selected) {
    super(text, icon, selected);
    init();
  }


  /**
   * Same scheme as AsToolbarButton, but a selected toggle keeps its border visible.
   */
  private void init() {
    int margin = 0;
    // not being focusable is nice for all kinds of tool bar buttons
    setFocusable(false);
    if (MiscUtils.isMac()) {
      if (System.getProperty("os.version").contains("10.4")) {
        margin = 3;
        // The initial border reflects whether the button was constructed selected.
        setBorderPainted(isSelected());
        addMouseListener(new MouseAdapter() {
          @Override
          public void mouseEntered(final MouseEvent e) {
            // Hovering shows the border if the button is enabled or selected. A disabled,
            // unselected button shows none.
            setBorderPainted(isEnabled() || isSelected());
          }


          @Override
          public void mouseExited(final MouseEvent e) {
            setBorderPainted(isSelected());
          }
        });
        addItemListener(new ItemListener() {
          @Override
          public void itemStateChanged(final ItemEvent e) {
            // Follows the selection even while the mouse is over the button. Deselecting under the
            // pointer hides the border until the next mouse entry.
            setBorderPainted(e.getStateChange() == ItemEvent.SELECTED);
          }
        });
      } else {
        putClientProperty("JButton.buttonType", "toolbar");
      }
    } else {
      margin = 1;
      maybeSetClassicLookAndFeel(this);
    }
    setMargin(new Insets(margin, margin, margin, margin));
  }


  /**
   * On Windows without an active XP theme, paints the button's border
   * only while it is selected or while the mouse hovers over it.
   * Does nothing on other platforms or when the XP theme is active.
   */
  public static void maybeSetClassicLookAndFeel(final AbstractButton button) {
    if (! MiscUtils.isWindows()) {
      return;
    }
    final Object property = Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive");
    // A null property counts as the classic theme.
    final boolean isXPTheme = (property != null) && ((Boolean) property);
    if (isXPTheme) {
      return;
    }
    // classic Windows theme: paint the border only when selected or on hover
    button.setBorderPainted(button.isSelected());
    button.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseEntered(final MouseEvent e) {
        button.setBorderPainted(button.isEnabled() || button.isSelected());
      }


      @Override
      public void mouseExited(final MouseEvent e) {
        button.setBorderPainted(button.isSelected());
      }
    });
    // Keeps the border in step with selection changes made by clicks or by code. Each call adds
    // new listeners.
    button.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(final ItemEvent e) {
        button.setBorderPainted(e.getStateChange() == ItemEvent.SELECTED);
      }
    });
  }
}
