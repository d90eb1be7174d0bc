/*
 * Lists recharge packages with their coin amount, price, optional tip and a hot or recommend
 * corner label. Tapping a price starts a RechargeTask for that item with the pay method currently
 * in payWay. That field defaults to ALI_PAY and is replaced through setPayType.
 */
package com.ixbevo.zhibo.adapter;

import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.enums.PayWay;
import com.ixbevo.zhibo.model.recharge.PayCornerUtil;
import com.ixbevo.zhibo.model.recharge.PayItemModel;
import com.ixbevo.zhibo.net.task.RechargeTask;
import com.ixbevo.zhibo.ui.activity.RechargeActivity;
import com.ixbevo.zhibo.util.StringUtil;

public class RechargeListViewAdapter extends BGAAdapterViewAdapter<PayItemModel> {
    private RechargeActivity activity;

    /**
     * The pay method is read when a price is tapped, not when it is bound, so calling setPayType
     * takes effect on the next tap without rebinding.
     */
    private PayWay payWay = PayWay.ALI_PAY;

    public RechargeListViewAdapter(RechargeActivity activity) {
        super(activity, R.layout.item_recharge);
        this.activity = activity;
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.text_recharge_price);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, PayItemModel itemModel) {
        bgaViewHolderHelper
                .setText(R.id.text_recharge_amount,itemModel.getAiCoin() + "金币")
                .setText(R.id.text_recharge_price,itemModel.getRmb() + "元")
                .setVisibility(R.id.text_discount_amount,StringUtil.isBlank(itemModel.getTip()) ? View.GONE : View.VISIBLE)
                .setText(R.id.text_discount_amount, StringUtil.isBlank(itemModel.getTip()) ? "" : itemModel.getTip());

        setDiscount(bgaViewHolderHelper.getTextView(R.id.text_discount), itemModel.getCorner());

        TextView text_price = bgaViewHolderHelper.getTextView(R.id.text_recharge_price);
        // The item is stored on the view itself, so the click handler acts on whatever item this
        // recycled view was last bound to.
        text_price.setTag(itemModel);
        text_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PayItemModel itemModel = (PayItemModel) view.getTag();

                // Sends the pay method's tag and the package's item id to RechargeTask.
                new RechargeTask(activity).request(payWay.getTag(), itemModel.getItemId());

            }
        });
    }


    /**hot 显示热门标签，推荐显示推荐标签，两者都有时显示推荐
     *
     * @param text_discount
     * @param corner
     */
    private void setDiscount(TextView text_discount,long corner)
    {
        // The recommend check runs second, so its label overwrites the hot label when both flags
        // are set.
        if(PayCornerUtil.isHot(corner))
            text_discount.setText("热门");

        if(PayCornerUtil.isRecommend(corner))
            text_discount.setText("推荐");
    }

    public void setPayType(PayWay payType) {
        payWay = payType;
    }
}
