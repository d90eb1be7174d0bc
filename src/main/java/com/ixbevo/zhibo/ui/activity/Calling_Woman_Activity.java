/*
 * Incoming-call screen for the woman. onCreate reads the call from the intent extra into model,
 * and onClick uses it for both buttons. Accepting builds the caller as a UserModel, sets the
 * shared roles F.user_serve and F.user_consumed, and stores the room number before AVBeginTask
 * runs. Refusing sends AVRefuseTask and closes at once.
 */
package com.ixbevo.zhibo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevo.zhibo.AiAiApplication;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.getui.VideoNotificationModel;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.net.task.AVBeginTask;
import com.ixbevo.zhibo.net.task.AVRefuseTask;
import com.ixbevo.zhibo.util.AiAiUtil;
import com.ixbevo.zhibo.util.PropertiesUtil;
import com.ixbevo.zhibo.widget.glide.GlideCircleTransform;
import com.ixbevo.zhibo.widget.glide.GlideImageUtil;

/**
 * 女方来电: shows the caller; accept runs AVBeginTask (which closes this screen on success),
 * refuse tells the server and closes.
 */
public class Calling_Woman_Activity extends BaseActivity implements View.OnClickListener {
    VideoNotificationModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling_woman);
        model = (VideoNotificationModel) getIntent().getSerializableExtra("com.ixbevo.aiai.EXTRA_BUNDLE");
        // With no call data there is nothing to answer, so the screen closes before any view reads
        // model; onClick relies on model being non-null.
        if (model == null) {
            finish();
            return;
        }
        AiAiApplication.getInstance().setHXBrocast(); // the IM dispatch, as the homes register it: a pushed call may open with none
        ((TextView) findViewById(R.id.text_user_nick)).setText(model.getNick());
        // The default head is chosen for sex 1, the same value the accept branch gives the caller.
        GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), model.getFace(),
                (ImageView) findViewById(R.id.image_user_head), AiAiUtil.getHeadDefaultCirclePhoto(1));
        findViewById(R.id.btn_accept).setOnClickListener(this);
        findViewById(R.id.btn_refuse).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_accept) {
            // The caller is rebuilt from the notification fields only, and its sex is set to 1
            // here rather than read from model.
            UserModel caller = new UserModel();
            caller.setUserId(model.getUserId());
            caller.setNick(model.getNick());
            caller.setFace(model.getFace());
            caller.setHxNick(model.getHxNick());
            caller.setSex(1);
            // These roles are the reverse of the man's calling screen: here the local user serves
            // and the caller is the consuming side, and AVGame.setResult uses this to decide which
            // hand is whose.
            F.user_serve = F.user;
            F.user_consumed = caller;
            // AVBeginTask sends the stored room number and AvActivity checks it.
            PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, model.getRoomNum());
            new AVBeginTask(this).request(caller.getUserId(), F.user.getUserId(), model.getRoomNum());
        } else {
            // The room number goes as text with the caller's id, and the screen closes without
            // waiting for a reply; ROOM_ID is not written on this path.
            new AVRefuseTask(this).request("" + model.getRoomNum(), model.getUserId());
            finish();
        }
    }
}
