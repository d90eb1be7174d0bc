/*
 * Signs in, opens the report screen for user 203 and submits it three times: with no type, offline
 * and online. Each submission checks the toast and, for the last, the params of the latest
 * "/user/accusation" request.
 */
package com.ixbevo.zhibo.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccusationTest extends AppTestBase {

    /** No type is refused unsent; a report sends the id, the checked type (its place, from 1) and the text, then closes. */
    @Test
    public void reportSendsTypeAndText() {
        signIn(1);
        // The Tuid extra is put as a long and comes back in the request as the string "203".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AccusationActivity.class).putExtra("Tuid", 203L);
        AccusationActivity a = Robolectric.buildActivity(AccusationActivity.class, i).setup().get();
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        settle(); // nothing was sent, so nothing closes the screen (asserted below)

        ((RadioButton) a.findViewById(R.id.radio_type_3)).setChecked(true);
        ((EditText) a.findViewById(R.id.edit_content)).setText("  骗子  ");
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        // The current network info is kept so it can be restored after the offline attempt.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.btn_submit).performClick(); // fails offline: the screen stays to retry
        assertEquals("网络已断开,请检查你的网络!", ShadowToast.getTextOfLatestToast());
        // The screen is still open, which also shows the earlier no-type refusal did not close it.
        assertFalse(a.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(online);
        a.findViewById(R.id.btn_submit).performClick();
        // Once online, the screen closes when the report is accepted.
        waitFor(a::isFinishing);
        assertEquals("203", server.lastParams("/user/accusation").get("tUserId"));
        assertEquals("3", server.lastParams("/user/accusation").get("type"));
        // The content is sent trimmed of its surrounding spaces.
        assertEquals("骗子", server.lastParams("/user/accusation").get("content"));
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }
}
