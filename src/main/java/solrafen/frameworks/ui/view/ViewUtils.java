package solrafen.frameworks.ui.view;

import solrafen.frameworks.util.MiscUtils;

import com.jgoodies.binding.value.ComponentValueModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;

/**
 * Public class ViewUtils a collection of utility methods to ease common view operations.
 * 
 */
public final class ViewUtils {

    /**
     * Public nested class for connecting a master and slave component's enable/visible states.
     */
    public static class ViewStateConnector {

        /* ====================================================================================================
         * INTERNAL CLASSES
         * ====================================================================================================
         */

        /**
         * Private internal class to handle component events when the master component's visibility changes.
         */
        private class MyComponentListener extends ComponentAdapter {

            /**
             * Visibility of a plain Component master reaches the slave through these component
             * events. The ComponentValueModel constructor does not register this listener and
             * relies on property changes instead.
             */
            @Override
            public void componentHidden(ComponentEvent pE) {
                mSlave.setVisible(false);
            }

            @Override
            public void componentShown(ComponentEvent pE) {
                mSlave.setVisible(true);
            }

        }

        /**
         * Private internal class to handle property events when the master component's enable state changes.
         */
        private class MyPropertyChangeListener implements PropertyChangeListener {

            @Override
            public void propertyChange(PropertyChangeEvent pE) {
                // Property names are matched exactly. "editable" applies only when the slave is a
                // text component, and every other property is ignored. New values are cast to
                // Boolean, so these properties must carry Boolean values.
                if (pE.getPropertyName().equals(UIConstants.JCOMPONENT_ENABLED_PROPERTY)) {
                    mSlave.setEnabled((Boolean) pE.getNewValue());
                } else if (pE.getPropertyName().equals("visible")) { //$NON-NLS-1$
                    mSlave.setVisible((Boolean) pE.getNewValue());
                } else if (pE.getPropertyName().equals("editable") && mSlave instanceof JTextComponent) { //$NON-NLS-1$
                    ((JTextComponent) mSlave).setEditable((Boolean) pE.getNewValue());
                }
            }

        }

        /*
         * ====================================================================================================
         * FIELDS
         * ====================================================================================================
         */

        private final Component mSlave;

        /*
         * ====================================================================================================
         * CONSTRUCTORS
         * ====================================================================================================
         */

        /**
         * Default constructor.
         * 
         * @param pMaster - the component being followed
         * @param pSlave - the component following the master's state
         */
        public ViewStateConnector(Component pMaster, Component pSlave) {
            // The slave is first brought into the master's current state, then kept in step by the
            // listeners. Editable state is copied only when both are text components. Nothing here
            // removes the listeners, so the master keeps a reference to the slave for as long as
            // the master lives.
            mSlave = pSlave;
            pSlave.setEnabled(pMaster.isEnabled());
            pSlave.setVisible(pMaster.isVisible());
            if (pSlave instanceof JTextComponent && pMaster instanceof JTextComponent) {
                ((JTextComponent) pSlave).setEditable(((JTextComponent) pMaster).isEditable());
            }
            pMaster.addPropertyChangeListener(new MyPropertyChangeListener());
            pMaster.addComponentListener(new MyComponentListener());
        }

        /**
         * Alternative constructor used when the master -- the component being followed -- is a {@linkplain ComponentValueModel}.
         * 
         * @param pMaster - the component being followed
         * @param pSlave - the component following the master's state
         */
        public ViewStateConnector(ComponentValueModel pMaster, Component pSlave) {
            // Same initial copy as the Component variant, but editable state is copied whenever
            // the slave is a text component. Only a property change listener is added, so every
            // later change must arrive as a property change on the model.
            mSlave = pSlave;
            pSlave.setEnabled(pMaster.isEnabled());
            pSlave.setVisible(pMaster.isVisible());
            if (pSlave instanceof JTextComponent) {
                ((JTextComponent) pSlave).setEditable(pMaster.isEditable());
            }
            pMaster.addPropertyChangeListener(new MyPropertyChangeListener());
        }
    }

    /*
     * ====================================================================================================
     * STATIC HELPER METHODS
     * ====================================================================================================
     */

