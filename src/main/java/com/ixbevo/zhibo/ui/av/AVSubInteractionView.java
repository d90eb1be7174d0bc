/*
 * Runs the bottom interaction overlay of the video chat screen: the chat list, the text input, the
 * gift dialog, the game and card buttons, and a scrolling notice strip. Every tap goes through
 * onclick, which switches the visible layer with setLayoutVisible or starts network tasks.
 * Messages enter through addMessage, which caps the list and auto-scrolls only while the newest
 * item is in view. Game state is split between an AVGame and the isGaming flag, which
 * showGameDialog and dismissGameDialog keep in step with the btn_game label. Notices are read from
 * F.msgs_AV and shown one at a time by showMarquee, and MyHandler advances them when each display
 * time ends.
 */
package com.ixbevo.zhibo.ui.av;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.ixbevo.zhibo.ContentParse;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.adapter.AVMessageRecyclerViewAdapter;
import com.ixbevo.zhibo.enums.ChatEnum;
import com.ixbevo.zhibo.enums.SocketEnum;
import com.ixbevo.zhibo.model.ConfigModel;
import com.ixbevo.zhibo.model.GiftModel;
import com.ixbevo.zhibo.model.game.GameCardModel;
import com.ixbevo.zhibo.model.game.MorraResultModel;
import com.ixbevo.zhibo.model.getui.NotificationMsgModel;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.net.task.AVChatTask;
import com.ixbevo.zhibo.net.task.GiftListTask;
import com.ixbevo.zhibo.net.task.MorraCreateTask;
import com.ixbevo.zhibo.ui.activity.BaseActivity;
import com.ixbevo.zhibo.util.AiAiUtil;
import com.ixbevo.zhibo.util.InputMethodUtil;
import com.ixbevo.zhibo.util.JsonUtil;
import com.ixbevo.zhibo.util.PropertiesUtil;
import com.ixbevo.zhibo.util.ScreenUtil;
import com.ixbevo.zhibo.util.StringUtil;
import com.ixbevo.zhibo.view.GridViewpager;
import com.ixbevo.zhibo.view.ResizeLayout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The only constructor takes the owning AvActivity and a ResizeLayout, so this view is created in
 * code rather than declared in XML.
 */
public class AVSubInteractionView extends FrameLayout
{
    @Bind(R.id.layout_bg)
    RelativeLayout layout_bg;
    @Bind(R.id.layout_bottom_bar)
    RelativeLayout layout_bottom_bar;
    @Bind(R.id.recyclerview_chat)
    RecyclerView recyclerview_chat;
    @Bind(R.id.layout_btn)
    LinearLayout layout_btn;
    @Bind(R.id.btn_camera)
    TextView btn_camera;
    @Bind(R.id.layout_chat)
    RelativeLayout layout_chat;
    @Bind(R.id.edit_chat)
    EditText edit_chat;
    @Bind(R.id.btn_game)
    TextView btn_game;
    @Bind(R.id.btn_card)
    LinearLayout btn_card;
    @Bind(R.id.image_card_num)
    ImageView image_card_num;
    @Bind(R.id.image_card_huase)
    ImageView image_card_huase;
    @Bind(R.id.layout_tip)
    LinearLayout layout_tip;
    @Bind(R.id.layout_marquee)
    LinearLayout layout_marquee;
    @Bind(R.id.text_marquee)
    TextView text_marquee;

    /**
     * This is the owning screen. It serves as the context and as the receiver for camera toggling,
     * toasts and the network tasks.
     */
    AvActivity activity;

    AVMessageRecyclerViewAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * This flag is true while position 0, the newest message at the bottom of the reversed list,
     * is in view. addMessage scrolls only then. It starts true so the first messages stay visible.
     */
    boolean isSelectBottom = true;

    InputMethodUtil util;
    AVGame game = null;

    /**
     * The dialog and its grid are built on the first call to showGiftDiglog and reused afterwards.
     * Later calls ignore their gifts argument.
     */
    Dialog giftDialog;
    View giftView;

    /**
     * Only showGameDialog and dismissGameDialog change this flag. onclick reads it to decide
     * whether btn_game ends a round or requests a new one.
     */
    boolean isGaming = false;

    /**
     * This is the other party of the call. If the current user id equals the serving user's id, it
     * is the consumer; otherwise it is the serving user.
     */
    UserModel user;

