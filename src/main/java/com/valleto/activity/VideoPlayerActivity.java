/*
 * Plays the video whose address comes in the "url" intent extra, locked to landscape and full
 * screen with a LYunVideoController. show() is called before playback, and the prepared listener
 * calls dismiss() once the player is ready. Turning full screen off or exiting through the video
 * view's listener finishes the activity; the lifecycle overrides only log.
 */
package com.valleto.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.valleto.R;
import com.valleto.util.L;
import com.valleto.widget.media.LYunVideoController;
import com.valleto.widget.media.LYunVideoView;

public class VideoPlayerActivity extends BaseActivity implements
        LYunVideoView.OnVideoViewEnventListener {

    private LYunVideoView mVideoView;
    private String mVideoUrl = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this call must stay before
        // it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_video_palyer);

        // getStringExtra replaces the "" default, and returns null when the extra is absent.
        mVideoUrl = getIntent().getStringExtra("url");
        mVideoView = (LYunVideoView) findViewById(R.id.main_video_view);
        mVideoView.setOnVideoViewEnventListener(this);
        mVideoView.toggleFullScreen();
        mVideoView.setVideoURI(Uri.parse(mVideoUrl));
        LYunVideoController controller = new LYunVideoController(this, false);
        mVideoView.setMediaController(controller);
        mVideoView.start();
        controller.show();
        
        show();
        // Registered after start() is called; the listener only pairs dismiss() with the earlier
        // show().
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            
            @Override
            public void onPrepared(MediaPlayer mp) {
                dismiss();
            }
        });
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the orientation; the keyboard branches below are empty.
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            L.v("ORIENTATION_LANDSCAPE");
        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            L.v("ORIENTATION_PORTRAIT");
        }
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            // 实体键盘已隐藏
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            // 实体键盘可用
        }
    }

    @Override
    public void onToggleFullScreen(boolean full_screen) {
        L.e("Exception", "++++++++++onToggleFullScreen+++++");
        // Leaving full screen closes the player instead of shrinking the view.
        if (!full_screen) {
            finish();
        }

    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        L.e("Exception", "++++++++++onPause+++++");
    }

    @Override
    protected void onStop() {
        L.e("Exception", "++++++++++onStop+++++");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.e("Exception", "++++++++++onDestroy+++++");
    }
    
}
