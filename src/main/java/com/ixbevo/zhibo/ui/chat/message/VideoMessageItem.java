/*
 * Video chat row: onInitViews sizes a square thumbnail and adds it to the base bubble;
 * onFillMessage decodes the text body's JSON into a ChatVideo, loads the thumbnail URL that
 * F.getVideoIcon derives from the media URL, and stores the ChatVideo on the view tag. A tap reads
 * that tag and opens MediaPreviewActivity with the thumbnail and media URLs.
 */
package com.ixbevo.zhibo.ui.chat.message;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.chat.ChatVideo;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.recorder.MediaPreviewActivity;
import com.ixbevo.zhibo.util.JsonUtil;
import com.ixbevo.zhibo.widget.glide.GlideImageUtil;
import com.ixbevo.zhibo.widget.glide.GlideRoundTransform;
import com.ixbevo.zhibo.widget.image.RoundedCornerImageView;

/**
 * 视频
 */
public class VideoMessageItem extends BaseMessageItem implements View.OnLongClickListener, View.OnClickListener {

	private RoundedCornerImageView message_video;
	BaseActivity activity;

	public VideoMessageItem(EMMessage msg, BaseActivity activity) {
		super(msg, activity);
		this.activity = activity;
	}

	@Override
	protected void onInitViews() {
		View item = mInflater.inflate(R.layout.message_video, null);

		message_video = (RoundedCornerImageView) item.findViewById(R.id.message_video);

		// The cast assumes the thumbnail's parent in message_video is a RelativeLayout.
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) message_video.getLayoutParams();
		// Integer division: a 1080-pixel-wide screen gives a 540 by 540 thumbnail, and 1081 also
		// gives 540.
		rlp.width = BaseActivity.mScreenWidth / 2;
		rlp.height = BaseActivity.mScreenWidth / 2;
		message_video.setLayoutParams(rlp);

		layout_content.addView(item);
	}

	@Override
	protected void onFillMessage() {
		TextMessageBody text = (TextMessageBody) msg.getBody();
		ChatVideo video = JsonUtil.Json2T(text.getMessage(), ChatVideo.class);
		// If the JSON does not decode, no tag or listener is set, so onClick never sees a null
		// tag.
		if (video != null) {
			GlideImageUtil.setPhotoFast(activity, GlideRoundTransform.getInstance(activity), F.getVideoIcon(video.getMediaUrl()), message_video, R.drawable.photo_default);
			message_video.setTag(R.id.image_tag, video);
			message_video.setOnClickListener(this);
		}
	}

	public boolean onLongClick(View v) {
		return true;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_video:
			ChatVideo video = (ChatVideo) v.getTag(R.id.image_tag);
			activity.startActivity(new Intent(activity, MediaPreviewActivity.class).putExtra("image", F.getVideoIcon(video.getMediaUrl())).putExtra("output", video.getMediaUrl()).putExtra("state", 0).putExtra("isAutoStart", true));
			break;
		}
	}

}
