/*
 * Shows another user's profile, fetched by the id passed in the tUserId extra. From it the viewer
 * can follow or unfollow that user, start a paid video call, report the profile or read how the
 * star rating is formed. onCreate binds the views and starts the profile request. initData fills
 * the screen from the returned wrapper and stores it in userWrap and user, which the click
 * handlers then read. Follow taps go through attenUser, and attenActionSuccess records the new
 * state and relabels the button, so the next tap sends the opposite request.
 */
package com.ixbevo.zhibo.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.enums.AuthStateEnum;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.model.user.UserWrap;
import com.ixbevo.zhibo.net.task.AttenUserTask;
import com.ixbevo.zhibo.net.task.UserInfoTask;
import com.ixbevo.zhibo.util.AiAiUtil;
import com.ixbevo.zhibo.util.DateUtil;
import com.ixbevo.zhibo.util.SystemUtil;
import com.ixbevo.zhibo.widget.dialog.NormalDialog;
import com.ixbevo.zhibo.widget.glide.GlideCircleTransform;
import com.ixbevo.zhibo.widget.glide.GlideImageUtil;
import com.ixbevo.zhibo.widget.image.CircularImage;

public class UserInfo_M_to_W_Activity extends BaseActivity {
    /**
     * Holds the whole profile response, including the follow flag in its ext part; it stays null
     * until initData receives a non-null wrapper, which the follow tap checks.
     */
    UserWrap userWrap;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.text_user_nick)
    TextView text_user_nick;
    @Bind(R.id.text_user_intro)
    TextView text_user_intro;
    @Bind(R.id.text_fans)
    TextView text_fans;
    @Bind(R.id.text_atten_num)
    TextView text_atten_num;
    @Bind(R.id.text_auth)
    ImageView text_auth;
    @Bind(R.id.image_user_info_head)
    CircularImage image_user_info_head;
    @Bind(R.id.image_user_head_blur)
    ImageView image_user_head_blur;
    @Bind(R.id.layout_bottom)
    RelativeLayout layout_bottom;
    @Bind(R.id.layout_av)
    LinearLayout layout_av;
    /**
     * The profile user taken from userWrap, set together with it in initData.
     */
    UserModel user;
    @Bind(R.id.text_user_id)
    TextView text_user_id;
    @Bind(R.id.text_user_height)
    TextView text_user_height;
    @Bind(R.id.text_user_weight)
    TextView text_user_weight;
    @Bind(R.id.text_user_bwh)
    TextView text_user_bwh;
    @Bind(R.id.text_user_type)
    TextView text_user_type;
    @Bind(R.id.text_atten)
    TextView text_atten;
    @Bind(R.id.layout_atten)
    LinearLayout layout_atten;
    @Bind(R.id.layout_sex_color)
    LinearLayout layout_sex_color;
    @Bind(R.id.image_sex)
    ImageView image_sex;
    @Bind(R.id.text_age)
    TextView text_age;
    @Bind(R.id.text_cost)
    TextView text_cost;
    @Bind(R.id.layout_top)
    RelativeLayout layout_top;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    /**
     * Read from the isAVing extra in onCreate; when true, initData hides the call button.
     */
    boolean isAVing = false;

    /**
     * One handler for all six clickable views, chosen by view id.
     */
    @OnClick({R.id.layout_av, R.id.more, R.id.layout_atten, R.id.layout_price, R.id.back, R.id.layout_star})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_av:
                // A call needs a per-minute rate no higher than the viewer's coin balance: with a
                // rate of 10 and 10 coins the call goes ahead, with 9 coins the recharge dialog
                // opens instead.
                if (user.getRatePrice() <= F.user.getAiCoin()) {
                    // The network is checked only once funds suffice, so a short balance shows the
                    // recharge dialog even when offline.
                    if (SystemUtil.isNetworkConnected(this)) {
                        startActivity(new Intent(this, Calling_Man_Activity.class).putExtra("position", -1).putExtra("user", user));
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.notify_no_network), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showRechargeDialog();
                }
                break;
            case R.id.more:
                // The id is the one this profile was opened for, so the report works before
                // initData has set user.
                startActivity(new Intent(this, AccusationActivity.class).putExtra("Tuid", getIntent().getLongExtra("tUserId", 0)));
                break;
            case R.id.layout_atten:
                // Does nothing until a wrapper with both parts has been stored, since the target
                // id and the current follow flag both come from it.
                if (userWrap != null && userWrap.getExt() != null && userWrap.getUser() != null) {
                    // Sends the inverse of the stored flag, so a followed user gets unfollowed;
                    // the label changes only when attenActionSuccess is called.
                    this.attenUser(userWrap.getUser().getUserId(), !userWrap.getExt().isFollow());
                }
                break;
            case R.id.layout_star:
                new NormalDialog(this).builder().setMsgCenter()
                        .setMsg("用户和主播最近五次成功聊天(每次超过2分钟)所产生的星级评价的平均值", false).setPositiveButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_man_to_woman);
        ButterKnife.bind(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Starts the profile request for the tUserId extra, using 0 when the extra is absent.
        new UserInfoTask(this).request(getIntent().getLongExtra("tUserId", 0));
        // The report entry is made visible in code, whatever the layout sets for it.
        more.setVisibility(View.VISIBLE);
        isAVing = getIntent().getBooleanExtra("isAVing", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A null wrapper leaves the screen and the stored userWrap and user as they were; otherwise
     * both are replaced before any view is filled, because setImage and the click handlers read
     * them.
     */
    public void initData(UserWrap userInfo) {
        if (userInfo != null) {
            this.userWrap = userInfo;
            this.user = userWrap.getUser();

            // The (int) cast drops any fraction of the computed age, so 25.9 shows as 25; the
            // three measurements are joined with hyphens, for example 86-60-88.
            text_user_intro.setText((int) DateUtil.birth2Age(this.user.getBirth()) + "岁 " + this.user.getHeight() + "cm 三围 " + this.user.getBust() + "-" + this.user.getWaistline() + "-" + this.user.getHipline());
            text_fans.setText(this.user.getFans() + "");
            text_atten_num.setText(this.user.getFollows() + "");

            double star = this.user.getStarLevel();
            ratingBar.setRating(AiAiUtil.getGirlRating(star));

            // Hides the bottom bar when the profile's id equals the signed-in user's id.
            layout_bottom.setVisibility(user.getUserId() == F.user.getUserId() ? View.GONE : View.VISIBLE);
            GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), user.getFace(), image_user_info_head, R.drawable.photo_default);
            text_user_id.setText(user.getUserId() + "");
            text_user_nick.setText(user.getNick());
            text_user_height.setText(user.getHeight() + "cm");
            text_user_weight.setText(user.getWeight() + "公斤");

            // A rate of 0 or less hides the cost line; a rate of 5 shows 5 followed by the
            // per-minute coin unit.
            if (user.getRatePrice() > 0) {
                text_cost.setVisibility(View.VISIBLE);
                text_cost.setText(user.getRatePrice() + "金币/分钟");
            } else {
                text_cost.setVisibility(View.GONE);
            }
            setImage();
            // Only an authenticated user shows the badge.
            text_auth.setVisibility(user.getAuth() == AuthStateEnum.AUTH.getType() ? View.VISIBLE : View.GONE);
            AiAiUtil.setUserSexAndAge(layout_sex_color, text_age, image_sex, user.getBirth(), user.getSex());
            text_user_bwh.setText(user.getBust() + "-" + user.getWaistline() + "-" + user.getHipline());
            text_user_type.setText(user.getGirlTypeStr());

            layout_atten.setVisibility(View.VISIBLE);
            // The follow label starts from the flag fetched with the profile; attenActionSuccess
            // keeps it in step afterwards.
            text_atten.setText(userWrap.getExt().isFollow() ? "已关注" : "关注");
            layout_av.setVisibility(isAVing ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Draws a blurred copy of the user's face behind the header, passing no transformation and
     * falling back to a default picture chosen by sex.
     */
    private void setImage() {
        GlideImageUtil.setBlurImage(this, null, user.getFace(), image_user_head_blur, AiAiUtil.getHeadDefaultCirclePhoto(user.getSex()));
    }

    /**
     * Only sends the request; no field or view changes here.
     */
    public void attenUser(long tUserId, boolean isAtten) {
        new AttenUserTask(this).request(tUserId, isAtten);
    }

    /**
     * Stores the confirmed state in the wrapper, so the next follow tap sends its inverse.
     */
    public void attenActionSuccess(boolean isAtten) {
        this.userWrap.getExt().setFollow(isAtten);
        // The shared F.attenMap is updated only for ids it already holds; a user not yet in it is
        // not added.
        if (F.attenMap.containsKey(this.userWrap.getUser().getUserId())) {
            F.attenMap.put(this.userWrap.getUser().getUserId(), isAtten);
        }
        if (isAtten) {
            text_atten.setText("已关注");
        } else {
            text_atten.setText("关注");
        }
    }
}
