/*
 * Checks unit conversions: TimeUnitE between seconds and hours or minutes, returning -1 for
 * negative input; RateUnitE between rate units; and RateTextConverter, which formats a rate held
 * in a ValueHolder in kb/s with a scale chosen by its size.
 */
package solrafen.frameworks.ui.unit;

import static org.junit.Assert.assertEquals;

import solrafen.frameworks.ui.presentationmodel.RateTextConverter;

import com.jgoodies.binding.value.ValueHolder;

import org.junit.Test;

public class UnitsTest {

    @Test
    public void timeUnitsConvertBothWaysAndRefuseNegatives() {
        assertEquals(7200, TimeUnitE.secondsFromUnit(2, TimeUnitE.HOURS));
        assertEquals(180, TimeUnitE.secondsFromUnit(3, TimeUnitE.MINUTES));
        // 7260 s is 2 h 1 min, so whole hours truncate to 2 and whole minutes are 121.
        assertEquals(2, TimeUnitE.secondsToUnit(7260, TimeUnitE.HOURS));
        assertEquals(121, TimeUnitE.secondsToUnit(7260, TimeUnitE.MINUTES));
        assertEquals(-1, TimeUnitE.secondsFromUnit(-1, TimeUnitE.SECONDS));
        assertEquals(-1, TimeUnitE.secondsToUnit(-5, TimeUnitE.HOURS));
        assertEquals("hours", TimeUnitE.HOURS.toString());
    }

    @Test
    public void rateUnitsConvert() {
        assertEquals(1500.0, RateUnitE.toUnit(1.5, RateUnitE.MBPS, RateUnitE.KBPS), 1e-9);
        // 250 Mbps is 0.25 Gbps, returned as text.
        assertEquals("0.25", RateUnitE.toUnitAsString(250, RateUnitE.MBPS, RateUnitE.GBPS));
        assertEquals("Mbps", RateUnitE.DEFAULT.toString());
    }

    @Test
    public void rateTextPicksTheScale() {
        ValueHolder kbps = new ValueHolder(1.5);
        RateTextConverter converter = new RateTextConverter(kbps);
        assertEquals("1.5 kb/s", converter.getValue());
        // 2,500,000 kb/s moves up two scales to 2.5 Gb/s, while 0.123 kb/s moves down to 123 b/s.
        kbps.setValue(2500000L);
        assertEquals("2.5 Gb/s", converter.getValue());
        kbps.setValue(0.123);
        assertEquals("123 b/s", converter.getValue());
        // 1234.567 kb/s is 1.234567 Mb/s, shown with two decimals as 1.23.
        kbps.setValue(1234.567);
        assertEquals("1.23 Mb/s", converter.getValue());
    }
}
