/*
 * Downloads an APK over HTTP while showing a progress notification, then hands the finished file
 * to the system package installer. downNewFile builds a notification for the given id, marks that
 * id as active in download and calls downFile. The file callback then redraws that notification as
 * bytes arrive, and on success or error removes the id again. The static nm, notification and
 * context fields are shared by every call, so the service must already have been created, which
 * sets context, before a download finishes.
 */
package com.ixbevo.zhibo.advert;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.net.okhttp.OkHttpUtils;
import com.ixbevo.zhibo.net.okhttp.callback.FileCallBack;
import com.ixbevo.zhibo.util.LogUtil;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadService extends Service {

    /**
     * Set in onCreate and used to start the installer activity when a download completes; it is
     * null until the service has been created.
     */
    public static Context context;

    private static NotificationManager nm;

    private static Notification notification;

    /**
     * Only the keys are read: a present key means a download with that notification id is running.
     * Every value put here is 0.
     */
    public static Map<Integer, Integer> download = new HashMap<Integer, Integer>();// 保存正在下载的apk

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 下载apk
     */
    public static void downNewFile(final String url, final int notificationId,
                                   final String name, final Context context) {

        // A request whose id is already active is ignored entirely; the id becomes free again only
        // in onError or onResponse.
        if (!download.containsKey(notificationId)) {// 如果该下载任务不存在

            // 获取通知管理器
            nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

            // 获取一个通知实例
            notification = new Notification();
            notification.tickerText = name;
            notification.icon = R.drawable.icon;
            notification.contentView = new RemoteViews(context.getPackageName(), R.layout.layout_notification);
            notification.contentView.setProgressBar(R.id.noti_progress_bar, 100, 0, false);
            notification.contentView.setTextViewText(R.id.noti_progress_textview, "0%");
            notification.contentView.setTextViewText(R.id.noti_textview, name);
            notification.contentView.setImageViewResource(R.id.noti_imageview, R.drawable.icon);

            // The id is marked active before the request starts, so a second request with the same
            // id made during the download is rejected.
            download.put(notificationId, 0);

            // 发出通知
            nm.notify(notificationId, notification);

            //开始下载apk
            downFile(url, notificationId, name + System.currentTimeMillis() + ".apk");
        }
    }

    /**
     * 下载文件
     */
    private static void downFile(String url, final int notificationId, String fileName) {
        final Notification notification = DownloadService.notification; // this download's own, which the next one replaces
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(F.USER_APK_LOCAL, fileName) {

                    int lastStep = 0;

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void inProgress(float progress) {

                        // Progress is treated as a fraction from 0 to 1 and bucketed into tenths:
                        // 0.37 gives step 3, so the notification is redrawn at most once per 10
                        // percent, about ten times per download.
                        int step = (int) (progress * 100 / 10);

                        if (lastStep < step) {

                            lastStep = step;

                            //刷新通知完成百分比
                            notification.contentView.setProgressBar(R.id.noti_progress_bar, 100, (int) (progress * 100.0), false);
                            // Shows two decimals: 0.3712 becomes round(3712.0) / 100.0 = 37.12%.
                            notification.contentView.setTextViewText(R.id.noti_progress_textview, (Math.round(progress * 100 * 100) / 100.0) + "%");
                            nm.notify(notificationId, notification);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtil.d("onError :" + e.getMessage());
                        // Removing the id lets the same id be downloaded again, while the
                        // notification stays visible with the failure text.
                        download.remove(notificationId);

                        // 下载失败重置进度条
                        notification.contentView.setProgressBar(R.id.noti_progress_bar, 100, 0, false);
                        notification.contentView.setTextViewText(R.id.noti_progress_textview, "下载失败");
                        nm.notify(notificationId, notification);
                    }

                    @Override
                    public void onResponse(File file) {
                        LogUtil.d("onResponse :" + file.getAbsolutePath());
                        download.remove(notificationId);

                        // 下载完成取消显示进度条
                        nm.cancel(notificationId);

                        // 完成跳转到安装界面
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Starting an activity from a Service context needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_VIEW);
                        // The package-archive MIME type makes this view intent open the system
                        // installer for the downloaded file.
                        intent.setDataAndType(Uri.fromFile(file),
                                "application/vnd.android.package-archive");
                        // context here is the static field set in onCreate, not the argument
                        // passed to downNewFile.
                        context.startActivity(intent);
                    }
                });
    }
}
