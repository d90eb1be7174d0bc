/*
 * Binds each chat conversation to a list row showing the peer's nickname, avatar, unread badge,
 * last-message time and a preview of the last message. The peer profile is parsed from JSON: for
 * received messages it comes from the message's "user" attribute, and for sent messages from a
 * PropertiesUtil entry keyed by the recipient. Rows are swipe-to-delete layouts tracked in
 * mOpenedSil, so opening one row closes any row already open. The preview text comes from
 * setContent, which picks a label or parsed body from the message's integer "chat" attribute
 * through ChatEnum.
 */
package com.ixbevo.zhibo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.ixbevo.zhibo.ContentParse;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.advert.model.AppAdvertDo;
import com.ixbevo.zhibo.enums.ChatEnum;
import com.ixbevo.zhibo.model.chat.ChatRich;
import com.ixbevo.zhibo.model.chat.ChatText;
import com.ixbevo.zhibo.model.chat.ChatVideo;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.util.AiAiUtil;
import com.ixbevo.zhibo.util.JsonUtil;
import com.ixbevo.zhibo.util.PropertiesUtil;
import com.ixbevo.zhibo.widget.EmojiEdit.SmileUtils;
import com.ixbevo.zhibo.widget.glide.GlideCircleTransform;
import com.ixbevo.zhibo.widget.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageRecyclerViewAdapter extends BGARecyclerViewAdapter<EMConversation> {
	BaseActivity activity;
	/**
	 * 上次打开的item
	 */
	private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();


	public MessageRecyclerViewAdapter(RecyclerView recyclerView,BaseActivity activity) {
		super(recyclerView, R.layout.item_message);
		this.activity = activity;
	}

	@Override
	public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
		BGASwipeItemLayout swipeItemLayout = viewHolderHelper.getView(R.id.sil_item_swipe_root);
		swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
			@Override
			public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
				// Closing the others before recording this one keeps only one row open at a time.
				closeOpenedSwipeItemLayoutWithAnim();
				mOpenedSil.add(swipeItemLayout);
			}

			@Override
			public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
				// Dropping the row on close keeps a later close-all from animating a row that is
				// already shut.
				mOpenedSil.remove(swipeItemLayout);
			}

			@Override
			public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
				// Closing others as soon as a drag begins means the previously open row slides
				// shut while the new one is still opening.
				closeOpenedSwipeItemLayoutWithAnim();
			}
		});

		// Routes taps on the delete button to the adapter's item-child click listener, so the host
		// decides what deleting does.
		viewHolderHelper.setItemChildClickListener(R.id.btn_swipe_delete);

	}

	@Override
	protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, EMConversation conversation) {

		// A null conversation or one without a last message returns early, leaving the row's views
		// as they were.
		if (conversation==null)
			return;

		EMMessage message = conversation.getLastMessage();
		if(message == null)
			return;

		UserModel user;
		// Received messages carry the sender's profile as JSON in a "user" attribute. For sent
		// messages the peer's profile is read from local properties under F.USER_HX_ID followed by
		// the recipient id.
		if(message.direct.equals(EMMessage.Direct.RECEIVE)){
			String user_receive = message.getStringAttribute("user", "");
			user = JsonUtil.Json2T(user_receive, UserModel.class);

		} else
		{
			String user_send = PropertiesUtil.getInstance().getString(F.USER_HX_ID + message.getTo(), "");
			user = JsonUtil.Json2T(user_send, UserModel.class);
		}

		int unread = conversation.getUnreadMsgCount();

		// The badge is hidden at zero or below. For example, 3 unread shows a visible "3".
		bgaViewHolderHelper.setVisibility(R.id.text_unread_num,unread <= 0 ? View.GONE : View.VISIBLE)
				.setText(R.id.text_unread_num,""+unread);

		bgaViewHolderHelper.setText(R.id.text_time, AiAiUtil.messageFormatTime(conversation.getLastMessage().getMsgTime()));

		TextView content = bgaViewHolderHelper.getTextView(R.id.text_message);

		if(user != null)
		{
			// For user id 3, a TXT body is parsed as an AppAdvertDo, and its name, icon and
			// description replace the user's nick, face and preview. The user's sex still picks
			// the default avatar.
			if(user.getUserId() == 3)//爱爱助手
			{
				if( message.getType() == EMMessage.Type.TXT)
				{
					TextMessageBody textBody = (TextMessageBody) message.getBody();
					AppAdvertDo advertDo = JsonUtil.Json2T(textBody.getMessage(), AppAdvertDo.class);

					bgaViewHolderHelper.setText(R.id.text_nick, advertDo.getName());
					GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), advertDo.getIcon(), bgaViewHolderHelper.getImageView(R.id.image_user_head), AiAiUtil.getHeadDefaultRroundPhoto(user.getSex()));
					content.setText(advertDo.getDesc());
				}

			} else
			{
				// Only TXT messages update the preview. Other types leave the text view as it was.
				if(message.getType() == EMMessage.Type.TXT)
					setContent(content,message);

				bgaViewHolderHelper.setText(R.id.text_nick, user.getNick());
				GlideImageUtil.setPhotoFast(activity, GlideCircleTransform.getInstance(activity), user.getFace(), bgaViewHolderHelper.getImageView(R.id.image_user_head), AiAiUtil.getHeadDefaultRroundPhoto(user.getSex()));
			}
		}
	}


	/**
	 * 关闭滑动删除的item
	 */
	public void closeOpenedSwipeItemLayoutWithAnim() {
		for(BGASwipeItemLayout sil : mOpenedSil) {
			sil.closeWithAnim();
		}
		mOpenedSil.clear();
	}

	/**
	 * Chooses the preview from the "chat" attribute. If the attribute lookup fails, the
	 * EaseMobException is caught at the end and the text is left unchanged.
	 */
	private void setContent(TextView content,EMMessage message)
	{
		try
		{
			TextMessageBody textBody = (TextMessageBody) message.getBody();
			int type = message.getIntAttribute("chat");

			ChatEnum chatEnum = ChatEnum.getType(type);
			// A code that ChatEnum does not map returns without touching the text.
			if(chatEnum == null) return;

			switch (chatEnum)
			{
				case TEXT:{
					// The TEXT body is JSON. Its content goes through SmileUtils so emoticon codes
					// render, and a body that fails to parse shows an empty preview.
					ChatText chatText = JsonUtil.Json2T(textBody.getMessage(),ChatText.class);
					if(chatText == null)
					{
						content.setText(SmileUtils.getSmiledText(activity, ""));
					}
					else
					{
						content.setText( SmileUtils.getSmiledText(activity, chatText.getContent()));
					}
					break;
				}
				case IMAGE: {
					// Image, voice and gift messages show fixed bracketed labels instead of their
					// body.
					content.setText("[图片]");
					break;
				}
				case VIDEO:{
					ChatVideo video = JsonUtil.Json2T(textBody.getMessage(),ChatVideo.class);
					if(video == null)
					{
						content.setText(SmileUtils.getSmiledText(activity, ""));
					}
					else
					{
						// The video caption is shown as is, without the emoticon conversion used
						// for TEXT.
						content.setText(video.getText());
					}
					break;
				}
				case VOICE: {
					content.setText("[语音]");
					break;
				}
				case GIFT: {
					content.setText("[礼物]");
					break;
				}
				case NOTIFY: {
					content.setText("");
					break;
				}
				case RICH_TEXT: {
					ChatRich chatRich = JsonUtil.Json2T(textBody.getMessage(),ChatRich.class);
					if(chatRich == null)
					{
						content.setText(SmileUtils.getSmiledText(activity, ""));
					}
					else
					{
						// Rich text is reduced to a plain summary by ContentParse.getSimpleText.
						content.setText(ContentParse.getSimpleText(chatRich.getContent()));
					}
					break;
				}
				default: {
					// Any enum constant not listed above falls here and tells the user to update
					// the app.
					content.setText("未知类型消息,请更新App版本到最新");
					break;
				}
			}


		} catch (EaseMobException e)
		{
			e.printStackTrace();
		}

	}



}
