/*
 * Runs the main list screen, a two-page ViewPager with a hot list on page 0 and a followed list on
 * page 1. It also shows a rolling notification marquee and an auth button for female users, and
 * reacts to app-wide broadcasts. onCreate registers the receiver, loads the user into the shared
 * F.user, builds the pages, starts the config, auto-login and update tasks, and finally creates
 * MyHandler. onDestroy clears the handler and unregisters the receiver. Public methods such as
 * setHotData, setAttenData, setBanners and the complete*Request pair pass results into the page
 * views. The notification queue F.msgs is shared state that showMarquee, onClick and MyHandler's
 * timer message all read and shrink.
 */
package com.ixbevo.zhibo.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.igexin.sdk.PushManager;
import com.ixbevo.zhibo.AiAiApplication;
import com.ixbevo.zhibo.ContentParse;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.enums.AuthStateEnum;
import com.ixbevo.zhibo.model.EndVideoResult;
import com.ixbevo.zhibo.model.getui.NotificationMsgModel;
import com.ixbevo.zhibo.model.main.AttGirlFriendModel;
import com.ixbevo.zhibo.model.main.BannerModel;
import com.ixbevo.zhibo.model.main.HotGirlFriendModel;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.net.task.AVBeginTask;
import com.ixbevo.zhibo.net.task.AuthCheckTask;
import com.ixbevo.zhibo.net.task.AutoLoginTask;
import com.ixbevo.zhibo.net.task.ConfigTask;
import com.ixbevo.zhibo.net.task.SendMediaTask;
import com.ixbevo.zhibo.net.task.UpDateTask;
import com.ixbevo.zhibo.net.task.UserStartWaitingTask;
import com.ixbevo.zhibo.ui.subview.MainAttenListView;
import com.ixbevo.zhibo.ui.subview.MainHotListView;
import com.ixbevo.zhibo.util.JsonUtil;
import com.ixbevo.zhibo.util.PermissionsChecker;
import com.ixbevo.zhibo.util.PropertiesUtil;
import com.ixbevo.zhibo.widget.ViewPagerAdapter;
import com.ixbevo.zhibo.widget.dialog.NormalDialog;

