/*
 * Shared base for screens. A static list holds each live instance from onCreate until onDestroy,
 * which lets getActivity find a screen by class and clearAll finish them all; reLogin builds on
 * clearAll. Each instance also owns at most one progress dialog and one freeze dialog, reused
 * across calls and closed in onDestroy. The video engine callbacks are empty hooks a subclass can
 * override.
 */
package com.ixbevo.zhibo.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.net.task.UserWealthTask;
import com.ixbevo.zhibo.widget.dialog.NormalDialog;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有界面的基类: 记录存活的界面, 提示框, 进度框, 重新登录, 以及视频引擎回调(空实现, AvActivity覆盖)
 */
public class BaseActivity extends Activity {

    /**
     * Static, so it is shared by all screens and kept in creation order.
     */
    public static List<BaseActivity> list = new ArrayList<>();
    /**
     * Overwritten by each onCreate with the current display width in pixels, so it reflects the
     * most recently created screen.
     */
    public static int mScreenWidth;

    protected Context mBaseContext;
    private ProgressDialog progressDialog;
    private NormalDialog freezeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseContext = this;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        list.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs are closed before the instance leaves the list, since Android reports a window
        // leak for a dialog still showing when its activity is destroyed.
        dismissProgressDialog();
        dismissFreezeDialog();
        list.remove(this);
    }

    /**
     * 取得存活的某个界面, 没有则为null
     */
    public static <T extends BaseActivity> T getActivity(Class<T> c) {
        for (BaseActivity activity : list) {
            // Exact class match, so a subclass of c is not returned. With two live instances of
            // the same class, the one created first wins.
            if (activity.getClass() == c) {
                return c.cast(activity);
            }
        }
        return null;
    }

    public void showCustomToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(Context context) {
        // Showing a window on a screen that is finishing can fail, so the call is dropped instead.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            // The context argument is used only when the dialog is first built; later calls reuse
            // that dialog and ignore it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("请稍候...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 登录失效: 清除本地用户, 关闭所有界面, 回到启动页; 同一次失效之后到达的请求不再重复
     */
    public void reLogin() {
        if (F.user == null) {
            return;
        }
        // The stored user is cleared first, then F.user, so the start screen opens without a
        // session.
        UserDao.getInstance(this).clearUser();
        F.user = null;
        showCustomToast("登录已失效,请重新登录");
        Intent intent = new Intent(this, StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        clearAll();
    }

    /**
     * 关闭所有存活的界面
     */
    public void clearAll() {
        // Loops over a copy because finishing a screen ends in onDestroy removing it from list.
        for (BaseActivity activity : new ArrayList<>(list)) {
            activity.finish();
        }
    }

    public void showFreezeDialog() {
        if (freezeDialog == null) {
            // Built once per screen. It cannot be cancelled, so its only button, which finishes
            // every live screen, is the way out.
            freezeDialog = new NormalDialog(this).builder().setMsgCenter()
                    .setMsg("你的账号已被冻结,如有疑问请联系客服", false).setCancelable(false)
                    .setPositiveButton("退出", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearAll();
                        }
                    });
        }
        if (!freezeDialog.isShowing()) {
            freezeDialog.show();
        }
    }

    public void dismissFreezeDialog() {
        if (freezeDialog != null && freezeDialog.isShowing()) {
            freezeDialog.dismiss();
        }
    }

    public void showRechargeDialog() {
        // Unlike the freeze dialog, a new dialog is built on each call; the negative button's
        // listener does nothing of its own.
        new NormalDialog(this).builder().setMsgCenter().setMsg("你的金币余额不足,请先充值", false)
                .setPositiveButton("去充值", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(BaseActivity.this, RechargeActivity.class));
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * 刷新金币和积分, 完成后发送 WEALTH_REFRESH 广播
     */
    public void refreshWealth(Context context) {
        // The context argument is unused; the task is bound to this screen, which also handles its
        // reLogin.
        new UserWealthTask(this).request();
    }

    // 视频引擎回调, 由 AiAiApplication 转发, AvActivity 覆盖

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onError(int err) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid) {
    }

    public void onUpdateSessionStats(IRtcEngineEventHandler.RtcStats stats) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onNetworkQuality(int quality) {
    }

    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }
}
