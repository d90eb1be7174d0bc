/*
 * Drives a home screen whose list header shows profile, points, coins, rating, a video grid and a
 * punch-card button, above a three-column grid of recommended users. onCreate registers a
 * broadcast receiver, builds the views, sends config, banner, login, update and waiting requests,
 * and starts a pull refresh. The refresh delegate loads page 1 of recommendations, the video list
 * and user info, while load-more asks for later pages. Public setters such as setData,
 * setVideoList, setBanners and completeRequest take fetched results into the views. Header content
 * is redrawn from the shared F.user on resume and on broadcasts.
 */
package com.ixbevo.zhibo.ui.activity;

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
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGAMoocStyleRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.easemob.chat.EMChatManager;
import com.igexin.sdk.PushManager;
import com.ixbevo.zhibo.AiAiApplication;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.adapter.RecommendBoyRecyclerViewAdapter;
import com.ixbevo.zhibo.adapter.VideoGridViewAdapter;
import com.ixbevo.zhibo.enums.AuthStateEnum;
import com.ixbevo.zhibo.model.ConfigModel;
import com.ixbevo.zhibo.model.main.BannerModel;
import com.ixbevo.zhibo.model.user.UserMedia;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.net.task.AutoLoginTask;
import com.ixbevo.zhibo.net.task.BannerTask;
import com.ixbevo.zhibo.net.task.ConfigTask;
import com.ixbevo.zhibo.net.task.GirlsVideoListTask;
import com.ixbevo.zhibo.net.task.MainRecommendGreetTask;
import com.ixbevo.zhibo.net.task.MainRecommendTask;
import com.ixbevo.zhibo.net.task.PunchCardTask;
import com.ixbevo.zhibo.net.task.UpDateTask;
import com.ixbevo.zhibo.net.task.UserInfoTask;
import com.ixbevo.zhibo.net.task.UserStartWaitingTask;
import com.ixbevo.zhibo.ui.subview.BannerView;
import com.ixbevo.zhibo.util.AiAiUtil;
import com.ixbevo.zhibo.util.PropertiesUtil;
import com.ixbevo.zhibo.view.GridViewForScrollView;
import com.ixbevo.zhibo.widget.dialog.NormalDialog;
import com.ixbevo.zhibo.widget.glide.GlideCircleTransform;
import com.ixbevo.zhibo.widget.glide.GlideImageUtil;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;

