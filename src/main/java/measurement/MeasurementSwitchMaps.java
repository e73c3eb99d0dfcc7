/*
 * A lookup table from each zzs constant's ordinal to a small branch number, filled once in a
 * static block.
 */
package measurement;

import com.google.android.gms.internal.measurement.zzs;

/** By each zzs's ordinal, the branch of MultiTypeAdapter.k: 1 debug, 2 error, 3 warning, 4 verbose, 0 the rest. */
public final class MeasurementSwitchMaps {
    /**
     * Sized by zzs.values(), so every ordinal has a slot; the slots not set below stay 0.
     */
    public static final int[] $SwitchMap$com$google$android$gms$internal$measurement$zzs = new int[zzs.values().length];

    static {
        $SwitchMap$com$google$android$gms$internal$measurement$zzs[zzs.DEBUG.ordinal()] = 1;
        $SwitchMap$com$google$android$gms$internal$measurement$zzs[zzs.ERROR.ordinal()] = 2;
        $SwitchMap$com$google$android$gms$internal$measurement$zzs[zzs.WARN.ordinal()] = 3;
        $SwitchMap$com$google$android$gms$internal$measurement$zzs[zzs.VERBOSE.ordinal()] = 4;
    }
}
