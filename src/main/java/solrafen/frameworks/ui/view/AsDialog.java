package solrafen.frameworks.ui.view;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * <ul>
 * <li>This dialog has two types of buttons supported: `default button` for
 * confirming the changes the dialog contains (typically via Ok key) and
 * `cancel button` - for cancelling the interaction with the dialog - otherwise
 * the usage of a dialog and its layout should be similar to {@link JDialog}
 * dialog.</li>
 * </ul>
 * The sematics of the buttons is:
 *
 * <dl>
 * <dt>Cancel by pressing:</dt>
 * <dd>* the cancel button</dd>
 *
 * <dd>* the esc button</dd>
 *
 * <dd>* the close button of the frame</dd>
 * </dl>
 *
 * <dl>
 * <dt>Ok by pressing:</dt>
 * <dd>* the OK button,</dd>
 *
 * <dd>* the enter button</dd>
 * </dl>
 */
public abstract class AsDialog extends JDialog
{

   /**
    * Subclasses fill this inner panel. The real content pane holds it in the centre and the button
    * panel in the south.
    */
   protected Container contentPane;

   protected DefaultButtonPanel buttonPanel;
   /**
    * Used by setShowButtonPanelBorder. The initial button panel border is a fixed 12 pixels
    * instead.
    */
   protected int margin;

   // State.
   private boolean okSelected = false;

   public AsDialog()
   {
      super();
      init();
   }

   public AsDialog(final Dialog owner)
   {
      super(owner);
      init();
   }

   public AsDialog(final Dialog owner, final boolean modal)
   {
      super(owner, modal);
      init();
   }

   public AsDialog(final Dialog owner, final String title)
   {
      super(owner, title);
      init();
   }

   public AsDialog(final Dialog owner, final String title, final boolean modal)
   {
      super(owner, title, modal);
      init();
   }

   public AsDialog(final Dialog owner, final String title, final boolean modal,
     final GraphicsConfiguration gc)
   {
      super(owner, title, modal, gc);
      init();
   }

   public AsDialog(final Frame owner)
   {
      super(owner);
      init();
   }

   public AsDialog(final Frame owner, final boolean modal)
   {
      super(owner, modal);
      init();
   }

   public AsDialog(final Frame owner, final String title)
   {
      super(owner, title);
      init();
   }

   public AsDialog(final Frame owner, final String title, final boolean modal)
   {
      super(owner, title, modal);
      init();
   }

   public AsDialog(final Frame owner, final String title, final boolean modal,
     final GraphicsConfiguration gc)
   {
      super(owner, title, modal, gc);
      init();
   }

  /*
   * Add `esc`-button as hotkey, too.
   */
   @Override
   protected JRootPane createRootPane()
   {
      JRootPane rootPane = super.createRootPane();
      KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
      InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
      // The keystroke itself serves as the action key. Binding in WHEN_IN_FOCUSED_WINDOW makes
      // Escape work whichever component has focus.
      inputMap.put(key, key);
      ActionMap actionMap = rootPane.getActionMap();
      actionMap.put(key, new AbstractAction()
      {
         private static final long serialVersionUID = -5739441538393023374L;

         @Override
         public void actionPerformed(ActionEvent e)
         {
            handleCancelActionPerformed(e);
         }
      });

      return rootPane;
   }

   @Override
   public Container getContentPane()
   {
      // This returns the inner panel, not the root pane's content pane. Code in this class that
      // needs the real one calls super.getContentPane().
      return contentPane;
   }

  /**
   * Callback method invoked when the dialog is about to be cancelled.<br>
   * The default implementation does nothing.
   */
   protected void handleCancel()
   {
      // do nothing by default
   }

   /**
    * Called when the user cancels this dialog.
    *
    * @param e the ActionEvent describing the button that was pressed.
    */
   private void handleCancelActionPerformed(final ActionEvent e)
   {
      handleCancel();
      // dispose() fires windowClosed but not windowClosing, so handleCancel is not called a second
      // time.
      dispose();
   }

  /**
   * Callback method invoked by #handleOkActionPerformed when the dialog is about
   * to be commited.<br>
   * The default implementation returns {@code true}.
   *
   * @return {@code true} if the dialog may be closed, {@code false} otherwise
   */
   protected boolean handleOk()
   {
      return true;
   }

