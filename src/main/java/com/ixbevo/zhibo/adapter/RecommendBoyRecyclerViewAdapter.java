/*
 * Shows recommended users in a grid, with an optional header view at position 0 that spans the
 * full row. setHeadView turns position 0 into TYPE_HEADER, onCreateViewHolder wraps the given view
 * for that type, and the span lookup set in onAttachedToRecyclerView widens it to all columns.
 */
package com.ixbevo.zhibo.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewHolder;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.main.BannerModel;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.util.AiAiUtil;
import com.ixbevo.zhibo.widget.glide.GlideImageUtil;
import com.ixbevo.zhibo.widget.glide.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class RecommendBoyRecyclerViewAdapter extends BGARecyclerViewAdapter<UserModel> {
	BaseActivity activity;
	/**
	 * View-type codes returned by getItemViewType and checked by the span lookup and
	 * onCreateViewHolder.
	 */
	public static int TYPE_NORMAL  = 0;
	public static int TYPE_HEADER = 1;

	private View headView = null;

	public void setHeadView(View headView) {
		this.headView = headView;

		// Announces a new item at position 0 so the grid lays out the header.
		notifyItemInserted(0);
	}

	List<BannerModel> banners = new ArrayList<>();
	List<UserModel> users = new ArrayList<>();


	public void setBanners(List<BannerModel> banners) {
		this.banners = banners;
	}

	RecyclerView recyclerView;
	public RecommendBoyRecyclerViewAdapter(RecyclerView recyclerView, BaseActivity activity) {
		super(recyclerView, R.layout.item_recommend_boy);
		this.recyclerView = recyclerView;
		this.activity = activity;
	}

	@Override
	public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {

	}

	@Override
	protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, UserModel userModel) {

		// At position 0, an entry with user id 0 is not bound, so a placeholder in the data can
		// fill the header slot. Any other position or user id is bound normally.
		if(position != 0 || userModel.getUserId() != 0 )
		{
			bgaViewHolderHelper.setText(R.id.text_user_nick,userModel.getNick());
			GlideImageUtil.setPhotoFast(activity, GlideRoundTransform.getInstance(activity),userModel.getFace(),bgaViewHolderHelper.getImageView(R.id.image_user_head),AiAiUtil.getHeadDefaultRroundPhoto(userModel.getSex()));
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		// The span lookup is only installed for a GridLayoutManager, because other layout managers
		// have no spans.
		if (manager instanceof GridLayoutManager)
		{
			final GridLayoutManager gridManager = ((GridLayoutManager) manager);
			gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// The header takes every column and other items take one. For example, with 3
					// columns the header spans 3.
					return getItemViewType(position) == TYPE_HEADER ? gridManager.getSpanCount() : 1;
				}
			});
		}

	}

	@Override
	public BGARecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// The header type is only produced when headView is set, so without one every holder comes
		// from the base class's item layout.
		return (headView != null && viewType == TYPE_HEADER)? new BGARecyclerViewHolder(recyclerView, headView, null, null) : super.onCreateViewHolder(parent, viewType);
	}


	@Override
	public int getItemViewType(int position) {

		if(headView != null) {
			if (position == 0) {
				return TYPE_HEADER;
			}
		}
		return TYPE_NORMAL;
	}
}
