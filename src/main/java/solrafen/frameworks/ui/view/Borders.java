package solrafen.frameworks.ui.view;

import com.jgoodies.forms.layout.ConstantSize;
import com.jgoodies.forms.layout.Sizes;
import com.jgoodies.forms.util.LayoutStyle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.TextArea;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

/**
 * Provides shared and factory borders.
 */
public final class Borders {

  /**
   * Each of these four borders is two one-pixel lines, shadow plus highlight, giving an etched
   * edge. The outer line of a CompoundBorder is the one at the outer edge.
   */
  public static final Border LINE_SHADOW_BORDER_EAST = new CompoundBorder(new MatteBorder(0, 0, 0, 1,
          SystemColor.controlLtHighlight), new MatteBorder(0, 0, 0, 1, SystemColor.controlShadow));
  public static final Border LINE_SHADOW_BORDER_NORTH = new CompoundBorder(new MatteBorder(1, 0, 0, 0,
          SystemColor.controlShadow), new MatteBorder(1, 0, 0, 0, SystemColor.controlLtHighlight));
  public static final Border LINE_SHADOW_BORDER_SOUTH = new CompoundBorder(new MatteBorder(0, 0, 1, 0,
          SystemColor.controlLtHighlight), new MatteBorder(0, 0, 1, 0, SystemColor.controlShadow));
  public static final Border LINE_SHADOW_BORDER_WEST = new CompoundBorder(new MatteBorder(0, 1, 0, 0,
          SystemColor.controlShadow), new MatteBorder(0, 1, 0, 0, SystemColor.controlLtHighlight));
  /**
   * The TextArea is only the component against which the pad size is resolved to pixels. The
   * result is fixed once at class loading and does not track later look-and-feel changes.
   */
  public static final Insets TEXT_AREA_MARGIN = createEmptyBorder(LayoutStyle.getCurrent().getLinePad()).getBorderInsets(
          new TextArea());
  public static final Border TOOL_BAR_BORDER = com.jgoodies.forms.factories.Borders.DLU2_BORDER;
  public static final ConstantSize TOOL_BAR_BORDER_X = Sizes.DLUX2;
  public static final ConstantSize TOOL_BAR_BORDER_Y = Sizes.DLUY2;

  /**
   * Creates and returns an empty border that has the same size in all four directions.
   * 
   * @param pSize the border's size
   * @return an empty border with the given border width in all four directions
   */
  public static Border createEmptyBorder(final ConstantSize pSize) {
    // The ConstantSize is applied unchanged to top, left, bottom and right.
    return com.jgoodies.forms.factories.Borders.createEmptyBorder(pSize, pSize, pSize, pSize);
  }

  /**
   * Creates and returns an empty border that has the given number of pixels in all four directions.
   * 
   * @param pWidth the border's width in pixels in all four directions
   * @return an empty border with the given border width in all four directions
   */
  public static Border createEmptyBorder(final int pWidth) {
    return BorderFactory.createEmptyBorder(pWidth, pWidth, pWidth, pWidth);
  }

  /**
   * Wraps the given component with some empty panel with a given margin border.
   * 
   * @param pComponent the component to be wrapped
   * @param pWidth the border's width in pixels in all four directions
   * @return the wrapping JPanel
   */
  public static JPanel wrapWithEmptyBorder(final Component pComponent, final int pWidth) {
    // BorderLayout.CENTER makes the wrapped component fill the panel inside the margin.
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(createEmptyBorder(pWidth));
    panel.add(pComponent, BorderLayout.CENTER);
    return panel;
  }

  /**
   * Prevents creation of such a class.
   */
  private Borders() {
    // prevent creation of such a class
  }
}
