/*
 * Shows the user's videos in a grid. An entry with user id 0 acts as an "add video" tile that
 * opens MediaRecorderActivity. Other entries show a thumbnail from F.getVideoIcon, a duration, and
 * an auditing label while the state is 0. Tapping a thumbnail opens MediaPreviewActivity only for
 * state 1.
 */
package com.ixbevo.zhibo.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.user.UserMedia;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.recorder.MediaPreviewActivity;
import com.ixbevo.zhibo.ui.recorder.MediaRecorderActivity;
import com.ixbevo.zhibo.widget.glide.GlideImageUtil;
import com.ixbevo.zhibo.widget.glide.GlideRoundTransform;

public class VideoGridViewAdapter extends BGAAdapterViewAdapter<UserMedia> {

    BaseActivity activity;

    public VideoGridViewAdapter(BaseActivity activity) {
        super(activity, R.layout.item_girl_video);
        this.activity = activity;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {

    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position , UserMedia model) {

        // 添加视频
        if(model.getUserId() == 0)
        {
            // Both the video layout and the add tile are toggled on every bind, because a recycled
            // cell may have shown the other kind before.
            viewHolderHelper.setVisibility(R.id.layout_video, View.GONE);
            View text_add_video = viewHolderHelper.getView(R.id.text_add_video);
            text_add_video.setVisibility(View.VISIBLE);
            text_add_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, MediaRecorderActivity.class));
                }
            });

        } else {
            viewHolderHelper.setVisibility(R.id.layout_video, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.text_add_video, View.GONE);
            // State 0 shows the auditing label. Any other state hides it.
            viewHolderHelper.setVisibility(R.id.text_auditing, model.getState()==0 ? View.VISIBLE : View.GONE).setText(R.id.text_video_duration,getDuration(model.getDuration()));


            ImageView image = viewHolderHelper.getImageView(R.id.image_video);

            GlideImageUtil.setPhotoFast(activity,GlideRoundTransform.getInstance(activity),F.getVideoIcon(model.getMediaUrl()),image, R.drawable.photo_default);
            // The model is stored under R.id.image_tag, so the click reads the item currently
            // bound to this recycled image.
            image.setTag(R.id.image_tag,model);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        UserMedia model = (UserMedia) view.getTag(R.id.image_tag);
                        // Taps on media in any state other than 1 are ignored. A state-1 tap
                        // passes the media URL, thumbnail, model and state 1 to the preview
                        // screen.
                        if(model.getState() == 1) {
                            activity.startActivity(new Intent(activity, MediaPreviewActivity.class)
                            .putExtra("output",model.getMediaUrl())
                            .putExtra("image",F.getVideoIcon(model.getMediaUrl()))
                            .putExtra("UserMedia",model)
                            .putExtra("state",1));
                    }
                }
            });



        }
    }

    /**
     * Formats seconds as mm:ss, padding each part below 10 with a zero. For example, 125 gives
     * "02:05" and 600 gives "10:00". Minutes are never cut off, so 6000 gives "100:00".
     */
    public String getDuration(int dur)
    {
        int minute = dur/60;
        int second = dur%60;

        return (minute >= 10 ? minute : "0" + minute) + ":" + (second >= 10 ? second : "0" + second);
    }
}
