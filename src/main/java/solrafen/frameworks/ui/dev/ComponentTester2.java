/*
 * Opens a Swing component or window in its own top-level window for manual testing, optionally
 * building it by reflection from a class and constructor arguments. The class-based launch
 * overloads construct the object and hand it to the Window or Component overload. Components are
 * wrapped in a new JFrame and passed on to the Window overload, which applies the system look and
 * feel, sets JDialog and JFrame to dispose on close, and exits the JVM once the window is closed.
 * launchOnUiThread picks among these overloads from its raw arguments and runs the choice on the
 * event dispatch thread.
 */
package solrafen.frameworks.ui.dev;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Utility used to launch components for testing
 */
public final class ComponentTester2 {
	/**
	 * Launch a specific class with a constructor matching a given list of parameter types
	 * and parameters
	 */
	public static final void launch(Class<?> pType, Class<?>[] pParamTypes, Object[] pParams)
			throws NoSuchMethodException, SecurityException, InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, ClassNotFoundException, UnsupportedLookAndFeelException {
		Constructor<?> c = pType.getDeclaredConstructor(pParamTypes);
		// Lets private and package-private constructors be invoked as well as public ones.
		c.setAccessible(true);
		Object component = c.newInstance(pParams);

		// An instance that is neither a Window nor a Component is created but never shown.
		if (Window.class.isAssignableFrom(pType)) {
			launch((Window) component);
		} else if (Component.class.isAssignableFrom(pType)) {
			launch((Component) component);
		}
	}

	/**
	 * Launch a specific class with a constructor matching the types of the given
	 * parameters
	 */
	public static final void launch(Class<?> pType, Object... pParams)
			throws NoSuchMethodException, SecurityException, InstantiationException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, ClassNotFoundException, UnsupportedLookAndFeelException {
		Class<?>[] paramTypes = new Class<?>[pParams.length];
		for (int i = 0; i < pParams.length; i++) {
			// Exact runtime classes are used, so a constructor declared with a supertype or
			// primitive parameter, such as int for an Integer argument, is not found and
			// NoSuchMethodException is thrown; a null argument throws NullPointerException here.
			paramTypes[i] = pParams[i].getClass();
		}

		launch(pType, paramTypes, pParams);
	}

	/**
	 * Launches the given swing component
	 */
	public static final void launch(Component pComponent)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		JFrame frame = new JFrame();

		Container content = frame.getContentPane();
		content.setLayout(new BorderLayout());

		content.add(pComponent, BorderLayout.CENTER);

		launch(frame);
	}

	/**
	 * Launches the given window
	 */
	public static final void launch(Window pWindow)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		// Set the system Look And Feel
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		Font font = UIManager.getFont("Label.font");

		UIManager.put("PasswordField.font", font);

		// Re-applies the new look and feel to components built before it was set.
		SwingUtilities.updateComponentTreeUI(pWindow);

		pWindow.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				// windowClosed fires after dispose, which the DISPOSE_ON_CLOSE settings below
				// trigger when the user closes the window.
				System.exit(0);
			}
		});

		if (pWindow instanceof JDialog) {
			JFrame frame = new JFrame();
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);

			((JDialog) pWindow).setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		} else if (pWindow instanceof JFrame) {
			((JFrame) pWindow).setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		}

		// pack sizes the window to its content's preferred size first, because centring uses the
		// current size.
		pWindow.pack();
		pWindow.setLocationRelativeTo(null);
		pWindow.setVisible(true);
	}

	/**
	 * Launches a window or component on the EDT.
	 */
	public static final void launchOnUiThread(final Object... pArgs) {
		EventQueue.invokeLater( () -> {
			try {
				Object first = null, second = null, third = null;
				if (pArgs.length > 0) {
					first = pArgs[0];
				}
				if (pArgs.length > 1) {
					second = pArgs[1];
				}
				if (pArgs.length > 2) {
					third = pArgs[2];
				}				

				// If a component is given directly
				if (first instanceof Window) {
					launch((Window) first);
				} else if (first instanceof Component) {
					launch((Component) first);
				} else {
					// If using params
					if (second instanceof Class[]) {
						// Matches calls of the form (Class, Class[], Object[]), e.g.
						// launchOnUiThread(P.class, new Class<?>[]{String.class}, new
						// Object[]{"x"}).
						launch((Class<?>) first, (Class<?>[]) second, (Object[]) third);
					} else {
						// Otherwise
						Object[] args = new Object[pArgs.length - 1];
						System.arraycopy(pArgs, 1, args, 0, pArgs.length - 1);

						launch((Class<?>) first, args);
					}
				}
			} catch (Exception e) {
				// Failures are only printed, because code run by invokeLater cannot pass an
				// exception back to the caller.
				e.printStackTrace();
			}
		});
	}

	private ComponentTester2() {
	}
}
