/*
 * Screen for posting an audio blog: the user types a title and optional text, picks an audio file
 * with the system content picker, then submits. onActivityResult turns the picked content Uri into
 * a file path. Submit checks the title and path, builds an AddVideoBlogRequest with the audio
 * category id and the stored user name, and passes it to UploadManager. The upload callback closes
 * the screen on success; on failure it only shows a toast, so the user can submit again.
 */
package com.valleto.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valleto.R;
import com.valleto.control.UploadManager;
import com.valleto.request.AddVideoBlogRequest;
import com.valleto.util.LYunUtils;
import com.valleto.util.PicturePathResolveUtil;

import java.io.File;

/**
 * 上传音频博客：标题、内容和一个音频文件，与视频博客同一接口，分类为音频
 */
public class AudioUploadInformationActivity extends GlobalTitleBarActivity {

    /**
     * Same code is checked in onActivityResult, so a result for any other request is ignored.
     */
    public static final int REQUEST_AUDIO = 2455;
    /** 博客的音频分类（BlogFragment.AUDIO_CATEGORY_ID） */
    private static final int AUDIO_CATEGORY_ID = 3431;
    private EditText title, content;
    private TextView audioName;
    private String audioPath;
    private UploadManager uploadManager;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_audio_layout);
        // The user name sent with the upload is read from this preferences file under key
        // userName.
        sp = getSharedPreferences("UserInfo-Info", Context.MODE_PRIVATE);
        mTitleTitle.setText("上传音频");
        mTitleFunction.setText("提交");

        title = (EditText) findViewById(R.id.create_post_title_et_id);
        content = (EditText) findViewById(R.id.create_post_content_et_id);
        audioName = (TextView) findViewById(R.id.upload_audio_name);
        findViewById(R.id.upload_audio_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                startActivityForResult(intent, REQUEST_AUDIO);
            }
        });

        uploadManager = new UploadManager(this);
        // The callback's type argument is not used; both outcomes are handled the same way for any
        // upload type.
        uploadManager.setOnResult(new UploadManager.CallBack() {
            @Override
            public void onSuccess(int type) {
                toast("发表成功", 0);
                finish();
            }

            @Override
            public void onFail(int type) {
                toast("发表失败", 2);
            }
        });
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
        // Checks run in order: the title first, then the audio. The content text may be empty.
        if (TextUtils.isEmpty(title.getText().toString())) {
            toast("请填写标题", 1);
        } else if (TextUtils.isEmpty(audioPath)) {
            toast("请选择音频", 1);
        } else {
            AddVideoBlogRequest request = new AddVideoBlogRequest();
            request.setFile(new File(audioPath));
            request.setTitle(title.getText().toString());
            request.setRemarks(LYunUtils.getRemarksByUpload(content.getText().toString()));
            request.setTypeId(AUDIO_CATEGORY_ID);
            // A missing stored user name is sent as an empty string.
            request.setUserName(sp.getString("userName", ""));
            uploadManager.addMediaRecord("http://www.app-server.example/api/add-video-blog.json", request);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves any earlier audioPath as it was.
        if (requestCode == REQUEST_AUDIO && resultCode == RESULT_OK && data != null) {
            // An unresolved path replaces the earlier choice with an empty or null value, so
            // submit asks for an audio again.
            audioPath = PicturePathResolveUtil.getPath(this, data.getData());
            if (TextUtils.isEmpty(audioPath)) {
                toast("加载音频失败，请重新选择", 2);
            } else {
                audioName.setText(new File(audioPath).getName());
            }
        }
    }
}
