/*
 * Password field whose UI class ID maps to HidingTextFieldUI and which stores a start and end
 * offset pair. The static block registers that mapping in UIManager when the class is initialized,
 * before any constructor runs, so the first updateUI call can resolve it. setHiddenInterval checks
 * and stores the pair, then invalidates the field and has it repainted on the event dispatch
 * thread.
 */
package solrafen.frameworks.ui.swing.text;

import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.Document;

public class HidingTextField extends JPasswordField
{
    static
    {
        UIManager.put("HidingTextFieldUI", "solrafen.frameworks.ui.swing.plaf.HidingTextFieldUI");
    }

    private static final String uiClassID = "HidingTextFieldUI";

    private int mHiddenStartOffset = 0;
    /**
     * The default interval 0 to Integer.MAX_VALUE spans any text length.
     */
    private int mHiddenEndOffset = Integer.MAX_VALUE;

    public HidingTextField()
    {
        this(null, null, 0);
    }

    public HidingTextField(String pText)
    {
        this(null, pText, 0);
    }

    public HidingTextField(int pColumns)
    {
        this(null, null, pColumns);
    }

    public HidingTextField(String pText, int pColumns)
    {
        this(null, pText, pColumns);
    }

    public HidingTextField(Document pDoc, String pTxt, int pColumns)
    {
        super(pDoc, pTxt, pColumns);
    }

    @Override
    public String getUIClassID()
    {
        return uiClassID;
    }

    public int getHiddenStartOffset()
    {
        return mHiddenStartOffset;
    }

    public int getHiddenEndOffset()
    {
        return mHiddenEndOffset;
    }

    public void setHiddenInterval(int pStartOffset, int pEndOffset)
    {
        // Invalid pairs such as (-1, 5) or (7, 3) are ignored without an error; equal offsets are
        // accepted.
        if (pStartOffset < 0 ||
                pEndOffset < pStartOffset)
        {
            return;
        }
        mHiddenStartOffset = pStartOffset;
        mHiddenEndOffset = pEndOffset;
        invalidate();
        if (SwingUtilities.isEventDispatchThread())
        {
            repaint();
        }
        else
        {
            // Off the dispatch thread the repaint is posted to it instead of being called
            // directly.
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    HidingTextField.this.repaint();
                }
            });
        }
    }
}
