/*
 * Runs a one-to-one call screen on the Agora RtcEngine, with chat, gifts, following and a morra
 * game handed to AVSubView and AVSubInteractionView. onCreate accepts the screen only when the
 * intent's room id matches the id stored in PropertiesUtil and no other instance is running. It
 * then sets up the engine, plays a connect tone, registers broadcast receivers and starts video.
 * Video tiles are inflated view groups tagged with an Agora uid, where 0 is the local camera: one
 * tile fills user_main_view_container and the rest are thumbnails in user_remote_views. MyHandler
 * drives a delayed camera switch and a repeating download-speed check. endAV tears the call down,
 * and engine callbacks post their UI work with runOnUiThread.
 */
package com.ixbevo.zhibo.ui.av;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.ixbevo.zhibo.AiAiApplication;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.GiftModel;
import com.ixbevo.zhibo.model.game.GameCardModel;
import com.ixbevo.zhibo.model.game.MorraResultModel;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.net.task.AVEndTask;
import com.ixbevo.zhibo.net.task.AVGiftSendTask;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.activity.Calling_Man_Activity;
import com.ixbevo.zhibo.ui.activity.MainGirlActivity;
import com.ixbevo.zhibo.ui.activity.MainListActivity;
import com.ixbevo.zhibo.util.AiAiUtil;
import com.ixbevo.zhibo.util.JsonUtil;
import com.ixbevo.zhibo.util.PropertiesUtil;
import com.ixbevo.zhibo.util.StringUtil;
import com.ixbevo.zhibo.util.SystemUtil;
import com.ixbevo.zhibo.view.ResizeLayout;
import com.ixbevo.zhibo.widget.dialog.NormalDialog;
import com.ixbevo.zhibo.widget.glide.GlideImageUtil;
import com.ixbevo.zhibo.widget.image.CircularImage;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

