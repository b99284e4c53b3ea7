/*
 * Offers two debugging aids that print Swing and AWT event activity to standard output.
 * printEdtEvents pushes an EventQueue subclass onto the system queue. Its postEvent prints each
 * event it receives, except default invocation events, and then hands the event on unchanged.
 * printEventsFor attaches logging listeners to one object, according to which of Component,
 * Container and Window it is, and prints a tag naming the event kind followed by that object. The
 * two methods are independent of each other, and calling printEventsFor twice on the same object
 * adds a second set of listeners, so each event is then printed twice.
 */
package solrafen.frameworks.ui.dev;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.InvocationEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * For debugging component code, you may need to see what's actually going on
 * with the EDT (because it's not intuitive). This class is multi-purpose.
 */
public final class DebugHelpers {
    
    public static void printEdtEvents() {
        // The pushed queue stays in place for the rest of the application's life, because nothing
        // here ever pops it.
        EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        eventQueue.push(
            new EventQueue() {
                @Override
                public void postEvent(AWTEvent awtEvent) {
                    // Skip invocation events
                    if (awtEvent.getID() != InvocationEvent.INVOCATION_DEFAULT) {
                        System.out.println(awtEvent.toString());
                    }
                    // The call to super is required; without it the event would never be queued or
                    // dispatched.
                    super.postEvent(awtEvent);
                }
            }
        );
    }
    
    /**
     * The type checks are separate ifs rather than else-ifs, so a Window receives the Component,
     * Container and Window listeners together; an object that is none of these, or null, gets no
     * listeners. Each listener captures o and prints it rather than the event, so details such as
     * key codes or property names never appear.
     */
    public static void printEventsFor(Object o) {
        if (o instanceof Component) {
            ((Component)o).addComponentListener( new ComponentListener() {
                @Override
                public void componentResized(ComponentEvent e) {
                    // Component.toString includes the class name and bounds, so a resize or move
                    // can be read from the printed bounds.
                    System.out.println("[EVENT] componentResized " + o);
                }

                @Override
                public void componentMoved(ComponentEvent e) {
                    System.out.println("[EVENT] componentMoved " + o);
                }

                @Override
                public void componentShown(ComponentEvent e) {
                    System.out.println("[EVENT] componentShown " + o);
                }

                @Override
                public void componentHidden(ComponentEvent e) {
                    System.out.println("[EVENT] componentHidden " + o);
                }
            } );
            
            ((Component)o).addFocusListener( new FocusListener() {
                @Override
                public void focusGained(FocusEvent e) {
                    // Focus events concern keyboard focus on o itself, not on its children.
                    System.out.println("[EVENT] focusGained " + o);
                }

                @Override
                public void focusLost(FocusEvent e) {
                    System.out.println("[EVENT] focusLost " + o);
                }
            } );
            
            ((Component)o).addHierarchyBoundsListener( new HierarchyBoundsListener() {
                @Override
                public void ancestorMoved(HierarchyEvent e) {
                    // ancestorMoved and ancestorResized report changes to an ancestor container,
                    // not to o, yet the line still names o.
                    System.out.println("[EVENT] ancestorMoved " + o);
                }

                @Override
                public void ancestorResized(HierarchyEvent e) {
                    System.out.println("[EVENT] ancestorResized " + o);
                }
            } );
            
            ((Component)o).addHierarchyListener( new HierarchyListener() {
                @Override
                public void hierarchyChanged(HierarchyEvent e) {
                    // One tag covers every hierarchy change, such as o gaining or losing a parent
                    // or its showing state changing; the event's change flags are not printed.
                    System.out.println("[EVENT] hierarchyChanged " + o);
                }
            } );
            
            ((Component)o).addInputMethodListener( new InputMethodListener() {
                @Override
                public void inputMethodTextChanged(InputMethodEvent event) {
                    // Input method events come from an input method composing text, not from
                    // ordinary key presses.
                    System.out.println("[EVENT] inputMethodTextChanged " + o);
                }

                @Override
                public void caretPositionChanged(InputMethodEvent event) {
                    System.out.println("[EVENT] caretPositionChanged " + o);
                }
            } );
            
            ((Component)o).addKeyListener( new KeyListener() {
                @Override
                public void keyTyped(KeyEvent e) {
                    // Key events reach o only while it holds keyboard focus; the key itself is not
                    // printed.
                    System.out.println("[EVENT] keyTyped " + o);
                }

                @Override
                public void keyPressed(KeyEvent e) {
                    System.out.println("[EVENT] keyPressed " + o);
                }

                @Override
                public void keyReleased(KeyEvent e) {
                    System.out.println("[EVENT] keyReleased " + o);
                }
            } );
            
            ((Component)o).addPropertyChangeListener( new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    // Every bound property change is logged under one tag, without the property
                    // name or its old and new values.
                    System.out.println("[EVENT] propertyChange " + o);
                }
            } );
        }
        
        // Container listeners report only direct children added to or removed from o, not deeper
        // descendants.
        if (o instanceof Container) {
            ((Container)o).addContainerListener( new ContainerListener() {
                @Override
                public void componentAdded(ContainerEvent e) {
                    System.out.println("[EVENT] componentAdded " + o);
                }

                @Override
                public void componentRemoved(ContainerEvent e) {
                    System.out.println("[EVENT] componentRemoved " + o);
                }
            } );
        }
        
        if (o instanceof Window) {
            ((Window)o).addWindowFocusListener( new WindowFocusListener() {
                @Override
                public void windowGainedFocus(WindowEvent e) {
                    // Window focus events follow the focused window, which can differ from the
                    // active window reported by windowActivated.
                    System.out.println("[EVENT] windowGainedFocus " + o);
                }

                @Override
                public void windowLostFocus(WindowEvent e) {
                    System.out.println("[EVENT] windowLostFocus " + o);
                }
            } );
            
            ((Window)o).addWindowStateListener( new WindowStateListener() {
                @Override
                public void windowStateChanged(WindowEvent e) {
                    // State changes cover transitions such as iconified and maximized, which also
                    // trigger windowIconified and windowDeiconified below.
                    System.out.println("[EVENT] windowStateChanged " + o);
                }
            } );
            
            ((Window)o).addWindowListener( new WindowListener() {
                @Override
                public void windowOpened(WindowEvent e) {
                    System.out.println("[EVENT] windowOpened " + o);
                }

                @Override
                public void windowClosing(WindowEvent e) {
                    // windowClosing fires when a close is requested; windowClosed follows only if
                    // the window is then disposed.
                    System.out.println("[EVENT] windowClosing " + o);
                }

                @Override
                public void windowClosed(WindowEvent e) {
                    System.out.println("[EVENT] windowClosed " + o);
                }

                @Override
                public void windowIconified(WindowEvent e) {
                    System.out.println("[EVENT] windowIconified " + o);
                }

                @Override
                public void windowDeiconified(WindowEvent e) {
                    System.out.println("[EVENT] windowDeiconified " + o);
                }

                @Override
                public void windowActivated(WindowEvent e) {
                    // Only a frame or dialog can be the active window, so an owned child window
                    // may gain focus without these firing.
                    System.out.println("[EVENT] windowActivated " + o);
                }

                @Override
                public void windowDeactivated(WindowEvent e) {
                    System.out.println("[EVENT] windowDeactivated " + o);
                }
            } );
        }
    }
}
