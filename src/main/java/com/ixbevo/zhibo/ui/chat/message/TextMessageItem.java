/*
 * Plain-text chat row: the text body's string is decoded as JSON into a ChatText, its content is
 * passed through StringUtil.contentFilter and SmileUtils.getSmiledText, and the result is set on
 * the TextView added to the base bubble. Unlike the rich-text row, no movement method is
 * installed, so spans do not react to taps.
 */
package com.ixbevo.zhibo.ui.chat.message;

import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.chat.ChatText;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.util.JsonUtil;
import com.ixbevo.zhibo.util.ScreenUtil;
import com.ixbevo.zhibo.util.StringUtil;
import com.ixbevo.zhibo.widget.EmojiEdit.SmileUtils;

/**
 * 纯文本聊天
 */
public class TextMessageItem extends BaseMessageItem implements
		View.OnLongClickListener {

	private TextView mEtvContent;

	public TextMessageItem(EMMessage msg, BaseActivity context) {
		super(msg, context);
	}

	@Override
	protected void onInitViews() {
		View item = mInflater.inflate(R.layout.message_text, null);
		mEtvContent = (TextView) item.findViewById(R.id.message_etv_msgtext);

		layout_content.addView(item);
	}

	@Override
	protected void onFillMessage() {
		// Requires a TextMessageBody; any other body type fails this cast.
		TextMessageBody messageBody = (TextMessageBody) msg.getBody();
		ChatText txt = JsonUtil.Json2T(messageBody.getMessage(),
				ChatText.class);
		// When the JSON does not decode, colour, padding and text stay untouched.
		if (txt == null) {
			return;
		}

		if (msg.direct == EMMessage.Direct.RECEIVE) {
			mEtvContent.setTextColor(activity.getResources().getColor(
					R.color.text_default_d));
		} else {
			mEtvContent.setTextColor(activity.getResources().getColor(
					R.color.text_default_d));
		}

		// 20 dp horizontal and 10 dp vertical padding, converted to pixels for this activity.
		mEtvContent.setPadding(ScreenUtil.dip2px(activity, 20.0F),
				ScreenUtil.dip2px(activity, 10.0F),
				ScreenUtil.dip2px(activity, 20.0F),
				ScreenUtil.dip2px(activity, 10.0F));
		if (!StringUtil.isBlank(txt.getContent())) {
			mEtvContent.setText(SmileUtils.getSmiledText(activity,
					StringUtil.contentFilter(txt.getContent())));
		}
	}

	public boolean onLongClick(View v) {
		return true;
	}
}