import io.agora.rtc.RtcEngine;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainListActivity extends BaseActivity {
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.text2)
    TextView text2;
    @Bind(R.id.text_marquee)
    TextView text_marquee;
    @Bind(R.id.view_1)
    View view_1;
    @Bind(R.id.view_2)
    View view_2;
    @Bind(R.id.viewpager_main)
    ViewPager viewpager_main;
    @Bind(R.id.layout_auth)
    LinearLayout layout_auth;
    @Bind(R.id.layout_main_tip)
    LinearLayout layout_main_tip;
    @Bind(R.id.btn_auth)
    TextView btn_auth;

    @Bind(R.id.layout_tip)
    LinearLayout layout_tip;

    ViewPagerAdapter pagerAdapter;
    /**
     * The order here sets page indices: hot list is 0 and followed list is 1. setTab, the
     * text1/text2 clicks and onPageStateChanged all assume this.
     */
    List<View> views = new ArrayList<>();
    MainHotListView mainHotListView;
    MainAttenListView mainAttenListView;

    /**
     * Last page reported by onPageSelected. It is read once scrolling settles in
     * onPageStateChanged.
     */
    int index = 0;
    /**
     * Snapshot of F.user taken in onCreate and refreshed only by the CHANGE_MAIN_AUTH_BTN
     * broadcast. setAuthBtn and the btn_auth click read this copy, while other code reads F.user
     * directly.
     */
    UserModel user = null;

    /**
     * Set by the CHANGE_MAIN broadcast. The next resume opens MainGirlActivity and finishes this
     * screen.
     */
    public boolean isAuthYet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_list);
        ButterKnife.bind(this);
        // The receiver registered here stays active until onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixbevo.aiai.RECEIVER_AGREE_VIDEO");
        intentFilter.addAction("com.ixbevo.aiai.RECEIVER_REFUSE_VIDEO");
        intentFilter.addAction("com.ixbevo.aiai.NEW_MESSAGE");
        intentFilter.addAction("com.ixbevo.aiai.COIN_UNENOUGH");
        intentFilter.addAction("com.ixbevo.aiai.NOTIFICATION");
        intentFilter.addAction("com.ixbevo.aiai.CHANGE_MAIN");
        intentFilter.addAction("com.ixbevo.aiai.CHANGE_MAIN_AUTH_BTN");
        intentFilter.addAction("com.ixbevo.aiai.NEED_EVALUATE");
        registerReceiver(mBroadcastReceiver, intentFilter);
        // F.user must be set before the auth check and push alias below, since both read it.
        user = F.user = UserDao.getInstance(this).getUser();
        initView();
        new ConfigTask(this).request(0);
        autoLogin();//自动登录
        // The waiting task is started only when the stored auth state equals AUTH.
        if (F.user.getAuth() == AuthStateEnum.AUTH.getType()) {
            new UserStartWaitingTask(this).request(0);
        }
        setupRtcEngine();
        try {
            // versionCode is read from the package manager, kept in F.versionCode and sent to the
            // update task. If the package lookup throws, the update request is skipped.
            PackageInfo info = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            F.versionCode = info.versionCode;
            new UpDateTask(this).request(F.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Page 0 is visible first, so its list starts loading right away. Page 1 loads only when
        // it is first settled on.
        mainHotListView.startRefreshing();
        F.attenMap.clear();
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().bindAlias(this, "" + F.user.getUserId());
        // The handler is created last. The marquee and evaluation paths post to it from then on.
        myHandler = new MyHandler(this);
    }

    public void initView() {
        text_marquee.setSelected(true); //使跑马灯开始滚动
        mainHotListView = new MainHotListView(this);
        mainAttenListView = new MainAttenListView(this);
        views.add(mainHotListView);
        views.add(mainAttenListView);
        pagerAdapter = new ViewPagerAdapter(views);
        viewpager_main.setAdapter(pagerAdapter);
        // The hot-list tip shows until the user taps it once, which stores HOT_LIST_TIP as false
        // (the default is true).
        layout_tip.setVisibility(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.HOT_LIST_TIP, true) ? View.VISIBLE : View.GONE);
        initRingAndVibrate();
        // The checker must exist before resume() runs in onResume, which calls lacksPermissions on
        // it.
        mPermissionsChecker = new PermissionsChecker(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resume();
    }

    /**
     * Runs on every onResume. It checks the freeze state and permissions, redraws the auth button,
     * restarts the heartbeat if isHearBeating says so, and sends the media task. Video resumes
     * only when page 0 is current. A pending auth result switches screens.
     */
    public void resume() {
        isFreeze();
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        }
        setAuthBtn();
        AiAiApplication.getInstance().setHXBrocast();
        if (AiAiApplication.getInstance().isHearBeating())
            AiAiApplication.getInstance().beginHeart();
        new SendMediaTask(this).request(0);
        if (viewpager_main != null && mainHotListView != null && viewpager_main.getCurrentItem() == 0) {
            mainHotListView.resumeVideo();
        }
        if (isAuthYet) {  //首页刷新验证结果
            startActivity(new Intent(this, MainGirlActivity.class));
            // finish removes this screen after MainGirlActivity starts, so back does not return
            // here.
            finish();
        }
    }

    //判断当前用户是否已冻结，如果已冻结则显示警告窗口
    public void isFreeze() {
        if (F.user.isFreeze()) {
            showFreezeDialog();
        } else {
            dismissFreezeDialog();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hot-list video stops whenever the screen leaves the foreground. resume restarts it only
        // while page 0 is current.
        mainHotListView.stopVideo();
    }

    /**
     * 进行自动登录
     */
    public void autoLogin() {
        new AutoLoginTask(this).request(0);
    }

    public void showAutoLoginDialog() {
        // The dialog cannot be cancelled, so the user must choose between retrying autoLogin and
        // clearAll.
        new NormalDialog(this).builder().setMsgCenter().setMsg("网络问题！系统自动登录失败，可以点击重试可自动登录", false).setCancelable(false).setPositiveButton("重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoLogin();
            }
        }).setNegativeButton("退出软件稍后重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAll();
            }
        }).show();
    }

    /**
     * 设置按钮状态 不验证 验证失败 审核中 已验
     */
    public void setAuthBtn() {
        // Sex code 2 is treated as female. Every other value hides the whole layout_auth. An auth
        // code that AuthStateEnum.getType does not map returns null, and the button is then left
        // as it was.
        if (user.getSex() == 2) {// 女性用户
            AuthStateEnum stateEnum = AuthStateEnum.getType(user.getAuth());
            if (stateEnum != null) {
                switch (stateEnum) {
                    case NOT_AUTH:
                        // In the NOT_AUTH state the tip layout is shown only while AUTH_BEFORE is
                        // true (default true). It is hidden again by tapping it.
                        if (PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.AUTH_BEFORE, true))
                            setTipVisible(true);
                        btn_auth.setBackgroundResource(R.drawable.btn_main_auth_selector);
                        btn_auth.setVisibility(View.VISIBLE);
                        break;
                    case AUTH:
                        btn_auth.setBackgroundResource(R.drawable.btn_main_startvideo_selector);
                        btn_auth.setVisibility(View.GONE);
                        break;
                    case AUTH_FAIL:
                        btn_auth.setBackgroundResource(R.drawable.btn_main_auth_selector);
                        btn_auth.setVisibility(View.VISIBLE);
                        break;
                    case AUTHING:
                        btn_auth.setBackgroundResource(R.drawable.btn_main_audit_selector);
                        btn_auth.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {
            layout_auth.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This drops any pending marquee timer (1) and evaluation message (2) so neither runs
        // after the activity is gone.
        this.myHandler.removeCallbacksAndMessages(null);
        AiAiApplication.getInstance().endHeart();
        unregisterReceiver(mBroadcastReceiver);
    }

    @OnClick({R.id.image_userhead, R.id.more, R.id.text1, R.id.text2, R.id.text_marquee, R.id.layout_main_tip, R.id.btn_auth, R.id.layout_tip})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_userhead:
                startActivity(new Intent(this, UserInfo_Man_Activity.class));
                break;
            case R.id.more:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.text1:
                viewpager_main.setCurrentItem(0);
                break;
            case R.id.text2:
                viewpager_main.setCurrentItem(1);
                break;
            case R.id.text_marquee:
                // A marquee tap opens the profile of the user behind the notification at the head
                // of F.msgs, which is the one on display.
                if (F.msgs != null && F.msgs.size() > 0) {
                    NotificationMsgModel model = F.msgs.get(0);
                    startActivity(new Intent(this, UserInfo_M_to_W_Activity.class).putExtra("tUserId", model
                            .getServeUserId()));
                }
                break;
            case R.id.layout_main_tip:
                setTipVisible(false);
                break;
            case R.id.btn_auth:
                // While the review is pending, the button only shows a toast. Otherwise the stored
                // phone value decides between PhoneBindActivity (with isAuth true) and
                // AuthCheckTask.
                if (user.getAuth() == AuthStateEnum.AUTHING.getType()) {
                    showCustomToast("正在审核中...");
                } else {
                    if (F.user.getPhone().equals(""))
                        startActivity(new Intent(this, PhoneBindActivity.class).putExtra("isAuth", true));
                    else
                        new AuthCheckTask(this).request(0);
                }
                break;
            case R.id.layout_tip:
                layout_tip.setVisibility(View.GONE);
                // Saving false keeps the tip hidden on later launches, because initView reads this
                // key.
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.HOT_LIST_TIP, false);
                break;
        }
    }

    @OnPageChange(R.id.viewpager_main)
    void onPageSelected(int position) {
        // The page is stored so onPageStateChanged knows which page settled. The tab styling
        // updates immediately.
        index = position;
        setTab(index);
    }

    @OnPageChange(value = R.id.viewpager_main, callback = OnPageChange.Callback.PAGE_SCROLL_STATE_CHANGED)
    void onPageStateChanged(int scrollState) {
        // This acts only when scrolling goes idle. Each page loads if it has no data. Hot-list
        // video runs only while page 0 is the settled page.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {//滑动结束，即切换完毕或者加载完毕
            switch (index) {
                case 0://优秀美女
                    if (!mainHotListView.hasData())
                        mainHotListView.startRefreshing();
                    mainHotListView.resumeVideo();
                    break;
                case 1://关注的美女
                    if (!mainAttenListView.hasData())
                        mainAttenListView.startRefreshing();
                    mainHotListView.stopVideo();
                    break;
            }
        }

    }

    private void setTab(int position) {
        // The selected tab gets text_default_d and the other gets white. Only the selected tab's
        // underline view stays visible.
        text1.setTextColor(position == 0 ? getResources().getColor(R.color.text_default_d) : getResources().getColor
                (R.color.white));
        text2.setTextColor(position == 1 ? getResources().getColor(R.color.text_default_d) : getResources().getColor
                (R.color.white));
        view_1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        view_2.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    public void setTipVisible(boolean isShowTip) {
        layout_main_tip.setVisibility(isShowTip ? View.VISIBLE : View.GONE);
    }

    //初始化优秀美女界面数据
    public void setHotData(List<HotGirlFriendModel> hotGirls, int requestType) {
        mainHotListView.setData(hotGirls, requestType);
    }

    public void completeHotRequest() {
        mainHotListView.completeRequest();
    }

    public void setAttenData(List<AttGirlFriendModel> attenGirls, int requestType) {
        mainAttenListView.setData(attenGirls, requestType);
    }

    public void completeAttenRequest() {
        mainAttenListView.completeRequest();
    }

    private RtcEngine rtcEngine;

    /**
     * The engine is configured on the application object, and this activity keeps the reference
     * returned by getRtcEngine.
     */
    private void setupRtcEngine() {
        ((AiAiApplication) getApplication()).setRtcEngine("YOUR_AGORA_APP_ID");
        rtcEngine = ((AiAiApplication) getApplication()).getRtcEngine();
    }

    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled as a double press. mExitTime starts at 0, so the first press always
            // toasts and records the time. Example: a press at 10000 ms then one at 11500 ms is a
            // 1500 ms gap, so the screen closes. A second press at 12500 ms is a 2500 ms gap, so
            // it toasts again and resets the time. Returning true consumes the back key in both
            // cases.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出！", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                super.onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private Ringtone ringtone = null;
    private Vibrator vibrator = null;

    private void initRingAndVibrate() {
        // With no default notification sound the URI is null and ringtone stays null, so
        // ringAndVibrate skips the sound.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(MainListActivity.this, RingtoneManager.TYPE_NOTIFICATION);
        if (uri != null)
            ringtone = RingtoneManager.getRingtone(this, uri);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void ringAndVibrate() {
        // Both switches default to true when unset. Vibration lasts 200 ms.
        if (PropertiesUtil.getInstance().getBoolean("ring_on_off", true) && ringtone != null)
            ringtone.play();//是否向用户发出声音提示
        if (PropertiesUtil.getInstance().getBoolean("vibrate_on_off", true) && vibrator != null)
            vibrator.vibrate(200);//是否向用户发出震动提示
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // REFUSE and AGREE share one if/else chain. The other actions are tested by separate
            // ifs, and since an intent carries one action, only one branch matches.
            if (action.equals("com.ixbevo.aiai.RECEIVER_REFUSE_VIDEO")) {
                // The refusal goes only to a Calling_Man_Activity instance returned by
                // getActivity. If none is returned, the broadcast is ignored.
                Calling_Man_Activity activity = getActivity(Calling_Man_Activity.class);
                if (activity != null) {
                    activity.callFail("对方暂时不方便接通视频\n您可再呼一次或换人", false);
                }
            } else if (action.equals("com.ixbevo.aiai.RECEIVER_AGREE_VIDEO")) {
                int roomId = intent.getIntExtra("RoomNum", 0);
                // The agreement is accepted only if RoomNum matches the stored ROOM_ID. Both
                // default to 0, so a missing extra matches only when no room id was stored.
                if (roomId != PropertiesUtil.getInstance().getInt(PropertiesUtil.SpKey.ROOM_ID, 0))
                    return;
                // Starts the session using the consuming user's and the serving user's ids held in
                // F.
                new AVBeginTask(MainListActivity.this).request(F.user_consumed.getUserId(), F.user_serve.getUserId(), roomId);
            }
            if (action.equals("com.ixbevo.aiai.NEW_MESSAGE")) {
                ringAndVibrate();
            }
            if (action.equals("com.ixbevo.aiai.COIN_UNENOUGH")) {//用户余额不足
                showRechargeDialog();
            }
            if (action.equals("com.ixbevo.aiai.NOTIFICATION")) {
                showMarquee();
            }
            if (action.equals("com.ixbevo.aiai.CHANGE_MAIN")) {//首页刷新验证结果
                // Only the flag is set here. The actual switch to MainGirlActivity happens in the
                // next resume.
                isAuthYet = true;
            }
            if (action.equals("com.ixbevo.aiai.CHANGE_MAIN_AUTH_BTN")) {//刷新验证按钮
                // The local snapshot is refreshed first, because setAuthBtn reads user rather than
                // F.user.
                user = F.user;
                setAuthBtn();
            }
            if (action.equals("com.ixbevo.aiai.NEED_EVALUATE")) {
                // The message's content attribute is parsed as JSON into EndVideoResult and posted
                // as message 2 after 500 ms. If the attribute lookup throws, the stack trace is
                // printed and no evaluation opens.
                EMMessage message = intent.getParcelableExtra("Message");
                if (message != null) {
                    try {
                        String content = message.getStringAttribute("content");
                        EndVideoResult result = JsonUtil.Json2T(content, EndVideoResult.class);
                        Message msg = new Message();
                        msg.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("EndVideoResult", result);
                        msg.setData(bundle);
                        myHandler.sendMessageDelayed(msg, 500);
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public void setBanners(List<BannerModel> banners) {
        mainHotListView.setBanners(banners);
    }

    public void startVideo() {
        mainHotListView.startVideo();
    }

    public void refreshGirlsState(int state, int position) {
        mainHotListView.refreshGirlsState(state, position);
    }

    /**
     * resume checks these three permissions each time. If any is missing, PermissionsActivity
     * opens with REQUEST_CODE.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
    };
    private static final int REQUEST_CODE = 0; // 请求码

    PermissionsChecker mPermissionsChecker; // 权限检测器

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拒绝时, 关闭页面, 缺少主要权限, 无法运行
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            finish();
        }
    }

    public void showMarquee() {
        // The head of F.msgs is always the message on display. When more than one is queued, the
        // old head is dropped so the newest arrival replaces it. Example: with [A] showing, B
        // arrives and the queue becomes [A,B]. A is removed, B is shown and the timer restarts.
        // When the timer fires, B is removed and the marquee hides.
        if (F.msgs.size() > 0) {
            if (!text_marquee.isShown())
                text_marquee.setVisibility(View.VISIBLE);
            if (F.msgs.size() > 1)
                F.msgs.remove(0);
            this.myHandler.removeMessages(1); // the pending evaluation (2) stays
            NotificationMsgModel model = F.msgs.get(0);
            text_marquee.setText(ContentParse.getSimpleText(model.getMsg()));
            // After cancelling any earlier timer, only one message-1 timer is pending. It fires
            // after the shown message's display time.
            this.myHandler.sendEmptyMessageDelayed(1, model.getDisplayTime());
        }
    }

    public void dismissMarquee() {
        this.myHandler.removeMessages(1);
        text_marquee.setVisibility(View.GONE);
    }


    MyHandler myHandler = null;

    /**
     * Holds the activity through a WeakReference so pending messages do not keep it reachable.
     * Message 1 ends the current marquee item, and message 2 opens the evaluation screen.
     */
    static class MyHandler extends Handler {
        WeakReference<MainListActivity> mActivityWeakReference;

        MyHandler(MainListActivity activity) {
            mActivityWeakReference = new WeakReference<MainListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // When the timer expires, the displayed head is removed. The next queued
                    // message is then shown, or the marquee hides if the queue is empty or absent.
                    if (F.msgs != null && F.msgs.size() > 0) {
                        F.msgs.remove(0);
                        if (F.msgs.size() > 0)
                            mActivityWeakReference.get().showMarquee();
                        else
                            mActivityWeakReference.get().dismissMarquee();
                    } else
                        mActivityWeakReference.get().dismissMarquee();
                    break;
                case 2:
                    // Reads back the EndVideoResult the receiver put in the bundle and passes it
                    // to EvaluateActivity.
                    EndVideoResult result = (EndVideoResult) msg.getData().getSerializable("EndVideoResult");
                    mActivityWeakReference.get().startActivity(new Intent(mActivityWeakReference.get(), EvaluateActivity
                            .class).putExtra("EndVideoResult", result));
                    break;
            }
        }
    }
}