    /**
     * Helper method for instantiating the requests constructor type after auto-replacing any provided {@linkplain Window} parameters
     * with the appropriate sup-class.
     * 
     * @param <T> the type to be returned as the invocation of the given constructor
     * @param pClass from which the constructor is to be retrieved and invoked
     * @param pArgTypes {@linkplain Class} list of parameter types
     * @param pArgs {@linkplain Object} list of actual parameter objects
     * @return a new insantiation of the inferred/requested type
     * @throws Exception if any problems occur
     */
    public static <T> T createWithWindowOwner(Class<T> pClass, Class<?>[] pArgTypes, Object... pArgs) throws
            Exception {
        // getConstructor needs exact parameter types. A Window slot is therefore narrowed to
        // Dialog or Frame according to the actual argument, matching constructors that take one or
        // the other. The caller's pArgTypes array is changed in place. A null argument or any
        // other Window type leaves Window.class in that slot, and pArgs must be at least as long
        // as pArgTypes.
        for (int i = 0; i < pArgTypes.length; i++) {
            if (pArgTypes[i] == Window.class) {
                if (pArgs[i] instanceof Dialog) {
                    pArgTypes[i] = Dialog.class;
                } else if (pArgs[i] instanceof Frame) {
                    pArgTypes[i] = Frame.class;
                }
            }
        }
        return pClass.getConstructor(pArgTypes).newInstance(pArgs);
    }

    /**
     * Helper method for taking a string and wrapping it at the default message width size
     * 
     * @param text to be wrapped (note: embedded carriage returns/newlines are NOT removed)
     * @return text wrapped inside of a {@linkplain JScrollPane}
     */
    public static JScrollPane createWrappedMessage(String text) {
        return createWrappedMessage(text, 300);
    }

    /**
     * Helper method for taking a string and wrapping it at the provided max message width size
     * 
     * @param text to be wrapped (note: embedded carriage returns/newlines are NOT removed)
     * @param maxWidth size at which the text is wrapped
     * @return text wrapped inside of a {@linkplain JScrollPane}
     */
    public static JScrollPane createWrappedMessage(String text, int maxWidth) {
        // The default height is the width divided by the golden ratio, truncated: 300 gives 185
        // and 600 gives 370.
        return createWrappedMessage(text, maxWidth, (int) (maxWidth / UIConstants.GOLDEN_RATIO));
    }

    /**
     * Helper method for taking a string and wrapping it at the provided max message width size
     * 
     * @param message to be wrapped (note: embedded carriage returns/newlines are NOT removed)
     * @param maxWidth at which the text is wrapped
     * @param maxHeight of the JScrollPane when the number of lines exceeds the value of maxWidth
     * @return text wrapped inside of a {@linkplain JScrollPane}
     */
    public static JScrollPane createWrappedMessage(String message, int maxWidth, int maxHeight) {
        // Null is shown as an empty message.
        if (message == null) {
            message = ""; //$NON-NLS-1$
        }

        int height = 0;

        JTextArea ta = new JTextArea(message);
        ta.setEditable(false);
        ta.setOpaque(false);
        ta.setWrapStyleWord(true);
        ta.setLineWrap(true);

        // Consecutive line breaks collapse into one split, so blank lines add no rows; an empty
        // message still yields one line.
        String[] lines = message.split("[\n\r]+"); //$NON-NLS-1$

        int rows = lines.length;
        int paneWidth = 0;

        // The row estimate is one row per line, plus each line's pixel width divided by maxWidth
        // and rounded up. A single 450-pixel line with maxWidth 300 gives 1 + 2 = 3 rows. The
        // widest line sets the pane width.
        for (String line : lines) {
            Rectangle2D bounds = ta.getFontMetrics(ta.getFont()).getStringBounds(line, ta.getGraphics());
            paneWidth = (int) Math.max(bounds.getWidth(), paneWidth);
            rows += Math.ceil(bounds.getWidth() / maxWidth);
        }

        // Add extra width for margins
        paneWidth += 50;

        // Specify a maximum width
        paneWidth = Math.min(maxWidth, paneWidth);

        // Force a bounds calculation
        ta.setRows(rows);
        // The preferred height follows from the row count set above. It is used as-is unless it
        // exceeds maxHeight, beyond which the pane scrolls.
        int prefHeight = ta.getPreferredSize().height;
        if (prefHeight > maxHeight) {
            // Cap the height at maxHeight
            height = maxHeight;
        } else {
            height = prefHeight;
        }

        // Border, viewport border and opacity are all cleared so the message reads as plain text
        // on the dialog background rather than a framed box.
        JScrollPane sp = new JScrollPane(ta);
        sp.setBorder(BorderFactory.createEmptyBorder());
        sp.setPreferredSize(new Dimension(paneWidth, height));
        sp.setOpaque(false);
        sp.setViewportBorder(BorderFactory.createEmptyBorder());
        sp.getViewport().setOpaque(false);
        return sp;
    }