public class MainGirlActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    @Bind(R.id.back)
    TextView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.bell)
    ImageView bell;
    @Bind(R.id.text_msg_num)
    TextView text_msg_num;
    @Bind(R.id.recyclerview_refresh)
    BGARefreshLayout recyclerview_refresh;
    @Bind(R.id.recyclerview_list)
    RecyclerView recyclerview_list;
    @Bind(R.id.btn_clock)
    RelativeLayout btn_clock;
    @Bind(R.id.text_clock)
    TextView text_clock;
    @Bind(R.id.image_clock_gif)
    ImageView image_clock_gif;

    View headView;
    LinearLayout layout_banner;
    LinearLayout layout_user;
    LinearLayout layout_video;
    TextView layout_point;
    LinearLayout layout_coin;

    ImageView image_user_head;
    TextView text_user_nick;
    TextView text_point;
    TextView text_coin;
    TextView text_fans;
    TextView text_atten;
    RatingBar ratingBar;
    TextView text_tip;

    GridViewForScrollView grid_video;
    VideoGridViewAdapter videoAdapter;

    RecommendBoyRecyclerViewAdapter recyclerViewAdapter;

    /**
     * Holds the same entries as the adapter, including the blank model inserted at index 0 on each
     * refresh, so onRVItemClick can index it by the clicked position.
     */
    List<UserModel> userModels = new ArrayList<>();

    /**
     * Page last requested; reset to 1 on refresh and incremented on each load-more.
     */
    int page = 1;
    /**
     * True when the last recommendation batch was full (12 entries); completeRequest uses it to
     * show or hide the load-more footer.
     */
    boolean isLoadMoreView = true;
    private RtcEngine rtcEngine;
    /**
     * Static, so it is shared across instances: true from the first onResume until a non-duplicate
     * instance is destroyed.
     */
    public static boolean isStart = false;
    private boolean duplicate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_girl);
        // Binding must come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        // isStart is static and is set in onResume, so a second launch while one instance is alive
        // finishes itself; the rest of onCreate still runs for that instance, including the
        // receiver registration that onDestroy undoes. Its onDestroy leaves isStart and the
        // heartbeat to the live instance.
        duplicate = isStart;
        if (isStart){
            finish();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixbevo.aiai.NEW_MESSAGE");
        intentFilter.addAction("com.ixbevo.aiai.WEALTH_REFRESH");
        intentFilter.addAction("com.ixbevo.aiai.REFRESH_MAIN_GIRL");
        intentFilter.addAction("com.ixbevo.aiai.NEED_UPDATE_USER_INFO");
        registerReceiver(mBroadcastReceiver, intentFilter);

        // initView must run before startRefreshing, because it sets this activity as the refresh
        // delegate; without that, beginRefreshing would trigger no load.
        initView();

        new ConfigTask(this).request(0);
        getBanner();
        // Beginning the refresh calls back into onBGARefreshLayoutBeginRefreshing, which requests
        // page 1, the video list and user info.
        startRefreshing();
        autoLogin();
        // The waiting request is sent only when the user's auth state equals the AUTH type.
        if (F.user.getAuth() == AuthStateEnum.AUTH.getType()){
            new UserStartWaitingTask(this).request(0);
        }
        try {
            // The version code is stored on F and sent to the update check; if the package lookup
            // fails, neither happens and only the stack trace is printed.
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            F.versionCode = packageInfo.versionCode;
            new UpDateTask(this).request(F.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The shared attention map is emptied on each creation.
        F.attenMap.clear();
        // 初始化推送并以用户ID绑定别名
        PushManager.getInstance().initialize(this.getApplicationContext());
        PushManager.getInstance().bindAlias(this, F.user.getUserId() + "");
    }

    public void initView() {
        // The back control is used as the settings button; onClick routes R.id.back to
        // SettingActivity.
        back.setBackgroundResource(R.drawable.btn_setting_selector);
        title_name.setText("本色直播");
        recyclerview_refresh.setDelegate(this);
        recyclerview_refresh.setRefreshViewHolder(new BGAMoocStyleRefreshViewHolder(this, true));
        recyclerViewAdapter = new RecommendBoyRecyclerViewAdapter(recyclerview_list, this);
        recyclerViewAdapter.setOnRVItemClickListener(this);
        // Three columns per row.
        recyclerview_list.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerview_list.setAdapter(recyclerViewAdapter);
        recyclerview_list.setBackgroundResource(R.color.white);
        // initHeadView needs recyclerViewAdapter, created above, to attach the header.
        initHeadView();
        initRingAndVibrate();
        setupRtcEngine();

    }

    public void startRefreshing() {
        // Does nothing if the refresh layout is not bound.
        if (recyclerview_refresh != null) {
            recyclerview_refresh.beginRefreshing();
        }
    }

    public void autoLogin(){
        new AutoLoginTask(this).request(0);
    }

    public void showAutoLoginDialog(){
        // The dialog cannot be cancelled, so the user must pick retry, which reruns auto-login and
        // the refresh, or the exit option, which calls clearAll.
        new NormalDialog(this).builder()
                .setMsgCenter()
                .setMsg("网络问题！系统自动登录失败，可以点击重试可自动登录", false)
                .setCancelable(false)
                .setPositiveButton("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        autoLogin();
                        startRefreshing();
                    }
                })
                .setNegativeButton("退出软件稍后重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearAll();
                    }
                })
                .show();
    }
    // 初始化视频签到状态
    public void initPunchCard() {
        // Config may be null until it has been fetched; in that case the button stays hidden.
        ConfigModel configModel = AiAiUtil.getConfigModel();
        // 判断是否需要启动签到功能
        if (configModel != null && configModel.isNeedPunchCard()) {
            // Icon, label and background all follow F.user.isPunchCard(): a punched-in user sees
            // the pause-and-rest set, otherwise the start-chat set.
            GlideImageUtil.setPhotoResourceId(this, F.user.isPunchCard() ? R.drawable.main_girl_clock_out_icon : R.drawable.main_girl_clock_in_icon, image_clock_gif);
            text_clock.setText(F.user.isPunchCard() ? "暂停休息" : "开始聊天");
            btn_clock.setBackgroundResource(F.user.isPunchCard() ? R.drawable.btn_clock_out_selector : R.drawable.btn_clock_in_selector);
            btn_clock.setVisibility(View.VISIBLE);
        } else {
            btn_clock.setVisibility(View.GONE);
        }
    }

    /**
     * 头布局View初始化
     */
    private void initHeadView() {
        // Inflated without a parent and attached to the list through the adapter's setHeadView, so
        // these views scroll with the grid.
        headView = LayoutInflater.from(this).inflate(R.layout.head_main_girl, null);
        layout_banner = (LinearLayout) headView.findViewById(R.id.layout_banner);//滚动图
        layout_user = (LinearLayout) headView.findViewById(R.id.layout_user);//个人信息页
        layout_video = (LinearLayout) headView.findViewById(R.id.layout_video);//视频页面
        layout_point = (TextView) headView.findViewById(R.id.layout_point);//我的积分
        layout_coin = (LinearLayout) headView.findViewById(R.id.layout_coin);//爱币

        image_user_head = (ImageView) headView.findViewById(R.id.image_user_head);//用户头像
        text_user_nick = (TextView) headView.findViewById(R.id.text_user_nick);//用户姓名
        text_point = (TextView) headView.findViewById(R.id.text_point);//用户积分
        text_coin = (TextView) headView.findViewById(R.id.text_coin);//用户爱币
        text_fans = (TextView) headView.findViewById(R.id.text_fans);//用户粉丝
        text_atten = (TextView) headView.findViewById(R.id.text_atten);//用户关注
        text_tip = (TextView) headView.findViewById(R.id.text_tip);//视频提示

        grid_video = (GridViewForScrollView) headView.findViewById(R.id.grid_video);//视频列表
        ratingBar = (RatingBar) headView.findViewById(R.id.ratingBar);//评分
        // setVideoList fills this adapter.
        videoAdapter = new VideoGridViewAdapter(this);
        grid_video.setAdapter(videoAdapter);

        recyclerViewAdapter.setHeadView(headView);
    }

    /**
     * 初始化头布局数据内容
     */
    public void initHeadData() {
        // The freeze dialog is shown or dismissed on every call, so it follows the latest F.user
        // state.
        if (F.user.isFreeze()) {
            showFreezeDialog();
        } else {
            dismissFreezeDialog();
        }
        //签到
        initPunchCard();

        // All header values are read from the shared F.user, so calling this after user data
        // changes redraws current values.
        GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), F.user.getFace(), image_user_head, AiAiUtil.getHeadDefaultRroundPhoto(F.user.getSex()));//设置头像
        text_user_nick.setText(F.user.getNick());//设置姓名
        text_point.setText(F.user.getPoint() + "积分");//设置积分
        text_coin.setText(F.user.getAiCoin() + "");//设置爱币
        text_fans.setText(F.user.getFans() + "");//设置用户粉丝数
        text_atten.setText(F.user.getFollows() + "");//设置用户关注数
        ratingBar.setRating(AiAiUtil.getGirlRating(F.user.getStarLevel()));//设置用户评分

        //点击进入个人中心
        image_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainGirlActivity.this, UserInfo_Woman_Activity.class));
            }
        });

        layout_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainGirlActivity.this, PointShopActivity.class));
            }
        });

        layout_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainGirlActivity.this, RechargeActivity.class));
            }
        });

        text_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing the tip stores VIDEO_TIP as false, so setVideoList keeps it hidden
                // from then on.
                text_tip.setVisibility(View.GONE);
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.VIDEO_TIP,false);
            }
        });

    }

    /**
     * 设置视频布局显示或者隐藏
     *
     * @param isShow
     */
    public void setVideoLayoutVisible(boolean isShow) {
        layout_video.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置视频数据显示
     *
     * @param medias
     */
    public void setVideoList(List<UserMedia> medias) {
        // The section is always shown here, even for empty data; the REFRESH_MAIN_GIRL broadcast
        // hides it until the next list arrives.
        setVideoLayoutVisible(true);
        videoAdapter.clear();
        if (medias != null) {
            //如果当前视频数据长度大于0
            if (medias.size() > 0) {
                // A non-empty list leaves the tip's visibility as it was.
                videoAdapter.setDatas(medias);
            } else {
                //当视频列表的长度为0的时候，默认显示一个空白占位图
                medias.add(new UserMedia());
                videoAdapter.setDatas(medias);
                // The tip shows unless it was dismissed, because VIDEO_TIP defaults to true.
                text_tip.setVisibility(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.VIDEO_TIP,true) ? View.VISIBLE : View.GONE);
            }
        } else {
            // Null input gets the same single placeholder, in a fresh list.
            List<UserMedia> medias_temp = new ArrayList<>();
            medias_temp.add(new UserMedia());
            videoAdapter.setDatas(medias_temp);
            text_tip.setVisibility(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.VIDEO_TIP,true) ? View.VISIBLE : View.GONE);
        }
    }

    private void getVideoList(){
        new GirlsVideoListTask(this).request(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Badge and header are refreshed each time the screen comes to the front, picking up
        // changes made while it was in the background.
        setUnreadMessageNum();
        // Set here rather than in onCreate, so only a launch arriving after the first resume is
        // treated as a duplicate.
        isStart = true;
        initHeadData();
        AiAiApplication.getInstance().setHXBrocast(); // the IM dispatch, as MainListActivity.resume registers it
        // The heartbeat is restarted only when the application reports it should be beating;
        // onDestroy ends it, unless this instance closed itself at once as a second launch.
        if (AiAiApplication.getInstance().isHearBeating()){
            AiAiApplication.getInstance().beginHeart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!duplicate) {
            isStart = false;
            AiAiApplication.getInstance().endHeart();
        }
        // Unregistered for every instance, matching the registration in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }

    @OnClick({R.id.back, R.id.bell, R.id.btn_clock})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.bell:
                startActivity(new Intent(this, MessageGirlActivity.class));
                break;
            case R.id.btn_clock:
                // Starting is sent at once; stopping first asks for confirmation, and cancel does
                // nothing.
                if (!F.user.isPunchCard()) {
                    new PunchCardTask(this).request1(true);
                } else {
                    new NormalDialog(this).builder().setCancelable(true).setMsgCenter()
                            .setMsg("休息后将不再出现在热门列表中,且不会收到视频约会邀请提示,影响收益.\n确定休息吗?", false)
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new PunchCardTask(MainGirlActivity.this).request1(false);
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .show();
                }
                break;
        }
    }


    /**
     * recyclerview item 点击事件
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Sends a greeting request for the clicked user's id.
        UserModel userModel = userModels.get(position);
        new MainRecommendGreetTask(this).request(userModel.getUserId());
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh restarts at page 1 with type 1, so setData replaces the list; it also reloads
        // the video grid and user info.
        page = 1;
        getRecommend(page, 1);
        getVideoList();
        //刷新个人信息
        new UserInfoTask(this).request(F.user.getUserId());

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is advanced before requesting, and type 2 makes setData append. Returning true
        // keeps the load-more state until completeRequest ends it.
        page += 1;
        getRecommend(page, 2);
        return true;
    }

    private void getRecommend(int page, int type) {
        // 12 entries per page; setData treats a full batch as a sign that more pages exist.
        new MainRecommendTask(this).request(page, 12, type);
    }

    public void getBanner() {
        new BannerTask(this).request(0);
    }

    //设置未读消息个数
    private void setUnreadMessageNum() {
        // The unread count comes from the chat manager; 0 hides the badge.
        int num = EMChatManager.getInstance().getUnreadMsgsCount();
        text_msg_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        text_msg_num.setText(num + "");
    }

    /**
     * 设置获取response的json结果后将数据展示到RecyclerView
     *
     * @param userModels
     * @param type
     */
    public void setData(List<UserModel> userModels, int type) {
        if (userModels != null) {
            // Measured before the placeholder is added: 12 results keep load-more on, while 7 turn
            // it off.
            isLoadMoreView = userModels.size() >= 12;
            switch (type) {
                case 1:
                    // Type 1 replaces everything: a blank model is inserted into the caller's list
                    // ahead of the results, then the adapter is cleared and given that list.
                    this.userModels.clear();
                    userModels.add(0, new UserModel());
                    recyclerViewAdapter.clear();
                    recyclerViewAdapter.setDatas(userModels);
                    break;
                case 2:
                    recyclerViewAdapter.addMoreDatas(userModels);
                    break;
            }
            // The same entries the adapter received are appended, keeping both lists
            // index-aligned.
            this.userModels.addAll(userModels);
        }
    }

    /**
     * 取消加载中的progrssbar
     */
    public void completeRequest() {
        // Ends both the refresh and load-more indicators, whichever was started, then shows the
        // footer only if the last batch was full.
        recyclerview_refresh.endRefreshing();
        recyclerview_refresh.endLoadingMore();
        recyclerview_refresh.setIsShowLoadingMoreView(isLoadMoreView);
    }

    /*
     * 初始化声网视频通信
     */
    private void setupRtcEngine() {
        ((AiAiApplication) getApplication()).setRtcEngine("YOUR_AGORA_APP_ID");
        // Keeps the engine the application holds after configuring it.
        rtcEngine = ((AiAiApplication) getApplication()).getRtcEngine();
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long mExitTime = 0;

    /**
     * 双击返回键退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //与上次按键间隔不超过2000ms时才调用finish
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出！", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                super.onBackPressed();
            }
            // Back is consumed either way; other keys go to the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action is tested on its own, and each matches one registered in onCreate.
            String action = intent.getAction();
            if (action.equals("com.ixbevo.aiai.NEW_MESSAGE")) {
                // A new message updates the badge and plays the alert.
                setUnreadMessageNum();
                ringAndVibrate();
            }

            if (action.equals("com.ixbevo.aiai.WEALTH_REFRESH")) {
                initHeadData();
            }
            // 接收到需要更新个人资料信息的广播
            if (action.equals("com.ixbevo.aiai.NEED_UPDATE_USER_INFO")) {
                startRefreshing();
            }

            // Redraws the header, hides the video section until setVideoList shows it again, and
            // restarts the refresh.
            if (action.equals("com.ixbevo.aiai.REFRESH_MAIN_GIRL")) {
                initHeadData();
                setVideoLayoutVisible(false);
                startRefreshing();
            }
        }
    };

    private Ringtone ringtone = null;
    private Vibrator vibrator = null;

    //初始化收到信息的声音
    private void initRingAndVibrate() {
        // If the device has no default notification sound, the URI is null and ringtone stays
        // null, so ringAndVibrate skips the sound.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_NOTIFICATION);
        if (uri != null) {
            ringtone = RingtoneManager.getRingtone(this, uri);
        }
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    /**
     * 收到新消息时播放声音和震动
     */

    private void ringAndVibrate() {
        // Each preference defaults to on when never saved. Sound and vibration are checked
        // separately, and the vibration lasts 200 ms.
        if (PropertiesUtil.getInstance().getBoolean("ring_on_off", true)) {
            if (ringtone != null) {
                ringtone.play();
            }
        }
        // 收到消息震动
        if (PropertiesUtil.getInstance().getBoolean("vibrate_on_off", true)) {
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }

    }
    //设置广告轮播图
    public void setBanners(List<BannerModel> bannerModels) {
        // A null or empty list leaves the current banner as it is.
        if (bannerModels == null || bannerModels.size() == 0) {
            return;
        }
        recyclerViewAdapter.setBanners(bannerModels);
        if (headView != null) {
            // Each call with data appends a banner view to layout_banner, then hands the head view
            // to the adapter again.
            layout_banner.addView(BannerView.getBannerView(this, bannerModels));
            recyclerViewAdapter.setHeadView(headView);
        }
    }
}
