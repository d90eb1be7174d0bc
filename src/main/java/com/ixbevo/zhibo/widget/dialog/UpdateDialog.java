/*
 * Shows a version-update prompt built from an UpdateModel. On confirm, it starts DownloadService
 * and passes it the download URL, a fixed notification id and the app name.
 */
package com.ixbevo.zhibo.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.advert.DownloadService;
import com.ixbevo.zhibo.model.UpdateModel;

/**
 * 版本更新提示: 显示新版本内容, 确定后交给 DownloadService 下载
 */
public class UpdateDialog {

    // 推荐应用的下载通知id为0..99, 更新用其外的一个
    private static final int NOTIFICATION_ID = 100;

    private Activity activity;
    private UpdateModel update;

    public UpdateDialog(Activity activity, UpdateModel update) {
        this.activity = activity;
        this.update = update;
    }

    public void showDialog() {
        // Nothing is shown without update data, or when the activity is finishing, since the
        // dialog would attach to a window that is going away.
        if (update == null || activity.isFinishing()) {
            return;
        }
        // The message is plain text because isHtml is false. The negative button has no listener,
        // so it only dismisses the dialog.
        new NormalDialog(activity).builder()
                .setTitle("发现新版本 " + update.getVersionName())
                .setMsg(update.getContent(), false)
                .setPositiveButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 服务启动后才有下载完成时安装所用的 context
                        activity.startService(new Intent(activity, DownloadService.class));
                        DownloadService.downNewFile(update.getDownloadUrl(), NOTIFICATION_ID,
                                activity.getString(R.string.app_name), activity);
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