    /**
     * Helper method for generating a darker form of the provided color. <br>
     * Does the following: (new color).<i>'component'</i> = (old color).<i>'component'</i> * (1-degree) <br>
     * I.e., color = {255,255,255} and degree=0.14 will generate a new color of: {219,219,219}. <br>
     * <br>
     * 
     * @param color to be darkened
     * @param degree by which to darken the color (between 0..1)
     * @return a new darkened version of the given color.
     **/
    public static Color darkenColor(Color color, float degree) {
        if (color == null) {
            return null;
        }

        // Each channel is scaled by (1 - degree) and truncated: 255 with degree 0.14 is 219.3,
        // giving 219. A degree outside 0..1 can push a channel outside 0..255, which the Color
        // constructor rejects with IllegalArgumentException. Alpha is not carried over.
        int r = (int) (color.getRed() * (1 - degree));
        int g = (int) (color.getGreen() * (1 - degree));
        int b = (int) (color.getBlue() * (1 - degree));
        return new Color(r, g, b);
    }

    /**
     * Method for connecting a master component's visible/enabled state to a slave component's.
     * 
     * @param pMaster - the component being followed
     * @param pSlave - the component following the master's state
     * @return the created {@linkplain ViewStateConnector} instance
     */
    public static ViewStateConnector connectViewState(Component pMaster, Component pSlave) {
        return new ViewStateConnector(pMaster, pSlave);
    }

    /**
     * Alternative method used when the master -- the component being followed -- is a {@linkplain ComponentValueModel}.
     * 
     * @param pMaster - the component being followed
     * @param pSlave - the component following the master's state
     * @return the created {@linkplain ViewStateConnector} instance
     */
    public static ViewStateConnector connectViewState(ComponentValueModel pMaster, Component pSlave) {
        return new ViewStateConnector(pMaster, pSlave);
    }

    /**
     * Helper function for setting a list of components to the same preferred height.
     * 
     * @param components
     */
    public static void equalizePreferredHeight(Component... components) {
        // The first pass finds the tallest preferred height. The second gives every component that
        // height while each keeps its own preferred width. The preferred size is fixed from then
        // on, so later content changes no longer alter it. An empty argument list does nothing.
        int maxHeight = 0;
        for (Component c : components) {
            if (c.getPreferredSize().height > maxHeight) {
                maxHeight = c.getPreferredSize().height;
            }
        }
        for (Component c : components) {
            c.setPreferredSize(new Dimension(c.getPreferredSize().width, maxHeight));
        }
    }

    /**
     * Helper function for setting a list of components to the same preferred size.
     * 
     * @param components
     */
    public static void equalizePreferredSize(Component... components) {
        // Width and height maxima are taken independently: components of 80x20 and 60x30 both
        // become 80x30.
        int maxWidth = 0;
        int maxHeight = 0;
        for (Component c : components) {
            if (c.getPreferredSize().height > maxHeight) {
                maxHeight = c.getPreferredSize().height;
            }
            if (c.getPreferredSize().width > maxWidth) {
                maxWidth = c.getPreferredSize().width;
            }
        }
        for (Component c : components) {
            c.setPreferredSize(new Dimension(maxWidth, maxHeight));
        }
    }

