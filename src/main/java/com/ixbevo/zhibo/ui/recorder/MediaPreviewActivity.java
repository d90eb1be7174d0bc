/*
 * Single-video preview: the path from the intent is set on the VideoView once, and playback begins
 * from the play button or right away when isAutoStart is true.
 */
package com.ixbevo.zhibo.ui.recorder;

import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.ixbevo.zhibo.R;
import com.ixbevo.zhibo.ui.activity.BaseActivity;

/**
 * 视频预览: plays extra "output" (address or file path), at once when "isAutoStart".
 */
public class MediaPreviewActivity extends BaseActivity {
    VideoView video_preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_preview);
        video_preview = findViewById(R.id.video_preview);
        String output = getIntent().getStringExtra("output");
        // Without a path nothing is loaded, so neither the button nor auto-start has a video to
        // play.
        if (output != null) {
            video_preview.setVideoPath(output);
        }
        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video_preview.start();
            }
        });
        if (getIntent().getBooleanExtra("isAutoStart", false)) {
            video_preview.start();
        }
    }

}
