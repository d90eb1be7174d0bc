/*
 * Binds point-history records to rows: the tip text, a signed point change with the "积分" suffix,
 * and the creation time formatted by DateUtil.formatyyyyMMddHHmmss.
 */
package com.ixbevo.zhibo.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.PointRecordModel;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.util.DateUtil;

public class PointHistoryRecyclerViewAdapter extends BGARecyclerViewAdapter<PointRecordModel> {

	BaseActivity activity;

	public PointHistoryRecyclerViewAdapter(RecyclerView recyclerView, BaseActivity activity) {
		super(recyclerView, R.layout.item_point_history);
		this.activity = activity;
	}

	@Override
	public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {

	}

	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, PointRecordModel model) {

		// Positive values get "+" and any other value gets "-" before the absolute amount. For
		// example, 20 shows "+20积分", -50 shows "-50积分" and 0 shows "-0积分".
		bgaViewHolderHelper
				.setText(R.id.text_name,model.getTip())
				.setText(R.id.text_cost,(model.getPoint()>0?"+":"-") + Math.abs(model.getPoint())+"积分")
				.setText(R.id.text_time, DateUtil.formatyyyyMMddHHmmss(model.getCtime()));

	}



}
