/*
 * Image chat row: onInitViews inflates message_image, keeps its RoundedCornerImageView and appends
 * the view to the base bubble layout_content. onFillMessage binds nothing from the message, and
 * both click callbacks only consume or ignore the event.
 */
package com.ixbevo.zhibo.ui.chat.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easemob.chat.EMMessage;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.widget.image.RoundedCornerImageView;

import java.util.WeakHashMap;

public class ImageMessageItem extends BaseMessageItem implements
		View.OnLongClickListener, View.OnClickListener {
	private AnimationDrawable mAnimation;
	private LinearLayout mLayoutLoading;
	private ImageView mIvLoading;
	private RoundedCornerImageView mIvImage;
	private int mProgress;
	private Bitmap mBitmap;

	private WeakHashMap<String, Bitmap> picCache = new WeakHashMap<String, Bitmap>();
	private int MAX_PIC_LENGTH = 0;
	private Context context;

	public ImageMessageItem(EMMessage msg, BaseActivity context) {
		super(msg, context);
		this.context = context;
	}

	@Override
	protected void onInitViews() {

		View item = mInflater.inflate(R.layout.message_image, null);

		mIvImage = (RoundedCornerImageView) item
				.findViewById(R.id.message_image);

		layout_content.addView(item);
	}

	@Override
	protected void onFillMessage() {

	}

	/**
	 * Returning true consumes the long press so no further handling follows.
	 */
	public boolean onLongClick(View v) {
		return true;
	}

	public void onClick(View v) {

	}
}
