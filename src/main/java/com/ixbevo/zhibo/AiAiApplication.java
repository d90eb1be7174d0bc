/*
 * Keeps one process-wide Application that owns a single Agora RtcEngine, relays Easemob chat
 * broadcasts into the app's own broadcasts, and runs a repeating heartbeat request. Engine events
 * arrive on engineHandler and go to whichever BaseActivity was last passed to
 * setEngineHandlerActivity, so a screen has to register itself before it joins a channel. Once
 * setHXBrocast has run, hxReceiver passes plain new messages on as a NEW_MESSAGE broadcast.
 * Command messages go to onCmdMessage, which maps their socketType attribute to opening the call
 * screen, closing the call screens, or sending a prefixed app broadcast. The heartbeat runnable
 * reposts itself on the main looper until endHeart removes it.
 */
package com.ixbevo.zhibo;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.ixbevo.zhibo.enums.SocketEnum;
import com.ixbevo.zhibo.model.getui.NotificationMsgModel;
import com.ixbevo.zhibo.model.getui.VideoNotificationModel;
import com.ixbevo.zhibo.net.task.HeartBeatTask;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.activity.Calling_Man_Activity;
import com.ixbevo.zhibo.ui.activity.Calling_Woman_Activity;
import com.ixbevo.zhibo.ui.av.AvActivity;
import com.ixbevo.zhibo.util.JsonUtil;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * 应用: 声网引擎, 环信消息分发, 心跳
 */
public class AiAiApplication extends Application {

    /** 心跳间隔 */
    private static final long HEART_INTERVAL = 30 * 1000;

    /**
     * Set in onCreate, so getInstance returns null only before the Application has been created.
     */
    private static AiAiApplication instance;

    /**
     * Created lazily by setRtcEngine and then kept; it is null until the first call.
     */
    private RtcEngine rtcEngine;
    /** 接收引擎回调的界面 */
    private BaseActivity engineHandlerActivity;
    private boolean isInChannel;
    private int channelTime;

    /**
     * Guards setHXBrocast so that hxReceiver is registered at most once.
     */
    private boolean isHXBrocast = false;
    /**
     * Changed only by beginHeart and endHeart; it says whether the loop was started, not whether
     * any request succeeded.
     */
    private boolean isHearBeating = false;
    /**
     * Bound to the main looper, so heartRunnable runs on the UI thread whichever thread calls
     * beginHeart.
     */
    private final Handler heartHandler = new Handler(Looper.getMainLooper());

