package solrafen.frameworks.ui.view;

import solrafen.frameworks.util.MiscUtils;

import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Small button useful for tool bars. This is more or less a JButton with modifications for nicer displaying on various
 * OS like dropping the border on Mac OS and making the margin as small as possible (1 or 3 pixels).
 */
public class AsToolbarButton extends JButton {

  public AsToolbarButton() {
    super();
    initAsToolBarButton(this);
  }

  public AsToolbarButton(final Action a) {
    super(a);
    initAsToolBarButton(this);
  }

  public AsToolbarButton(final Icon icon) {
    super(icon);
    initAsToolBarButton(this);
  }

  public AsToolbarButton(final String text) {
    super(text);
    initAsToolBarButton(this);
  }

  public AsToolbarButton(final String text, final Icon icon) {
    super(text, icon);
    initAsToolBarButton(this);
  }

  private static final long serialVersionUID = -5957865197091941375L;

  /**
   * Configures the given button for use in a tool bar: not focusable, a small margin and, depending on the platform,
   * a border that is only painted while the mouse hovers over the button.
   */
  public static void initAsToolBarButton(final AbstractButton pButton) {
    // Stays 0 on Mac versions other than 10.4, becomes 3 on 10.4 and 1 on all other platforms.
    int margin = 0;

    // not being focusable is nice for all kinds of tool bar buttons
    pButton.setFocusable(false);
    if (MiscUtils.isMac()) {
      // Matches any version string containing "10.4", such as "10.4.11".
      if (System.getProperty("os.version").contains("10.4")) {
        margin = 3;
        pButton.setBorderPainted(false);
        pButton.addMouseListener(new MouseAdapter() {

          @Override
          public void mouseEntered(final MouseEvent e) {
            // Hovering shows the border only for enabled buttons, so disabled buttons never show
            // one.
            pButton.setBorderPainted(pButton.isEnabled());
          }

          @Override
          public void mouseExited(final MouseEvent e) {
            pButton.setBorderPainted(false);
          }
        });
      } else {
        // Other Mac versions use this client property to get the toolbar button style and add no
        // hover listener.
        pButton.putClientProperty("JButton.buttonType", "toolbar");
      }
    } else {
      margin = 1;
      maybeSetClassicLookAndFeel(pButton);
    }
    // The same margin on all sides, for example 3 pixels each way on Mac 10.4.
    pButton.setMargin(new Insets(margin, margin, margin, margin));
  }

  /**
   * On Windows without an active XP theme, hides the button's border and only paints it while the mouse hovers over
   * an enabled button. Does nothing on other platforms or when the XP theme is active.
   */
  public static void maybeSetClassicLookAndFeel(final AbstractButton button) {
    if (!MiscUtils.isWindows()) {
      return;
    }
    final Object property = Toolkit.getDefaultToolkit().getDesktopProperty("win.xpstyle.themeActive");
    // A missing desktop property counts as the classic theme.
    final boolean isXPTheme = (property != null) && (Boolean) property;
    if (isXPTheme) {
      return;
    }
    // classic Windows theme: paint the border only on hover
    button.setBorderPainted(false);
    // Each call adds another pair of listeners, so calling this twice on one button registers
    // duplicates.
    button.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseEntered(final MouseEvent e) {
        button.setBorderPainted(button.isEnabled());
      }

      @Override
      public void mouseExited(final MouseEvent e) {
        button.setBorderPainted(false);
      }
    });
  }
}
