/*
 * Defines the four gift exchange type codes, 1 to 4, as int constants. An enum pairs each code
 * with its display name, and a lookup turns a possibly-null code into that name. The enum
 * constants are built from the int constants, so each code is defined in one place.
 */
package com.belvaro.point.constant;

public class GiftExchangeType {

    /**
    * 礼品兑换类型(ExchangeType):1=话费兑换:2=定位次数:3=实物兑换:4=验证次数(ID)
     */
    public static final int TYPE_MOBILE_CHARGES = 1;//话费兑换
    public static final int TYPE_LOCATION_TIMES = 2;//定位次数
    public static final int TYPE_REAL_OBJECT = 3;//实物兑换
    public static final int TYPE_ID_TIMES = 4;//验证次数

    /**
     * Returned by getGiftTypeName for any code outside 1 to 4.
     */
    public static final String DEFAULT_NAME = "积分兑换";


    public enum GiftExchange{

    	/**
    	 * 礼品兑换类型(ExchangeType):1=话费兑换:2=定位次数:3=实物兑换:4=验证次数(ID)
    	 */
    	Mobile_Charges(TYPE_MOBILE_CHARGES, "话费兑换"),
    	Location_Times(TYPE_LOCATION_TIMES, "定位次数"),
    	Real_Object(TYPE_REAL_OBJECT, "实物兑换"),
    	ID_Times(TYPE_ID_TIMES, "验证次数"),
    	;

        public int type;
        public String name;

        GiftExchange(int type, String name){
            this.type = type;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * A null code becomes TYPE_MOBILE_CHARGES, so a missing type yields 话费兑换 rather than
     * DEFAULT_NAME. For example, null gives 话费兑换, 3 gives 实物兑换, and 7 falls to the default branch
     * and gives 积分兑换.
     */
    public static String getGiftTypeName(Integer giftType){
        giftType = giftType != null ? giftType : GiftExchangeType.TYPE_MOBILE_CHARGES;
        String giftTypeName;
        switch (giftType){
            case TYPE_MOBILE_CHARGES:
                giftTypeName = GiftExchange.Mobile_Charges.getName();
                break;
            case TYPE_LOCATION_TIMES:
                giftTypeName = GiftExchange.Location_Times.getName();
                break;
            case TYPE_REAL_OBJECT:
                giftTypeName = GiftExchange.Real_Object.getName();
                break;
            case TYPE_ID_TIMES:
                giftTypeName = GiftExchange.ID_Times.getName();
                break;
            default:
                giftTypeName = DEFAULT_NAME;
                break;
        }
        return giftTypeName;
    }
}
