/*
 * Document filter plus caret navigation filter that together keep a fixed prefix at the start of a
 * text field's document. Edits starting inside the prefix are dropped or shifted to begin just
 * after it, and caret moves into it are pushed to its end. The static helpers read, install and
 * remove the pair on a JTextField; install writes the prefix before attaching the filters and
 * removal detaches them before rewriting the text, because an attached filter would stop the
 * prefix itself from being written or removed.
 */
package solrafen.frameworks.ui.swing.text;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;
import javax.swing.text.NavigationFilter;
import javax.swing.text.Position;

/**
 * Keeps the given prefix at the beginning of a document
 * so that it cannot be edited or removed. Use
 * {@link #setPrefixFilter(JTextField, String)} to install it.
 */
public class WithPrefixFilter extends DocumentFilter
{
    private final String mPrefix;
    private final RestrictedNavigation mNavigation = new RestrictedNavigation();

    public WithPrefixFilter(String pPrefix)
    {
        if (pPrefix == null || pPrefix.length() == 0)
        {
            throw new IllegalArgumentException("Null or empty prefix not allowed.");
        }
        mPrefix = pPrefix;
    }

    public String getPrefix()
    {
        return mPrefix;
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException
    {
        // With prefix "ID:", an insert at offset 2 is silently dropped while one at offset 3 goes
        // through.
        if (offset < mPrefix.length())
        {
            return;
        }

        super.insertString(fb, offset, string, attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
            throws BadLocationException
    {
        // Strips a repeated prefix from a whole-text replacement, so setText("ID:xyz") on a field
        // showing "ID:abc" yields "ID:xyz" rather than "ID:ID:xyz".
        if (offset == 0 && text != null && text.startsWith(mPrefix))
        {
            text = text.substring(mPrefix.length());
        }
        if (offset < mPrefix.length())
        {
            // Cuts off the part of the range inside the prefix: replace(0, 6, "xyz") with prefix
            // "ID:" becomes replace(3, 3, "xyz"); a range wholly inside becomes an insert at the
            // prefix end.
            length = Math.max(0, length + offset - mPrefix.length());
            offset = mPrefix.length();
        }
        super.replace(fb, offset, length, text, attrs);
    }

    @Override
    public void remove(FilterBypass fb, int offset, int length) throws BadLocationException
    {
        if (offset < mPrefix.length())
        {
            length = Math.max(0, length + offset - mPrefix.length());
            offset = mPrefix.length();
        }
        // E.g. remove(1, 2) with "ID:" leaves length 0 and is skipped, so backspacing into the
        // prefix does nothing.
        if (length > 0)
        {
            super.remove(fb, offset, length);
        }
    }

    private class RestrictedNavigation extends NavigationFilter
    {
        @Override
        public void setDot(FilterBypass pFb, int pDot, Position.Bias pBias)
        {
            if (pDot < mPrefix.length())
            {
                pFb.setDot(mPrefix.length(), pBias);
            }
            else
            {
                super.setDot(pFb, pDot, pBias);
            }
        }

        @Override
        public void moveDot(FilterBypass pFb, int pDot, Position.Bias pBias)
        {
            if (pDot < mPrefix.length())
            {
                // Uses setDot rather than moveDot, so dragging or shift-selecting into the prefix
                // collapses the selection at the prefix end.
                pFb.setDot(mPrefix.length(), pBias);
            }
            else
            {
                super.moveDot(pFb, pDot, pBias);
            }
        }

        @Override
        public int getNextVisualPositionFrom(JTextComponent pText, int pPos, Position.Bias pBias, int pDirection, Position.Bias[] pBiasRet) throws BadLocationException
        {
            return super.getNextVisualPositionFrom(pText, pPos, pBias, pDirection, pBiasRet);
        }
    }

    public static String getPrefixFilter(JTextField pTextField)
    {
        // The cast throws ClassCastException if the field's document is not an AbstractDocument.
        AbstractDocument doc = (AbstractDocument)pTextField.getDocument();
        DocumentFilter f = doc.getDocumentFilter();
        if (f instanceof WithPrefixFilter)
        {
            return ((WithPrefixFilter)f).getPrefix();
        }
        return null;
    }

    public static String removePrefixFilter(JTextField pTextField, boolean pUpdateText)
    {
        AbstractDocument doc = (AbstractDocument)pTextField.getDocument();
        DocumentFilter f = doc.getDocumentFilter();
        if (f instanceof WithPrefixFilter)
        {
            WithPrefixFilter filter = (WithPrefixFilter)f;
            String text = pTextField.getText();
            // The text still begins with the prefix here because the filter is attached until the
            // next line.
            text = text.substring(filter.getPrefix().length());
            doc.setDocumentFilter(null);
            pTextField.setNavigationFilter(null);
            // With pUpdateText false the field keeps its prefixed text and only the filters are
            // detached; the returned text lacks the prefix either way.
            if (pUpdateText)
            {
                pTextField.setText(text);
            }
            return text;
        }
        return null;
    }

    public static void removePrefixFilter(JTextField pTextField)
    {
        removePrefixFilter(pTextField, true);
    }

    public static void setPrefixFilter(JTextField pField,
                                       String pPrefix)
    {
        final String old = getPrefixFilter(pField);
        // Reinstalling the same prefix changes nothing; a null prefix only removes the current
        // one.
        if (old != null && old.equals(pPrefix))
        {
            return;
        }
        String text = removePrefixFilter(pField, true);
        if (pPrefix == null)
        {
            return;
        }
        // An empty prefix makes this constructor throw after the old filter has already been
        // removed.
        WithPrefixFilter filter = new WithPrefixFilter(pPrefix);
        // text is null when no prefix filter was installed, so the field's current text is kept as
        // it is.
        if (text == null)
        {
            text = pField.getText();
        }
        pField.setText(pPrefix + text);
        ((AbstractDocument)pField.getDocument()).setDocumentFilter(filter);
        pField.setNavigationFilter(filter.mNavigation);
    }
}
