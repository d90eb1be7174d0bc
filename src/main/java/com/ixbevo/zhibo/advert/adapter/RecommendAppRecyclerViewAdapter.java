/*
 * Binds recommended-app entries into rows of item_recommend_app, loading each icon through
 * GlideImageUtil with a default placeholder and filling in download count, name and description.
 * Tapping a row starts DownloadService and asks it to download that entry's APK, with the activity
 * showing the toast and starting the service.
 */
package com.ixbevo.zhibo.advert.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.advert.DownloadService;
import com.ixbevo.zhibo.advert.model.AppAdvertDo;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.util.StringUtil;
import com.ixbevo.zhibo.widget.glide.GlideImageUtil;

public class RecommendAppRecyclerViewAdapter extends BGARecyclerViewAdapter<AppAdvertDo> {

    BaseActivity activity = null;

    public RecommendAppRecyclerViewAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_recommend_app);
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
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, final AppAdvertDo model) {

        GlideImageUtil.setPhotoFast(activity,null,
                model.getPic(),
                bgaViewHolderHelper.getImageView(R.id.app_image),R.drawable.photo_default);

        bgaViewHolderHelper
                .setText(R.id.number, model.getDownloads() + "人在玩")
                .setText(R.id.appname, "【" + model.getName() + "】")
                .setText(R.id.desc, model.getDesc());

        LinearLayout install = bgaViewHolderHelper.getView(R.id.item);
        // The model is carried on the view's tag so the click handler reads whichever entry the
        // recycled row currently shows.
        install.setTag(model);
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAdvertDo model = (AppAdvertDo) v.getTag();
                // Rows without a download URL ignore taps.
                if (model != null && !StringUtil.isBlank(model.getDownloadUrl())) {
                    activity.showCustomToast(model.getName() + "正在下载...");
                    activity.startService(new Intent(activity, DownloadService.class)); // its context opens the installer
                    // The notification id is a random integer from 0 to 99; if it equals the id of
                    // a download still running, downNewFile does nothing for this tap.
                    DownloadService.downNewFile(model.getDownloadUrl(),(int) (Math.random() * 100),model.getName(),activity);
                }
            }
        });
    }
}