    /**
     * Helper function for setting a list of components to the same preferred width.
     * 
     * @param pC
     */
    public static void equalizePreferredWidth(Collection<Component> pC) {
        Component[] components = pC.toArray(new Component[pC.size()]);
        equalizePreferredWidth(components);
    }

    /**
     * Helper function for setting a list of components to the same preferred width.
     * 
     * @param components
     */
    public static void equalizePreferredWidth(Component... components) {
        // The widest preferred width is applied to all components, each keeping its own preferred
        // height.
        int maxWidth = 0;
        for (Component c : components) {
            if (c.getPreferredSize().width > maxWidth) {
                maxWidth = c.getPreferredSize().width;
            }
        }
        for (Component c : components) {
            c.setPreferredSize(new Dimension(maxWidth, c.getPreferredSize().height));
        }
    }

    /**
     * Helper method returning the active {@linkplain Window}.
     * 
     * @return active {@linkplain Window}
     */
    public static Window getActiveWindow() {
        // Frame.getFrames includes frames that are not visible, so the helper walks all of them
        // along with their owned windows.
        return getActiveWindowHelper(Frame.getFrames());
    }

    /**
     * Helper method used by {@linkplain #getActiveWindow()} to search for the active {@linkplain Window}.
     * <p>
     * It traverses all windows and owned sub-windows looking for the one window that is active.
     * 
     * @param windows to search
     * @return active {@linkplain Window} or null
     */
    private static Window getActiveWindowHelper(Window[] windows) {
        Window result = null;

        if (windows == null) {
            return null;
        }

        // The search is depth-first: a window is checked before its owned windows, and the first
        // active one found ends the search. The result is null when no window is active.
        for (Window window : windows) {
            if (window.isActive()) {
                result = getVisibleWindowInHierarchy(window);
                break;
            }
            result = getActiveWindowHelper(window.getOwnedWindows());
            if (result != null) {
                break;
            }
        }

        return result;
    }

    /**
     * Helper method for {@linkplain #getActiveWindow()} for only returning visible windows or their visible parent windows.
     * 
     * @param window to check
     * @return visible window or visible parent window or null if none are visible
     */
    private static Window getVisibleWindowInHierarchy(Window window) {
        // An active but hidden window is replaced by its nearest visible owner. The walk goes up
        // until an owner is visible or none remains.
        if (window != null && !window.isVisible()) {
            return getVisibleWindowInHierarchy(window.getOwner());
        }
        return window;
    }

    /**
     * Helper method for generating a 'lightened' version of the given color. <br>
     * Does the following: (new color).<i>'component'</i> = (old color).<i>'component'</i>+(255-(old color).<i>'component'</i>)*degree <br>
     * I.e., color = {64,64,64} and degree=0.14 will generate a new color of: {90,90,90}. <br>
     * 
     * @param color the color to be lightened
     * @param degree degree by which to lighten the color (between 0..1)
     * @return a new lightened version of the given color.
     **/
    public static Color lightenColor(Color color, float degree) {
        if (color == null) {
            return null;
        }

        // Each channel moves toward 255 by degree times the remaining distance, truncated: 64 +
        // 191 x 0.14 = 90.74, giving 90. The same 0..1 range rule as darkenColor applies, and
        // alpha is dropped.
        int r = (int) (color.getRed() + (255 - color.getRed()) * degree);
        int g = (int) (color.getGreen() + (255 - color.getGreen()) * degree);
        int b = (int) (color.getBlue() + (255 - color.getBlue()) * degree);
        return new Color(r, g, b);
    }

    /**
     * Method for both logging and displaying an exception to the UI.
     * <p>
     * If the throwable's {@linkplain Throwable#getLocalizedMessage() getLocalizedMessage()} returns null, then this method uses
     * {@linkplain Throwable#toString() toString()} for the message string.
     * 
     * @param logger to use when recording the exception
     * @param parent to which to attach the error dialog
     * @param e throwable to log and display
     */
    public static void logAndShowError(Logger logger, Component parent, Throwable e) {
        String msg = ""; //$NON-NLS-1$
        // A null throwable gives an empty message. A throwable without a localized message falls
        // back to its toString, so a real exception never produces a blank dialog.
        if (e != null) {
            msg = e.getLocalizedMessage();
            if (msg == null) {
                msg = e.toString();
            }
        }
        logAndShowError(logger, parent, null, msg, e);
    }

