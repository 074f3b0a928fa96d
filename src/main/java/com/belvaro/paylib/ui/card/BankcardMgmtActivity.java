/*
 * Hosts CreditCardSelectFragment in a container with a fixed id and passes it a copy of the intent
 * extras. It installs a check that limits selection to same-name cards when asked. The fragment is
 * added only on a fresh start, and a restored one is reused. The card passed as in use is marked
 * in onStart, once the fragment exists. A successful add-card round trip refreshes the list.
 */
package com.belvaro.paylib.ui.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.paylib.entity.PayBankListEntity;
import com.belvaro.paylib.ui.withdraw.CreditCardSelectFragment;

/**
 * 银行卡管理：列出已绑定的银行卡，选择模式下点击一张卡返回（PayBankListEntity）。
 * 参数：KV_1 正在使用的卡（标出），SameNameFlag 只能选与账户同名的卡，isAddBlank 为 false 时不显示添加按钮
 */
public class BankcardMgmtActivity extends CommonAbstractBaseActivity {

	/**
	 * A fixed id lets findFragmentById find the fragment that the FragmentManager restored into
	 * this container after the activity is recreated.
	 */
	public static final int CONTAINER_ID = 0x7f0b1001;
	public static final int REQUEST_CODE_ADD_CARD = 11;

	public CreditCardSelectFragment fragment;
	/** 正在使用的卡，列表建好后标出 */
	public PayBankListEntity cardInUse;

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// The add button is shown by default and hidden only when isAddBlank is false.
		if (intent.getBooleanExtra("isAddBlank", true)) {
			Button add = new Button(this);
			add.setText("添加银行卡");
			add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.startActivityForResult(BankcardMgmtActivity.this, REQUEST_CODE_ADD_CARD, AddCreditCardActivity.class, null);
				}
			});
			root.addView(add);
		}
		FrameLayout container = new FrameLayout(this);
		container.setId(CONTAINER_ID);
		// Height 0 with weight 1 makes the container fill whatever height the add button leaves.
		root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		// Non-null only when the system restored the fragment, for example after a configuration
		// change. In that case no new fragment is added.
		fragment = (CreditCardSelectFragment) getSupportFragmentManager().findFragmentById(CONTAINER_ID);
		final boolean isNew = fragment == null;
		if (isNew) {
			fragment = new CreditCardSelectFragment();
			// The arguments are a copy of the extras, so the fragment can read keys such as KV_1
			// and publicType. With no extras it gets an empty bundle.
			fragment.setArguments(intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras()));
		}
		final boolean sameNameOnly = intent.getBooleanExtra("SameNameFlag", false);
		// The listener is set again on every create, including for a restored fragment.
		fragment.setCardSelectListener(new CreditCardSelectFragment.CardSelectListener() {
			@Override
			public void attachParam(Intent result) {
			}

			@Override
			public String errorCheck() {
				// The same-name rule is checked before the empty check. For example, with
				// SameNameFlag true and one selected card whose isSameNameFlag() is false, the
				// result is the same-name message. Returning null means the selection is valid.
				for (PayBankListEntity card : fragment.selectedEntities) {
					if (sameNameOnly && !card.isSameNameFlag()) {
						return "请选择与账户同名的银行卡";
					}
				}
				return fragment.selectedEntities.isEmpty() ? "请选择银行卡" : null;
			}
		});
		if (isNew) {
			// Read only on a fresh start, so a restored activity does not mark the card a second
			// time.
			cardInUse = (PayBankListEntity) intent.getSerializableExtra("KV_1");
			getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Marks the card on the first onStart after creation and then clears it, so later onStart
		// calls don't add it again.
		if (cardInUse != null) {
			fragment.addSelectedEntity(cardInUse);
			cardInUse = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// AddCreditCardActivity sets RESULT_OK whenever it returns from the bank page, so the list
		// is reloaded after each bind attempt.
		if (requestCode == REQUEST_CODE_ADD_CARD && resultCode == RESULT_OK && fragment != null) {
			fragment.onRefresh();
		}
	}
}
