/*
 * Requests the points earned for an item through PartyModel and shows the outcome. A zero result
 * gives a toast saying the video or article was already read, and any other value opens a dialog
 * announcing the award.
 */
package com.belvaro.module.dangjian.utils;

import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.module.dangjian.domain.PointBean;
import com.belvaro.module.dangjian.model.PartyModel;

public class Util {

    public static void getPoint(CommonAbstractBaseActivity activity, long id, long type, boolean isVideo) {
        PartyModel.getPoint(activity, id, type, new BaseHttpObserver<PointBean>() {
            @Override
            public void handleResultOkResp(PointBean bean) {
                // Zero means no new points, and isVideo only picks the toast wording.
                if (bean.getData() == 0) {
                    if (isVideo) {
                        ToastUtil.showMessage("您已阅读过该视频");
                    } else {
                        ToastUtil.showMessage("您已阅读过该文章");
                    }
                } else {
                    // For example, data 5 shows the completed-reading line followed by a second
                    // line with +5 points.
                    DialogUtils.showDefaultHintCustomDialog(activity, "您已完成阅读" + "\n奖励+" + bean.getData() + "积分");
                }
            }
        });
    }
}
