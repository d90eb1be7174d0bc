/*
 * Fills a grid of gift items with the name, the coin price and an image, and sends a tap on a
 * gift's send area to the hosting activity. The tapped gift is read back from the view's tag, so
 * the listener acts on whichever model is currently bound to that reused view. Only an AvActivity
 * host handles the tap; in any other activity the click does nothing.
 */
package com.ixbevo.zhibo.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.GiftModel;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.av.AvActivity;
import com.ixbevo.zhibo.widget.glide.GlideImageUtil;

public class GiftGridViewAdapter extends BGAAdapterViewAdapter<GiftModel> {

    BaseActivity activity;

    public GiftGridViewAdapter(BaseActivity activity) {
        super(activity, R.layout.item_gift);
        this.activity = activity;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, GiftModel model) {


        viewHolderHelper
                .setText(R.id.text_gift_name, model.getName())
                .setText(R.id.text_gift_price, model.getAiCoin() + "金币");

        ImageView image = viewHolderHelper.getImageView(R.id.image_gift);

        // The image loads with no transform, and photo_default shows while it loads or if it
        // fails.
        GlideImageUtil.setPhotoFast(activity, null, model.getImgBlank(), image, R.drawable.photo_default);

        View view = viewHolderHelper.getView(R.id.layout_send_gift);
        // The model is stored on the view and read back in onClick, so a view reused for another
        // position sends the gift it currently shows.
        view.setTag(R.id.image_tag,model);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftModel gift = (GiftModel) v.getTag(R.id.image_tag);
                if (activity instanceof AvActivity) {
                    ((AvActivity) activity).sendGift(gift);
                }
            }
        });
    }

}
