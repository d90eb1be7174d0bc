/*
 * Binds followed users into rows that show the nickname, age and height, measurements, a star
 * badge, a status block and a round avatar. The status views are set by girlState from a byte
 * state code. Tapping the avatar opens that user's profile screen with their id. The avatar
 * listener reads the model from the view tag, so it follows whichever item the reused view
 * currently shows.
 */
package com.ixbevo.zhibo.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.enums.VideoStateEnum;
import com.ixbevo.zhibo.model.main.AttGirlFriendModel;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.activity.UserInfo_M_to_W_Activity;
import com.ixbevo.zhibo.util.AiAiUtil;
import com.ixbevo.zhibo.util.DateUtil;
import com.ixbevo.zhibo.widget.glide.GlideImageUtil;
import com.ixbevo.zhibo.widget.glide.GlideRoundTransform;

public class MainAttenRecyclerViewAdapter extends BGARecyclerViewAdapter<AttGirlFriendModel> {

    BaseActivity activity;

    public MainAttenRecyclerViewAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_main_atten);
        this.activity = activity;
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, AttGirlFriendModel friendModel) {
        bgaViewHolderHelper
                .setText(R.id.text_nick, friendModel.getNick())
                .setText(R.id.text_user_info, (int) DateUtil.birth2Age(friendModel.getBirth()) + "岁 " + friendModel.getHeight() + "cm ")
                .setText(R.id.text_user_bwh, "三围 " + friendModel.getHips())
                .setVisibility(R.id.image_star, friendModel.getStarLevel() >= 5 ? View.VISIBLE : View.GONE);

        girlState(bgaViewHolderHelper, friendModel.getState());

        ImageView image_user_head = bgaViewHolderHelper.getImageView(R.id.image_user_head);
        // The avatar is drawn with the round transform, and its placeholder is the round default
        // head chosen by the user's sex.
        GlideImageUtil.setPhotoFast(activity, GlideRoundTransform.getInstance(activity),
                friendModel.getPhotoUrl(), image_user_head, AiAiUtil.getHeadDefaultRroundPhoto(friendModel.getSex()));
        image_user_head.setTag(R.id.image_tag, friendModel);
        image_user_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttGirlFriendModel clickedModel = (AttGirlFriendModel) v.getTag(R.id.image_tag);
                // The profile screen receives the tapped user's id in the "tUserId" extra.
                activity.startActivity(new Intent(activity, UserInfo_M_to_W_Activity.class).putExtra("tUserId", clickedModel.getUserId()));
            }
        });
    }


    /**
     * Sets the state label, background and icon for a known VideoStateEnum value. An unknown
     * state leaves the row's previous state views untouched, which can show stale data after
     * recycling.
     */
    private void girlState(BGAViewHolderHelper bgaViewHolderHelper, byte state) {
        // The null check comes first because a switch on a null enum value throws a
        // NullPointerException.
        if (VideoStateEnum.getType(state) != null) {
            switch (VideoStateEnum.getType(state)) {
                case WAITING:
                    // Each known state sets the label, background and icon but leaves layout_state
                    // GONE, so the block is styled without ever being shown.
                    bgaViewHolderHelper
                            .setText(R.id.text_state, "等待中...")
                            .setVisibility(R.id.layout_state, View.GONE)
                            .setBackgroundRes(R.id.layout_state, R.drawable.main_bg_waiting)
                            .setImageResource(R.id.image_state, R.drawable.main_icon_waiting);
                    break;
                case OFF_LINE:
                    bgaViewHolderHelper
                            .setText(R.id.text_state, "休息中...")
                            .setVisibility(R.id.layout_state, View.GONE)
                            .setBackgroundRes(R.id.layout_state, R.drawable.main_bg_resting)
                            .setImageResource(R.id.image_state, R.drawable.main_icon_resting);
                    break;
                case ON_WORK:
                    bgaViewHolderHelper
                            .setText(R.id.text_state, "正在热恋")
                            .setVisibility(R.id.layout_state, View.GONE)
                            .setBackgroundRes(R.id.layout_state, R.drawable.main_bg_working)
                            .setImageResource(R.id.image_state, R.drawable.main_icon_working);
                    break;
            }
        }
    }
}
