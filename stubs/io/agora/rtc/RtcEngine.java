// Stand-in for the Agora video SDK's engine. No device or renderer: every call succeeds (returns 0);
// joinChannel reports onJoinChannelSuccess and leaveChannel reports onLeaveChannel to the handler.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {

    private final IRtcEngineEventHandler handler;
    private String channel;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String key, String channelName, String optionalInfo, int uid) {
        channel = channelName;
        // Calls onJoinChannelSuccess synchronously inside joinChannel, echoing the passed uid with
        // elapsed 0; the Agora SDK reports it asynchronously and assigns its own uid when 0 is
        // passed.
        handler.onJoinChannelSuccess(channelName, uid, 0);
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        // Also synchronous in this stub, with empty stats.
        handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        return 0;
    }

    public String getCallId() {
        return channel;
    }

    public String makeQualityReportUrl(String channel, int listenerUid, int speakerUid, int format) {
        return "";
    }

    public int enableVideo() {
        return 0;
    }

    public int setVideoProfile(int profile) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setSpeakerphoneVolume(int volume) {
        return 0;
    }

    public int monitorHeadsetEvent(boolean monitor) {
        return 0;
    }

    public int monitorBluetoothHeadsetEvent(boolean monitor) {
        return 0;
    }
}
