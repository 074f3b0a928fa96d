/*
 * Cargo workflow stage, carried in each location report as a one-byte code, with Chinese display
 * labels and a reverse lookup from byte to stage.
 */
package com.belvaro.jtt808;

public enum LocationType {

    NORMAL(0),

    APPLY_CARGO(1),

    PAY_CARGO(2),

    LOAD_CARGO(3),

    WAYBILL_FINISH(4);

    public byte code;

    LocationType(int value) {
        code = (byte)value;
    }

    public byte getCode() {
        return code;
    }

    public String getTypeString() {
        String res = "普通";
        switch (this) {
            case NORMAL:
                res = "普通";
                break;
            case APPLY_CARGO:
                res = "申请货源";
                break;
            case PAY_CARGO:
                res = "支付货源";
                break;
            case LOAD_CARGO:
                res = "装货";
                break;
            case WAYBILL_FINISH:
                res = "运达";
                break;
        }
        return res;
    }

    /**
     * A linear scan over the stages; any byte with no match, e.g. 7, falls back to NORMAL instead
     * of failing.
     */
    public static LocationType parseLocationType(byte value) {
        LocationType types[] = LocationType.values();
        for (LocationType type : types) {
            if (value == type.code) {
                return type;
            }
        }
        return NORMAL;
    }
}
