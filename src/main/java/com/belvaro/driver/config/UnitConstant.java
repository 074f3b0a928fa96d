/*
 * Maps integer unit codes to Chinese unit labels and formats quantities by unit. The two label
 * lookups share one code-to-label table and must be edited together. convertUnitValue picks a
 * decimal format for some codes and an integer string for the rest. Unknown codes fall back to a
 * default label given by the caller, or to the integer path.
 */
package com.belvaro.driver.config;

import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.timeUtils.DataFormatUtil;

public class UnitConstant {
    public static final String UNIT_DUN = "吨";
    public static final String UNIT_CAR = "车";
    public static final String UNIT_SQUARE = "方";
    public static final String UNIT_TRUCK = "辆";
    public static final String UNIT_TOWER = "台";
    public static final String UNIT_BOX = "箱";
    public static final String UNIT_GE = "个";
    public static final String UNIT_CHE_CI = "车次";
    public static final String UNIT_TANG = "趟";
    public static final String UNIT_COUNT = "件";
    public static final String UNIT_STERE = "立方米";

    /**
     * These codes are used as switch case labels below, so each must stay a distinct compile-time
     * constant; UNIT_COUNT_CODE (2) maps to UNIT_COUNT, while the other UNIT_COUNT_ names cover
     * the remaining units.
     */
    public static final int UNIT_DUN_CODE = 1;
    public static final int UNIT_COUNT_CODE = 2;
    public static final int UNIT_COUNT_SQUARE = 3;
    public static final int UNIT_COUNT_TRUCK = 4;
    public static final int UNIT_COUNT_CAR = 5;
    public static final int UNIT_COUNT_GE = 6;
    public static final int UNIT_COUNT_TOWER = 7;
    public static final int UNIT_COUNT_BOX = 8;
    public static final int UNIT_COUNT_CHE_CI = 9;
    public static final int UNIT_COUNT_TANG = 10;
    public static final int UNIT_COUNT_STERE = 11;

    /**
     * Uses UNIT_COUNT as the fallback, so an unknown code such as 0 gives the same label as code
     * 2.
     */
    public static String getUnitString(int unitCode) {
        return getUnitString(unitCode, UNIT_COUNT);
    }

    /**
     * Uses the same fallback as getUnitString(int): code 0 gives UNIT_COUNT plus the suffix, the
     * same result as code 2.
     */
    public static String getUnitStringWithSuffix(int unitCode) {
        return getUnitStringWithSuffix(unitCode, UNIT_COUNT);
    }

    /**
     * Most cases return a fixed literal instead of appending to the label constants, so changing a
     * label above does not change these strings; only the stere case and the default are built
     * from constants.
     */
    public static String getUnitStringWithSuffix(int unitCode, String defaultUnit) {
        switch (unitCode) {
            case UNIT_DUN_CODE:
                return "吨数";
            case UNIT_COUNT_CODE:
                return "件数";
            case UNIT_COUNT_CAR:
                return "车数";
            case UNIT_COUNT_SQUARE:
                return "方量";
            case UNIT_COUNT_TRUCK:
                return "辆数";
            case UNIT_COUNT_TOWER:
                return "台数";
            case UNIT_COUNT_BOX:
                return "箱数";
            case UNIT_COUNT_GE:
                return "个数";
            case UNIT_COUNT_CHE_CI:
                return "车次数";
            case UNIT_COUNT_TANG:
                return "趟数";
            case UNIT_COUNT_STERE:
                return UNIT_STERE + "数";
            default:
                // The suffix is appended to whatever default is passed, so a null default gives
                // "null数" through string concatenation.
                return defaultUnit + "数";
        }
    }

    /**
     * Has the same case set as getUnitStringWithSuffix; a code added here needs a matching case
     * there.
     */
    public static String getUnitString(int unitCode, String defaultUnit) {
        switch (unitCode) {
            case UNIT_DUN_CODE:
                return UNIT_DUN;
            case UNIT_COUNT_CODE:
                return UNIT_COUNT;
            case UNIT_COUNT_CAR:
                return UNIT_CAR;
            case UNIT_COUNT_SQUARE:
                return UNIT_SQUARE;
            case UNIT_COUNT_TRUCK:
                return UNIT_TRUCK;
            case UNIT_COUNT_TOWER:
                return UNIT_TOWER;
            case UNIT_COUNT_BOX:
                return UNIT_BOX;
            case UNIT_COUNT_GE:
                return UNIT_GE;
            case UNIT_COUNT_CHE_CI:
                return UNIT_CHE_CI;
            case UNIT_COUNT_TANG:
                return UNIT_TANG;
            case UNIT_COUNT_STERE:
                return UNIT_STERE;
            default:
                return defaultUnit;
        }
    }


    /**
     * Codes 1, 3 and 11 go through DataFormatUtil.DF_31_33.format, and the listed count-like codes
     * go through DigitUtil.parseIntString. For example, unitType 3 takes the format path and
     * unitType 4 takes parseIntString.
     */
    public static String convertUnitValue(int unitType, double weight) {
        String result;
        switch (unitType) {
            case UnitConstant.UNIT_DUN_CODE:
                result = DataFormatUtil.DF_31_33.format(weight);
                break;
            case UnitConstant.UNIT_COUNT_TRUCK:
            case UnitConstant.UNIT_COUNT_BOX:
            case UnitConstant.UNIT_COUNT_CAR:
            case UnitConstant.UNIT_COUNT_GE:
            case UnitConstant.UNIT_COUNT_TOWER:
            case UnitConstant.UNIT_COUNT_CHE_CI:
            case UnitConstant.UNIT_COUNT_TANG:
            case UnitConstant.UNIT_COUNT_CODE:
                result = DigitUtil.parseIntString(weight);
                break;
            case UnitConstant.UNIT_COUNT_STERE:
            case UnitConstant.UNIT_COUNT_SQUARE:
                result = DataFormatUtil.DF_31_33.format(weight);
                break;
            // Any code not listed, including 0 or a newly added code, is formatted like a count,
            // so a new unit that needs the decimal format must be added to one of the format
            // cases.
            default:
                result = DigitUtil.parseIntString(weight);
                break;
        }

        return result;
    }
}
