/*
 * Runs the in-call rock-paper-scissors round for AvActivity and shows the forfeit card.
 * showMorraDialog records the round id mid and resets the buttons. A tap sends that hand through
 * MorraChoiceTask, and the server-driven calls setMorraCheck and setResult then lock the buttons
 * and show both hands and the winner. A card that arrives with a result is kept in card and shown
 * small on the activity; showCardDialog opens it full size, and finishGame ends the round under
 * the same mid.
 */
package com.ixbevo.zhibo.ui.av;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.game.GameCardModel;
import com.ixbevo.zhibo.model.game.MorraResultModel;
import com.ixbevo.zhibo.net.task.MorraChoiceTask;
import com.ixbevo.zhibo.net.task.MorraFinishTask;

/**
 * 视频中的游戏: 猜拳对话框(1石头 2剪刀 3布) 与输家的大冒险卡牌(花色 1黑桃 2红桃 3梅花 4方块)
 */
public class AVGame implements View.OnClickListener {

    public static final byte ROCK = 1;
    public static final byte SCISSORS = 2;
    public static final byte PAPER = 3;
    /**
     * Indexed by hand value, so slot 0 is unused and slots 1 to 3 match ROCK, SCISSORS and PAPER.
     */
    private static final String[] HANDS = {"", "石头", "剪刀", "布"};

    /**
     * Thirteen faces in order, where index is the card number minus one.
     */
    private static final int[] NUM_RED = {R.drawable.card_num_r1, R.drawable.card_num_r2, R.drawable.card_num_r3,
            R.drawable.card_num_r4, R.drawable.card_num_r5, R.drawable.card_num_r6, R.drawable.card_num_r7,
            R.drawable.card_num_r8, R.drawable.card_num_r9, R.drawable.card_num_r10, R.drawable.card_num_r11,
            R.drawable.card_num_r12, R.drawable.card_num_r13};
    private static final int[] NUM_BLACK = {R.drawable.card_num_b1, R.drawable.card_num_b2, R.drawable.card_num_b3,
            R.drawable.card_num_b4, R.drawable.card_num_b5, R.drawable.card_num_b6, R.drawable.card_num_b7,
            R.drawable.card_num_b8, R.drawable.card_num_b9, R.drawable.card_num_b10, R.drawable.card_num_b11,
            R.drawable.card_num_b12, R.drawable.card_num_b13};
    private static final int[] TYPES = {R.drawable.card_type_1, R.drawable.card_type_2, R.drawable.card_type_3,
            R.drawable.card_type_4};

    private AvActivity activity;
    /**
     * Round id from the last showMorraDialog; the choice and finish requests send it as text.
     */
    private long mid;
    /**
     * The last card received; it stays set after the round so showCardDialog can reopen it.
     */
    private GameCardModel card;

    private Dialog morraDialog;
    private TextView[] btn_hands;
    private TextView text_morra_result;

    private Dialog cardDialog;

    public AVGame(AvActivity activity) {
        this.activity = activity;
    }

