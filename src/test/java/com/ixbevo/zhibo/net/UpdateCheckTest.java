/*
 * Runs UpDateTask with versions 0 and 1 and reads the outcome from the latest dialog, the latest
 * toast, the started service and the requested paths. The download test waits for
 * DownloadService.download to empty before checking again. This lets a second click on a new
 * dialog fetch the same apk path a second time.
 */
package com.ixbevo.zhibo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.advert.DownloadService;
import com.ixbevo.zhibo.net.task.UpDateTask;
import com.ixbevo.zhibo.ui.activity.AboutUsActivity;
import com.ixbevo.zhibo.ui.activity.RegisterActivity;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A newer version shows the update dialog; "no update" is told only on the About screen. */
public class UpdateCheckTest extends AppTestBase {

    @Test
    public void newerVersionShowsTheDialogWhichStartsTheDownload() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        new UpDateTask(screen).request(0); // the stand-in's latest is version 1
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 1.0", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        // The version passed to request is sent as the version param.
        assertEquals("0", server.lastParams("/common/updateCheck").get("version"));
        dialog.findViewById(R.id.btn_pos).performClick();
        assertEquals(DownloadService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());

        waitFor(DownloadService.download::isEmpty); // the stand-in serves no apk: the download fails
        new UpDateTask(screen).request(0);
        // Waits for a dialog other than the first, because getLatestDialog still returns the old
        // one until the new one shows.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick(); // and may be asked for again
        // Two requests for the apk path show that the second click downloaded again.
        waitFor(() -> Collections.frequency(server.paths, "/apk/aiai-1.0.apk") == 2);
    }

    @Test
    public void noUpdateToastsOnlyOnAboutUs() {
        RegisterActivity other = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The count is taken before the check, so the wait below sees this request arrive.
        int sent = server.paths.size();
        new UpDateTask(other).request(1);
        waitFor(() -> server.paths.size() > sent);
        // Even after the reply has been handled, no toast or dialog appears outside the About
        // screen.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        new UpDateTask(about).request(1);
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
