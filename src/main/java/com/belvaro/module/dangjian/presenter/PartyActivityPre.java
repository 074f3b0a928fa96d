/*
 * Connects PartyArticleActivity to PartyModel. getData requests the activity list and passes a
 * successful response straight to the activity's showView. Only the success callback is
 * overridden, so failures get whatever handling BaseHttpObserver itself provides.
 */
package com.belvaro.module.dangjian.presenter;

import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.module.dangjian.domain.PartyListResp;
import com.belvaro.module.dangjian.model.PartyModel;
import com.belvaro.module.dangjian.ui.PartyArticleActivity;

public class PartyActivityPre {

    public PartyArticleActivity activity;

    public PartyActivityPre(PartyArticleActivity activity) {
        this.activity = activity;
    }

    public void getData() {
        PartyModel.getPartyList(activity,new BaseHttpObserver<EntityResp<PartyListResp>>() {
            @Override
            public void handleResultOkResp(EntityResp<PartyListResp> partyListRespEntityResp) {
                activity.showView(partyListRespEntityResp);
            }
        });
    }
}
