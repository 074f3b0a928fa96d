/*
 * List fragment that asks the card service for the current user's bound bank cards, filtered by
 * the publicType argument, and appends them to the rendered list. Subclasses supply the list UI.
 */
package com.belvaro.paylib.ui.card;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.template.RefreshListRetrofitFragment;
import com.belvaro.common.widget.XListView;
import com.belvaro.paylib.entity.PayBankListEntity;
import com.belvaro.paylib.entity.PayBankListResp;
import com.belvaro.paylib.service.api.ICreditCardService;

import java.util.List;

import io.reactivex.Observable;

/**
 * 当前用户已绑定的银行卡列表；参数publicType：0 对私，1 对公
 */
public abstract class CreditCardFragment extends RefreshListRetrofitFragment<XListView, PayBankListEntity, PayBankListResp> {

	public int getPublicType() {
		// Falls back to 0 when there are no arguments or the key is missing.
		return getArguments() == null ? 0 : getArguments().getInt("publicType", 0);
	}

	@Override
	public HttpServicesHolder<?, PayBankListResp> getHttpServicesHolder(long page) {
		return new HttpServicesHolder<ICreditCardService, PayBankListResp>() {
			@Override
			public Observable<PayBankListResp> getHttpObservable(ICreditCardService service) {
				// The request uses only the current user id and the type, so every load returns
				// the same full list.
				return service.getCreditCardList(FkhApplicationHolder.getFkhApplication().getUserId_2(), getPublicType());
			}
		};
	}

	@Override
	protected void renderListDatas(List<PayBankListEntity> renderList, PayBankListResp resp) {
		// A null response or a null card list adds nothing and leaves the list as it was.
		if (resp != null && resp.getUserbankcards() != null) {
			addListToRenderList(resp.getUserbankcards(), renderList);
		}
	}
}
