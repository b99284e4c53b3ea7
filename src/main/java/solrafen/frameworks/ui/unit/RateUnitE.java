package solrafen.frameworks.ui.unit;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Rate units.
 * 
 */
public enum RateUnitE {
    /**
     * Multipliers are decimal, so 1 Mbps is 1000 Kbps, not 1024. Conversions use only the ratio
     * between two multipliers.
     */
    KBPS(Messages.getString("RateUnitE.Kbps"), 1000l), //$NON-NLS-1$
    MBPS(Messages.getString("RateUnitE.Mbps"), 1000 * 1000l), //$NON-NLS-1$
    GBPS(Messages.getString("RateUnitE.Gbps"), 1000 * 1000 * 1000l); //$NON-NLS-1$


    /** The default rate unit. */
    public static final RateUnitE  DEFAULT             = MBPS;

    private String                 mDescription;
    private long                   mMultiplier;


    /**
     * Converts a rate from one unit to another.
     * 
     * @param pRate the original value
     * @param pOldUnit the original unit
     * @param pNewUnit the new unit
     * @return pRate expressed in pNewUnit
     */
    public static double toUnit(double pRate, RateUnitE pOldUnit, RateUnitE pNewUnit) {
        // The cast comes before the division so the ratio keeps its fraction. For example, 1500
        // Kbps to Mbps is 1500 * (1000 / 1000000.0) = 1.5. A long division would give a ratio of
        // 0.
        return pRate * ((double) pOldUnit.mMultiplier / pNewUnit.mMultiplier);
    }


    /**
     * Converts a rate from one unit to another, as text.
     * 
     * @param pRate the original value
     * @param pUnit the original unit
     * @param pNewUnit the new unit
     * @return pRate expressed in pNewUnit, without grouping, and with
     *         2 fraction digits max
     */
    public static String toUnitAsString(double pRate, RateUnitE pUnit, RateUnitE pNewUnit) {
        // Follows the default locale, so the separator may be a comma. With 2 fraction digits and
        // no grouping, 1.234 gives "1.23" and 1500.0 gives "1500".
        NumberFormat nf = NumberFormat.getInstance();
        if (nf instanceof DecimalFormat) {
            ((DecimalFormat) nf).setDecimalSeparatorAlwaysShown(false);
        }
        nf.setMaximumFractionDigits(2);
        nf.setGroupingUsed(false);

        return nf.format(toUnit(pRate, pUnit, pNewUnit));
    }


    RateUnitE(String pDescription, long pMultiplier) {
        mDescription = pDescription;
        mMultiplier = pMultiplier;
    }


    /** Description. */
    @Override
    public String toString() {
        return mDescription;
    }
}
