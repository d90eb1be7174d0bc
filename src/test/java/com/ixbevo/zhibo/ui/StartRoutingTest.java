/*
 * Launches StartActivity with a user saved in the DAO, or none, and follows the started intents to
 * the final home screen. It runs MainActivity as well whenever the launcher routes there. A second
 * test puts a pushed call in the launch extras and checks that the call screen opens and that
 * accepting leads to AvActivity. It then checks that an IM end message closes the room, using
 * CallSetupTest's deliver and started helpers.
 */
package com.ixbevo.zhibo.ui;

import static com.ixbevo.zhibo.ui.activity.CallSetupTest.deliver;
import static com.ixbevo.zhibo.ui.activity.CallSetupTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.enums.SocketEnum;
import com.ixbevo.zhibo.model.getui.VideoNotificationModel;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.ui.activity.Calling_Woman_Activity;
import com.ixbevo.zhibo.ui.activity.MainActivity;
import com.ixbevo.zhibo.ui.activity.MainGirlActivity;
import com.ixbevo.zhibo.ui.activity.MainListActivity;
import com.ixbevo.zhibo.ui.activity.MainUnLoginActivity;
import com.ixbevo.zhibo.ui.activity.StartActivity;
import com.ixbevo.zhibo.ui.av.AvActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The launcher routes by the stored user; a pushed call on the launch intent reaches the call screen and its end. */
public class StartRoutingTest extends AppTestBase {

    /**
     * Builds whatever activity class the intent names, so any routed intent can be followed; an
     * unknown class fails the test with an AssertionError.
     */
    private static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the launcher (then MainActivity, if it gets there) finally routes a stored user to. */
    private static String homeOf(UserModel user) {
        if (user != null) {
            // The user is marked as me before saving, so it is stored as the signed-in user the
            // launcher looks for.
            user.setIsMe(true);
            UserDao.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdateUser(user);
        }
        // Clearing F.user makes routing depend only on what is stored.
        F.user = null;
        Activity start = launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        // Any target other than MainActivity is final; MainActivity is run one step further
        // because it routes again and finishes.
        if (!next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            return next.getComponent().getClassName();
        }
        Activity main = launch(next);
        assertTrue(main.isFinishing());
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void routesNewInstallManAndWomanByAuth() {
        assertEquals(MainUnLoginActivity.class.getName(), homeOf(null));
        assertEquals(MainListActivity.class.getName(), homeOf(server.user(301).toJavaObject(UserModel.class)));
        UserModel woman = server.user(201).toJavaObject(UserModel.class);
        assertEquals(MainGirlActivity.class.getName(), homeOf(woman));
        woman.setAuth(10); // a woman under review still gets the man's home with the auth button
        // Changing only auth on the same woman changes the route, so auth decides it.
        assertEquals(MainListActivity.class.getName(), homeOf(woman));
    }

    @Test
    public void pushedCallOnLaunchOpensCallScreen() {
        // The woman is stored as me, so the launcher sees a signed-in user while also handling the
        // call.
        UserModel woman = server.user(201).toJavaObject(UserModel.class);
        woman.setIsMe(true);
        UserDao.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdateUser(woman);
        VideoNotificationModel call = new VideoNotificationModel();
        call.setUserId(301);
        call.setNick("阿杰");
        call.setHxNick("u301");
        call.setRoomNum(77);
        Activity start = launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class)
                .putExtra("com.ixbevo.aiai.EXTRA_BUNDLE", call));
        Intent calling = shadowOf(start).getNextStartedActivity(); // the last started comes first
        assertEquals(Calling_Woman_Activity.class.getName(), calling.getComponent().getClassName());
        // The launcher still starts MainActivity too, queued before the call screen.
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        Activity screen = launch(calling);
        // The call screen stays open, waiting for an answer.
        assertTrue(!screen.isFinishing());
        assertEquals("阿杰", ((TextView) screen.findViewById(R.id.text_user_nick)).getText().toString());

        // no home screen runs on this path; the man's hang-up must still reach the call
        screen.findViewById(R.id.btn_accept).performClick();
        // Accepting finishes the call screen, which by then has started AvActivity.
        waitFor(screen::isFinishing);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo()); // assets/bell_ring.mp3
        // started pulls the AvActivity intent off the call screen's queue, and launch builds it.
        Activity room = launch(started(screen, AvActivity.class));
        // The room number matches the pushed call's 77, so the end is for this room.
        deliver(SocketEnum.VIDEO_END, "roomNum", 77);
        // Checked straight away because deliver idles the main looper itself.
        assertTrue(room.isFinishing());
    }
}
