package com.peltelin.driver.sdk.location;

/**
 * Raw coordinate type enum
 *
 */
public enum RawCoordinateType {
    /** Baidu coordinates (BD09) */
    BD_09(1),
    /** Chinese-standard coordinates */
    GCJ_02(2),
    /** World-standard coordinates */
    WGS_84(4);

    /**
     * The values 1, 2 and 4 match MvpLocation.CoordinateType; they are not ordinals.
     */
    private final int value;

    RawCoordinateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
