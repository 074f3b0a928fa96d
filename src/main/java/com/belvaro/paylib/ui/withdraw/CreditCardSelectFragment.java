/*
 * Lets rows in the card list be marked as selected. A HashSet of chosen bank cards is handed to
 * the selection adapter, and adding a card to it refreshes the list. The adapter's attachParam and
 * errorCheck hooks are routed to an optional CardSelectListener, so the host screen can add extras
 * to the outgoing Intent and supply its own validation.
 */
package com.belvaro.paylib.ui.withdraw;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.belvaro.paylib.adapter.PayBankListEntitySelectAdapter;
import com.belvaro.paylib.entity.PayBankListEntity;
import com.belvaro.paylib.entity.PayBankListResp;
import com.belvaro.paylib.ui.card.CreditCardFragment;

import java.util.HashSet;

public class CreditCardSelectFragment extends CreditCardFragment{
    /**
     * Passed to the adapter at creation. Duplicate cards collapse according to PayBankListEntity's
     * equals and hashCode.
     */
    public final HashSet<PayBankListEntity> selectedEntities = new HashSet<PayBankListEntity>();
    public CardSelectListener cardSelectListener;
    /**
     * Null entities are ignored. A non-null entity calls notifyDataSetChanged on mBaseAdapter, so
     * the adapter must already exist.
     */
    public void addSelectedEntity(PayBankListEntity payBankListEntity){
        if(payBankListEntity!=null) {
            selectedEntities.add(payBankListEntity);
            mBaseAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public BaseAdapter createTempBaseAdapter() {
        return new PayBankListEntitySelectAdapter(getActivity(),selectedEntities,getPublicType(),mDatas){
            @Override
            public void attachParam(Intent intent) {
                // The full card list mDatas is packed under the key PayBankListResp before the
                // listener runs, so a listener that writes the same key replaces it.
                PayBankListResp resp = new PayBankListResp();
                resp.setUserbankcards(mDatas);
                intent.putExtra("PayBankListResp", resp);
                if(cardSelectListener!=null){
                    cardSelectListener.attachParam(intent);
                }
            }

            @Override
            public String errorCheck() {
                // With a listener set, its result replaces the adapter's own check entirely.
                if(cardSelectListener!=null){
                    return cardSelectListener.errorCheck();
                }else {
                    return super.errorCheck();
                }
            }
        };

    }

    /***************自定义接口*********************************/

    public interface CardSelectListener{
        public void attachParam(Intent intent);
        public String errorCheck();
    }
    public void setCardSelectListener(CardSelectListener cardSelectListener){
        this.cardSelectListener = cardSelectListener;
    }
}