public class AvActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AvActivity";
    @Bind(R.id.btn_what)
    public TextView btn_what;
    @Bind(R.id.btn_atten)
    public TextView btn_atten;

    @Bind(R.id.text_user_nick)
    public TextView text_user_nick;
    @Bind(R.id.image_userhead)
    public CircularImage image_userhead;

    @Bind(R.id.layout_bottom)
    RelativeLayout layout_bottom;
    @Bind(R.id.layout_root)
    ResizeLayout layout_root;

    @Bind(R.id.layout_NetworkQuality)
    RelativeLayout layout_NetworkQuality;
    @Bind(R.id.iv_network_quality)
    ImageView iv_network_quality;

    /**
     * Created in onCreate after initView and before startVideo. onResume, onClick, onKeyDown and
     * endAV all dereference it.
     */
    AVSubView subView = null;
    /**
     * Built by initSubView and added to layout_bottom. The broadcast receiver uses it without a
     * null check, which works only because initView runs before registerReceiver in onCreate.
     */
    AVSubInteractionView interactionView;
    /**
     * Room number taken from the launching intent. joinChannel also uses it, as text, for the
     * Agora channel name.
     */
    int roomId = 0;

    /**
     * Each action is tested with its own if, so one intent runs only its matching branch.
     * QUIT_VIDEO closes the screen only when its RoomNum extra equals the stored room id. For
     * example, with 42 stored and RoomNum 41, the quit is ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "WL_DEBUG onReceive action = " + action);
            if (action.equals("com.ixbevo.aiai.QUIT_VIDEO")) {
                int roomId = intent.getIntExtra("RoomNum", 0);
                if (roomId != PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0)) {
                    return;
                }
                Toast.makeText(AvActivity.this, "对方已退出视频通讯", Toast.LENGTH_SHORT).show();
                finish();
            }
            if (action.equals("com.ixbevo.aiai.AV_CHAT_GET")) {
                EMMessage message = intent.getParcelableExtra("Message");
                interactionView.addMessage(message, false);
            }
            if (action.equals("com.ixbevo.aiai.AV_CHAT_SUCCESS")) {
                EMMessage message = intent.getParcelableExtra("Message");
                interactionView.addMessage(message, true);
            }
            if (action.equals("com.ixbevo.aiai.CREATE_MORRA")) {
                try {
                    // The game id arrives as the string attribute mid on the EMMessage and is
                    // parsed to a long before the dialog opens.
                    long mid = Long.parseLong(((EMMessage) intent.getParcelableExtra("Message")).getStringAttribute("mid"));
                    showGameDialog(mid);
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            }
            if (action.equals("com.ixbevo.aiai.MORRA_RESULT")) {
                try {
                    // A blank resultStr closes the game dialog with a toast instead of parsing.
                    // Otherwise the JSON becomes a MorraResultModel and goes to the interaction
                    // view through setResult.
                    String modelStr = ((EMMessage) intent.getParcelableExtra("Message")).getStringAttribute("resultStr");
                    if (StringUtil.isBlank(modelStr)) {
                        showCustomToast("猜拳结果有异常");
                        dismissGameDialog();
                        return;
                    }
                    MorraResultModel model = JsonUtil.Json2T(modelStr, MorraResultModel.class);
                    AvActivity.this.setResult(model);
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            }
            if (action.equals("com.ixbevo.aiai.FINISH_GAME")) {
                dismissGameDialog();
            }
            if (action.equals("com.ixbevo.aiai.NOTIFICATION")) {
                interactionView.showMarquee();
            }

        }
    };

    /**
     * Plays bell_ring.mp3 once when the call screen opens, and is released in onDestroy.
     */
    MediaPlayer mediaPlayer = null;

    /**
     * Stays null unless onCreate accepts the call. onDestroy checks it to tell whether there is
     * anything to tear down.
     */
    MyHandler mHandler = null;
    AnimationDrawable ad = null;
    /**
     * Never reset, so message 100 runs cameraOnorOff at most once per screen instance, even though
     * every onResume queues that message again.
     */
    boolean isServerOnCamera = false;
    /**
     * Traffic snapshot in KB and the time it was taken. showNetSpeed divides the change in traffic
     * by the change in time.
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;
    /**
     * Last computed download rate in KB per second.
     */
    long speed = 0;
    /**
     * Static, so it spans instances. onResume sets it, endAV clears it, and onCreate checks it to
     * refuse a second call screen while one is running.
     */
    public static boolean isStart = false;

    /**
     * Only two values exist. CALLING_TYPE_VOICE hides remote surfaces in updateViewStatus and
     * blocks tile swaps in onSwitchRemoteUsers. This class never reassigns the field.
     */
    int callingType = CALLING_TYPE_VIDEO;
    public static final int CALLING_TYPE_VIDEO = 0x100;
    public static final int CALLING_TYPE_VOICE = 0x101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "WL_DEBUG onCreate start");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_av);
        ButterKnife.bind(this);
        //防止屏幕锁定
        SystemUtil.keepScreenOn(this, true);
        // Any open Calling_Man_Activity is finished before the checks below, whether or not this
        // screen then goes on.
        BaseActivity activity = getActivity(Calling_Man_Activity.class);
        if (activity != null) {
            activity.finish();
        }
        // If another call screen has already resumed, this one closes at once.
        if (isStart) {
            finish();
        }
        // A zero room id, or one that differs from the stored id, refuses the screen. For example,
        // intent 42 is refused after endAV has reset the stored id to 0.
        roomId = getIntent().getIntExtra("com.ixbevo.aiai.ROOM_ID", 0);
        if (roomId == 0) {
            finish();
        } else if (PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0) != roomId) {
            finish();
        }
        if (isFinishing()) {
            return; // a second screen, or a missing or stale room: the running call is left alone
        }
        // The rest runs only for an accepted call. The order matters: initAgora must come before
        // startVideo because both use rtcEngine, and initView must come before registerReceiver
        // because the receiver uses interactionView.
        mHandler = new MyHandler(this);
        //启动

        initAgora();
        initView();

        //接通提示音
        try {
            // mediaPlayer is assigned before anything that can fail, so if the asset open or
            // prepare throws, the call goes on without a tone and onDestroy can still release the
            // player.
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor fileDescriptor = getAssets().openFd("bell_ring.mp3");
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // The descriptor can be closed here because setDataSource has already received the
            // file descriptor, start offset and length.
            fileDescriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Seven actions, one for each branch in mBroadcastReceiver. An action added here without a
        // branch there would be received and ignored.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixbevo.aiai.QUIT_VIDEO");
        intentFilter.addAction("com.ixbevo.aiai.AV_CHAT_GET");
        intentFilter.addAction("com.ixbevo.aiai.AV_CHAT_SUCCESS");
        intentFilter.addAction("com.ixbevo.aiai.CREATE_MORRA");
        intentFilter.addAction("com.ixbevo.aiai.MORRA_RESULT");
        intentFilter.addAction("com.ixbevo.aiai.FINISH_GAME");
        intentFilter.addAction("com.ixbevo.aiai.NOTIFICATION");
        registerReceiver(mBroadcastReceiver, intentFilter);
        subView = new AVSubView(this);
        startVideo();
        // The headset receiver is registered last. endAV unregisters it together with
        // mBroadcastReceiver.
        registerHeadsetPlugReceiver();
    }

    /**
     * Must run after ButterKnife.bind, because the listeners and initSubView use the bound views.
     */
    public void initView() {
        image_userhead.setOnClickListener(this);
        btn_atten.setOnClickListener(this);
        btn_what.setOnClickListener(this);
        initSubView();
    }

    @Override
    public void onResume() {
        super.onResume();
        isStart = true;
        AiAiApplication.getInstance().endHeart();
        UserModel peer;
        if (F.user_serve.getUserId() == F.user.getUserId()) {
            peer = F.user_consumed;
        } else {
            peer = F.user_serve;
        }
        initData(peer);
        // When F.user is F.user_serve, message 100 is queued for one second later to switch the
        // camera on, the camera button is hidden, and beginChargin is called. On the other side,
        // beginChargin is called only when both users are set.
        if (F.user_serve.getUserId() == F.user.getUserId()) {
            mHandler.sendEmptyMessageDelayed(100, 1000);
            interactionView.setCameraBtnVisible(false);
            subView.beginChargin();
        } else {
            if (F.user_serve != null && F.user_consumed != null) {
                subView.beginChargin();
            }
        }
    }

    /**
     * Fills the header only when both F.user_serve and F.user_consumed are set. The follow button
     * image comes from the F.attenMap entry for the other user's id. With no entry, the button
     * keeps its layout background.
     */
    public void initData(UserModel user) {
        if (F.user_serve != null && F.user_consumed != null) {
            text_user_nick.setText(user.getNick());
            GlideImageUtil.setPhotoFast(AvActivity.this, null, user.getFace(), image_userhead, R.drawable.photo_default);
            long userId;
            if (F.user_serve.getUserId() == F.user.getUserId()) {
                userId = F.user_consumed.getUserId();
            } else {
                userId = F.user_serve.getUserId();
            }
            if (F.attenMap.containsKey(userId)) {
                btn_atten.setBackgroundResource(F.attenMap.get(userId) ? R.drawable.btn_av_atten_already : R.drawable.btn_av_atten);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * When neither MainListActivity nor MainGirlActivity is open, the launch intent for
     * com.ixbevo.aiai is started as a new task after teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) { // null when onCreate closed the screen before setting up a call
            interactionView.dismissMarquee();
            endAV();
            mediaPlayer.release();
        }
        BaseActivity mainListActivity = getActivity(MainListActivity.class);
        BaseActivity mainGirlActivity = getActivity(MainGirlActivity.class);
        if (mainListActivity == null && mainGirlActivity == null) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.ixbevo.aiai");
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(launchIntent);
        }
    }


    /**
     * Tears down one call: it clears isStart, calls beginHeart, unregisters both receivers, ends
     * charging, drops every handler message, refreshes wealth, resets the stored room id to 0 and
     * leaves the channel. Both onDestroy and the onError dialog can reach it. Nulling each
     * receiver after unregistering keeps a second run from unregistering it again.
     */
    private void endAV() {
        isStart = false;
        AiAiApplication.getInstance().beginHeart();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver);
            headsetPlugReceiver = null;
        }
        subView.endChargin();
        mHandler.removeCallbacksAndMessages(null);
        refreshWealth(this);
        // Resetting the stored room to 0 makes any later launch or QUIT_VIDEO that carries the old
        // room id fail the comparisons.
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 0);
        // Leaving the channel triggers onLeaveChannel, which finishes the activity. This is how
        // the error dialog's endAV path closes the screen.
        rtcEngine.leaveChannel();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Every case except the follow button ends by calling interactionView.setLayoutVisible(true,
     * false, false). The avatar case passes the other user's id, plus whether F.user is not
     * F.user_serve.
     */
    @Override
    public void onClick(View v) {
        long userId;
        switch (v.getId()) {
            case R.id.image_userhead:
                subView.lookUserInfo(F.user_serve.getUserId() == F.user.getUserId() ? F.user_consumed.getUserId() : F.user_serve.getUserId(), F.user_serve.getUserId() != F.user.getUserId());
                interactionView.setLayoutVisible(true, false, false);
                break;
            case R.id.btn_atten:
                if (F.user_serve.getUserId() == F.user.getUserId()) {
                    userId = F.user_consumed.getUserId();
                } else {
                    userId = F.user_serve.getUserId();
                }
                // Following toggles. An existing F.attenMap entry asks for the opposite of its
                // value and is updated later by attenActionSuccess. A first tap asks to follow and
                // records true at once.
                if (F.attenMap.containsKey(userId)) {
                    subView.attenUser(userId, !F.attenMap.get(userId));
                } else {
                    subView.attenUser(userId, true);
                    F.attenMap.put(userId, true);
                }
                break;
            case R.id.btn_what:
                subView.showFinishVideo();
                interactionView.setLayoutVisible(true, false, false);
                break;
            default:
                break;
            case R.id.av_video_glview:
                interactionView.setLayoutVisible(true, false, false);
                break;
        }
    }

    /**
     * Takes the first traffic snapshot and queues the first speed check, message 101, five seconds
     * later. MyHandler then re-queues it every three seconds. Called from startVideo on the
     * F.user_consumed side and from setupViewFor for each remote tile.
     */
    private void startNetListener() {
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = System.currentTimeMillis();
        mHandler.sendEmptyMessageDelayed(101, 5000);
    }

    /**
     * Returns 0 when TrafficStats reports UNSUPPORTED for this app's uid. Otherwise it returns the
     * device's total received bytes divided by 1024.
     */
    private long getTotalRxBytes() {
        return TrafficStats.getUidRxBytes(getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }

    /**
     * Computes KB per second since the last snapshot. For example, 300 KB over 5000 ms gives 300 *
     * 1000 / 5000 = 60, which is above 20, so message 1 hides the weak-network banner. 45 KB over
     * 3000 ms gives 15, and message 2 shows it.
     */
    private void showNetSpeed() {
        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        // Equal timestamps skip the sample, which avoids dividing by zero. In that case no message
        // is sent, so no next check gets queued.
        if (nowTimeStamp - lastTimeStamp != 0) {
            speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换
            lastTimeStamp = nowTimeStamp;
            lastTotalRxBytes = nowTotalRxBytes;
            Message msg = new Message();
            if (speed > 20) {
                msg.what = 1;
            } else {
                msg.what = 2;
            }
            Log.e(TAG, "network_speed:" + speed + "kb/s");
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Sends AVEndTask with F.user_consumed's id, F.user_serve's id and isException. Nothing is
     * sent unless both users are set.
     */
    public void endVideo(boolean isException) {
        if (F.user_serve != null && F.user_consumed != null) {
            new AVEndTask(AvActivity.this).request(F.user_consumed.getUserId(), F.user_serve.getUserId(), isException);
        }
    }


    /**
     * Back does not close the screen directly. It calls subView.showFinishVideo and consumes the
     * key; every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                subView.showFinishVideo();
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    /**
     * Created in onCreate, so it handles messages on the main thread, where its view changes are
     * allowed. Message 100 switches the camera on once, 101 samples the speed, and 1 or 2 update
     * the banner and queue the next 101 three seconds later.
     */
    class MyHandler extends Handler {
        WeakReference<AvActivity> mActivityWeakReference;

        MyHandler(AvActivity activity) {
            mActivityWeakReference = new WeakReference<AvActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    if (!isServerOnCamera) {
                        isServerOnCamera = true;
                        cameraOnorOff();
                    }
                    break;
                case 101:
                    showNetSpeed();
                    break;
                case 1:
                    // isShown also checks the ancestors. The banner is changed only when its state
                    // differs from the one wanted.
                    if (layout_NetworkQuality.isShown()) {
                        layout_NetworkQuality.setVisibility(View.GONE);
                    }
                    mHandler.sendEmptyMessageDelayed(101, 3000);
                    break;
                case 2:
                    if (!layout_NetworkQuality.isShown()) {
                        layout_NetworkQuality.setVisibility(View.VISIBLE);
                    }
                    mHandler.sendEmptyMessageDelayed(101, 3000);
                    break;
                default:
                    break;
            }
        }
    }

    public void setCoinTimes(int coinTimes) {
        subView.setCoinTimes(coinTimes);
    }

    public void setPointTimes(int pointTimes) {
        subView.setPointTimes(pointTimes);
    }

    /**
     * Receives the final follow state. It overwrites only an existing F.attenMap entry, since
     * onClick has already put true for a first follow, and then sets the button image to match.
     */
    public void attenActionSuccess(boolean isFollow) {
        long userId;
        if (F.user_serve.getUserId() == F.user.getUserId()) {
            userId = F.user_consumed.getUserId();
        } else {
            userId = F.user_serve.getUserId();
        }
        if (F.attenMap.containsKey(userId)) {
            F.attenMap.put(userId, isFollow);
        }
        if (isFollow) {
            btn_atten.setBackgroundResource(R.drawable.btn_av_atten_already);
        } else {
            btn_atten.setBackgroundResource(R.drawable.btn_av_atten);
        }
    }

    /**
     * The interaction view is given layout_root and placed inside layout_bottom.
     */
    private void initSubView() {
        interactionView = new AVSubInteractionView(this, layout_root);
        layout_bottom.addView(interactionView);
    }

    public void setGiftList(List<GiftModel> gifts) {
        interactionView.showGiftDiglog(gifts);
    }

    /**
     * Checks the balance, then sends the gift to the other participant. On the consumer side,
     * subView's remaining coin must exceed the price and still leave at least 2 * F.user_serve's
     * rate price / 10. For example, with 500 left and a rate of 600, a 300 gift leaves 200 >= 120
     * and is sent, while a 400 gift leaves 100 < 120. The serving side needs its own AiCoin to
     * exceed the price. Both comparisons against the price are strict, so a balance equal to the
     * price is refused.
     */
    public void sendGift(GiftModel model) {
        boolean isConsumed = F.user.getUserId() == F.user_consumed.getUserId();
        final UserModel user;
        if (!isConsumed) {
            user = F.user_consumed;
        } else {
            user = F.user_serve;
        }

        if (isConsumed) {
            boolean isEnough = subView.getResCoin() > model.getAiCoin();
            // The cast to long makes the doubling of the rate happen in long arithmetic.
            boolean isTimesEnough = ((subView.getResCoin() - model.getAiCoin()) >= (((long) 2 * F.user_serve.getRatePrice()) / 10));
            if (isEnough && isTimesEnough) {
                sendGift(user, model);
            } else {
                showCustomToast("你的余额不足");
            }
        } else {
            if (F.user.getAiCoin() > model.getAiCoin()) {
                sendGift(user, model);
            } else {
                showCustomToast("你的余额不足");
            }
        }
    }

    /**
     * 发送礼物
     */
    private void sendGift(final UserModel user, final GiftModel model) {
        // Passes the recipient, the gift, the value 1 and both participants' ids, consumer first.
        new AVGiftSendTask(AvActivity.this).request(user, model, 1, F.user_consumed.getUserId(), F.user_serve.getUserId());
    }

    // 以下为AGORA的视频通话相关源码

    private RtcEngine rtcEngine;
    @Bind(R.id.user_main_view_container)
    FrameLayout user_main_view_container;
    @Bind(R.id.user_remote_views)
    LinearLayout user_remote_views;

    private String callId;
    /**
     * Thumbnail size in pixels, set in initAgora from 81 x 122 dp. At density 2.0 that is 162 x
     * 244.
     */
    private int mThumbnailViewWidth = 0;
    private int mThumbnailViewHeight = 0;
    /**
     * Random uid used by joinChannel. onJoinChannelSuccess replaces it with the uid the engine
     * reports.
     */
    private int userId = new Random().nextInt(Math.abs((int) System.currentTimeMillis()));
    private boolean isMuted = false;
    private boolean isCorrect = true;
    private int score = 0;
    /**
     * Counts error-101 callbacks so that only the first one shows dialogs.
     */
    private int errorCount = 0;
    private AudioManager manager;

    /**
     * The thumbnail size must be known before any tile is created, because setupViewFor and
     * onSwitchRemoteUsers size thumbnails with it. After that the engine is prepared and the
     * channel joined.
     */
    private void initAgora() {
        // This is our usual steps for joining
        // a channel and starting a call.
        mThumbnailViewWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 81, getResources().getDisplayMetrics());
        mThumbnailViewHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 122, getResources().getDisplayMetrics());
        initializeEngine();
        joinChannel();
    }

    /**
     * Where F.user is not F.user_consumed, the local preview tile is created at once. The consumer
     * side starts the network listener instead, and gets a local tile only when cameraOnorOff
     * first runs. Local video starts muted because isCameraDisable starts true. Local audio and
     * all remote video start unmuted.
     */
    private void startVideo() {
        // This is our usual steps for joining
        // a channel and starting a call.
        if (F.user_consumed.getUserId() != F.user.getUserId()) {
            ensureLocalViewIsCreated();
        } else {
            startNetListener();
        }
        rtcEngine.enableVideo();
        rtcEngine.muteLocalVideoStream(isCameraDisable);
        rtcEngine.muteLocalAudioStream(false);
        rtcEngine.muteAllRemoteVideoStreams(false);
        rtcEngine.monitorHeadsetEvent(true);
        rtcEngine.monitorBluetoothHeadsetEvent(true);
        joinChannel();
        updateAllViews();
    }

    /**
     * Reuses the engine held by AiAiApplication, creating it there if none exists yet, then
     * applies video profile 30 and speaker volume 240. The speakerphone is enabled only when no
     * wired headset is plugged in, and headsetPlugReceiver updates this afterwards.
     */
    private void initializeEngine() {
        rtcEngine = ((AiAiApplication) getApplication()).getRtcEngine();
        if (rtcEngine == null) {
            ((AiAiApplication) getApplication()).setRtcEngine("YOUR_AGORA_APP_ID");
            rtcEngine = ((AiAiApplication) getApplication()).getRtcEngine();
        }
        rtcEngine.setVideoProfile(30);
        rtcEngine.setSpeakerphoneVolume(240);
        manager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (!manager.isWiredHeadsetOn()) {
            rtcEngine.setEnableSpeakerphone(true);
        }
        ((AiAiApplication) getApplication()).setEngineHandlerActivity(this);
    }

    /**
     * The channel name is the room id as text; room 42 joins channel "42". userId is this side's
     * uid.
     */
    private void joinChannel() {
        rtcEngine.joinChannel("YOUR_AGORA_APP_ID", roomId + "", "", userId);
    }

    /**
     * Does nothing if a uid-0 tile already exists, so cameraOnorOff can call it on every toggle.
     * Otherwise it builds the tile through setupViewFor(0) and binds its surface as the local
     * preview. A negative return code is only logged.
     */
    private void ensureLocalViewIsCreated() {
        // This is used to set a local preview; the local view uses uid 0.
        ViewGroup vg = findViewFor(0);
        if (vg == null) {
            vg = setupViewFor(0);
            if (vg != null) {
                SurfaceView canvasView = getVideoSurface(vg, false);
                if (canvasView != null) {
                    rtcEngine.enableVideo();
                    int rc = rtcEngine.setupLocalVideo(new VideoCanvas(canvasView));
                    if (rc < 0) {
                        Log.e("AGORA_SDK", "Failed to call rtcEngine.setupLocalVideo for local preview");
                    }
                }
            }
        }
    }

    /**
     * Checks the main tile first, then each thumbnail, matching the Integer tag that setupViewFor
     * sets, and returns null when no tile has that uid. Every child of both containers must carry
     * an Integer tag for the unboxing here to work.
     */
    private ViewGroup findViewFor(int uid) {
        ViewGroup gr = (ViewGroup) user_main_view_container.getChildAt(0);
        if (gr == null || (Integer) gr.getTag() != uid) {
            int child_count = user_remote_views.getChildCount();
            for (int i = 0; i < child_count; i++) {
                gr = (ViewGroup) user_remote_views.getChildAt(i);
                if (gr != null && (Integer) gr.getTag() == uid) {
                    return gr;
                }
            }
            return null;
        }
        return gr;
    }

    /**
     * Same search as findViewFor, but answers where the tile is: true only for a thumbnail, false
     * for the main tile or when no tile exists.
     */
    private boolean isSmallViewFor(int uid) {
        ViewGroup gr = (ViewGroup) user_main_view_container.getChildAt(0);
        if (gr == null || (Integer) gr.getTag() != uid) {
            int child_count = user_remote_views.getChildCount();
            for (int i = 0; i < child_count; i++) {
                gr = (ViewGroup) user_remote_views.getChildAt(i);
                if (gr != null && (Integer) gr.getTag() == uid) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Creates a tile for uid, where 0 means the local camera. The first tile fills
     * user_main_view_container with its surface underneath. Later tiles become thumbnails whose
     * surfaces are placed on top, so they draw over the main video. Each remote tile also starts
     * the network listener. If the inflated layout lacks viewlet_anchor, it returns null without
     * attaching anything.
     */
    private ViewGroup setupViewFor(int uid) {
        ViewGroup gr;

        if (uid == 0) {
            gr = createLocalView();
        } else {
            gr = createRemoteView();
            startNetListener();
        }

        FrameLayout anchor = getAnchorPoint(gr, uid == 0);
        if (anchor == null) {
            return null;
        }

        // Tagged before it joins either container, so code that unboxes tags never meets this tile
        // untagged.
        gr.setTag(uid);

        boolean videoViewOnTop;
        if (user_main_view_container.getChildCount() == 0) {
            user_main_view_container.addView(gr, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoViewOnTop = false;
        } else {
            user_remote_views.addView(gr, new FrameLayout.LayoutParams(mThumbnailViewWidth, mThumbnailViewHeight));
            videoViewOnTop = true;
            user_remote_views.setVisibility(View.VISIBLE);
        }

        SurfaceView canvasView = RtcEngine.CreateRendererView(getApplicationContext());
        canvasView.setZOrderOnTop(videoViewOnTop);
        canvasView.setZOrderMediaOverlay(videoViewOnTop);
        anchor.addView(canvasView);

        // update render view
        updateViewStatus(gr, uid);
        return gr;
    }

    /**
     * Detaches the engine's canvas for uid before removing the tile. For a remote uid, every
     * pending MyHandler message is dropped, including the speed-check chain. If the main container
     * ends up empty, the first thumbnail is promoted.
     */
    private void removeViewFor(int uid) {
        ViewGroup gr = findViewFor(uid);
        if (gr != null) {
            if (uid == 0) {
                rtcEngine.setupLocalVideo(new VideoCanvas(null));
            } else {
                mHandler.removeCallbacksAndMessages(null);
                rtcEngine.setupRemoteVideo(new VideoCanvas(null, 1, uid));
            }

            ViewGroup parent = (ViewGroup) gr.getParent(); // viewport
            if (parent != null) {
                parent.removeView(gr);

                // remove ui if no one
                if (user_remote_views.getChildCount() == 0) {
                    user_remote_views.setVisibility(View.GONE);
                }

                if (user_main_view_container.getChildCount() == 0) {
                    // move the thumbnail to main view since no others in main view yet
                    moveThumbnailVideoToMain();
                }
            }
        }
    }

    /**
     * Promotes the first thumbnail to full size and clears its on-top z-order, which is the order
     * setupViewFor gives a main tile.
     */
    private void moveThumbnailVideoToMain() {
        if (user_remote_views.getChildCount() != 0) { // should always come here
            ViewGroup gr = (ViewGroup) user_remote_views.getChildAt(0);
            user_remote_views.removeView(gr);
            user_main_view_container.addView(gr, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // remove ui if no more thumbnail
            if (user_remote_views.getChildCount() == 0) {
                user_remote_views.setVisibility(View.GONE);
            }

            int uid = (int) gr.getTag();
            SurfaceView c = getVideoSurface(gr, uid == 0);
            if (c != null) {
                c.setZOrderOnTop(false);
                c.setZOrderMediaOverlay(false);
            }
        }
    }

    /**
     * Local and remote tiles inflate the same sub_viewlet_remote_user layout. Only the uid tag
     * tells them apart.
     */
    private ViewGroup createLocalView() {
        return (ViewGroup) getLayoutInflater().inflate(R.layout.sub_viewlet_remote_user, null);
    }

    private ViewGroup createRemoteView() {
        return (ViewGroup) getLayoutInflater().inflate(R.layout.sub_viewlet_remote_user, null);
    }

    /**
     * True while local video is muted. startVideo passes it to muteLocalVideoStream, so the call
     * begins with the camera off.
     */
    boolean isCameraDisable = true;

    /**
     * Asks the engine to flip the local mute. The flag flips only when the engine returns a
     * non-negative code; a failure leaves the state unchanged and shows a toast. When switching
     * off while the local tile is full size, the tile first swaps with the first thumbnail, and
     * then every thumbnail is removed and the strip hidden. Switching on again recreates the local
     * tile through ensureLocalViewIsCreated.
     */
    public void cameraOnorOff() {
        AiAiUtil.showDebugToast(this, isCameraDisable ? "打开摄像头" : "关闭摄像头");
        ensureLocalViewIsCreated();
        if (rtcEngine != null) {
            int result = rtcEngine.muteLocalVideoStream(!isCameraDisable);
            if (result >= 0) {
                isCameraDisable = !isCameraDisable;
                interactionView.setBtnCamera(isCameraDisable);
                ViewGroup gr = (ViewGroup) user_main_view_container.getChildAt(0);
                if (isCameraDisable) {
                    if (gr != null && (Integer) gr.getTag() == 0) {
                        View gr_s = user_remote_views.getChildAt(0);
                        if (gr_s != null) {
                            onSwitchRemoteUsers(gr_s.findViewById(R.id.viewlet_anchor));
                        }
                    }
                    user_remote_views.removeAllViews();
                    user_remote_views.setVisibility(View.GONE);
                } else {
                    user_remote_views.setVisibility(View.VISIBLE);
                }
            } else {
                showCustomToast(isCameraDisable ? "打开摄像头失败" : "关闭摄像头失败");
            }
        }
    }

    /**
     * Swaps a thumbnail with the main tile, given a view inside the thumbnail such as its anchor.
     * It stops for voice calls, for a detached view, or when the main container is empty or its
     * tile has the same tag. The old main tile takes the thumbnail's index and size, and the
     * z-order is swapped so the new thumbnail's surface draws on top.
     */
    public void onSwitchRemoteUsers(View view) {
        if (CALLING_TYPE_VOICE == callingType) {
            return;
        }

        ViewGroup thumbnail = (ViewGroup) view.getParent();
        if (thumbnail == null) {
            return;
        }

        ViewGroup mainView = (ViewGroup) user_main_view_container.getChildAt(0);
        if (mainView == null || mainView.getTag() == thumbnail.getTag()) {
            return;
        }

        ViewGroup thumbnailParent = (ViewGroup) thumbnail.getParent();
        if (thumbnailParent == null) {
            return;
        }

        int pos = thumbnailParent.indexOfChild(thumbnail);
        thumbnailParent.removeView(thumbnail);
        user_main_view_container.removeView(mainView);

        thumbnailParent.addView(mainView, pos, new FrameLayout.LayoutParams(mThumbnailViewWidth, mThumbnailViewHeight));
        user_main_view_container.addView(thumbnail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        SurfaceView c = getVideoSurface(thumbnail, false);
        if (c != null) {
            c.setZOrderOnTop(false);
            c.setZOrderMediaOverlay(false);
        }
        c = getVideoSurface(mainView, true);
        if (c != null) {
            c.setZOrderOnTop(true);
            c.setZOrderMediaOverlay(true);
        }
    }

    /**
     * Refreshes every remote tile and skips uid 0. The cast requires each tile's root to be a
     * RelativeLayout.
     */
    private void updateAllViews() {
        RelativeLayout vg = (RelativeLayout) user_main_view_container.getChildAt(0);
        if (vg != null && (Integer) vg.getTag() != 0) {
            updateViewStatus(vg, (Integer) vg.getTag());
        }

        int child_count = user_remote_views.getChildCount();
        for (int i = 0; i < child_count; i++) {
            vg = (RelativeLayout) user_remote_views.getChildAt(i);
            if (vg != null && (Integer) vg.getTag() != 0) {
                updateViewStatus(vg, (Integer) vg.getTag());
            }
        }
    }

    /**
     * Hides the mic and name overlays on every tile. Remote tiles still get the mic image set from
     * isMuted and the name set to the uid. The video surface is shown only when callingType is
     * CALLING_TYPE_VIDEO.
     */
    private void updateViewStatus(ViewGroup view, int uid) {
        if (view != null) {
            if (uid == 0) {
                View mic = view.findViewById(R.id.viewlet_remote_video_voice);
                if (mic != null) {
                    mic.setVisibility(View.GONE);
                }
                TextView name = (TextView) view.findViewById(R.id.remote_user_name);
                if (name != null) {
                    name.setVisibility(View.GONE);
                }
            } else {
                View mic = view.findViewById(R.id.viewlet_remote_video_voice);
                if (mic != null) {
                    mic.setBackgroundResource(isMuted ? R.drawable.ic_room_voice_red : R.drawable.ic_room_voice_grey);
                    mic.setVisibility(View.GONE);
                }

                TextView name = (TextView) view.findViewById(R.id.remote_user_name);
                if (name != null) {
                    name.setText(String.valueOf(uid));
                    name.setVisibility(View.GONE);
                }

                SurfaceView sv = getVideoSurface(view, false);
                if (CALLING_TYPE_VIDEO == callingType) {
                    sv.setVisibility(View.VISIBLE);
                } else {
                    sv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The renderer is the first child of viewlet_anchor for both kinds of tile, so isLocal does
     * not change the result. Returns null when the tile has no anchor.
     */
    private SurfaceView getVideoSurface(ViewGroup view, boolean isLocal) {
        FrameLayout fl = getAnchorPoint(view, isLocal);
        return fl == null ? null : isLocal ? (SurfaceView) fl.getChildAt(0) : (SurfaceView) fl.getChildAt(0);
    }

    private FrameLayout getAnchorPoint(ViewGroup view, boolean isLocal) {
        FrameLayout anchor;
        if (isLocal) {
            anchor = (FrameLayout) view.findViewById(R.id.viewlet_anchor);
        } else {
            anchor = (FrameLayout) view.findViewById(R.id.viewlet_anchor);
        }
        return anchor;
    }

    /**
     * Flips isMuted, applies it to all remote audio, then repaints each remote tile the same way
     * updateAllViews does.
     */
    public void onMuteRemoteUsers(View view) {
        isMuted = !isMuted;
        rtcEngine.muteAllRemoteAudioStreams(isMuted);
        RelativeLayout vg = (RelativeLayout) user_main_view_container.getChildAt(0);
        if (vg != null && (Integer) vg.getTag() != 0) {
            updateViewStatus(vg, (Integer) vg.getTag());
        }

        int child_count = user_remote_views.getChildCount();
        for (int i = 0; i < child_count; i++) {
            vg = (RelativeLayout) user_remote_views.getChildAt(i);
            if (vg != null && (Integer) vg.getTag() != 0) {
                updateViewStatus(vg, (Integer) vg.getTag());
            }
        }
    }

    /**
     * Replaces the random userId with the uid the engine assigned, marks the application as in a
     * channel and keeps the engine's call id.
     */
    @Override
    public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
        // 获取callId
        userId = uid;
        ((AiAiApplication) getApplication()).setIsInChannel(true);
        callId = rtcEngine.getCallId();

        rtcEngine.makeQualityReportUrl(channel, uid, 0, 0);
    }

    /**
     * Only error 101 is acted on, and only its first occurrence. The NormalDialog button runs
     * endAV. The AlertDialog shown alongside leaves the channel directly. Either path leads to
     * onLeaveChannel finishing the screen.
     */
    @Override
    public void onError(final int err) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (err == 101) {
                    isCorrect = false;
                    errorCount++;
                    if (errorCount == 1) {
                        new NormalDialog(AvActivity.this).builder().setMsgCenter().setMsg("额，很抱歉\n没能成功进入视频房间", false).setPositiveButton("搞什么飞机!",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        endAV();
                                    }
                                }).show();
                        AlertDialog.Builder builder = new AlertDialog.Builder(AvActivity.this);
                        builder.setCancelable(false)
                                .setMessage("")
                                .setPositiveButton(getString(R.string.error_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        rtcEngine.leaveChannel();
                                    }
                                })
                                .show();
                        AlertDialog alertDialog = builder.create();
                    }
                }
            }
        });
    }

    /**
     * Once the first frame arrives, binds the engine's output for uid to the surface of that uid's
     * tile. A uid with no tile, such as one filtered out in onUserJoined, gets no renderer. The
     * synchronized keyword covers only the posting of the runnable, not its body.
     */
    @Override
    public synchronized void onFirstRemoteVideoDecoded(final int uid, final int width, final int height, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup vg = findViewFor(uid);
                if (vg != null) {
                    SurfaceView canvasView = getVideoSurface(vg, false);
                    if (canvasView != null) {
                        rtcEngine.enableVideo();
                        int rc;
                        if (uid == 0) {
                            rc = rtcEngine.setupLocalVideo(new VideoCanvas(canvasView));
                        } else {
                            rc = rtcEngine.setupRemoteVideo(new VideoCanvas(canvasView, 1, uid));
                        }
                        if (rc < 0) {
                            Log.e("AGORA_SDK", "Failed to call rtcEngine.setupRemoteVideo for user " + uid);
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates a tile for a joining uid outside the range 300 to 500 inclusive, unless it already
     * has one. For example, uid 250 or 501 gets a tile, while 300 or 500 does not.
     */
    @Override
    public synchronized void onUserJoined(final int uid, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("AGORA_SDK", "onUserJoined: " + uid);
                if (uid < 300 || uid > 500) {
                    ViewGroup vg = findViewFor(uid);
                    if (vg == null) {
                        setupViewFor(uid);
                    }
                }
            }
        });
    }

    /**
     * Removing the tile also promotes a thumbnail if the departing uid had the main tile.
     */
    @Override
    public void onUserOffline(final int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeViewFor(uid);
            }
        });
    }

    @Override
    public void onUpdateSessionStats(final IRtcEngineEventHandler.RtcStats stats) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Shows or hides the uid's surface and the whole thumbnail strip to match its mute state. If a
     * muted user's tile is full size, the first thumbnail is swapped into the main area.
     */
    @Override
    public void onUserMuteVideo(final int uid, final boolean muted) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup gr = findViewFor(uid);
                boolean isSmall = isSmallViewFor(uid);
                if (gr != null) {
                    SurfaceView sv = getVideoSurface(gr, uid == 0);
                    sv.setVisibility(muted ? View.GONE : View.VISIBLE);
                    user_remote_views.setVisibility(muted ? View.GONE : View.VISIBLE);
                    if (!isSmall && muted) {
                        View gr_s = user_remote_views.getChildAt(0);
                        if (gr_s != null) {
                            onSwitchRemoteUsers(gr_s.findViewById(R.id.viewlet_anchor));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onUserMuteAudio(final int uid, final boolean muted) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onNetworkQuality(int quality) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Quality 1 shows three bars, 2 and 3 show two, 4 and 5 show one, and 6 shows none, on the
     * uid's tile. Other values leave the icon unchanged. Any exception, such as a tile without the
     * signal view, is swallowed.
     */
    @Override
    public void onAudioQuality(final int uid, final int quality, final short delay, final short lost) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    View remoteView = findViewFor(uid);
                    if (remoteView != null) {
                        switch (quality) {
                            case 1:
                                ((ImageView) remoteView.findViewById(R.id.viewlet_remote_video_signal)).setImageResource(R.drawable.ic_room_signal_three);
                                break;
                            case 2:
                                ((ImageView) remoteView.findViewById(R.id.viewlet_remote_video_signal)).setImageResource(R.drawable.ic_room_signal_two);
                                break;
                            case 3:
                                ((ImageView) remoteView.findViewById(R.id.viewlet_remote_video_signal)).setImageResource(R.drawable.ic_room_signal_two);
                                break;
                            case 4:
                                ((ImageView) remoteView.findViewById(R.id.viewlet_remote_video_signal)).setImageResource(R.drawable.ic_room_signal_one);
                                break;
                            case 5:
                                ((ImageView) remoteView.findViewById(R.id.viewlet_remote_video_signal)).setImageResource(R.drawable.ic_room_signal_one);
                                break;
                            case 6:
                                ((ImageView) remoteView.findViewById(R.id.viewlet_remote_video_signal)).setImageResource(R.drawable.ic_room_signal_none);
                                break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Clears the application's channel flag and channel time, then finishes the screen. This is
     * where leaveChannel from endAV and onError ends up.
     */
    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((AiAiApplication) getApplication()).setIsInChannel(false);
                ((AiAiApplication) getApplication()).setChannelTime(0);
                finish();
            }
        });
    }

    /**
     * Registers one receiver under three filters: wired plug, Bluetooth headset connection and
     * audio becoming noisy. The single unregisterReceiver in endAV removes all three
     * registrations.
     */
    private void registerHeadsetPlugReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetPlugReceiver, intentFilter);

        IntentFilter bluetoothFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(headsetPlugReceiver, bluetoothFilter);

        IntentFilter disconnecteIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(headsetPlugReceiver, disconnecteIntentFilter);
    }

    /**
     * Only the wired-plug branch changes audio routing. State 0, unplugged, turns the speakerphone
     * on, and any other state turns it off. Intents without a state extra, Bluetooth changes and
     * noisy events change nothing.
     */
    private BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //蓝牙耳机
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED) {
                }
            }
            // 有线耳机
            else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        rtcEngine.setEnableSpeakerphone(true);
                    } else {
                        rtcEngine.setEnableSpeakerphone(false);
                    }
                }
            }
        }
    };

    // game

    public void showGameDialog(long mid) {
        // Each game method forwards to interactionView and does nothing while it is null, which is
        // the case when onCreate closed the screen before initView.
        if (interactionView != null) {
            interactionView.showGameDialog(mid);
        }
    }

    public void dismissGameDialog() {
        if (interactionView != null) {
            interactionView.dismissGameDialog();
        }
    }

    public void setMorraCheck(byte type) {
        if (interactionView != null) {
            interactionView.setMorraCheck(type);
        }
    }

    public void setResult(MorraResultModel model) {
        if (interactionView != null) {
            interactionView.setResult(model);
        }
    }

    public void showSmallCard(GameCardModel model) {
        if (interactionView != null) {
            interactionView.showSmallCard(model);
        }
    }

}
