/*
 * Remembers where the divider was put and applies it again once the pane sits in a displayable
 * window. One listener handles three kinds of event. When the pane's top-level ancestor becomes
 * displayable, it applies the last proportion once. When a child component is added, it applies
 * the last absolute location, or else that proportion. Each dividerLocation property change
 * records the current absolute location. The three fields are shared by the override and the
 * listener, and -1 means nothing has been recorded yet.
 */
package solrafen.frameworks.ui.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSplitPane;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * this class helps to solve the problem of restoring the divider location when the UI of this component is assigned
 */
public class AsSplitPane extends JSplitPane {
  private static final long serialVersionUID = -5027004143630693257L;

  /**
   * The inner listener reads and writes the outer pane's fields, so every AsSplitPane state change
   * goes through it or through setDividerLocation(double).
   */
  private class MyListener implements AncestorListener, ContainerListener, PropertyChangeListener {
    @Override
    public void ancestorAdded(final AncestorEvent event) {
      Container ancestor = AsSplitPane.this.getTopLevelAncestor();
      // isDividerSet is never reset, so a proportion set before the window is shown, e.g. 0.3, is
      // applied only on the first display.
      if (!isDividerSet && ancestor != null && ancestor.isDisplayable() && lastProportionalDividerLocationSet >= 0.0) {
        AsSplitPane.this.setDividerLocation(lastProportionalDividerLocationSet);
        isDividerSet = true;
      }
    }

    @Override
    public void ancestorMoved(final AncestorEvent event) {
      // not needed
    }

    @Override
    public void ancestorRemoved(final AncestorEvent event) {
      // not needed
    }

    @Override
    public void componentAdded(final ContainerEvent e) {
      Container ancestor = AsSplitPane.this.getTopLevelAncestor();
      if (ancestor != null && ancestor.isDisplayable()) {
        // An absolute location recorded by propertyChange wins over the proportion, so a divider
        // the user dragged stays where it was left.
        if (lastDividerLocation >= 0) {
          AsSplitPane.this.setDividerLocation(lastDividerLocation);
        } else if (lastProportionalDividerLocationSet >= 0.0) {
          AsSplitPane.this.setDividerLocation(lastProportionalDividerLocationSet);
        }
      }
    }

    @Override
    public void componentRemoved(final ContainerEvent e) {
      // not needed
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
      if (evt.getPropertyName().equals("dividerLocation")) {
        lastDividerLocation = AsSplitPane.this.getDividerLocation();
      }
    }
  }

  /**
   * The default of -1 marks "no location recorded yet" for both location fields.
   */
  private int lastDividerLocation = -1;
  private double lastProportionalDividerLocationSet = -1;
  private boolean isDividerSet = false;

  public AsSplitPane() {
    super();
    initialize();
  }

  public AsSplitPane(final int newOrientation) {
    super(newOrientation);
    initialize();
  }

  public AsSplitPane(final int newOrientation, final boolean newContinuousLayout) {
    super(newOrientation, newContinuousLayout);
    initialize();
  }

  public AsSplitPane(final int newOrientation, final boolean newContinuousLayout, final Component newLeftComponent,
          final Component newRightComponent) {
    super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);
    initialize();
  }

  public AsSplitPane(final int newOrientation, final Component newLeftComponent, final Component newRightComponent) {
    super(newOrientation, newLeftComponent, newRightComponent);
    initialize();
  }

  /**
   * One instance serves all three listener roles, so every callback works on the same pane state.
   */
  private void initialize() {
    MyListener listener = new MyListener();
    addAncestorListener(listener);
    addContainerListener(listener);
    addPropertyChangeListener(listener);
  }

  @Override
  public void setDividerLocation(final double proportionalLocation) {
    super.setDividerLocation(proportionalLocation);
    // The proportion is recorded only after the super call returns, so a value JSplitPane rejects
    // (below 0.0 or above 1.0) is never stored.
    lastProportionalDividerLocationSet = proportionalLocation;
  }
}
