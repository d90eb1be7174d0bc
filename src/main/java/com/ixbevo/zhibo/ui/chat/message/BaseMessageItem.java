/*
 * Builds one chat-row view per EMMessage. getInstance maps the message's int "chat" attribute to a
 * subclass, then init inflates the send or receive row, finds the avatar and bubble container,
 * applies the bubble background and lets the subclass add its content through onInitViews. Callers
 * then run fillContent, which binds the message body through onFillMessage and loads the avatar,
 * and read the row back with getRootView.
 */
package com.ixbevo.zhibo.ui.chat.message;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easemob.chat.EMMessage;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.enums.ChatEnum;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.activity.UserInfo_M_to_W_Activity;
import com.ixbevo.zhibo.util.AiAiUtil;
import com.ixbevo.zhibo.util.JsonUtil;
import com.ixbevo.zhibo.widget.glide.GlideImageUtil;
import com.ixbevo.zhibo.widget.glide.GlideRoundTransform;
import com.ixbevo.zhibo.widget.image.CircularImage;

public abstract class BaseMessageItem {

	/**
	 * Bubble container found in initViews; subclasses append their own content views to it.
	 */
	public LinearLayout layout_content;
	protected LayoutInflater mInflater;
	/**
	 * Chosen in init from direction and type, and applied to layout_content in initViews.
	 */
	int mBackground;
	protected BaseActivity activity;
	private CircularImage image_user_head;
	/**
	 * 详情根视图
	 */
	protected View mRootView;
	private ImageView image_progress;
	protected EMMessage msg;

	/**
	 * Decoded from the message's "user" JSON attribute; when it is null, fillPhotoView draws no
	 * avatar at all, even for sent messages.
	 */
	protected UserModel friend;

	public BaseMessageItem(EMMessage msg, BaseActivity activity) {
		this.msg = msg;
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		friend = JsonUtil.Json2T(msg.getStringAttribute("user", ""),
				UserModel.class);
	}

	public static BaseMessageItem getInstance(EMMessage msg,
			BaseActivity activity) {
		if (msg == null) {
			return null;
		}
		BaseMessageItem item = null;
		int type = msg.getIntAttribute("chat", 0);

		ChatEnum chatEnum = ChatEnum.getType(type); // null for an unknown type, which is taken as TEXT
		switch (chatEnum == null ? ChatEnum.TEXT : chatEnum) {
		case TEXT:
			item = new TextMessageItem(msg, activity);
			break;
		case IMAGE:
			item = new ImageMessageItem(msg, activity);
			break;
		case VOICE:
			item = new VoiceMessageItem(msg, activity);
			break;
		case VIDEO:
			item = new VideoMessageItem(msg, activity);
			break;
		case GIFT:
			item = new GiftMessageItem(msg, activity);
			break;
		case RICH_TEXT:
			item = new RichMessageItem(msg, activity);
			break;
		case NOTIFY:
			item = new TextMessageItem(msg, activity);
			break;
		default:
			item = new TextMessageItem(msg, activity);
			break;
		}

		// init runs after the subclass constructor returns, so subclass fields are assigned before
		// onInitViews uses them. It gets the raw int, so NOTIFY is detected even though
		// TextMessageItem renders it.
		item.init(msg.direct == EMMessage.Direct.RECEIVE, type);
		return item;

	}

	private void init(boolean isReceive, int type) {
		// NOTIFY items get the same row layout with no bubble behind the content.
		if (ChatEnum.NOTIFY.getType() == type) {
			mBackground = R.color.transparent;
			mRootView = mInflater.inflate(isReceive ? R.layout.item_chat_receive : R.layout.item_chat_send, null);
		} else {
			if (isReceive) {
				mBackground = R.drawable.chat_bubble_0_r_n;
				mRootView = mInflater.inflate(R.layout.item_chat_receive, null);
			} else {
				mBackground = R.drawable.chat_bubble_0_s_n;
				mRootView = mInflater.inflate(R.layout.item_chat_send, null);
			}
		}
		if (mRootView != null) {
			initViews(mRootView);
		}
	}

	protected void initViews(View view) {
		image_user_head = (CircularImage) view
				.findViewById(R.id.image_user_head);
		layout_content = (LinearLayout) view.findViewById(R.id.layout_content);
		image_progress = (ImageView) view.findViewById(R.id.image_progress);

		// Set before onInitViews so subclass content sits on the chosen bubble; the row layout
		// must contain layout_content or this throws NullPointerException.
		layout_content.setBackgroundResource(mBackground);
		onInitViews();
	}

	protected abstract void onInitViews();

	public void fillContent() {
		// Both steps write into views found in initViews, so the item must have been built by
		// getInstance first.
		fillMessage();
		fillPhotoView(friend);
	}

	protected void fillMessage() {
		onFillMessage();
	}

	protected void fillPhotoView(UserModel targetUserModel) {
		if (targetUserModel == null) {
			return;
		}
		if (msg.direct == EMMessage.Direct.RECEIVE) {
			GlideImageUtil.setPhotoFast(activity,
					GlideRoundTransform.getInstance(activity),
					targetUserModel.getFace(), image_user_head,
					AiAiUtil.getHeadDefaultCirclePhoto(targetUserModel.getSex()));
			// The model travels on the view tag and is read back from v at click time.
			image_user_head.setTag(R.id.image_tag, targetUserModel);
			image_user_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserModel vUserModel = (UserModel) v
							.getTag(R.id.image_tag);
					// Only user ids above 200 open the profile screen; a click on any other id
					// does nothing.
					if (vUserModel.getUserId() > 200) {
						activity.startActivity(new Intent(activity,
								UserInfo_M_to_W_Activity.class).putExtra(
								"tUserId", vUserModel.getUserId()));
					}
				}
			});

		} else {
			// Sent messages use the global F.user, read again at click time, rather than friend.
			GlideImageUtil.setPhotoFast(activity,
					GlideRoundTransform.getInstance(activity),
					F.user.getFace(), image_user_head,
					AiAiUtil.getHeadDefaultCirclePhoto(F.user.getSex()));
			image_user_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.startActivity(new Intent(activity,
							UserInfo_M_to_W_Activity.class).putExtra("tUserId",
							F.user.getUserId()));
				}
			});
		}

	}

	protected abstract void onFillMessage();

	public View getRootView() {
		return mRootView;
	}
}