    public void showMorraDialog(long mid) {
        this.mid = mid;
        // The dialog and its views are built once and reused; later calls only reset their state.
        if (morraDialog == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_morra, null);
            btn_hands = new TextView[]{(TextView) view.findViewById(R.id.btn_morra_rock),
                    (TextView) view.findViewById(R.id.btn_morra_scissors), (TextView) view.findViewById(R.id.btn_morra_paper)};
            for (TextView btn : btn_hands) {
                btn.setOnClickListener(this);
            }
            text_morra_result = (TextView) view.findViewById(R.id.text_morra_result);
            morraDialog = newDialog(view);
        }
        // Each round starts with all three hands enabled and none marked.
        for (TextView btn : btn_hands) {
            btn.setSelected(false);
            btn.setEnabled(true);
        }
        text_morra_result.setText("请出拳");
        morraDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Button index i maps to hand i+1, e.g. the scissors button at index 1 sends 2.
        for (byte i = 0; i < btn_hands.length; i++) {
            if (v == btn_hands[i]) {
                new MorraChoiceTask(activity).request(String.valueOf(mid), (byte) (i + 1));
            }
        }
    }

    /**
     * 出拳已被服务器接受: 标记所选, 等待结果
     */
    public void setMorraCheck(byte type) {
        // Before any dialog was built there are no buttons to mark.
        if (btn_hands == null) {
            return;
        }
        for (int i = 0; i < btn_hands.length; i++) {
            btn_hands[i].setSelected(i + 1 == type);
            btn_hands[i].setEnabled(false);
        }
        text_morra_result.setText("等待对方出拳...");
    }

    public void setResult(MorraResultModel model) {
        if (model == null || morraDialog == null) {
            return;
        }
        // Which side of the result is mine follows the call roles: the calling man is
        // user_consumed, and the answering woman is user_serve.
        boolean isConsumed = F.user.getUserId() == F.user_consumed.getUserId();
        byte mine = isConsumed ? model.getConsumedType() : model.getServeType();
        byte other = isConsumed ? model.getServeType() : model.getConsumedType();
        // A winner id of 0 is a draw; any other id is compared with the local user.
        String winner = model.getWinUserId() == 0 ? "平局" : (model.getWinUserId() == F.user.getUserId() ? "你赢了" : "你输了");
        text_morra_result.setText("我: " + hand(mine) + "  对方: " + hand(other) + "\n" + winner);
        // Reopens the dialog if it was closed while waiting for the result.
        if (!morraDialog.isShowing()) {
            morraDialog.show();
        }
        if (model.getCard() != null) {
            card = model.getCard();
            activity.showSmallCard(card);
        }
    }

    private String hand(byte type) {
        // Values outside 1 to 3 show as a question mark instead of indexing outside HANDS.
        return type >= ROCK && type <= PAPER ? HANDS[type] : "?";
    }

    public void dismissDialog() {
        if (morraDialog != null && morraDialog.isShowing()) {
            morraDialog.dismiss();
        }
    }

    public void finishGame() {
        // mid is the last value set by showMorraDialog, or 0 if that never ran.
        new MorraFinishTask(activity).request(String.valueOf(mid));
    }

    public void showCardDialog() {
        if (card == null) {
            return;
        }
        // A fresh view and dialog are built for each card, and any open card dialog is closed
        // first.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_card, null);
        ((ImageView) view.findViewById(R.id.image_card_num)).setBackgroundResource(getCardNumRes(card.getCardNum(), card.getCardType()));
        ((ImageView) view.findViewById(R.id.image_card_type)).setBackgroundResource(getCardTypeRes(card.getCardType()));
        ((TextView) view.findViewById(R.id.text_card_content)).setText(card.getContent());
        dismissCardDialog();
        cardDialog = newDialog(view);
        cardDialog.show();
    }

    public void dismissCardDialog() {
        if (cardDialog != null && cardDialog.isShowing()) {
            cardDialog.dismiss();
        }
    }

    /**
     * 牌面数字图: 红桃/方块为红色, 黑桃/梅花为黑色
     */
    public int getCardNumRes(int num, int type) {
        // Clamps to 1..13, then shifts to a 0-based index, e.g. 0 gives index 0 (face 1) and 15
        // gives index 12.
        int index = Math.max(1, Math.min(13, num)) - 1;
        // Suits 2 (红桃) and 4 (方块) take the red faces; any other value, even out of range, takes
        // black.
        return (type == 2 || type == 4) ? NUM_RED[index] : NUM_BLACK[index];
    }

    /**
     * 花色图
     */
    public int getCardTypeRes(int type) {
        // Clamped to 1..4, so suit 0 shows the 黑桃 image and 9 the 方块 image.
        return TYPES[Math.max(1, Math.min(4, type)) - 1];
    }

    private Dialog newDialog(View view) {
        Dialog dialog = new Dialog(activity);
        // The title feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return dialog;
    }
}
