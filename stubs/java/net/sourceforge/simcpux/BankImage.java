/* Stand-in for the WeChat pay sample's BankImage (not served): the icon of a bank by its bank code,
 * from the bank icons the pay module ships; other banks get the UnionPay icon. */
package net.sourceforge.simcpux;

import com.belvaro.paylib.R;

public class BankImage {
    public static int getImageId(String bankCode) {
        if (bankCode == null) {
            return R.drawable.icon_bank_union;
        }
        switch (bankCode.toUpperCase()) {
            case "CCB":
                return R.drawable.icon_bank_ccb;
            case "CMB":
                return R.drawable.icon_bank_cmb;
            case "ICBC":
                return R.drawable.icon_bank_icbc;
            case "PAB":
            case "SPABANK":
                return R.drawable.icon_bank_pinganbk;
            default:
                return R.drawable.icon_bank_union;
        }
    }
}
