/*
 * Maps each notification sound to a file under the voice/ asset folder. getAssetPath joins folder
 * and file name, so RouteNewCargo gives voice/route_new_cargo.mp3, which LocalMusicPlayService
 * opens.
 */
package com.belvaro.common.service.music.holder;

/**
 * 提示音在 assets 中的文件
 */
public class AssertMusicDataSourceHolder {

    public static final String ASSET_DIR = "voice/";

    public enum FkhVoiceNotifyType {
        // 货主推送了货源
        FreightdeptPushCargo("freightdept_push_cargo.mp3"),
        // 货主接受了司机的抢单
        AcceptDriverQCargo("accept_driver_qcargo.mp3"),
        // 常跑路线有新货源
        RouteNewCargo("route_new_cargo.mp3");

        public final String fileName;

        FkhVoiceNotifyType(String fileName) {
            this.fileName = fileName;
        }

        public String getAssetPath() {
            return ASSET_DIR + fileName;
        }
    }
}
