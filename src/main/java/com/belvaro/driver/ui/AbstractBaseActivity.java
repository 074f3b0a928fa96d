/*
 * Base driver activity whose back event hides the soft keyboard before finishing.
 */
package com.belvaro.driver.ui;

import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.CommonUtils;

public abstract class AbstractBaseActivity extends CommonAbstractBaseActivity {
    @Override
    public void onBackEvent(){
        CommonUtils.hideKeyboard(this);
        finish();
    }
}
