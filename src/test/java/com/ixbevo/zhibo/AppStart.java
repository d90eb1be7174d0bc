/*
 * Walks activities the way the system would. Each step takes the intent that the previous activity
 * recorded as started and builds that class with its full lifecycle, and show prints the visible
 * texts it has. waitFor and settle from AppTestBase pump the main looper so that network replies
 * land before a screen is printed. The second half writes a user to the local store, so the same
 * launch takes the signed-in route.
 */
package com.ixbevo.zhibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.ui.activity.MainListActivity;
import com.ixbevo.zhibo.ui.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (not a test: run it with the README's start command). It starts the server stand-in, launches
 * StartActivity as the launcher would, walks a new install through quick registration to the man's home, then starts
 * again as an authenticated woman, and prints each screen reached with its visible texts.
 */
public class AppStart extends AppTestBase {

    @Test
    public void run() {
        System.out.println("== a new install");
        Activity screen = show(Robolectric.buildActivity(StartActivity.class).setup().get());
        screen = show(next(screen));                       // MainUnLoginActivity
        screen.findViewById(R.id.btn_register_simple).performClick();
        screen = show(next(screen));                       // Register_Simple_Activity
        screen.findViewById(R.id.btn_man).performClick();
        Activity registering = screen;
        // The tap does not start the next screen at once; the next activity appears only after the
        // registration reply is handled on the main looper.
        waitFor(() -> shadowOf(registering).peekNextStartedActivity() != null);
        screen = show(next(screen));                       // MainActivity
        screen = next(screen);                             // MainListActivity
        // The home screen is printed only after both list requests reached the server, and settle
        // then lets their replies fill the views.
        waitFor(() -> server.paths.contains("/main/hotList") && server.paths.contains("/common/banner"));
        settle();
        show(screen);
        assertEquals(MainListActivity.class, screen.getClass());

        System.out.println("== an authenticated woman");
        // The server's user 201 is marked as the device owner and saved through UserDao, so
        // StartActivity finds a stored user on this second launch.
        UserModel woman = server.user(201).toJavaObject(UserModel.class);
        woman.setIsMe(true);
        UserDao.getInstance(RuntimeEnvironment.getApplication()).saveOrUpdateUser(woman);
        screen = show(Robolectric.buildActivity(StartActivity.class).setup().get());
        screen = show(next(screen));                       // MainActivity
        screen = next(screen);                             // MainGirlActivity
        waitFor(() -> server.paths.contains("/main/recommend"));
        settle();
        show(screen);
    }

    /** Builds the activity that the given one started last, as the system would. */
    private static Activity next(Activity from) {
        // The started intent is taken and consumed; if the activity started nothing, the intent is
        // null and the lookup below fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class named in the intent's component is loaded and built with that same intent,
            // so the new screen gets its extras.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity show(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        // An activity that is already finishing has routed on to the next screen, and it is marked
        // that way in the output.
        System.out.println(screen.getClass().getSimpleName() + (screen.isFinishing() ? " (routes on)" : "") + ": " + texts);
        return screen;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view is skipped with all its descendants, so the list holds only what a user
        // could see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out so that blank labels do not crowd the output.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
