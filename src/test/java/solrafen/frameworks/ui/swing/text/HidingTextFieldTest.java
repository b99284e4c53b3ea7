/*
 * Checks that a HidingTextField showing "secret" with characters 2 to 4 hidden paints, measures
 * and maps positions exactly like a field that holds those characters already replaced by its echo
 * character. It also checks that a field with no interval set paints like one whose interval
 * covers the whole text. All Swing work runs inside one invokeAndWait on the event dispatch
 * thread, and pixel arrays are compared in full.
 */
package solrafen.frameworks.ui.swing.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import solrafen.frameworks.ui.Ui;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class HidingTextFieldTest {

    private static int[] paint(HidingTextField field) {
        // Ui.pixels renders the field at a fixed 200 by 24 size, so two fields paint into
        // equal-sized arrays that can be compared element by element.
        return Ui.pixels(field, 200, 24);
    }

    @Test
    public void hiddenIntervalShowsTheEchoCharacter() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    HidingTextField hiding = new HidingTextField("secret");
                    hiding.setHiddenInterval(2, 4);
                    char echo = hiding.getEchoChar();
                    HidingTextField plain = new HidingTextField("se" + echo + echo + "et");
                    // An empty interval hides nothing, so this field paints its literal echo
                    // characters as ordinary text.
                    plain.setHiddenInterval(0, 0);
                    assertArrayEquals(paint(plain), paint(hiding));
                    assertEquals(plain.getPreferredSize(), hiding.getPreferredSize());
                    assertEquals(plain.modelToView(5), hiding.modelToView(5));
                    // Round trip: the view location of offset 4 in the plain field maps back to
                    // offset 4 in the hiding field, so both share one layout.
                    assertEquals(4, hiding.viewToModel(plain.modelToView(4).getLocation()));

                    HidingTextField all = new HidingTextField("secret");
                    assertFalse(java.util.Arrays.equals(paint(all), paint(hiding)));
                    // Integer.MAX_VALUE as the end covers any text length, so the whole of
                    // "secret" is hidden.
                    hiding.setHiddenInterval(0, Integer.MAX_VALUE);
                    assertArrayEquals(paint(all), paint(hiding));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
