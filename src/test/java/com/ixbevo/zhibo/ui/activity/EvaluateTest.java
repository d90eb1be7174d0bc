/*
 * Sends a NEED_EVALUATE cmd with a JSON content string to a signed-in main screen and builds the
 * evaluation screen it starts. It then checks how duration, coins and points are shown, and that
 * confirming, or opening the screen with no intent extras, closes it.
 */
package com.ixbevo.zhibo.ui.activity;

import static com.ixbevo.zhibo.ui.activity.CallSetupTest.cmd;
import static com.ixbevo.zhibo.ui.activity.CallSetupTest.started;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.enums.SocketEnum;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class EvaluateTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void needEvaluateOpensTheResult() {
        signIn(1);
        MainListActivity main = Robolectric.buildActivity(MainListActivity.class).setup().get();
        cmd(SocketEnum.NEED_EVALUATE, "content", "{\"userId\":201,\"nick\":\"小雨\",\"duration\":125,\"aiCoin\":42,\"point\":4}");
        // Advancing the main looper 500 ms lets any delayed start run before the started intents
        // are read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent intent = started(main, EvaluateActivity.class);

        EvaluateActivity a = Robolectric.buildActivity(EvaluateActivity.class, intent).setup().get();
        assertEquals("小雨", text(a, R.id.text_user_nick));
        // A duration of 125 seconds shows as 2 minutes and 5 seconds.
        assertEquals("通话时长 2分5秒", text(a, R.id.text_duration));
        assertEquals("消费 42金币", text(a, R.id.text_coin));
        assertEquals("获得 4积分", text(a, R.id.text_point));
        a.findViewById(R.id.btn_confirm).performClick();
        assertTrue(a.isFinishing());

        // Built without the extras, the evaluation screen finishes at once.
        assertTrue(Robolectric.buildActivity(EvaluateActivity.class).setup().get().isFinishing());
    }
}
