package com.belvaro.paylib.ui.withdraw;

import com.belvaro.paylib.ui.card.BankcardMgmtActivity;

/**
 * 选择提现银行卡（参数publicType、SameNameFlag），选中后带着PayBankListEntity返回
 */
public class PersonCreditCardActivity extends BankcardMgmtActivity {
}
