/*
 * Drives the settings popup, timed billing and balance display of a running video call, on behalf
 * of AvActivity. Roles come from the shared F users: the local user is the payer when F.user
 * matches F.user_consumed, and otherwise the earner. beginChargin starts a Timer that calls
 * startCalculate every 6 seconds, and it sends a charging or points request depending on that
 * role. setCoinTimes and setPointTimes take the running tick counts, refresh the balance text and
 * end the call when coins run out or the point count stops advancing. The popup's buttons lead to
 * recharge, reporting the other party, or a confirm-to-hang-up dialog.
 */
package com.ixbevo.zhibo.ui.av;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.net.task.AVChargingTask;
import com.ixbevo.zhibo.net.task.AVPointTask;
import com.ixbevo.zhibo.net.task.AttenUserTask;
import com.ixbevo.zhibo.ui.activity.AccusationActivity;
import com.ixbevo.zhibo.ui.activity.RechargeActivity;
import com.ixbevo.zhibo.ui.activity.UserInfo_M_to_W_Activity;
import com.ixbevo.zhibo.ui.activity.UserInfo_W_to_M_Activity;
import com.ixbevo.zhibo.util.ScreenUtil;
import com.ixbevo.zhibo.util.SystemUtil;
import com.ixbevo.zhibo.widget.dialog.AlertDialog;
import com.ixbevo.zhibo.widget.dialog.NormalDialog;

import java.util.Timer;
import java.util.TimerTask;