    public static AiAiApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned here so static callers reach the live Application through getInstance.
        instance = this;
    }

    // 声网视频

    public void setRtcEngine(String appId) {
        // Only the first call creates the engine; later calls, even with a different appId, keep
        // the existing one.
        if (rtcEngine == null) {
            // engineHandler is an instance field initialised at construction, so it is already set
            // here, and every engine event passes through its forwarding methods.
            rtcEngine = RtcEngine.create(this, appId, engineHandler);
        }
    }

    /**
     * Returns null until setRtcEngine has run.
     */
    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    /**
     * Replaces any earlier target; with null, every engine callback is dropped until a screen
     * registers again.
     */
    public void setEngineHandlerActivity(BaseActivity activity) {
        engineHandlerActivity = activity;
    }

    public void setIsInChannel(boolean isInChannel) {
        this.isInChannel = isInChannel;
    }

    public void setChannelTime(int channelTime) {
        this.channelTime = channelTime;
    }

    /** 把引擎的每个回调转给当前界面 */
    private final IRtcEngineEventHandler engineHandler = new IRtcEngineEventHandler() {
        // Each override reads engineHandlerActivity at the moment the event arrives, because the
        // target can be swapped or set to null between events.
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            if (engineHandlerActivity != null) engineHandlerActivity.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onError(int err) {
            if (engineHandlerActivity != null) engineHandlerActivity.onError(err);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            if (engineHandlerActivity != null) engineHandlerActivity.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (engineHandlerActivity != null) engineHandlerActivity.onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid) {
            if (engineHandlerActivity != null) engineHandlerActivity.onUserOffline(uid);
        }

        @Override
        public void onUpdateSessionStats(RtcStats stats) {
            if (engineHandlerActivity != null) engineHandlerActivity.onUpdateSessionStats(stats);
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            if (engineHandlerActivity != null) engineHandlerActivity.onUserMuteVideo(uid, muted);
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            if (engineHandlerActivity != null) engineHandlerActivity.onUserMuteAudio(uid, muted);
        }

        @Override
        public void onNetworkQuality(int quality) {
            if (engineHandlerActivity != null) engineHandlerActivity.onNetworkQuality(quality);
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            if (engineHandlerActivity != null) engineHandlerActivity.onAudioQuality(uid, quality, delay, lost);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            if (engineHandlerActivity != null) engineHandlerActivity.onLeaveChannel(stats);
        }
    };

    /** 进入视频房间 */
    public void createAndEnterRoom(BaseActivity activity, int roomId) {
        // Only launches AvActivity with roomId as an int extra; no engine or channel call happens
        // here.
        activity.startActivity(new Intent(activity, AvActivity.class).putExtra("com.ixbevo.aiai.ROOM_ID", roomId));
    }

    // 环信消息

    /** 注册(仅一次)环信的新消息与透传消息广播 */
    public void setHXBrocast() {
        // Repeat calls return here, so the receiver is registered only once per process.
        if (isHXBrocast) {
            return;
        }
        isHXBrocast = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EMChatManager.getInstance().getNewMessageBroadcastAction());
        intentFilter.addAction(EMChatManager.getInstance().getCmdMessageBroadcastAction());
        // Registered on the Application context, so delivery does not depend on any activity being
        // alive.
        registerReceiver(hxReceiver, intentFilter);
    }

    private final BroadcastReceiver hxReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than the new-message one is treated as a command message, because
            // the filter holds only these two actions.
            if (EMChatManager.getInstance().getNewMessageBroadcastAction().equals(intent.getAction())) {
                // 文字消息已由环信保存, 转发给界面
                EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
                // When the chat manager finds no message for the id, nothing is forwarded.
                if (message != null) {
                    // The message object itself is put on the intent, so receivers of NEW_MESSAGE
                    // get the whole message and not just its id.
                    sendBroadcast(new Intent("com.ixbevo.aiai.NEW_MESSAGE").putExtra("message", message));
                }
            } else {
                // Command broadcasts carry the message as a Parcelable extra rather than as an id.
                EMMessage message = intent.getParcelableExtra("message");
                if (message != null) {
                    onCmdMessage(message);
                }
            }
        }
    };

    /**
     * 按socketType分发透传消息. 属性: content(JSON: VideoNotificationModel 或 NotificationMsgModel),
     * roomNum(房间号)
     */
    private void onCmdMessage(EMMessage message) {
        // A missing socketType attribute reads as 0; when the lookup yields null, the message is
        // ignored.
        SocketEnum type = SocketEnum.getType(message.getIntAttribute("socketType", 0));
        if (type == null) {
            return;
        }
        // Holds the suffix of the app broadcast sent after the switch; it stays null in the cases
        // that act directly, so those send no broadcast.
        String action = null;
        // When true, the broadcast also carries the roomNum attribute under the RoomNum extra.
        boolean withRoom = false;
        switch (type) {
            case VIDEO:
                // A missing content attribute is parsed as an empty string; the screen opens only
                // if parsing yields a model.
                VideoNotificationModel model = JsonUtil.Json2T(message.getStringAttribute("content", ""), VideoNotificationModel.class);
                if (model != null) {
                    // FLAG_ACTIVITY_NEW_TASK is required because this context is the Application,
                    // not an activity; the screen receives both the parsed model and the raw
                    // message.
                    startActivity(new Intent(this, Calling_Woman_Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("com.ixbevo.aiai.EXTRA_BUNDLE", model).putExtra("Message", message));
                }
                break;
            case VIDEO_CANCEL:
            case VIDEO_OVERTIME:
                // Cancel and overtime both close Calling_Woman_Activity and Calling_Man_Activity,
                // each only if it is found, and send no broadcast.
                BaseActivity woman = BaseActivity.getActivity(Calling_Woman_Activity.class);
                if (woman != null) {
                    woman.finish();
                }
                BaseActivity man = BaseActivity.getActivity(Calling_Man_Activity.class);
                if (man != null) {
                    man.finish();
                }
                break;
            case REPLY:
                action = "RECEIVER_AGREE_VIDEO";
                withRoom = true;
                break;
            case REPLY_CANCEL:
                action = "RECEIVER_REFUSE_VIDEO";
                withRoom = true;
                break;
            case VIDEO_END:
                action = "QUIT_VIDEO";
                withRoom = true;
                break;
            case VIDEO_CHAT:
                action = "AV_CHAT_GET";
                break;
            case SYSTEM_NOTICE_VIDEO:
            case SYSTEM_NOTICE_GLOBAL:
                NotificationMsgModel notice = JsonUtil.Json2T(message.getStringAttribute("content", ""), NotificationMsgModel.class);
                // If the notice does not parse, action stays null: no NOTIFICATION broadcast is
                // sent and neither queue changes.
                if (notice != null) {
                    // 全局公告与推送的一样, 首页和视频中都显示
                    if (type == SocketEnum.SYSTEM_NOTICE_GLOBAL) {
                        F.msgs.add(notice);
                    }
                    F.msgs_AV.add(notice);
                    action = "NOTIFICATION";
                }
                break;
            case CREATE_MORRA:
            case MORRA_RESULT:
            case FINISH_GAME:
            case NEED_EVALUATE:
            case NEED_UPDATE_USER_INFO:
                // These five types are broadcast under their enum name; for example, MORRA_RESULT
                // is sent as com.ixbevo.aiai.MORRA_RESULT.
                action = type.name();
                break;
            // Types not listed above set no action and are dropped.
            default:
                break;
        }
        if (action != null) {
            // Each broadcast carries the raw message under Message so that receivers can read its
            // other attributes; for example, REPLY becomes com.ixbevo.aiai.RECEIVER_AGREE_VIDEO.
            Intent intent = new Intent("com.ixbevo.aiai." + action).putExtra("Message", message);
            if (withRoom) {
                // roomNum reads as 0 when the attribute is absent.
                intent.putExtra("RoomNum", message.getIntAttribute("roomNum", 0));
            }
            sendBroadcast(intent);
        }
    }

    // 心跳

    private final Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            new HeartBeatTask().request();
            // Reposting after each request keeps the loop running every HEART_INTERVAL, which is
            // 30 000 ms, until the callback is removed.
            heartHandler.postDelayed(this, HEART_INTERVAL);
        }
    };

    /** 开始心跳(立即发一次, 之后每30秒一次) */
    public void beginHeart() {
        // Removing any pending run first means a second beginHeart restarts the cycle instead of
        // starting a parallel loop.
        heartHandler.removeCallbacks(heartRunnable);
        isHearBeating = true;
        // post, not postDelayed, so the first heartbeat is sent at once.
        heartHandler.post(heartRunnable);
    }

    public void endHeart() {
        // Removing the pending repost is what stops the loop.
        heartHandler.removeCallbacks(heartRunnable);
        isHearBeating = false;
    }

    public boolean isHearBeating() {
        return isHearBeating;
    }
}
