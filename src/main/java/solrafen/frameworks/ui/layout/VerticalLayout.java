/*
 * Stacks a container's visible children in a column. preferredLayoutSize takes the widest
 * preferred width and sums the preferred heights plus gaps, adding the insets to both.
 * layoutContainer places each child at the left inset, stretched to the inner width. The add and
 * remove hooks do nothing because the children are read from the container on every call.
 */
package solrafen.frameworks.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components out top to bottom, each at the container's inner width and its own
 * preferred height, with a fixed gap between them.
 */
public class VerticalLayout implements LayoutManager {
  private final int gap;

  public VerticalLayout(int gap){
    this.gap = gap;
  }

  public void addLayoutComponent(String name, Component comp){
  }

  public void removeLayoutComponent(Component comp){
  }

  public Dimension preferredLayoutSize(Container parent){
    Insets insets = parent.getInsets();
    Dimension result = new Dimension(0, 0);
    int count = 0;
    for (Component c : parent.getComponents()) {
      if (c.isVisible()) {
        Dimension pref = c.getPreferredSize();
        result.width = Math.max(result.width, pref.width);
        result.height += pref.height;
        count++;
      }
    }
    // Gaps go only between children: three visible children 20 high give 60 + 2*gap, and zero or
    // one child adds no gap.
    if (count > 1) {
      result.height += (count - 1) * gap;
    }
    result.width += insets.left + insets.right;
    result.height += insets.top + insets.bottom;
    return result;
  }

  public Dimension minimumLayoutSize(Container parent){
    return preferredLayoutSize(parent);
  }

  public void layoutContainer(Container parent){
    Insets insets = parent.getInsets();
    int width = parent.getWidth() - insets.left - insets.right;
    int y = insets.top;
    for (Component c : parent.getComponents()) {
      if (c.isVisible()) {
        // Children are never shrunk to fit; each keeps its preferred height even when the
        // container is shorter.
        int height = c.getPreferredSize().height;
        c.setBounds(insets.left, y, width, height);
        y += height + gap;
      }
    }
  }
}
