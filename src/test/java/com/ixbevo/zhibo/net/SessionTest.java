/*
 * Exercises the shared session behaviour: a stale token rejected by the server, a removed network,
 * auto-login results and their broadcasts, the heartbeat timer, and error bodies and GET queries
 * from a local HttpServer. Requests are counted through server.paths, which the count helper reads
 * under the list's lock. Dialogs, toasts, started activities and broadcasts are read back from
 * Robolectric's shadows.
 */
package com.ixbevo.zhibo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.ixbevo.zhibo.AiAiApplication;
import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.net.task.ActionRecordTask;
import com.ixbevo.zhibo.net.task.AutoLoginTask;
import com.ixbevo.zhibo.net.task.UpDateTask;
import com.ixbevo.zhibo.ui.activity.AboutUsActivity;
import com.ixbevo.zhibo.ui.activity.MainListActivity;
import com.ixbevo.zhibo.ui.activity.RegisterActivity;
import com.ixbevo.zhibo.ui.activity.StartActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** The session plumbing every task rests on (AiaiBaseTask, reLogin, auto-login, heartbeat). */
public class SessionTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts the requests that hit exactly this path. The stream runs while holding the list's own
     * lock, so the list is not added to mid-count.
     */
    private long count(String path) {
        synchronized (server.paths) {
            return server.paths.stream().filter(path::equals).count();
        }
    }

    /**
     * Scans every dialog shown so far, but only one still showing whose txt_msg view holds exactly
     * msg counts; a dismissed dialog with the same text does not.
     */
    private static boolean dialogShows(String msg) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.txt_msg);
            if (d.isShowing() && t != null && msg.equals(t.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void invalidSessionClearsTheUserAndRestartsOnce() {
        UserModel man = signIn(1);
        man.setToken("stale"); // as after a sign-in on another phone
        // Saving the stale token makes the requests the home screen sends next come back as an
        // invalid session.
        UserDao.getInstance(app).saveOrUpdateUser(man);
        AboutUsActivity other = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        MainListActivity home = Robolectric.buildActivity(MainListActivity.class).setup().get();
        waitFor(home::isFinishing);
        settle(); // the home's other start requests come back expired too
        // The other open screen closes too, so expiry finishes more than the screen whose request
        // failed.
        assertTrue(other.isFinishing());
        assertNull(F.user);
        assertNull(UserDao.getInstance(app).getUser());
        // Exactly one toast, even though several expired replies arrive, shows the rejection is
        // handled once.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("登录已失效,请重新登录", ShadowToast.getTextOfLatestToast());
        int launches = 0;
        // Drains every start the application has queued but counts only StartActivity, so a second
        // relaunch from a later expired reply would give 2.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            launches += StartActivity.class.getName().equals(i.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, launches);
    }

    @Test
    public void offlineSendsNothingAndAutoLoginOffersRetry() {
        signIn(1);
        // Clearing the active network info makes the app see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The request count is taken after sign-in, so any growth from here would mean something
        // was sent while offline.
        int sent = server.paths.size();
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The update check is refused before sending and shows the offline toast instead.
        new UpDateTask(screen).request(0);
        assertEquals("网络已断开,请检查你的网络!", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(MainListActivity.class).setup(); // its auto-login fails offline
        settle();
        assertEquals(sent, server.paths.size());
        // The failed auto-login offers a retry dialog, not just a toast.
        assertTrue(dialogShows("网络问题！系统自动登录失败，可以点击重试可自动登录"));
    }

    @Test
    public void autoLoginStoresTheUserStartsTheHeartAndTellsAuthChanges() {
        UserModel woman = signIn(2);
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // fluentPut returns the JSON object, so the nick can be chained. Raising auth to 20 lets
        // the test see when the auto-login result has been stored.
        server.user(woman.getUserId()).fluentPut("auth", 20).put("nick", "小美");
        new AutoLoginTask(screen).request(0);
        // Both the heartbeat request and the new auth must be seen, because auto-login starts the
        // heart as well as refreshing the user.
        waitFor(() -> count("/user/heartbeat") > 0 && F.user.getAuth() == 20);
        assertEquals("小美", UserDao.getInstance(app).getUser().getNick());
        assertTrue(AiAiApplication.getInstance().isHearBeating());
        // The first change of auth sends CHANGE_MAIN. lastAppBroadcast also clears the list, so
        // the next check sees only newer broadcasts.
        assertEquals("com.ixbevo.aiai.CHANGE_MAIN", lastAppBroadcast());

        server.user(woman.getUserId()).put("auth", 30);
        new AutoLoginTask(screen).request(0);
        waitFor(() -> F.user.getAuth() == 30);
        // A change from 20 to 30 sends the auth-button broadcast instead.
        assertEquals("com.ixbevo.aiai.CHANGE_MAIN_AUTH_BTN", lastAppBroadcast());

        long autoLogins = count("/user/autoLogin");
        new AutoLoginTask(screen).request(0); // same auth: nothing to tell
        // Waits on the autoLogin request count rather than on auth, because auth is already 30 and
        // the condition would pass at once.
        waitFor(() -> count("/user/autoLogin") == autoLogins + 1);
        settle();
        assertNull(lastAppBroadcast());
    }

    /** The last broadcast the app sent since the previous call, or null. */
    private String lastAppBroadcast() {
        String last = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            last = i.getAction();
        }
        // Clearing the list limits each call to broadcasts sent since the previous one.
        shadowOf(app).clearBroadcastIntents();
        return last;
    }

    @Test
    public void heartbeatRepeatsEveryThirtySecondsUntilEnded() {
        UserModel man = signIn(1);
        // The baseline is taken so that only heartbeats caused by beginHeart are counted.
        long before = count("/user/heartbeat");
        AiAiApplication.getInstance().beginHeart();
        // beginHeart sends one heartbeat straight away, before any looper time passes.
        waitFor(() -> count("/user/heartbeat") == before + 1);
        assertEquals("" + man.getUserId(), server.lastParams("/user/heartbeat").get("userId"));
        // Moving the main looper clock on 30 seconds fires the next scheduled beat.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        waitFor(() -> count("/user/heartbeat") == before + 2);
        AiAiApplication.getInstance().endHeart();
        assertFalse(AiAiApplication.getInstance().isHearBeating());
        // After endHeart, a further 60 seconds, two full periods, must send nothing more.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        settle();
        assertEquals(before + 2, count("/user/heartbeat"));
    }

    @Test
    public void errorBodiesAndGetRequestsAgainstATestServer() throws Exception {
        // One-element slots let the handler lambda read the reply to give and record what it saw,
        // since a lambda can only capture effectively final locals.
        String[] reply = new String[2]; // status, body
        String[] seen = new String[2];  // method, query
        // Port 0 lets the system pick a free port, which is read back for the server property.
        HttpServer test = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        test.createContext("/", ex -> {
            seen[0] = ex.getRequestMethod();
            seen[1] = ex.getRequestURI().getRawQuery();
            byte[] out = reply[1].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(Integer.parseInt(reply[0]), out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        test.start();
        try {
            // The aiai.server property points the app's requests at this local server.
            System.setProperty("aiai.server", "http://127.0.0.1:" + test.getAddress().getPort());
            RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
            // Each case is a status, a body and the expected toast. An errorMsg in a JSON body is
            // shown as is, a non-JSON 502 body gives the no-response message, and a failure
            // without errorMsg gives the unknown-error message.
            String[][] cases = {
                    {"500", "{\"ok\":false,\"login\":false,\"errorMsg\":\"服务器维护中\"}", "服务器维护中"},
                    {"502", "<html>Bad Gateway</html>", "服务未响应，请稍后再试"},
                    {"200", "{\"ok\":false,\"login\":false}", "未知错误"}};
            for (String[] c : cases) {
                reply[0] = c[0];
                reply[1] = c[1];
                // The toast is reset so that waitFor sees only this case's toast.
                ShadowToast.reset();
                new UpDateTask(screen).request(0);
                waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
                // The status is used as the assertion message to tell which case failed.
                assertEquals(c[0], c[2], ShadowToast.getTextOfLatestToast());
            }

            // Signing in sets F.user, whose id the action record sends as userId.
            signIn(1);
            seen[0] = null;
            new ActionRecordTask().request(301, 201, 3);
            waitFor(() -> seen[0] != null);
            assertEquals("GET", seen[0]);
            for (String p : new String[]{"consumedUserId=301", "serveUserId=201", "type=3", "userId=" + F.user.getUserId()}) {
                // Wrapping both sides in ampersands makes each pair match whole and in any order,
                // so type=3 would not match type=30.
                assertTrue(seen[1], ("&" + seen[1] + "&").contains("&" + p + "&"));
            }
        } finally {
            test.stop(0);
        }
    }
}
