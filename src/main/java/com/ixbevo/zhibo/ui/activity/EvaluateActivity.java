/*
 * End-of-call summary that fills the other party's nick, head, call length, coins spent and points
 * earned from one EndVideoResult. The length is split as seconds into minutes and a remainder, so
 * 125 shows as 2分5秒. Confirm only closes the screen.
 */
package com.ixbevo.zhibo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.model.EndVideoResult;
import com.ixbevo.zhibo.widget.glide.GlideCircleTransform;
import com.ixbevo.zhibo.widget.glide.GlideImageUtil;

/**
 * 视频结束: shows the EndVideoResult (extra "EndVideoResult") NEED_EVALUATE brought.
 */
public class EvaluateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EndVideoResult result = (EndVideoResult) getIntent().getSerializableExtra("EndVideoResult");
        // Without a result the screen closes before setContentView, so no layout is inflated.
        if (result == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_evaluate);
        ((TextView) findViewById(R.id.text_user_nick)).setText(result.getNick());
        GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), result.getFace(),
                (ImageView) findViewById(R.id.image_user_head), R.drawable.photo_default);
        ((TextView) findViewById(R.id.text_duration)).setText("通话时长 " + result.getDuration() / 60 + "分" + result.getDuration() % 60 + "秒");
        ((TextView) findViewById(R.id.text_coin)).setText("消费 " + result.getAiCoin() + "金币");
        ((TextView) findViewById(R.id.text_point)).setText("获得 " + result.getPoint() + "积分");
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent back; closing is the only action.
                finish();
            }
        });
    }
}
