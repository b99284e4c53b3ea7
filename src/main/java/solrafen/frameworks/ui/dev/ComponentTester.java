/*
 * Shows one JComponent or one JDialog through the Swing Application Framework. A static start
 * method stores its argument in a static field and launches the application. The startup hook then
 * reads those fields back and displays whichever of them is set.
 */
package solrafen.frameworks.ui.dev;

import javax.swing.JComponent;
import javax.swing.JDialog;

import org.jdesktop.application.SingleFrameApplication;

public class ComponentTester extends SingleFrameApplication {
    private static JComponent component;
    private static JDialog dialog;

    public static void start(JComponent component) {
        start(component, null);
    }

    public static void start(JComponent component, String[] args) {
        ComponentTester.component = component;
        launch(ComponentTester.class, args);
    }

    public static void start(JDialog dialog) {
        start(dialog, null);
    }

    public static void start(JDialog dialog, String[] args) {
        ComponentTester.dialog = dialog;
        launch(ComponentTester.class, args);
    }

    @Override
    protected void startup() {
        getMainFrame().setTitle("ComponentTester");
        if (component != null) {
            show(component);
        }

        if (dialog != null) {
            // A null reference centres the dialog on the screen rather than on the main frame.
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);            
        }
    }
}
