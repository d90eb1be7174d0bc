/*
 * Drives each registration path against the test server: the quick register button on the
 * logged-out screens, the phone task and the third-party task. After each one, a shared helper
 * checks that the screen started MainActivity and finished. It also checks that the DAO and F.user
 * agree on the user and that the stored token equals the server's. Each test then reads the params
 * of the last "/user/register" request to confirm what the client sent.
 */
package com.ixbevo.zhibo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.net.task.RegisterMobileTask;
import com.ixbevo.zhibo.net.task.RegisterThirdTask;
import com.ixbevo.zhibo.ui.activity.MainActivity;
import com.ixbevo.zhibo.ui.activity.MainUnLoginActivity;
import com.ixbevo.zhibo.ui.activity.RegisterActivity;
import com.ixbevo.zhibo.ui.activity.RegisterInfoActivity;
import com.ixbevo.zhibo.ui.activity.Register_Simple_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Quick, phone and third-party registration store the user and open MainActivity. */
public class RegisterTest extends AppTestBase {

    /** Waits for the screen to open MainActivity and returns the user stored for the next start. */
    private static UserModel registeredFrom(Activity screen) {
        // The started activity is only peeked here, so the next line can still take it off the
        // queue with getNextStartedActivity.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Reads the user back from the DAO rather than F.user, so the check covers what was
        // persisted. Its id must match the in-memory F.user, and its token must equal the one the
        // server holds for that id.
        UserModel stored = UserDao.getInstance(RuntimeEnvironment.getApplication()).getUser();
        assertEquals(stored.getUserId(), F.user.getUserId());
        assertEquals(server.user(stored.getUserId()).getString("token"), stored.getToken());
        return stored;
    }

    @Test
    public void quickRegistrationFromTheLoggedOutScreens() {
        // setup() takes the activity through create, start and resume, so its buttons can be
        // clicked.
        Activity unLogin = Robolectric.buildActivity(MainUnLoginActivity.class).setup().get();
        unLogin.findViewById(R.id.btn_register_simple).performClick();
        Intent simple = shadowOf(unLogin).getNextStartedActivity();
        assertEquals(Register_Simple_Activity.class.getName(), simple.getComponent().getClassName());
        // The intent the logged-out screen fired is passed in, so the register screen starts with
        // whatever extras it was given.
        Activity register = Robolectric.buildActivity(Register_Simple_Activity.class, simple).setup().get();
        // Choosing the woman button is all that triggers the quick registration; the sex is sent
        // as "2" and stored as 2.
        register.findViewById(R.id.btn_woman).performClick();
        UserModel user = registeredFrom(register);
        assertEquals(2, user.getSex());
        assertEquals("2", server.lastParams("/user/register").get("sex"));
        // The logged-out screen that opened the register screen must be finishing as well.
        assertTrue(unLogin.isFinishing());
    }

    @Test
    public void phoneRegistrationSendsItsFields() {
        Activity phone = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // RegisterActivity is built first so that its finishing can be checked at the end, while
        // the task itself runs on the info screen.
        RegisterInfoActivity info = Robolectric.buildActivity(RegisterInfoActivity.class).setup().get();
        // The arguments are country code, phone, password, face URL, nick, sex, province, city and
        // area codes, birth in milliseconds and check code, as the params checked below show.
        new RegisterMobileTask(info).request(86, "13800000000", "secret", "http://upload.example/f.jpg", "小明", 1,
                11, 1101, 110101, 631152000000L, "1234");
        UserModel user = registeredFrom(info);
        assertEquals("小明", user.getNick());
        assertEquals("13800000000", user.getPhone());
        Map<String, String> p = server.lastParams("/user/register");
        assertEquals("86", p.get("ccode"));
        assertEquals("secret", p.get("pwd"));
        assertEquals("http://upload.example/f.jpg", p.get("face"));
        assertEquals("1", p.get("sex"));
        assertEquals("631152000000", p.get("birth"));
        assertEquals("1234", p.get("checkCode"));
        // packId must equal F.PACKAGE_ID, but for model only its presence is checked.
        assertEquals(F.PACKAGE_ID, p.get("packId"));
        assertTrue(p.containsKey("model"));
        // Registering on the info screen also finishes the earlier phone screen.
        assertTrue(phone.isFinishing());
    }

    @Test
    public void thirdPartyCompletionSendsItsFields() {
        RegisterInfoActivity info = Robolectric.buildActivity(RegisterInfoActivity.class).setup().get();
        // The second argument is empty, and no wechat key is sent at all, while the qq id is.
        new RegisterThirdTask(info).request("qq-openid", "", "http://upload.example/q.jpg", "小红", 2, 11, 1101, 110101,
                820425600000L);
        UserModel user = registeredFrom(info);
        assertEquals("小红", user.getNick());
        assertEquals(2, user.getSex());
        Map<String, String> p = server.lastParams("/user/register");
        assertEquals("qq-openid", p.get("qq"));
        assertFalse(p.containsKey("wechat"));
        assertEquals("11", p.get("proCode"));
        assertEquals("1101", p.get("cityCode"));
        assertEquals("110101", p.get("areaCode"));
        assertEquals("820425600000", p.get("birth"));
        assertEquals("http://upload.example/q.jpg", p.get("face"));
        // Third-party registration carries no password param.
        assertNull(p.get("pwd"));
    }
}
