package com.ixbevo.zhibo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixbevo.zhibo.F;
import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.user.UserModel;
import com.ixbevo.zhibo.net.task.AVCallTask;
import com.ixbevo.zhibo.util.AiAiUtil;
import com.ixbevo.zhibo.util.PropertiesUtil;
import com.ixbevo.zhibo.widget.glide.GlideCircleTransform;
import com.ixbevo.zhibo.widget.glide.GlideImageUtil;

import java.util.Random;

/**
 * 男方呼叫中: sends the call for a new room and waits. The woman's REPLY makes the open main screen
 * run AVBeginTask (AvActivity then closes this screen); a refusal or a failed request ends in
 * callFail.
 */
public class Calling_Man_Activity extends BaseActivity {
    TextView text_title;
    TextView text_status;
    Button btn_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calling_man);
        text_title = findViewById(R.id.text_title);
        text_status = findViewById(R.id.text_status);
        btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A later reply for this room must not start the call.
                PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 0);
                finish();
            }
        });

        // The "user" extra is the woman being called. The caller (F.user) becomes user_consumed
        // and she becomes user_serve; AVGame reads these roles.
        UserModel user = (UserModel) getIntent().getSerializableExtra("user");
        F.user_consumed = F.user;
        F.user_serve = user;
        // 她的资料按环信账号保存, 消息列表据此显示
        PropertiesUtil.getInstance().setString(F.USER_HX_ID + user.getHxNick(), JSON.toJSONString(user));
        ((TextView) findViewById(R.id.text_user_nick)).setText(user.getNick());
        GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), user.getFace(),
                (ImageView) findViewById(R.id.image_user_head), AiAiUtil.getHeadDefaultCirclePhoto(user.getSex()));

        // nextInt(Integer.MAX_VALUE - 1) gives 0 to MAX_VALUE-2, so roomId runs from 1 to
        // MAX_VALUE-1 and is never 0, the value that means no call is waiting.
        int roomId = new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        // The room is stored before the request goes out, so the reply can be checked against it.
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, roomId);
        new AVCallTask(this).request("" + roomId, user.getUserId());
    }

    /**
     * 呼叫失败: shows msg on screen and as a toast, stops waiting and leaves only the close button.
     *
     * @param isError true when the call request itself failed (AVCallTask), false when the woman
     *                refused (MainListActivity)
     */
    public void callFail(String msg, boolean isError) {
        // Clearing the room to 0 keeps a late reply for it from starting the call, the same as
        // cancel does.
        PropertiesUtil.getInstance().setInt(PropertiesUtil.SpKey.ROOM_ID, 0);
        text_title.setText(isError ? "呼叫失败" : "对方未接通");
        text_status.setText(msg);
        // Only the label changes; the button still just finishes.
        btn_cancel.setText("关闭");
        showCustomToast(msg);
    }
}
