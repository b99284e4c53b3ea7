/*
 * A modal-capable dialog that shows a read-only, word-wrapped message in a borderless scroll pane,
 * placed in the single growing cell of a JGoodies FormLayout with unrelated gaps on every side.
 * Each constructor runs init, which builds the layout, switches the inherited button panel to a
 * lone OK button and hides the dialog when that button is pressed. setMessage then fills the text,
 * estimates how many wrapped rows it needs from font metrics, and grows the scroll pane's
 * preferred height up to maxHeight before packing.
 */
package solrafen.frameworks.ui.view;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A dialog that shows a potentially long message that should not overflow the screen.
 */
public class MessageDialog extends AsDialog {

   private static final int DEFAULT_WIDTH = 250;

   @SuppressWarnings("all")
   private static final Logger LOGGER = LoggerFactory.getLogger(MessageDialog.class);

   private static final long serialVersionUID = 1251422510438742133L;

   /**
    * Picks the constructor from the owner's runtime type: null goes to the Frame constructor with
    * no owner. Any other Window subtype trips the assertion when assertions are enabled, and
    * otherwise null is returned.
    */
   public static MessageDialog getInstance(Window owner, String title, boolean modal) {
           MessageDialog dialog = null;
           if (owner == null) {
               dialog = new MessageDialog((Frame) null, title, modal);
           } else if (owner instanceof Dialog) {
               dialog = new MessageDialog((Dialog) owner, title, modal);
           } else if (owner instanceof Frame) {
               dialog = new MessageDialog((Frame) owner, title, modal);
            } else {
               assert false;
           }
           return dialog;
   }

   /**
    * Upper bound in pixels for the scroll pane's preferred height; text taller than this scrolls
    * instead of enlarging the dialog.
    */
   private int maxHeight = 154;
   private JScrollPane scrollPane;
   private JTextArea textArea;

   public MessageDialog() throws HeadlessException {
       init();
   }

   public MessageDialog(Dialog owner, String title, boolean modal) throws HeadlessException {
       super(owner, title, modal);
       init();
   }

   public MessageDialog(Frame owner, String title, boolean modal) throws HeadlessException {
       super(owner, title, modal);
       init();
   }

   /**
    * The OK button only hides the dialog and does not dispose it, so the same instance can be
    * shown again with a new message.
    */
   private void init() {
       margin = LookAndFeel.MARGIN;
       initGUI();
       buttonPanel.setType(DefaultButtonPanel.Type.OK);
       buttonPanel.getOkButton().addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
               setVisible(false);
           }
       });
   }

   private void initGUI() {
       getContentPane().setLayout(new FormLayout(new ColumnSpec[] {
               FormFactory.UNRELATED_GAP_COLSPEC,
               ColumnSpec.decode("default:grow(1.0)"),
               FormFactory.UNRELATED_GAP_COLSPEC,
       },
       new RowSpec[] {
               FormFactory.UNRELATED_GAP_ROWSPEC,
               RowSpec.decode("fill:default:grow(1.0)"),
               FormFactory.UNRELATED_GAP_ROWSPEC,
       }));

       scrollPane = new JScrollPane();
       scrollPane.setBorder(BorderFactory.createEmptyBorder());
       // The width is the wrap width used by the row estimate in setMessage. The height of 20 is
       // the baseline that a message must exceed before the pane grows.
       scrollPane.setPreferredSize(new Dimension(DEFAULT_WIDTH, 20));

       getContentPane().add(scrollPane, new CellConstraints(2, 2));

       textArea = new JTextArea();
       textArea.setEditable(false);
       // Matching the content pane's background makes the read-only text read like a label rather
       // than an input field.
       textArea.setBackground(getContentPane().getBackground());
       textArea.setWrapStyleWord(true);
       textArea.setLineWrap(true);

       scrollPane.setViewportView(textArea);
   }

   /**
    * message must not be null because split is called on it. The preferred height only ever grows:
    * a later, shorter message keeps the taller pane from an earlier one.
    */
   public void setMessage(String message) {
       textArea.setText(message);

       // Runs of CR and LF count as one break, so "a\r\nb" gives 2 lines, and blank lines collapse
       // into the break before them.
       String[] lines = message.split("[\n\r]+");
       int rows = lines.length;
       for (String line : lines) {
           Rectangle2D bounds = textArea.getFontMetrics(textArea.getFont()).getStringBounds(line, textArea.getGraphics());
           // The compound assignment truncates the double sum back to int. For example, rows 1
           // plus a 600-pixel line over a 250-pixel pane adds 2.4, so rows becomes 3.
           rows += bounds.getWidth() / scrollPane.getPreferredSize().width;
       }
       textArea.setRows(rows);

       int prefHeight = textArea.getPreferredSize().height;
       if (prefHeight > scrollPane.getPreferredSize().height) {
           // With maxHeight 154, a text area that prefers 300 pixels gets a 154-pixel pane and a
           // scroll bar. pack runs only when the height actually changed.
           if (prefHeight > maxHeight)
               prefHeight = maxHeight;
           scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width, prefHeight));
           pack();
       }
   }
}
