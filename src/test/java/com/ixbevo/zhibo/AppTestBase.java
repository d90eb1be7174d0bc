package com.ixbevo.zhibo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import appserver.AppServer;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.ui.activity.MainGirlActivity;
import com.ixbevo.zhibo.ui.av.AvActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up: the server stand-in on 127.0.0.1 with the app pointed at it, and the app's static state cleared
 * between tests (Robolectric resets Android, not the app's own statics).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static AppServer server;

    @Before
    public void resetApp() {
        if (server == null) {
            server = AppServer.start();
        }
        // Set before every test because some tests point it at another server.
        System.setProperty("aiai.server", server.url());
        // Clears the statics that a previous test could have left, since Robolectric does not
        // reset them.
        F.user = F.user_serve = F.user_consumed = null;
        F.msgs.clear();
        F.msgs_AV.clear();
        F.attenMap.clear();
        BaseActivity.list.clear();
        AvActivity.isStart = false;
        MainGirlActivity.isStart = false;
        try {
            // ButterKnife drops taps until a runnable it posts has run; one left by the test before never runs
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        EMChatManager im = EMChatManager.getInstance();
        // The keys are copied first so that deleting does not change the set being iterated.
        for (String name : new ArrayList<>(im.getAllConversations().keySet())) {
            im.deleteConversation(name);
        }
    }

    /** Runs the main looper until the condition holds: replies come back from OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is 5 s, after which fail throws and ends the test.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Runs what other threads posted to the main thread, so that callbacks happen before
            // the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 5 s");
            }
            try {
                // The pause gives the network threads time to progress between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets every request in flight come back, for checks that something did not happen. */
    protected static void settle() {
        // There is a fixed 300 ms window and no condition, so a reply slower than this is not
        // seen.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A POST straight to the stand-in, outside the app; returns the ViewResult JSON. */
    protected static JSONObject post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            // With output enabled, HttpURLConnection sends the request as a POST.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                // The form goes out as given, so callers must encode values themselves.
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user (1 man, 2 woman) with the stand-in and stores it as the signed-in user, as a login does. */
    protected static UserModel signIn(int sex) {
        // Only the result object of the reply is mapped to the user.
        UserModel user = post("/user/register", "packId=1&sex=" + sex).getJSONObject("result").toJavaObject(UserModel.class);
        user.setIsMe(true);
        // F.user holds the object the DAO returns, not the local one.
        F.user = UserDao.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdateUser(user);
        return F.user;
    }
}
