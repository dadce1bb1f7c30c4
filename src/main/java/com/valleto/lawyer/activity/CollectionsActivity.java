/*
 * Menu of collection categories. Each handled tap opens CollectionsListActivity with a numeric
 * store type and a title, passed under the STORETYPE and STORETITLE keys that the list screen
 * reads back.
 */
package com.valleto.lawyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valleto.activity.GlobalTitleBarActivity;
import com.valleto.lawyer.R;

public class CollectionsActivity extends GlobalTitleBarActivity {

    /**
     * CollectionsListActivity looks up both extras by these names and finishes with an error toast
     * when STORETYPE is absent.
     */
    public static final String STORETYPE = "storeType";
    public static final String STORETITLE = "storeTitle";

    @InjectView(R.id.collections_news)
    TextView mNews;
    @InjectView(R.id.collections_history_law_case)
    TextView mHistoryLawCase;
    @InjectView(R.id.collections_blog)
    TextView mBlog;
    @InjectView(R.id.collections_video)
    TextView mVideo;
    @InjectView(R.id.collections_audio)
    TextView mAudio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collections);
        ButterKnife.inject(this);
        mTitleTitle.setText("收藏");
        mTitleFunction.setVisibility(View.INVISIBLE);
        setTitleWhiteTheme();
    }

    @OnClick({R.id.collections_news, R.id.collections_history_law_case, R.id.collections_blog, R.id.collections_video, R.id.collections_audio})
    public void onClick(View v) {
        // One intent target serves every category; only the extras differ per branch.
        Intent intent = new Intent(this, CollectionsListActivity.class);
        // The codes sent here are 903 for news, 900 for blog, 902 for video and 901 for audio.
        // CollectionsListActivity switches on the same values to choose a detail screen, so the
        // two must change together.
        switch (v.getId()) {
            case R.id.collections_news:
                intent.putExtra(STORETYPE, 903);
                intent.putExtra(STORETITLE, "新闻");
                startActivity(intent);
                break;
            case R.id.collections_history_law_case:
                break;
            case R.id.collections_blog:
                intent.putExtra(STORETYPE, 900);
                intent.putExtra(STORETITLE, "博文");
                startActivity(intent);
                break;
            case R.id.collections_video:
                intent.putExtra(STORETYPE, 902);
                intent.putExtra(STORETITLE, "视频");
                startActivity(intent);
                break;
            case R.id.collections_audio:
                intent.putExtra(STORETYPE, 901);
                intent.putExtra(STORETITLE, "录音");
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onTitleClick(View view) {

    }

    @Override
    protected void onFunctionClick(View view) {
    }
}
