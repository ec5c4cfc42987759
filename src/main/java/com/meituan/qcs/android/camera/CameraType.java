package com.meituan.qcs.android.camera;

/**
 * What the app's camera screen photographs; the type picks its mask and capture page.
 */
public enum CameraType {
    Other(0),
    IDCard_Face(1),
    IDCard_Reverse(2),
    DriverCard(3),
    DriverCardAndCarNum(4),
    CARD_IN_HAND(5);

    private final int value;

    CameraType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The type of the value; Other for an unknown value.
     */
    public static CameraType fromValue(int value) {
        for (CameraType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return Other;
    }
}
