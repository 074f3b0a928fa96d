/* Stand-in for the IM UI kit's RelationShipManager (UI kit not served): tells its callbacks how many
 * friend requests wait for the logged-in user in the in-process IM store, on query and on each change
 * after init. */
package com.tencent.qcloud.tim.uikit.modules.relationship;

import android.os.Handler;
import android.os.Looper;

import com.belvaro.common.interfaces.IResultListener;
import com.tencent.domain.UnreadMessageEntity;
import com.tencent.imsdk.v2.IMLocalStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RelationShipManager implements IMLocalStore.Listener {
    public static final RelationShipManager instance = new RelationShipManager();

    private final List<IResultListener<UnreadMessageEntity>> callbacks = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private RelationShipManager() {
    }

    public void init() {
        IMLocalStore.INSTANCE.addListener(this);
        queryApplyData();
    }

    public void addFriendsApplyChangedCallback(IResultListener<UnreadMessageEntity> callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeFriendsApplyChangedCallback(IResultListener<UnreadMessageEntity> callback) {
        callbacks.remove(callback);
    }

    public void queryApplyData() {
        final UnreadMessageEntity entity = new UnreadMessageEntity();
        entity.setUnreadApplyCount(IMLocalStore.INSTANCE.pendingApplicationCount());
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IResultListener<UnreadMessageEntity> callback : callbacks) {
                    callback.onResult(entity);
                }
            }
        });
    }

    @Override
    public void onStoreChanged() {
        queryApplyData();
    }
}