    /**
     * Method for both logging and displaying an exception's message to the UI using a default title.
     * 
     * @param logger to use when recording the exception
     * @param parent to which to attach the error dialog
     * @param msg to log and display
     */
    public static void logAndShowError(Logger logger, Component parent, String msg) {
        logAndShowError(logger, parent, null, msg, null);
    }

    /**
     * Method for both logging and displaying an exception and its message with a default title.
     * 
     * @param logger to use when recording the exception
     * @param parent to which to attach the error dialog
     * @param msg to log and display
     * @param e throwable to log and display
     */
    public static void logAndShowError(Logger logger, Component parent, String msg, Throwable e) {
        logAndShowError(logger, parent, null, msg, e);
    }

    /**
     * Method for both logging and displaying a error message with the specified title.
     * 
     * @param logger to use when recording the exception
     * @param parent to which to attach the error dialog
     * @param title of the dialog (null == default title)
     * @param msg to log and display
     */
    public static void logAndShowError(Logger logger, Component parent, String title, String msg) {
        logAndShowError(logger, parent, title, msg, null);
    }

    /**
     * Method for both logging and displaying an exception and its message with a specified title.
     * 
     * @param logger to use when recording the exception
     * @param parent to which to attach the error dialog
     * @param title of the dialog (null == default title)
     * @param msg to log and display
     * @param e throwable to log and display
     */
    public static void logAndShowError(Logger logger, Component parent, String title, String msg, Throwable e) {
        // Logging happens before the dialog because the message dialog blocks until it is
        // dismissed.
        if (e == null) {
            logger.error(msg);
        } else {
            logger.error(msg, e);
        }
        // On Mac the dialog is never given a parent. Elsewhere a null parent is replaced by the
        // active window, which may itself be null. The message is wrapped at 600 pixels.
        parent = MiscUtils.isMac() ? null : (parent == null ? getActiveWindow() : parent);
        JOptionPane.showMessageDialog(parent,
                createWrappedMessage(msg, 600), (title == null ? Messages.getString("ViewUtils.error.dialog.title") //$NON-NLS-1$
                        : title), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Helper method to recurse over a container (ex. JPanel, JTabbedpane, etc.) and set all the components editable/enabled status,
     * except for any labels.
     * <p>
     * If the text component is a panel, tabbedPane, viewport, it then inspects that object's children, recursively.
     * 
     * @param container to be worked on
     * @param editable true=enable; false=disable
     * @param ignoredComponents varargs of components to be ignored (usually used for edit/save button pairings)
     */
    public static void setContentsEditable(Container container, boolean editable, Component... ignoredComponents) {
        // Labels and ignored components are skipped entirely, and an ignored container is not
        // descended into. The listed container types are not themselves disabled; only their
        // contents are. Text components become read-only but stay enabled, while everything else
        // is enabled or disabled.
        for (Component c : container.getComponents()) {
            List<Component> ignoredList = Arrays.asList(ignoredComponents);
            if (!(c instanceof JLabel) && !ignoredList.contains(c)) {
                if (c instanceof JPanel ||
                        c instanceof JRootPane ||
                        c instanceof JScrollPane ||
                        c instanceof JViewport ||
                        c instanceof JSplitPane ||
                        c instanceof JTabbedPane ||
                        c instanceof JToolBar ||
                        c instanceof JInternalFrame ||
                        c instanceof JLayeredPane) {
                    // recurse into any containers that we want to change
                    setContentsEditable((Container) c, editable, ignoredComponents);
                } else if (c instanceof JTextComponent) {
                    ((JTextComponent) c).setEditable(editable);
                } else {
                    // Otherwise, make sure any buttons or non-text components are either enabled/disabled
                    c.setEnabled(editable);
                }
            }
        }
    }

    /**
     * Helper method for checking whether or not the supplied text fields and buttons are enabled/disabled.
     * 
     * @param textFields - the text fields to be added as listeners
     * @param buttons - the buttons that get toggled based upon the text fields enabled state
     * @return a listener for changes to the text fields
     */
    public static EmptyFieldListener setEmptyFieldListener(JTextComponent[] textFields, JButton[] buttons) {
        return new EmptyFieldListener(textFields, buttons);
    }

    /**
     * Useful method for displaying a directory selection dialog on the screen and returning the selected folder.
     * 
     * @param parent container for {@linkplain Dialog}
     * @param title of the dialog
     * @param mode - FileDialog mode constant (open or save)
     * @return desired folder or null if canceled
     */
    public static File showDirectoryDialog(Container parent, String title, int mode) {
        return showDirectoryDialog(parent, title, mode, null);
    }

    /**
     * Useful method for displaying a directory selection dialog on the screen and returning the selected folder.
     * 
     * @param parent container for {@linkplain Dialog}
     * @param title of the dialog
     * @param mode - FileDialog mode constant (open or save)
     * @param pPath to show in dialog (may be null)
     * @return desired folder or null if canceled
     */
    public static File showDirectoryDialog(Container parent, String title, int mode, String pPath) {
        // On Mac the native FileDialog is used, switched into folder selection through a system
        // property. setVisible blocks until the dialog closes, so the property is reset right
        // after the choice is made. Here the parent must be a Dialog or a Frame, otherwise the
        // cast fails.
        if (MiscUtils.isMac()) {
            FileDialog dialog;
            if (parent instanceof Dialog) {
                dialog = new FileDialog((Dialog) parent, title, mode);
            } else {
                dialog = new FileDialog((Frame) parent, title, mode);
            }
            if (pPath != null) {
                dialog.setDirectory(pPath);
            }
            System.setProperty("apple.awt.fileDialogForDirectories", "true"); //$NON-NLS-1$ //$NON-NLS-2$

            dialog.setVisible(true);
            System.setProperty("apple.awt.fileDialogForDirectories", "false"); //$NON-NLS-1$ //$NON-NLS-2$
            // A null file name means the user cancelled.
            if (dialog.getFile() == null) {
                return null;
            }
            return new File(dialog.getDirectory(), dialog.getFile());
        }
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (pPath != null) {
            chooser.setCurrentDirectory(new File(pPath));
        }
        int option;
        // Only FileDialog.LOAD shows an Open dialog; any other mode value shows a Save dialog.
        if (mode == FileDialog.LOAD) {
            option = chooser.showOpenDialog(parent);
        } else {
            option = chooser.showSaveDialog(parent);
        }
        if (option == JFileChooser.APPROVE_OPTION) {
            return chooser.getSelectedFile();
        }
        return null;
    }

    /**
     * Useful method for displaying a file selection dialog on the screen and returning the selected file.
     * 
     * @param parent - window from which this dialog is being invoked
     * @param title - title of the dialog
     * @param mode - FileDialog mode constant (open or save)
     * @return desired file or null if canceled
     */
    public static File showFileDialog(Container parent, String title, int mode) {
        return showFileDialog(parent, title, mode, null);
    }

    /**
     * Useful method for displaying a file selection dialog on the screen and returning the selected file.
     * 
     * @param parent - window from which this dialog is being invoked
     * @param title - title of the dialog
     * @param mode - FileDialog mode constant (open or save)
     * @param directory - starting directory to display
     * @return desired file or null if canceled
     */
    public static File showFileDialog(Container parent, String title, int mode, File directory) {
        FileDialog dialog;
        // The parent must be a Dialog or a Frame; any other non-null container fails the cast.
        if (parent instanceof Dialog) {
            dialog = new FileDialog((Dialog) parent, title, mode);
        } else {
            dialog = new FileDialog((Frame) parent, title, mode);
        }

        // Default to a specific directory
        if (directory != null && directory.isAbsolute() && directory.exists()) {
            // A file given as the start location opens its containing folder instead.
            if (directory.isFile()) {
                directory = directory.getParentFile();
            }
            dialog.setDirectory(directory.getAbsolutePath());
        }
        dialog.setVisible(true);
        // A null file name means the user cancelled.
        if (dialog.getFile() == null) {
            return null;
        }
        return new File(dialog.getDirectory(), dialog.getFile());
    }
}
