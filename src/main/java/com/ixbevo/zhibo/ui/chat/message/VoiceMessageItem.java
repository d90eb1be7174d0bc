/*
 * Chat row for a voice message. It plays nothing: it inflates the plain text bubble and always
 * fills it with the fixed label.
 */
package com.ixbevo.zhibo.ui.chat.message;

import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.util.ScreenUtil;

/**
 * 语音消息: 以 "[语音]" 气泡显示
 */
public class VoiceMessageItem extends BaseMessageItem {

	private TextView mEtvContent;

	public VoiceMessageItem(EMMessage msg, BaseActivity context) {
		super(msg, context);
	}

	@Override
	protected void onInitViews() {
		View item = mInflater.inflate(R.layout.message_text, null);
		mEtvContent = (TextView) item.findViewById(R.id.message_etv_msgtext);

		// The bubble goes into the content area provided by the base item.
		layout_content.addView(item);
	}

	@Override
	protected void onFillMessage() {
		mEtvContent.setTextColor(activity.getResources().getColor(R.color.text_default_d));
		// Padding is given in dp and turned into pixels for this screen: 20 dp left and right, 10
		// dp top and bottom.
		mEtvContent.setPadding(ScreenUtil.dip2px(activity, 20.0F),
				ScreenUtil.dip2px(activity, 10.0F),
				ScreenUtil.dip2px(activity, 20.0F),
				ScreenUtil.dip2px(activity, 10.0F));
		mEtvContent.setText("[语音]");
	}
}
