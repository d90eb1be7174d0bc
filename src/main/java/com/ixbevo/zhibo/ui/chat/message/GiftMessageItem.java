/*
 * Gift chat row: onInitViews inflates message_gift, keeps its received and sent gift panels,
 * images, captions and resend button, and appends the whole view to the base class's
 * layout_content bubble. onFillMessage binds nothing from the message, and onClick branches on the
 * clicked view's id.
 */
package com.ixbevo.zhibo.ui.chat.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.widget.image.RoundedCornerImageView;

/**
 * 礼物
 */
public class GiftMessageItem extends BaseMessageItem implements View.OnClickListener,
		View.OnLongClickListener {

	RoundedCornerImageView image_gift_received;
	RoundedCornerImageView image_gift_send;
	RelativeLayout layout_gift_received;
	RelativeLayout layout_gift_send;
	TextView text_gift_received;
	TextView text_gift_send;
	TextView btn_resend;
	BaseActivity activity;

	public GiftMessageItem(EMMessage msg, BaseActivity activity) {
		super(msg, activity);
		this.activity = activity;
	}

	@Override
	protected void onInitViews() {
		View item = mInflater.inflate(R.layout.message_gift, null);
		layout_gift_received = (RelativeLayout) item
				.findViewById(R.id.layout_gift_received);
		layout_gift_send = (RelativeLayout) item
				.findViewById(R.id.layout_gift_send);
		image_gift_received = (RoundedCornerImageView) item
				.findViewById(R.id.image_gift_received);
		image_gift_send = (RoundedCornerImageView) item
				.findViewById(R.id.image_gift_send);
		btn_resend = (TextView) item.findViewById(R.id.btn_resend);
		// btn_resend is the only view this class registers with its own onClick.
		btn_resend.setOnClickListener(this);
		text_gift_send = (TextView) item.findViewById(R.id.text_gift_send);
		text_gift_received = (TextView) item
				.findViewById(R.id.text_gift_received);

		// layout_content was found by the base initViews just before this method is called.
		layout_content.addView(item);
	}

	@Override
	protected void onFillMessage() {

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_gift_received:

			break;
		case R.id.layout_gift_send:

			break;
		case R.id.btn_resend:

			break;
		default:
			break;
		}
	}

	/**
	 * Returning true consumes a long press on any view that has this item as its long-click
	 * listener.
	 */
	public boolean onLongClick(View v) {
		return true;
	}
}
