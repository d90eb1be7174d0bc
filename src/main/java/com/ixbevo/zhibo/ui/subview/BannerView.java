/*
 * Builds a pager 150 dp tall with one center-cropped image per banner. Each image carries its
 * BannerModel as a tag and opens the banner's link with the system viewer when tapped. An empty
 * list yields an empty pager.
 */
package com.ixbevo.zhibo.ui.subview;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.main.BannerModel;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.util.ScreenUtil;
import com.ixbevo.zhibo.util.StringUtil;
import com.ixbevo.zhibo.widget.ViewPagerAdapter;
import com.ixbevo.zhibo.widget.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播图: 每张图一页, 点击打开其链接
 */
public class BannerView {

    public static View getBannerView(final BaseActivity activity, List<BannerModel> banners) {
        List<View> views = new ArrayList<>();
        for (BannerModel banner : banners) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageUtil.setPhotoFast(activity, null, banner.getImage(), image, R.drawable.photo_default);
            // The model rides on the view tag, so the click code reads the banner from the tapped
            // view rather than from the loop.
            image.setTag(R.id.image_tag, banner);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BannerModel model = (BannerModel) v.getTag(R.id.image_tag);
                    // Blank links do nothing on tap; anything else is parsed and handed to
                    // ACTION_VIEW.
                    if (!StringUtil.isBlank(model.getUrl())) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getUrl())));
                    }
                }
            });
            views.add(image);
        }
        ViewPager viewPager = new ViewPager(activity);
        // Height is fixed at 150 dp converted to pixels; width fills the parent.
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(activity, 150)));
        viewPager.setAdapter(new ViewPagerAdapter(views));
        return viewPager;
    }
}
