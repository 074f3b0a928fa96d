/* Stand-in for the voice SDK's RTC event handler (voice SDK not served): the callbacks that the app
 * overrides, with the stats types they carry. RtcEngine of the stand-in calls them in process. */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /**
     * Holds only four of the SDK's RtcStats fields. The SDK's class also carries bitrates and CPU
     * usage, which code built against this stub cannot read.
     */
    public static class RtcStats {
        public int totalDuration;
        public int txBytes;
        public int rxBytes;
        public int users;
    }

    public static class LocalVideoStats {
        public int sentBitrate;
        public int sentFrameRate;
    }

    /**
     * The SDK's RemoteVideoStats also has delay, frame rate and stream type fields, which this
     * stub leaves out.
     */
    public static class RemoteVideoStats {
        public int uid;
        public int width;
        public int height;
        public int receivedBitrate;
    }

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }

    public void onApiCallExecuted(String api, int error) {
    }

    public void onCameraReady() {
    }

    public void onVideoStopped() {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onRemoteVideoStat(int uid, int delay, int receivedBitrate, int receivedFrameRate) {
    }

    public void onStreamMessageError(int uid, int streamId, int code, int missed, int cached) {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onUserEnableVideo(int uid, boolean enabled) {
    }

    public void onLocalVideoStat(int sentBitrate, int sentFrameRate) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
    }

    public void onConnectionLost() {
    }

    public void onConnectionInterrupted() {
    }

    public void onRefreshRecordingServiceStatus(int status) {
    }

    public void onStreamMessage(int uid, int streamId, byte[] data) {
    }

    public void onMediaEngineLoadSuccess() {
    }

    public void onMediaEngineStartCallSuccess() {
    }

    public void onAudioMixingFinished() {
    }

    public void onRequestChannelKey() {
    }

    public void onAudioRouteChanged(int routing) {
    }

    public void onFirstLocalAudioFrame(int elapsed) {
    }

    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
    }

    public void onActiveSpeaker(int uid) {
    }

    public void onAudioEffectFinished(int soundId) {
    }
}