public class AVSubView {
    AvActivity activity;
    PopupWindow popup = null;
    View view = null;
    int popupWidth = 0;
    int popupHeight = 0;
    TextView text_price, text_balance;
    /**
     * Every button closes the popup after its action. The report target is always the other party:
     * if the serving user is the local user, the consuming user is reported, and otherwise the
     * serving user is.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_recharge:
                    activity.startActivity(new Intent(activity, RechargeActivity.class));
                    break;
                case R.id.btn_report:
                    activity.startActivity(new Intent(activity, AccusationActivity.class).putExtra("Tuid", F.user_serve.getUserId() == F.user.getUserId() ? F.user_consumed.getUserId() : F.user_serve.getUserId()));
                    break;
                case R.id.btn_end_conversation:
                    showFinishVideo();
                    break;
            }
            popup.dismiss();
        }
    };

    public AVSubView(AvActivity mActivity) {
        this.activity = mActivity;
    }


    /**
     * The layout is picked by role and inflated only on the first call, so the price and balance
     * texts are set once here and are later kept current only by setCoinTimes and setPointTimes.
     */
    public void showAVSettingPopup() {
        if (F.user.getUserId() == F.user_consumed.getUserId()) {
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.dialog_av_setting_consumed, null);
                view.findViewById(R.id.btn_recharge).setOnClickListener(onClickListener);
                view.findViewById(R.id.btn_report).setOnClickListener(onClickListener);
                view.findViewById(R.id.btn_end_conversation).setOnClickListener(onClickListener);
                text_price = (TextView) view.findViewById(R.id.text_price);
                text_price.setText(F.user_serve.getRatePrice() + "金币/分钟");
                text_balance = (TextView) view.findViewById(R.id.text_balance);
                // Each tick costs a tenth of the per-minute price, which matches the 6-second
                // timer period. With 100 coins, a price of 20 and 3 ticks, this shows 100 -
                // 3*20/10 = 94.
                text_balance.setText("剩余" + (F.user.getAiCoin() - coinTimes * F.user_serve.getRatePrice() / 10) + "金币");
            }
        } else {
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.dialog_av_setting_serve, null);
                view.findViewById(R.id.btn_report).setOnClickListener(onClickListener);
                view.findViewById(R.id.btn_end_conversation).setOnClickListener(onClickListener);
                text_balance = (TextView) view.findViewById(R.id.text_balance);
                text_balance.setText(((long) pointTimes * F.user.getRatePrice() / 100) + "积分");
            }
        }
        int[] location = new int[2];
        if (popup == null) {
            popup = new PopupWindow(view, ScreenUtil.dip2px(activity, 189), WindowManager.LayoutParams.WRAP_CONTENT, true);

            // 点击外面的控件也可以使得PopUpWindow dimiss
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            popup.setTouchable(true);
            popup.setAnimationStyle(R.style.popup_up_to_down);
        }
        // The view is measured before it is shown so that its real width can be used to centre the
        // popup.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWidth = view.getMeasuredWidth();
        popupHeight = view.getMeasuredHeight();
        activity.btn_what.getLocationOnScreen(location);

        // The popup sits horizontally centred under btn_what. For example, a button at x=300 that
        // is 60 wide, with a popup 200 wide, gives x = 300 + 30 - 100 = 230.
        if (!popup.isShowing()) {
            popup.showAtLocation(activity.btn_what, Gravity.NO_GRAVITY,
                    (location[0] + activity.btn_what.getWidth() / 2) - popupWidth / 2,
                    location[1] + activity.btn_what.getHeight());
        }
    }

    public void showFinishVideo() {
        new AlertDialog(activity).builder().setMsg("确定要退出当前视频对话?").setMsgCenter().setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.endVideo(false);
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * The Timer is created once and kept; endChargin cancels only the task, so charging can be
     * started again later.
     */
    Timer charging_timer = new Timer();
    TimerTask charging_task = null;

    /**
     * Any earlier task is cancelled first so that only one billing loop runs. A new TimerTask is
     * built each time because a cancelled TimerTask cannot be scheduled again. The first tick
     * comes after 500 ms and later ticks every 6000 ms, on the Timer's background thread.
     */
    public void beginChargin() {
        if (charging_timer != null) {
            if (charging_task != null) {
                charging_task.cancel();
            }
            charging_task = new TimerTask() {
                @Override
                public void run() {
                    startCalculate();
                }
            };
            charging_timer.schedule(charging_task, 500, 6000);
        }
    }

    public void endChargin() {
        if (charging_task != null) {
            charging_task.cancel();
            charging_task = null;
        }
    }

    /**
     * Ticks are skipped while offline or while either call party is unset. The payer sends a
     * charging request and the earner sends a points request.
     */
    public void startCalculate() {
        if (SystemUtil.isNetworkConnected(activity) && F.user_serve != null && F.user_consumed != null) {
            if (F.user_serve.getUserId() != F.user.getUserId()) {
                new AVChargingTask(activity).request(F.user_consumed.getUserId(), F.user_serve.getUserId());
            } else {
                new AVPointTask(activity).request(F.user_consumed.getUserId(), F.user_serve.getUserId());
            }
        }

    }

    int coinTimes = 0;
    boolean isTipRecharge = false;

    /**
     * A balance below three minutes' price shows the recharge prompt, but only once, because
     * isTipRecharge is never cleared here. On the call that shows the prompt, the zero-balance
     * check is skipped. With 100 coins and a price of 20, 25 ticks leave 50 < 60, which prompts.
     * At 50 ticks, 0 remains, which ends the call and broadcasts the coin shortage.
     */
    public void setCoinTimes(int coinTimes) {
        this.coinTimes = coinTimes;
        long res_coin = F.user.getAiCoin() - coinTimes * F.user_serve.getRatePrice() / 10;
        if (!isCoinEnough(res_coin, F.user_serve.getRatePrice()) && !isTipRecharge) {
            isTipRecharge = true;
            showRechargeDialog();
        } else {
            if (res_coin <= 0) {
                activity.endVideo(false);
                activity.sendBroadcast(new Intent("com.ixbevo.aiai.COIN_UNENOUGH"));
            } else {
                if (text_balance != null) {
                    text_balance.setText("剩余" + res_coin + "金币");
                }
            }
        }
    }

    /**
     * Uses the same remaining-balance formula as setCoinTimes, based on the last stored tick
     * count.
     */
    public long getResCoin() {
        return F.user.getAiCoin() - coinTimes * F.user_serve.getRatePrice() / 10;
    }

    int pointTimes = 0, pointFail = 0;

    /**
     * A repeated count means the server total has not advanced. Two repeats in a row end the call
     * with endVideo(true). Any new value resets the failure count.
     */
    public void setPointTimes(int pointTimes) {
        if (this.pointTimes == pointTimes) {
            pointFail++;
            if (pointFail >= 2) {
                activity.endVideo(true);
            }
        } else {
            pointFail = 0;
            this.pointTimes = pointTimes;
            if (text_balance != null) {
                text_balance.setText((pointTimes * F.user.getRatePrice() / (F.AiCoinPerPoint * 10)) + "积分");
            }
        }
    }


    /**
     * The rule is enough for at least three more minutes: with a price of 20, 60 coins pass and 59
     * do not.
     */
    public boolean isCoinEnough(long res_coin, long price) {
        return res_coin >= 3 * price;
    }


    public void attenUser(final long tUserId, final boolean isFollow) {
        new AttenUserTask(activity).request(tUserId, isFollow);

    }

    /**
     * The profile screen is chosen by whether the target is the local user's serving party. Both
     * screens get isAVing=true.
     */
    public void lookUserInfo(final long tUserId, final boolean isYourServe) {
        if (!isYourServe) {
            activity.startActivity(new Intent(activity, UserInfo_W_to_M_Activity.class).putExtra("isAVing", true).putExtra("tUserId", tUserId));
        } else {
            activity.startActivity(new Intent(activity, UserInfo_M_to_W_Activity.class).putExtra("isAVing", true).putExtra("tUserId", tUserId));
        }

    }


    // 去充值时 充值金额不足对话框
    private void showRechargeDialog() {
        new NormalDialog(activity).builder().setMsgCenter().setMsg("关键时刻怎能余额不足?\n赶紧充值继续嗨", false).setPositiveButton("去充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, RechargeActivity.class));
            }
        }).show();
    }
}
