/*
 * Specialises the news detail screen for audio items. It sets the media type before the parent's
 * setup runs, supplies the audio endpoints for comments, posting comments and the item detail, and
 * builds an audio content view. When the screen is destroyed, it calls onFinish on that view.
 */
package com.valleto.lawyer.news.audio;

import android.os.Bundle;
import android.view.View;

import com.valleto.lawyer.blog.AudioDetailContentView;
import com.valleto.lawyer.manager.ViewPagerManager;
import com.valleto.lawyer.news.NewsDetailActivity;
import com.valleto.lawyer.news.view.DetailContentView;

public class AudioDetailActivity extends NewsDetailActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so anything the parent's onCreate reads from mediaType
        // already holds the audio type.
        mediaType = ViewPagerManager.AUDIO_TYPE;
        super.onCreate(savedInstanceState);
        mTitleTitle.setText("音频详情");
        mTitleFunction.setVisibility(View.INVISIBLE);
    }

    @Override
    protected String getCommentApiName() {
        return  "https://backend.example:8444/api/query-audio-comment.json";
    }

    @Override
    protected String getSubmitCommentApi() {
        return "https://backend.example:8444/api/add-audio-comment.json";
    }

    @Override
    protected DetailContentView getContentViewInstance() {
        AudioDetailContentView detailView = new AudioDetailContentView(this, id, userName);
        detailView.setApiName("https://backend.example:8444/api/query-audio-detail.json");
        return detailView;
    }
    @Override
    protected void onDestroy() {

        // The cast relies on contentView having come from getContentViewInstance below; the null
        // check skips onFinish when no content view was set.
        AudioDetailContentView audioDetailContentView = (AudioDetailContentView)contentView;
        if(audioDetailContentView!=null){
            audioDetailContentView.onFinish();
        }
        super.onDestroy();
    }

}
