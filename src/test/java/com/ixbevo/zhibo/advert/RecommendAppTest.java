/*
 * Drives the recommended-apps screen end to end. The list is loaded from the server with the
 * signed-in token. A tap on an item starts DownloadService, which streams the apk from a second
 * local HTTP server and reports progress in a notification, and progress reads that text back by
 * inflating the notification's remote views. The file server sends half the bytes and then waits
 * on a semaphore, so the 50% state can be observed before the download completes. Last, a refresh
 * with no network empties the list.
 */
package com.ixbevo.zhibo.advert;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.advert.activity.RecommendAppActivity;
import com.sun.net.httpserver.HttpServer;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

public class RecommendAppTest extends AppTestBase {

    /** The progress text of the download notification, or null when there is none. */
    private static String progress(RecommendAppActivity a) {
        // Returns null when no notification is posted; otherwise it reads the progress label from
        // the first one.
        List<Notification> all = shadowOf(a.getSystemService(NotificationManager.class)).getAllNotifications();
        return all.isEmpty() ? null : ((TextView) all.get(0).contentView.apply(a, new FrameLayout(a))
                .findViewById(R.id.noti_progress_textview)).getText().toString();
    }

    /** The apps load; a tap downloads the apk from a local server with progress, then opens the installer;
     *  a failed list request ends in refresh(null): the list empties and the empty text shows. */
    @Test
    public void listsAppsAndDownloads() throws Exception {
        // The token is kept to check that the list request sent it as skey.
        String token = signIn(1).getToken();
        RecommendAppActivity a = Robolectric.buildActivity(RecommendAppActivity.class).setup().get();
        ViewGroup list = a.findViewById(R.id.recyclerview_list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("【爱消除】", ((TextView) list.getChildAt(0).findViewById(R.id.appname)).getText().toString());
        assertEquals(token, server.lastParams("/aus/advert/push/list").get("skey"));

        // The file holds 4096 known bytes, so the installed file can be compared byte for byte.
        byte[] apk = new byte[4096];
        Arrays.fill(apk, (byte) 7);
        Semaphore rest = new Semaphore(0);
        // Port 0 lets the system pick a free port, which is then read back for the server
        // property.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/apk/1.apk", ex -> { // half, then the rest when the test says so
            ex.sendResponseHeaders(200, apk.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(apk, 0, 2048);
                out.flush();
                // The handler thread blocks here after the first 2048 bytes until the test
                // releases the semaphore.
                rest.acquireUninterruptibly();
                out.write(apk, 2048, 2048);
            }
        });
        files.start();
        try {
            // The app's base URL now points at the file server, so the item's download goes there
            // instead of the main server.
            System.setProperty("aiai.server", "http://127.0.0.1:" + files.getAddress().getPort());
            DownloadService.download.clear();
            list.getChildAt(0).findViewById(R.id.item).performClick();
            assertEquals("爱消除正在下载...", ShadowToast.getTextOfLatestToast());
            // Starting a service only records its intent here, so the service is built from that
            // intent to actually run.
            Intent service = shadowOf(a).getNextStartedService(); // the system creates the service asked for
            assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
            Robolectric.buildService(DownloadService.class, service).create();
            // 2048 of 4096 bytes have arrived, which shows as 50.0% while the server holds back
            // the rest.
            waitFor(() -> "50.0%".equals(progress(a)));
            rest.release();
            Intent[] install = new Intent[1];
            // The array captures the intent inside the lambda, because getNextStartedActivity
            // consumes it on each call.
            waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertArrayEquals(apk, Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
            assertNull(progress(a)); // done: the notification is gone

            DownloadService.download.clear();
            // The second item's file has no handler on this server, so its download fails and the
            // notification shows the failure text.
            list.getChildAt(1).findViewById(R.id.item).performClick(); // not served: 404
            waitFor(() -> "下载失败".equals(progress(a)));
        } finally {
            // Releasing again in finally lets a handler still blocked on the semaphore finish
            // before the server stops.
            rest.release();
            files.stop(0);
            DownloadService.download.clear();
        }
        View none = a.findViewById(R.id.text_list_none);
        assertEquals(View.GONE, none.getVisibility());
        // With no active network the refresh request fails, which empties the list and shows the
        // empty text.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((BGARefreshLayout) a.findViewById(R.id.recyclerview_refresh)).beginRefreshing();
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, none.getVisibility());
    }
}
