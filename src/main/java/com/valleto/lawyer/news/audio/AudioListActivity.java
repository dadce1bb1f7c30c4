/*
 * Configures the category list screen for audio: it turns on category load-more before the
 * parent's setup, queries the audio category endpoint, and builds a view pager whose pages are
 * AudioFragment instances in audio mode. Title and function clicks do nothing here.
 */
package com.valleto.lawyer.news.audio;

import android.os.Bundle;
import android.view.View;

import com.valleto.lawyer.activity.CategoryActivity;
import com.valleto.lawyer.manager.ViewPagerManager;
import com.valleto.lawyer.news.fragment.AudioFragment;

public class AudioListActivity extends CategoryActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the parent's setup already sees load-more enabled.
        isLoadMoreCategory = true;
        super.onCreate(savedInstanceState);
        mTitleFunction.setVisibility(View.INVISIBLE);
        mTitleTitle.setText("音频");
    }

    @Override
    protected String getApiName() {
        return  "https://backend.example:8444/api/query-audio-type.json";
    }

    @Override
    protected String getFragmentName() {
        return AudioFragment.class.getName();
    }

    @Override
    protected void onTitleClick(View v) {

    }

    @Override
    protected void onFunctionClick(View v) {

    }

    @Override
    protected void initViewPager() {
        // The pager gets the AudioFragment class name and the audio type, so every category page
        // it creates is an audio list.
        viewPagerManager = new ViewPagerManager(this, getSupportFragmentManager(), getFragmentName(), ViewPagerManager.AUDIO_TYPE);
    }
}
