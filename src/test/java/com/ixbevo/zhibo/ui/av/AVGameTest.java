/*
 * Plays the in-call rock-paper-scissors game from the man's screen and from the woman's, checking
 * the dialog text, the bar's buttons and the requests the app posts to the test server. In the
 * first test the man opens the game and picks rock. The woman's choice is then posted straight to
 * the server. The server's result is pushed back as a socket command, a card is shown, and closing
 * the game posts a finish for the same mid. In the second test the woman's screen follows games
 * that the other side creates and ends. It also closes the dialog with a toast when the result
 * string is empty.
 */
package com.ixbevo.zhibo.ui.av;

import static com.ixbevo.zhibo.ui.activity.CallSetupTest.cmd;
import static com.ixbevo.zhibo.ui.activity.CallSetupTest.sent;
import static com.ixbevo.zhibo.ui.av.AvActivityTest.call;
import static com.ixbevo.zhibo.ui.av.AvActivityTest.click;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixbevo.zhibo.AppTestBase;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.enums.SocketEnum;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rock-paper-scissors game in a call, the man's side; the woman plays through the server stand-in. */
public class AVGameTest extends AppTestBase {

    /**
     * Reads the text of the view with that id in the dialog; the view must be a TextView or the
     * cast throws.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void aRoundFromCreateToCardAndFinish() {
        AvActivity a = call(true, 1000);
        AVSubInteractionView bar = a.interactionView;
        click(bar.btn_game);
        // The label only changes once the game has been created, so the test waits for it before
        // fetching the dialog.
        waitFor(() -> "关闭游戏".equals(bar.btn_game.getText().toString()));
        Dialog morra = ShadowDialog.getLatestDialog();
        assertTrue(morra.isShowing());
        assertEquals("请出拳", text(morra, R.id.text_morra_result));

        // Requests before this index are ignored by sent(), so only what the rock tap posts is
        // checked.
        int mark = server.paths.size();
        morra.findViewById(R.id.btn_morra_rock).performClick();
        // The mid the app sent names this round; the other player's choice, the server's result
        // and the finish request all reuse it.
        String mid = sent(mark, "/game/morra/choice").get("mid");
        assertEquals("1", server.lastParams("/game/morra/choice").get("type"));
        // After a choice the rock button is disabled but stays selected, and the dialog shows the
        // waiting text until the result arrives.
        waitFor(() -> !morra.findViewById(R.id.btn_morra_rock).isEnabled());
        assertTrue(morra.findViewById(R.id.btn_morra_rock).isSelected());
        assertEquals("等待对方出拳...", text(morra, R.id.text_morra_result));

        // The other player's choice is posted directly as user 201 with her own token, using the
        // same mid and type 3.
        post("/game/morra/choice", "userId=201&token=" + server.user(201).getString("token") + "&mid=" + mid + "&type=3");
        JSONObject result = server.morra(Long.parseLong(mid)); // paper beats rock: she wins, he draws a card
        // The whole result object travels as a JSON string under resultStr.
        cmd(SocketEnum.MORRA_RESULT, "resultStr", result.toJSONString());
        assertEquals("我: 石头  对方: 布\n你输了", text(morra, R.id.text_morra_result));
        assertEquals(View.VISIBLE, bar.btn_card.getVisibility());
        click(bar.btn_card);
        // The card dialog shows the content of the card the server drew, and the card button hides
        // once it has been opened.
        assertEquals(result.getJSONObject("card").getString("content"), text(ShadowDialog.getLatestDialog(), R.id.text_card_content));
        assertEquals(View.GONE, bar.btn_card.getVisibility());

        mark = server.paths.size();
        // While a game runs, the game button ends it rather than starting one.
        click(bar.btn_game);
        assertEquals(mid, sent(mark, "/game/morra/finish").get("mid"));
        waitFor(() -> "大冒险".equals(bar.btn_game.getText().toString()));
        assertFalse(morra.isShowing());
    }

    @Test
    public void theOtherSideStartsAndEndsTheGame() {
        // Signed in as the woman, whose side only answers games the man creates.
        AvActivity a = call(false, 0);
        cmd(SocketEnum.CREATE_MORRA, "mid", "7");
        Dialog morra = ShadowDialog.getLatestDialog();
        assertTrue(morra.isShowing());
        assertEquals("关闭游戏", a.interactionView.btn_game.getText().toString());
        // An empty result string cannot be parsed as a result, so the app toasts and closes the
        // dialog instead of showing an outcome.
        cmd(SocketEnum.MORRA_RESULT, "resultStr", "");
        assertEquals("猜拳结果有异常", ShadowToast.getTextOfLatestToast());
        assertFalse(morra.isShowing());

        // The dialog is not fetched again: the same Dialog object serves the game with mid 8.
        cmd(SocketEnum.CREATE_MORRA, "mid", "8");
        int mark = server.paths.size();
        morra.findViewById(R.id.btn_morra_paper).performClick();
        assertEquals("8", sent(mark, "/game/morra/choice").get("mid"));
        // A finish pushed from the other side closes the dialog and resets the button label, just
        // as the man's own finish does.
        cmd(SocketEnum.FINISH_GAME);
        assertFalse(morra.isShowing());
        assertEquals("大冒险", a.interactionView.btn_game.getText().toString());
    }
}