  /**
   * Called when the user submits this dialog. This method checks the input
   * validity, and if appropriate, saves contents and then dispose().
   *
   * @param e the ActionEvent
   */
   private void handleOkActionPerformed(final ActionEvent e)
   {
      // Validation runs before handleOk. If either returns false, the dialog stays open and
      // okSelected stays false.
      if (!validateInput())
      {
         return;
      }
      if (!handleOk())
      {
         return;
      }
      // Set before dispose so that isOk already holds when a modal setVisible(true) returns.
      okSelected = true;
      dispose();
   }

  /**
   * Callback method invoked by setVisbile(true) method call before the dialog is
   * displayed on the sreen.<br>
   * Subclasses may override this method to implement a {@code preprocessing}. The
   * default implementation does nothing.
   *
   * @return {@code true} if the dialog should be shown, {@code false} otherwise
   */
   protected boolean handleShow()
   {
      return true;
   }

  // Interface WindowListener
  /**
   * @see WindowAdapter#windowClosing(WindowEvent)
   */
   private void handleThisWindowClosing(final WindowEvent e)
   {
      // windowClosing comes only from the window's close button here. DISPOSE_ON_CLOSE then
      // disposes the dialog.
      if (!okSelected)
      {
         handleCancel();
      }
   }

   private void init()
   {
      margin = LookAndFeel.MARGIN;
      initGUI();
      // Closing by the frame button disposes the dialog instead of just hiding it.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
   }

   private void initGUI()
   {
      super.getContentPane().setLayout(new BorderLayout());
      addWindowListener(new WindowAdapter()
      {
         @Override
         public void windowClosing(final WindowEvent e)
         {
            handleThisWindowClosing(e);
         }
      });
      {
         contentPane = new JPanel();
         super.getContentPane().add(contentPane, BorderLayout.CENTER);
      }
      {
         buttonPanel = new DefaultButtonPanel();
         buttonPanel.getCancelButton().addActionListener(new ActionListener()
         {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
               handleCancelActionPerformed(e);
            }
         });
         buttonPanel.getOkButton().addActionListener(new ActionListener()
         {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
               // Give other listeners a chance to update their
               // value models before handleOkActionPerformed() is called.
               // Example: Getting updated value of a formatted text field.
               buttonPanel.getOkButton().requestFocusInWindow();

               // Runs after the focus change has been processed, so the fields have committed by
               // then.
               EventQueue.invokeLater(new Runnable()
               {
                  @Override
                  public void run()
                  {
                     handleOkActionPerformed(e);
                  }
               });
            }
         });
         buttonPanel.setBorder(new EmptyBorder(12, 12, 12, 12));
         super.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      }

   }

   public boolean isCancel()
   {
      // This is also true before the dialog was shown, and when it was hidden without OK.
      return !okSelected;
   }

   public boolean isOk()
   {
      return okSelected;
   }

   @Override
   public void setContentPane(final Container container)
   {
      // Only the inner panel is replaced; the button panel stays in place.
      super.getContentPane().remove(contentPane);
      super.getContentPane().add(container, BorderLayout.CENTER);
      contentPane = container;
   }

  /**
   * If true, the north shadow border of the button panel will be shown.
   *
   * @param show true for showing the button panel border
   */
   public void setShowButtonPanelBorder(final boolean show)
   {
      if (show)
      {
         buttonPanel.setBorder(new CompoundBorder(Borders.LINE_SHADOW_BORDER_NORTH, Borders.createEmptyBorder(margin)));
      }
      else
      {
         buttonPanel.setBorder(Borders.createEmptyBorder(margin));
      }
   }

   @Override
   public void setVisible(final boolean b)
   {
      if (b)
      {
         // If handleShow returns false, the dialog is neither packed nor shown.
         if (!handleShow())
         {
            return;
         }
         okSelected = false;
         pack();
         setLocationRelativeTo(getOwner());
         // Set on every show so that Enter triggers the OK button and its validation path.
         getRootPane().setDefaultButton(buttonPanel.getOkButton());
      }
      // For a modal dialog this call blocks until the dialog is hidden or disposed.
      super.setVisible(b);
   }

   protected boolean validateInput()
   {
      // Runs before handleOk; returning false keeps the dialog open.
      return true;
   }

}
