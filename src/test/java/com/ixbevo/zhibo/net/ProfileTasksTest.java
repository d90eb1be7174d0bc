/*
 * Runs the profile network tasks against the local server and checks three places: what the server
 * stored, the user saved on the device, and the UI feedback. server.user returns the server's own
 * record for the signed-in user, so changes that reach the server show up in it, and a put on it
 * changes what the server answers. upload records the calls of OkhttpFileUtil's listener in order,
 * so a success reads as before, ok, after. Each task is given a live activity, because results
 * appear as toasts, dialogs and finishing screens.
 */
package com.ixbevo.zhibo.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixbevo.zhibo.*;
import com.ixbevo.zhibo.dao.UserDao;
import com.ixbevo.zhibo.net.task.*;
import com.ixbevo.zhibo.service.ViewResult;
import com.ixbevo.zhibo.ui.activity.UserInfoEditActivity;
import com.ixbevo.zhibo.ui.activity.UserInfo_Woman_Activity;
import com.ixbevo.zhibo.ui.recorder.MediaPreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.*;

public class ProfileTasksTest extends AppTestBase {

    /** Uploads a file, recording the listener's calls. */
    private static List<String> upload(String path) {
        List<String> events = new ArrayList<>();
        // The listener appends a tag for each callback; the result or error text follows the tag
        // after a space.
        new OkhttpFileUtil(new OkhttpFileUtil.OnUploadListener() {
            public void onUploadFail(String errorMsg) { events.add("fail " + errorMsg); }
            public void onUploadSuccess(ViewResult result) { events.add("ok " + result.getResult()); }
            public void onBeforeUpload() { events.add("before"); }
            public void onAfterUpload() { events.add("after"); }
        }).uploadPic(path);
        return events;
    }

    /**
     * Builds a started activity with the given intent, or with none when null is passed.
     */
    private static <T extends android.app.Activity> T live(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Waits until the latest toast has this exact text, which is how the tasks report success.
     */
    private static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A woman edits her profile, uploads a head picture and sets it; the server and the stored user follow. */
    @Test
    public void editProfileAndHead() throws Exception {
        // Signing in as a woman registers her on the server, and the server's record for her id is
        // kept to check what the tasks send.
        JSONObject server_me = server.user(signIn(2).getUserId());
        UserInfoEditActivity edit = live(UserInfoEditActivity.class, null);
        F.user.setNick("Lily");
        F.user.setGirlTypeList(Arrays.asList(1, 3));
        F.user.setGirlTypeStr("清纯 御姐");
        F.user.setLikeTypeList(Arrays.asList(2)); // no display text: not sent
        new UpdateUserInfoTask(edit).request(F.user);
        waitToast("更新成功");
        assertEquals("Lily", server_me.getString("nick"));
        assertEquals(Arrays.asList(1, 3), server_me.getJSONArray("girlTypeList"));
        // Only the girl type is sent; the like type list has no text set, and its parameter must
        // be absent from the last update request.
        assertFalse(server.lastParams("/user/update").containsKey("likeType"));
        // A successful update also writes the user to the local store.
        assertEquals("Lily", UserDao.getInstance(edit).getUser().getNick());

        // An empty temporary file is enough, because only its name ends up in the returned URL.
        File pic = File.createTempFile("head", ".jpg");
        List<String> events = upload(pic.getPath());
        waitFor(() -> events.contains("after"));
        // The result is at index 1, between the before and after calls, and its path holds a
        // number and the file's name.
        assertTrue(events.get(1), events.get(1).matches("ok http://upload\\.example/files/\\d+/" + pic.getName()));

        // Dropping the three characters of the "ok " tag leaves the uploaded file's URL.
        String face = events.get(1).substring(3);
        UserInfo_Woman_Activity info = live(UserInfo_Woman_Activity.class, null);
        F.user.setFace(face);
        new UpdateUserHeadTask(info).request(F.user);
        waitToast("头像修改成功");
        assertEquals(face, server_me.getString("face"));
        assertEquals(face, UserDao.getInstance(info).getUser().getFace());

        // failures: a head update reloads the stored user; an upload of no file, or to no server, says so
        shadowOf(info.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The face is set in memory only; after the failed request, F.user's face is the stored
        // one again.
        F.user.setFace("http://upload.example/files/unsaved.jpg");
        new UpdateUserHeadTask(info).request(F.user);
        assertEquals(face, F.user.getFace());
        // A missing file fails at once, with a single fail call and no before or after calls.
        assertEquals("[fail 头像文件不存在]", upload("/no/such/head.jpg").toString());
        System.setProperty("aiai.server", "http://127.0.0.1:1"); // nothing listens there
        List<String> failed = upload(pic.getPath());
        waitFor(() -> failed.contains("after"));
        // The failure text includes the upload path, so the message shows which request failed.
        assertTrue(failed.toString(), failed.get(1).startsWith("fail ") && failed.get(1).contains("/common/uploadPic"));
    }

    /** The preview screen uploads the intro and closes; auth with no nick asks to complete the profile, then goes through. */
    @Test
    public void videoIntroAuthAndSendMedia() {
        JSONObject server_me = server.user(signIn(2).getUserId());
        MediaPreviewActivity intro = live(MediaPreviewActivity.class, null);
        // The intro upload succeeds when the preview screen finishes, and then shows a toast and
        // sends the refresh broadcast.
        new UploadVideoIntroTask(intro).request("http://upload.example/v/1.mp4", 12);
        waitFor(intro::isFinishing);
        assertEquals("视频上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals("com.ixbevo.aiai.REFRESH_MAIN_GIRL", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        UserInfoEditActivity edit = live(UserInfoEditActivity.class, null);
        // The phone extra given to the auth screen is what the server later stores for the user.
        MediaPreviewActivity auth = live(MediaPreviewActivity.class, new Intent().putExtra("phone", "13800000000"));
        new UserAuthTask(auth).request("http://upload.example/v/auth.mp4", true);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null); // over the progress dialog
        Dialog d = ShadowDialog.getLatestDialog();
        // The server's record has no nick yet, so auth stops and asks the user to complete the
        // profile.
        assertEquals("你的个人资料还没完善,现在就去完善个人资料?", ((TextView) d.findViewById(R.id.txt_msg)).getText().toString());
        // The positive button opens the edit screen.
        d.findViewById(R.id.btn_pos).performClick();
        assertEquals(UserInfoEditActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());

        // Giving the server's record a nick lets the second auth request go through.
        server_me.put("nick", "Lily");
        new UserAuthTask(auth).request("http://upload.example/v/auth.mp4", true);
        waitFor(auth::isFinishing);
        assertEquals("13800000000", server_me.getString("phone"));
        assertEquals(10, UserDao.getInstance(auth).getUser().getAuth()); // under review
        // A successful auth also finishes the edit screen that is still open.
        assertTrue(edit.isFinishing());

        new SendMediaTask(edit).request(0); // only tells the server
        // Waits until the most recent request the server received is the send-media one.
        waitFor(() -> server.paths.get(server.paths.size() - 1).equals("/user/sendMedia"));
    }
}
