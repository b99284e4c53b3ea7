package solrafen.frameworks.ui.view;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.jdesktop.swingworker.SwingWorker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A dialog that uses a background thread to keep the ui active before canceling.  This dialog should not be used
 * on a background thread.
 */
public class ProgressDialog extends AsDialog {

   @SuppressWarnings("all")
   private static final Logger LOGGER = LoggerFactory.getLogger(ProgressDialog.class);

   private static final long serialVersionUID = -431580149959510158L;

   /**
    * Creates a bound ProgressDialog to the SwingWorker.
    * @param owner A value of null will create a dialog with no owner.
    */
   public static ProgressDialog getInstance(Window owner, boolean modal, SwingWorker<?,?> worker, Container ui) {
       // With this overload, clicking Cancel does not interrupt the worker thread.
       return getInstance(owner, modal, worker, ui, false);
   }

   /**
    * Creates a bound ProgressDialog to the SwingWorker.
    * @param owner A value of null will create a dialog with no owner.
    * @param pMayInterruptOnCancel If true then the worker thread will be interrupted after the cancel is clicked.
    */
   public static ProgressDialog getInstance(Window owner, boolean modal, SwingWorker<?,?> worker, Container ui, boolean pMayInterruptOnCancel) {
           // With a null owner, modal and ui are ignored. Any other Window type trips the
           // assertion, and with assertions off null is returned.
           ProgressDialog dialog = null;
           if (owner == null) {
               dialog = new ProgressDialog(worker, pMayInterruptOnCancel);
           } else if (owner instanceof Dialog) {
               dialog = new ProgressDialog((Dialog) owner, modal, worker, ui, pMayInterruptOnCancel);
           } else if (owner instanceof Frame) {
               dialog = new ProgressDialog((Frame) owner, modal, worker, ui, pMayInterruptOnCancel);
            } else {
               assert false;
           }
           return dialog;
   }

   private final SwingWorker<?, ?> mWorker;

   private final boolean mMayInterruptOnCancel;

   /**
    * No content pane is set here. worker must not be null, because init registers a listener on
    * it.
    */
   public ProgressDialog(SwingWorker<?, ?> worker, boolean pMayInterruptOnCancel) throws HeadlessException {
       mWorker = worker;
       mMayInterruptOnCancel = pMayInterruptOnCancel;
       init();
   }

   public ProgressDialog(Dialog owner, boolean modal, SwingWorker<?, ?> worker, Container ui, boolean pMayInterruptOnCancel) throws HeadlessException {
       super(owner, modal);
       mWorker = worker;
       mMayInterruptOnCancel = pMayInterruptOnCancel;
       setContentPane(ui);
       init();
   }

   public ProgressDialog(Frame owner, boolean modal, SwingWorker<?, ?> worker, Container ui, boolean pMayInterruptOnCancel) throws HeadlessException {
       super(owner, modal);
       mWorker = worker;
       mMayInterruptOnCancel = pMayInterruptOnCancel;
       setContentPane(ui);
       init();
   }

   @Override
   protected void handleCancel() {
       // Only requests cancellation; the worker's own code has to notice it.
       mWorker.cancel(mMayInterruptOnCancel);
   }

   /**
    * SwingWorker delivers these notifications on the event dispatch thread. A cancelled worker
    * also reaches DONE, but only a normal finish closes the dialog here.
    */
   private void handlePropertyChange(PropertyChangeEvent evt) {
       if ("state".equals(evt.getPropertyName())) {
           if (evt.getNewValue() == SwingWorker.StateValue.DONE) {
               if (!mWorker.isCancelled()) {
                   setVisible(false);
                   dispose();
               }
           }
       }
   }

   private void init() {
       buttonPanel.setType(DefaultButtonPanel.Type.CANCEL);

       mWorker.addPropertyChangeListener(new PropertyChangeListener() {
           public void propertyChange(PropertyChangeEvent evt) {
               handlePropertyChange(evt);
           }
       });
   }

   /* (non-Javadoc)
    * @see java.awt.Dialog#setVisible(boolean)
    */
   @Override
   public void setVisible(boolean b) {
       // The worker may already have finished before this dialog is shown;
       // in that case the dialog is not shown at all.
       if (mWorker != null && mWorker.isDone()) {
           return;
       }

       super.setVisible(b);
   }
}
