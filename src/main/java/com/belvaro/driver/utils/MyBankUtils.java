/*
 * Passes a wallet listener straight to the static setter on the wallet screen class.
 */
package com.belvaro.driver.utils;

import com.belvaro.paylib.ui.mywallet.MyWalletMainActivity;

public class MyBankUtils {

    public static void setMyWalletMainListener(MyWalletMainActivity.MyWalletMainListener listener) {
        MyWalletMainActivity.setMyWalletMainListener(listener);
    }
}