    public AVSubInteractionView(AvActivity activity, ResizeLayout layout_root) {
        super(activity);
        this.activity = activity;
        // The notice list is emptied first, so notices left from an earlier instance are not shown
        // in this one.
        F.msgs_AV.clear();
        LayoutInflater.from(activity).inflate(R.layout.sub_av_bottom_bar, this);
        // Binding must follow the inflate, because the lookups search this view's own children.
        // initView and every later method rely on the bound fields.
        ButterKnife.bind(this);
        game = new AVGame(activity);

        util = new InputMethodUtil(activity, layout_root);
        // All three callbacks are empty, so keyboard events do not change this layout.
        util.setOnInputMethodListener(new InputMethodUtil.OnInputMethodListener() {
            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {

            }

            @Override
            public void onInputMethodHeight(int height) {

            }
        });

        // initView may call addMessage, which uses adapter and edit_chat, so it runs after binding
        // and after game is created.
        initView();

        user = F.user.getUserId() == F.user_serve.getUserId() ? F.user_consumed : F.user_serve;
        // myHandler is assigned last. showMarquee and dismissMarquee use it, so neither may run
        // from within initView.
        myHandler = new MyHandler(this);
    }

    /**
     * init views
     */
    private void initView() {
        // A TextView's marquee scrolls only while the view is selected or focused.
        text_marquee.setSelected(true);
        adapter = new AVMessageRecyclerViewAdapter(recyclerview_chat, activity);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        // With a reversed layout, position 0 is drawn at the bottom. addFirstItem therefore places
        // the newest message at the bottom, and the last index holds the oldest message, which is
        // the one addMessage drops.
        layoutManager.setReverseLayout(true);
        recyclerview_chat.setLayoutManager(layoutManager);
        recyclerview_chat.setAdapter(adapter);
        recyclerview_chat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Any drag or fling turns auto-scroll off until the list comes to rest.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        isSelectBottom = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        isSelectBottom = false;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        int first = layoutManager.findFirstVisibleItemPosition();
                        // When the list comes to rest, auto-scroll is turned back on if position 0
                        // (the newest message, at the bottom) is visible, and stays off otherwise.
                        // Changing this test changes when incoming messages pull the view down.
                        if (first == 0) {
                            isSelectBottom = true;
                        } else {
                            isSelectBottom = false;
                        }
                        break;
                }
            }
        });

        // The game tip shows until the user taps it once; that tap stores false under AV_GAME_TIP.
        if(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.AV_GAME_TIP, true)){
            layout_tip.setVisibility(VISIBLE);
        }

        // When the config asks for it, a CMD message from "System" carrying the video notice is
        // built locally and put straight into the list through addMessage. It is not sent
        // anywhere.
        ConfigModel model = AiAiUtil.getConfigModel();
        if(model != null) {
            if (model.isNeedVidioNotice()) {
                String hxNick;
                // This uses the same peer rule as the user field: the other side's hx nick is the
                // receiver.
                if(F.user.getUserId() == F.user_serve.getUserId()){
                    hxNick = F.user_consumed.getHxNick();
                } else{
                    hxNick = F.user_serve.getHxNick();
                }
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                CmdMessageBody cmdBody = new CmdMessageBody("chat");
                message.addBody(cmdBody);
                message.setReceipt(hxNick);
                message.setChatType(EMMessage.ChatType.Chat);
                message.setFrom("System");
                message.setTo(hxNick);
                message.setAttribute("socketType", SocketEnum.VIDEO_CHAT.getType());
                message.setAttribute("chat", ChatEnum.TEXT.getType());
                message.setAttribute("message", model.getVideoSystemNotice());
                addMessage(message, true);
            }
        }
    }

    /**
     * Every tappable bound view goes through this single handler. Each one is wrapped by the
     * debouncing listener, so one tap triggers one call.
     */
    @OnClick({R.id.layout_bg, R.id.btn_gift, R.id.btn_text, R.id.btn_camera, R.id.btn_chat_gift,
                R.id.btn_game, R.id.btn_send, R.id.btn_card, R.id.layout_tip})
    void onclick(View v){
        switch(v.getId()){
            case R.id.layout_tip:
                layout_tip.setVisibility(GONE);
                PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.AV_GAME_TIP, false);
                break;
            // Tapping the background returns to the plain button row. The chat input closes, the
            // keyboard hides and the gift dialog is dismissed.
            case R.id.layout_bg:
                setLayoutVisible(true, false, false);
                break;
            case R.id.btn_card:
                // The small card chip hides once its full dialog opens; only showSmallCard makes
                // it visible again.
                game.showCardDialog();
                btn_card.setVisibility(GONE);
                break;
            case R.id.btn_gift:
                setLayoutVisible(false, false, true);
                break;
            case R.id.btn_text:
                setLayoutVisible(false, true, false);
                break;
            case R.id.btn_camera:
                activity.cameraOnorOff();
                break;
            case R.id.btn_game:
                // While a game is running, this button ends it. Otherwise it asks for a morra game
                // between the consumer and the serving user. isGaming is not changed here.
                if(isGaming){
                    game.finishGame();
                } else {
                    new MorraCreateTask(activity).request(F.user_consumed.getUserId(), F.user_serve.getUserId());
                }
                break;
            case R.id.btn_chat_gift:
                setLayoutVisible(false, false, true);
                break;
            case R.id.btn_send:
                // The input is trimmed and then filtered. A blank result shows a toast and nothing
                // is sent. The field is cleared only later, when addMessage runs with
                // isSendSuccess set to true.
                String content = StringUtil.contentFilter(edit_chat.getText().toString().trim());
                if(!StringUtil.isBlank(content)){
                    new AVChatTask(activity).request(F.user.getUserId() == F.user_serve.getUserId() ?
                        F.user_consumed.getHxNick() : F.user_serve.getHxNick(), content);
                }else{
                    activity.showCustomToast("不能发送空消息!");
                }
                break;
        }
    }

    /**
     * change layout visible
     */
    public void setLayoutVisible(boolean isShowBtn, boolean isShowChat, boolean isShowGift){
        // layout_btn and layout_bg always take opposite states. When the button row is hidden, the
        // background is shown to catch the tap that brings the row back.
        layout_btn.setVisibility(isShowBtn ? VISIBLE : GONE);
        layout_bg.setVisibility(isShowBtn ? GONE : VISIBLE);
        layout_chat.setVisibility(isShowChat ? VISIBLE : GONE);
        // The keyboard follows the chat layer: it is shown with focus on edit_chat when chat opens
        // and hidden in every other case.
        if(isShowChat) {
            edit_chat.requestFocus();
            util.showSoftInput(edit_chat);
        }else{
            util.hidenSoftInput();
        }

        if(isShowGift){
            // The gift list comes from the cached JSON string when one exists. If the cache is
            // empty, GiftListTask fetches it and this call shows no dialog. For example,
            // setLayoutVisible(false, false, true) with an empty cache hides the buttons, shows
            // layout_bg, hides chat and the keyboard, calls request(0), and opens nothing.
            String giftStr = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.GIFT_LIST, "");
            if(!StringUtil.isBlank(giftStr)){
                showGiftDiglog(JsonUtil.Json2List(giftStr, GiftModel.class));
            }else {
                new GiftListTask(activity).request(0);
            }
        } else {
            dismissGiftDialog();
        }
    }

    public void setCameraBtnVisible(boolean isShowCameraBtn){
        btn_camera.setVisibility(isShowCameraBtn ? VISIBLE :GONE);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) layout_tip.getLayoutParams();
        // The tip's left margin follows the camera button: 55dp clears the button when it is
        // shown, and 15dp is used when it is gone.
        rlp.setMargins(ScreenUtil.dip2px(activity, isShowCameraBtn ? 55.0F : 15.0F), 0,0,0);
        layout_tip.setLayoutParams(rlp);
    }

    public void setBtnCamera(boolean isEnable){
        Drawable drawable= getResources().getDrawable(isEnable ? R.drawable.btn_av_camera_on_selector : R.drawable.btn_av_camera_off_selector);
        // Bounds must be set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws nothing for a drawable without bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btn_camera.setCompoundDrawables(null, drawable,null, null);
    }

    /**
     * add message, keeping at most 200 items
     */
    public void addMessage(EMMessage message, boolean isSendSuccess){
        // The last index holds the oldest message, so at 200 items it is removed before the new
        // one is inserted at 0. For example, with 200 items, index 199 is dropped, the new message
        // is added, and the count stays at 200.
        if(adapter.getItemCount() >= 200){
            adapter.removeItem(adapter.getItemCount() - 1);
        }

        if(isSendSuccess) {
            // The input is cleared only for messages the caller marks as sent successfully.
            edit_chat.setText("");
        }
        adapter.addFirstItem(message);
        if(isSelectBottom){
            recyclerview_chat.scrollToPosition(0);
        }
    }

    /**
     * show gift dialog
     */
    public void showGiftDiglog(List<GiftModel> gifts){
        // GridViewpager.getView builds the grid only on the first call, receiving gifts with 4 and
        // 2 as its further arguments.
        if(giftView == null){
            giftView = GridViewpager.getView(activity, gifts, 4, 2);
            giftDialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
            giftDialog.setContentView(giftView);
            Window dialogWindow = giftDialog.getWindow();
            // Gravity bottom-left with zero offsets and the full screen width makes the dialog
            // span the bottom edge.
            dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp= dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width= BaseActivity.mScreenWidth;
            dialogWindow.setAttributes(lp);

            // A cancel, by the back key or an outside tap, returns to the button row.
            // dismissGiftDialog uses dismiss, which does not fire the cancel listener, so
            // setLayoutVisible does not loop back into itself.
            giftDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    setLayoutVisible(true, false, false);
                }
            });
        }
        giftDialog.show();
    }

    public void dismissGiftDialog(){
        // This does nothing before the dialog is first built or while it is hidden.
        if(giftDialog != null && giftDialog.isShowing()){
            giftDialog.dismiss();
        }
    }



    /**
     * mid is passed on to AVGame. The label change and isGaming make the next btn_game tap call
     * finishGame instead of requesting a new game.
     */
    public void showGameDialog(long mid){
        if(game != null) {
            game.showMorraDialog(mid);
            btn_game.setText("关闭游戏");
            isGaming = true;
        }
    }

    public void dismissGameDialog(){
        if(game != null){
            // This closes both game dialogs and the card chip, then restores the start label and
            // clears isGaming.
            game.dismissDialog();
            game.dismissCardDialog();
            dismissSmallCard();
            btn_game.setText("大冒险");
            isGaming = false;
        }
    }

    public void setMorraCheck(byte type){
        if(game != null){
            game.setMorraCheck(type);
        }
    }

    public void setResult(MorraResultModel model){
        if(game != null){
            game.setResult(model);
        }
    }

    public void showSmallCard(GameCardModel model){
        // The card model is kept as btn_card's tag, and both images come from AVGame using the
        // card number and type.
        btn_card.setTag(model);
        btn_card.setVisibility(VISIBLE);
        image_card_num.setBackgroundResource(game.getCardNumRes(model.getCardNum(), model.getCardType()));
        image_card_huase.setBackgroundResource(game.getCardTypeRes(model.getCardType()));
    }

    public void dismissSmallCard(){
        if(btn_card != null) {
            btn_card.setVisibility(GONE);
        }
    }

    /**
     * Shows the head of F.msgs_AV and schedules message 1 after its display time. If two or more
     * notices are queued, the head is removed first: with [a, b], a is removed and b is displayed.
     */
    public void showMarquee(){
        if(F.msgs_AV.size() > 0) {
            if (!layout_marquee.isShown()) {
                layout_marquee.setVisibility(VISIBLE);
            }

            if (F.msgs_AV.size() > 1) {
                F.msgs_AV.remove(0);
            }

            // Any pending advance is cancelled, so only the timer for the notice shown now can
            // fire.
            myHandler.removeCallbacksAndMessages(null);
            NotificationMsgModel model = F.msgs_AV.get(0);
            text_marquee.setText(ContentParse.getSimpleText(model.getMsg()));
            // The display time is used as a delay in milliseconds.
            myHandler.sendEmptyMessageDelayed(1, model.getDisplayTime());
        }
    }

    /**
     * This Handler is created in the constructor, so it binds to the looper of the thread that
     * built this view.
     */
    MyHandler myHandler;
    public void dismissMarquee(){
        // The pending advance is cancelled before hiding, so no later tick reopens the strip.
        myHandler.removeCallbacksAndMessages(null);
        layout_marquee.setVisibility(GONE);
    }

    /**
     * Reaches the view through a WeakReference and handles only message 1, the timeout scheduled
     * by showMarquee.
     */
    class MyHandler extends Handler{
        WeakReference<AVSubInteractionView> mViewWeakReference;
        MyHandler(AVSubInteractionView interactionView){
            mViewWeakReference = new WeakReference<>(interactionView);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // The notice just shown is removed, then the strip moves on or closes. With [a,
                // b], a is removed and showMarquee displays b. With [a], the list becomes empty
                // and the strip is hidden.
                case 1:
                    if(F.msgs_AV != null && F.msgs_AV.size() > 0){
                        F.msgs_AV.remove(0);
                        if(F.msgs_AV.size() > 0){
                            mViewWeakReference.get().showMarquee();
                        } else {
                            mViewWeakReference.get().dismissMarquee();
                        }
                    } else {
                        mViewWeakReference.get().dismissMarquee();
                    }
                    break;
            }
        }
    }

}
