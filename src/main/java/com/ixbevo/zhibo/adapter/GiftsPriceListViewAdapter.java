/*
 * Lists per-minute coin price options and checks the option whose amount equals the price held by
 * the adapter. setPrice only changes that field, so the checked option moves only after the rows
 * are rebound.
 */
package com.ixbevo.zhibo.adapter;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.enums.PayWay;
import com.ixbevo.zhibo.model.StarCoinModel;
import com.ixbevo.zhibo.ui.activity.BaseActivity;

public class GiftsPriceListViewAdapter extends BGAAdapterViewAdapter<StarCoinModel> {

    private BaseActivity activity;
    private PayWay payWay = PayWay.ALI_PAY;
    private long price;

    public GiftsPriceListViewAdapter(BaseActivity activity, long price) {
        super(activity, R.layout.item_girls_price);
        this.activity = activity;
        this.price = price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, StarCoinModel itemModel) {

        // Selection is matched by value: every option whose coin amount equals price is checked,
        // and if price matches no option, nothing is checked.
        bgaViewHolderHelper
                .setText(R.id.text_price, itemModel.getAiCoin() + "金币/分钟")
                .setChecked(R.id.check_price, price == itemModel.getAiCoin());

    }

}
