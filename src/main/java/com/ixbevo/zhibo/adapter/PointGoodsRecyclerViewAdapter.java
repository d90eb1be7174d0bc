/*
 * Binds point-shop goods into cells: name, a price of getPoint() followed by "积分", and an image
 * loaded through GlideImageUtil with no transform and a default photo. Each bind also resizes the
 * image to a square one third of the screen width minus 40dp.
 */
package com.ixbevo.zhibo.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.PointItemModel;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.util.ScreenUtil;
import com.ixbevo.zhibo.widget.glide.GlideImageUtil;

public class PointGoodsRecyclerViewAdapter extends BGARecyclerViewAdapter<PointItemModel> {

	BaseActivity activity;

	public PointGoodsRecyclerViewAdapter(RecyclerView recyclerView, BaseActivity activity) {
		super(recyclerView, R.layout.item_point_goods);
		this.activity = activity;
	}

	@Override
	public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {

	}

	@Override
	public int getItemViewType(int position) {
		// Defers to the base class, so all rows share one view type.
		return super.getItemViewType(position);
	}

	@Override
	protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, PointItemModel model) {

		bgaViewHolderHelper.setText(R.id.text_name,model.getName()).setText(R.id.text_goods_price,model.getPoint()+"积分");

		ImageView image = bgaViewHolderHelper.getImageView(R.id.image_goods);

		GlideImageUtil.setPhotoFast(activity, null,model.getImage(), image, R.drawable.photo_default);

		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)image.getLayoutParams();
		// Three cells share the screen width after 40dp is reserved. For example, on a 1080px-wide
		// screen where 40dp is 120px, this gives (1080 - 120) / 3 = 320, so the image is 320×320.
		int width = (BaseActivity.mScreenWidth - ScreenUtil.dip2px(activity,40f)) / 3;

		rlp.width = width;
		rlp.height = width;
		// Setting the params again is what makes the new size take effect.
		image.setLayoutParams(rlp);

	}

}
