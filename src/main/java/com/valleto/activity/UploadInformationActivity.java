/*
 * Collects a title, body text, an optional category and a list of picked media, then publishes
 * them through one of two paths. In image mode, submit uploads the picked images one at a time.
 * Each successful upload stores the server path, bumps uploadFinishImgCount and calls submit
 * again. Once the count reaches the size of originPics, submit posts the blog with the
 * comma-joined paths. The video modes hand the single picked video to a lazily created
 * UploadManager. Categories come from a JSON list cached in shared preferences, shown in an
 * ExpandPopWindow, and report back through selected.
 */
package com.valleto.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valleto.LYunApplication;
import com.valleto.R;
import com.valleto.control.UploadManager;
import com.valleto.control.UserInfo;
import com.valleto.dialog.ProgressDialog;
import com.valleto.http.LYunAPIClient;
import com.valleto.http.LYunAPIResponseHandler;
import com.valleto.http.LYunAPIResult;
import com.valleto.http.LYunAPIResultQueue;
import com.valleto.http.LYunFileUploadBaseHandler;
import com.valleto.http.LYunFileUploadClient;
import com.valleto.http.VolleyErrorHelper;
import com.valleto.request.AddVideoBlogRequest;
import com.valleto.request.UploadRequest;
import com.valleto.response.CategoryResponse;
import com.valleto.response.UploadImgResponse;
import com.valleto.util.LYunUtils;
import com.valleto.util.ToastUtil;
import com.valleto.util.Utils;
import com.valleto.widget.ExpandPopWindow;
import com.valleto.widget.upload.UploadImgView;
import com.valleto.widget.upload.adapter.Adapter4UploadRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements ExpandPopWindow.SelectedTag so the category popup can report the chosen
 * CategoryResponse back through selected.
 */
public class UploadInformationActivity extends GlobalTitleBarActivity implements ExpandPopWindow.SelectedTag {

    /**
     * Intent extra key read by getValue; its value is compared with the three type constants
     * below.
     */
    public static final String UPLOAD_TYPE = "upload_type";
    public static final int VIDEO_TYPE = 0X43;
    public static final int IMAGE_TYPE = 0X40;
    public static final int VIDEO_MESSAGE_TYPE = 0X45;
    private EditText title, content;
    private ImageView addImg, findPerson;
    private UploadImgView uploadImgView;
    private TextView typeText;
    private LinearLayout selectType;
    private TextView badger;
    private View flagView;
    private ExpandPopWindow popupWindow;
    private View dimView;

    /**
     * 从屏幕中取得的宽度
     */
    private int screenWidth;
    /**
     * 从屏幕中取得的高度
     */
    private int screenHeight;
    private UploadManager uploadManager;
    private List<CategoryResponse> categoryArray;
    /**
     * Number of images uploaded so far; submit also uses it as the index in originPics of the next
     * image to upload.
     */
    protected AtomicInteger uploadFinishImgCount = new AtomicInteger();
    private CategoryResponse currentCategory; // 所选中的标签
    private ProgressDialog progressDialog;
    private AlphaAnimation mShowAnimation = null;
    private int successImgCount;
    private String mImagePath;
    /**
     * Picked media paths or URI strings, in the same order as the thumbnails; stays null until
     * something is picked.
     */
    private List<String> originPics;
    /**
     * Stays -1 when the intent carries no UPLOAD_TYPE extra; onCreate then treats it like a video
     * upload.
     */
    private int uploadType = -1;
    /**
     * Set only after the last picked image is uploaded; it switches submit from uploading to
     * posting the blog.
     */
    private boolean isFinished;
    private SharedPreferences sp;
    private String contentStr;
    private String titleStr;
    private RelativeLayout audioContentView;
    /**
     * Server paths returned by the image upload, joined with commas by getAttachPatchParam.
     */
    protected List<String> attachImgPath = Collections.synchronizedList(new ArrayList<String>());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_layout);
        progressDialog = new ProgressDialog(this);
        // Holds the userName and tokenKey that submit and uploadVideo copy into their requests.
        sp = getSharedPreferences("UserInfo-Info", Context.MODE_PRIVATE);

        // findView must run first because setListener and getValue use the views; getValue must
        // run before the branch below because it sets uploadType.
        findView();
        setListener();
        getValue();
        // Any type other than IMAGE_TYPE takes the else branch, including -1 and
        // VIDEO_MESSAGE_TYPE, and that branch hides the category selector.
        if (uploadType == IMAGE_TYPE) {
            mTitleTitle.setText("上传图片");
        } else {
            mTitleTitle.setText("上传视频");
            selectType.setVisibility(View.GONE);
        }

        mTitleFunction.setText("提交");
        mTitleFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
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

    }

    /**
     * Reads the upload type from the intent extras. In message mode it hides the category picker
     * and changes the hints; otherwise it loads the cached categories and builds the popup.
     */
    private void getValue() {
        mImagePath = application.mImagePath;
        Bundle bundle = getIntent().getExtras();

        if (null != bundle) {
           if (bundle.containsKey(UPLOAD_TYPE)) {
               uploadType = bundle.getInt(UPLOAD_TYPE);
               uploadImgView.setUploadType(uploadType);
           }
        }

        if (VIDEO_MESSAGE_TYPE == uploadType) {
            selectType.setVisibility(View.GONE);
            mTitleTitle.setText("视频留言");
            mTitleFunction.setText("完成");
            mTitleFunction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            });

            title.setHint("留言标题");
            content.setHint("留言内容");
        } else {
            // This local shadows the sp field and reads a separate preferences file that holds the
            // category cache.
            SharedPreferences sp = getSharedPreferences("sp_blog_category_info", Context.MODE_PRIVATE);
            String jsonValue = sp.getString("sp_blog_category", "");
            // When the cache is empty, categoryArray stays null and initPopWindow receives null.
            if (!TextUtils.isEmpty(jsonValue) && !TextUtils.isEmpty(jsonValue)) {
                categoryArray = new Gson().fromJson(jsonValue, new TypeToken<List<CategoryResponse>>() {
                }.getType());
            }

            // initScreen must run before initPopWindow, whose popup height is derived from
            // screenHeight.
            initScreen();
            initDimView();
            initPopWindow();
        }

    }

    private void findView() {
        addImg = (ImageView) findViewById(R.id.choose_img_iv_id);
        findPerson = (ImageView) findViewById(R.id.find_person);
        title = (EditText) findViewById(R.id.create_post_title_et_id);
        content = (EditText) findViewById(R.id.create_post_content_et_id);

        uploadImgView = (UploadImgView) findViewById(R.id.choose_img_view_id);
        badger = (TextView) findViewById(R.id.pic_icon_count);
        typeText = (TextView) findViewById(R.id.create_post_type_tv);
        selectType = (LinearLayout) findViewById(R.id.create_post_type);
        flagView = findViewById(R.id.upload_flag);
    }

    private void setListener() {

        // Toggles the thumbnail panel, fading it in over 500 ms only when it is shown.
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (View.VISIBLE == uploadImgView.getVisibility()) {

                    uploadImgView.setVisibility(View.GONE);
                } else {
                    uploadImgView.setVisibility(View.VISIBLE);
                    setShowAnimation(uploadImgView, 500);
                }
            }
        });

        selectType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selector is visible only for IMAGE_TYPE, and getValue builds popupWindow for
                // that type.
                popupWindow.show(0, flagView);
            }
        });

         uploadImgView.setDelImageListener(new Adapter4UploadRecyclerView.OnDelImg() {
            @Override
            public void delImg(View v, int position) {
                // Removes the item at the adapter position so originPics stays index-aligned with
                // the thumbnails that submit will upload.
                originPics.remove(position);
            }
        });

        findPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Called both by the title-bar button and by each image-upload success, so it drives the
     * upload loop one step per call after check passes.
     */
    private void submit() {

        if (check()) {
            contentStr = content.getText().toString();
            titleStr = title.getText().toString();

            // Example: with three picked images, three calls upload indexes 0, 1 and 2. The third
            // success sets isFinished, and the fourth call posts the blog. Image mode with nothing
            // picked posts right away.
            if (isFinished || (uploadType == IMAGE_TYPE && (null == originPics || originPics.isEmpty()))) {

                // 发表图片/文字
                UploadRequest request = new UploadRequest();
                request.appId = 1001;
                // Only IMAGE_TYPE reaches this branch, and check requires a category for that
                // type, so currentCategory is set here.
                request.blockName = currentCategory.getBlockName();
                request.picture = getAttachPatchParam();
                request.userName = sp.getString("userName", "");
                request.content = contentStr;
                request.title = titleStr;
                request.realName = "--";
                request.remarks = LYunUtils.getRemarksByUpload(contentStr);
                request.tokenKey = sp.getString("tokenKey", "");
                request.typeId = currentCategory.getId();

                LYunAPIClient.getClient(this).post("http://www.app-server.example/api/member-add-blog.json", request, new TypeToken<LYunAPIResult<UserInfo>>() {
                }.getType(), new LYunAPIResponseHandler() {
                    @Override
                    protected void onSuccess(LYunAPIResult result) {
                        // Only status 0 toasts and closes the screen; any other status leaves the
                        // form open with no message.
                        if (result.getStatus() == 0) {
                            toast(result.getDescribe(), 0);
                            finish();
                        }
                    }

                    @Override
                    protected void onError(VolleyError error) {
                        toast(error.getMessage(), 2);
                    }
                });

            } else {
                if (uploadType == IMAGE_TYPE) {
                    // The finished count is the index of the first image not yet uploaded.
                    uploadImg(originPics.get(uploadFinishImgCount.get()));
                } else {
                    // Created once and reused on later submits; a success callback with type 1
                    // closes the screen.
                    if (null == uploadManager) {

                        uploadManager = new UploadManager(this);

                        uploadManager.setOnResult(new UploadManager.CallBack() {
                            @Override
                            public void onSuccess(int type) {
                                if (type == 1) {
                                    toast("发表成功", 0);
                                    finish();
                                }
                            }

                            @Override
                            public void onFail(int type) {

                            }
                        });
                    }
                    uploadVideo();
                }
            }
        }
    }

    /**
     * Needs exactly one picked item. It resolves the content URI to a file path through the
     * MediaStore DATA column, fills the message fields or the blog fields, and queues the request
     * on uploadManager.
     */
    private void uploadVideo() {
        AddVideoBlogRequest request = new AddVideoBlogRequest();

        if (null != originPics && originPics.size() == 1) {
            String uriString = originPics.get(0);
            String[] proj = { MediaStore.Images.Media.DATA };
            // managedQuery ties the cursor to the activity lifecycle, so it is not closed here.
            Cursor actualimagecursor = managedQuery(Uri.parse(uriString),
                    proj, null, null, null);
            int actual_image_column_index = actualimagecursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row of the query is read.
            actualimagecursor.moveToFirst();
            String img_path = actualimagecursor
                    .getString(actual_image_column_index);

            request.setFile(new File(img_path));
            String apiPath;

            if (uploadType == VIDEO_MESSAGE_TYPE) {
                apiPath = "http://www.app-server.example/api/add-video-message.json";
                request.setMessageTitle(titleStr);
                request.setMessageContent(contentStr);
                request.setRealName("==");
                request.setReceiver("++");

            } else {
                apiPath = "http://www.app-server.example/api/add-video-blog.json";
                request.setRemarks(LYunUtils.getRemarksByUpload(contentStr));
                // check lets the video types skip choosing a category, so typeId is set only when
                // one was picked.
                if (null != currentCategory)
                    request.setTypeId(currentCategory.getId());
                request.setTitle(titleStr);
            }

            request.setUserName(sp.getString("userName", ""));
            uploadManager.addMediaVideo(apiPath, request);
        } else {
            toast("请选择或者拍摄视频", 1);
        }
    }

    /**
     * The title is required for every type, the content for every type except VIDEO_MESSAGE_TYPE,
     * and a category for every type except the two video types. Each failure shows a toast and
     * returns false.
     */
    private boolean check() {
        if (!TextUtils.isEmpty(title.getText().toString())) {
            if (TextUtils.isEmpty(content.getText().toString()) && uploadType != VIDEO_MESSAGE_TYPE) {
                toast("请填写内容", 1);
                return false;
            }
            if (null == currentCategory) {
                if (uploadType != VIDEO_MESSAGE_TYPE && uploadType != VIDEO_TYPE) {
                    toast("请选择分类", 1);
                    return false;
                }
            }

            return true;
        } else {
            toast("请填写内容", 1);
            return false;
        }
    }

    /**
     * 设置渐入动画
     *
     * @param duration 持续时间，单位：ms
     */
    protected void setShowAnimation(View rootView, int duration) {
        // Cancels any running fade so that only one animation drives the view; setFillAfter keeps
        // the final alpha of 1 after it ends.
        if (rootView != null && duration >= 0) {
            if (mShowAnimation != null) {
                mShowAnimation.cancel();
            }
            mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
            mShowAnimation.setDuration(duration);
            mShowAnimation.setFillAfter(true);
            rootView.startAnimation(mShowAnimation);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three routes fill originPics: the camera result appends application.mImagePath, code
        // 2454 appends the RESULT_PICS_ARRAY extra, and any other code replaces the list with the
        // single returned URI.
        switch (requestCode) {
            case 2451: // 相机
                if (resultCode == RESULT_OK) {
                    // The photo is added only when the result is OK and external storage is
                    // mounted; otherwise only a toast appears.
                    String status = android.os.Environment
                            .getExternalStorageState();
                    if (status.equals(Environment.MEDIA_MOUNTED)) {
                        if (!TextUtils.isEmpty(application
                                .mImagePath)) {

                            if (null == originPics) {
                                originPics = new ArrayList<>();
                            }

                            originPics.add(application
                                    .mImagePath);
                            setValue();
                        }
                    } else {
                        Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {

                    Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();

                }
                break;
            case 2454:
                // A null data intent makes the extra lookup throw, and the catch turns that into a
                // load-failure toast.
                try {
                    if (originPics == null)
                        originPics = data
                                .getStringArrayListExtra("RESULT_PICS_ARRAY");
                    else {
                        originPics.addAll(data.getStringArrayListExtra(
                                "RESULT_PICS_ARRAY")
                        );
                    }
                    setValue();
                } catch (Exception e) {
                    toast("加载失败,请稍后重试", 2);
                }
                break;
            default:
                // resultCode is not checked on this route; a null intent or null URI leaves path
                // empty and shows the video-failure toast.
                Uri uri = null;
                String path = null;
                if (data != null) {
                    uri = data.getData();
                }
                if (uri != null) {
                    path = uri.toString();
                }
                if (!TextUtils.isEmpty(path)) {
                    // Replacing rather than appending leaves exactly one item, which uploadVideo
                    // requires.
                    originPics = new ArrayList<>();
                    originPics.add(path);
                    setValue();
                } else {
                    toast("加载视频失败，请重新选择", 2);
                }
                break;
        }
    }

    /**
     * 设置缩略图
     */
    private void setValue() {
        // Rebuilds the adapter data from originPics, so callers must have made originPics non-null
        // first.
        uploadImgView.data2Adapter.clear();
        uploadImgView.data2Adapter.addAll(originPics);
        uploadImgView.adapter4UploadRecyclerView.notifyDataSetChanged();
        setBadger(originPics);
    }

    /**
     * Hides the badge for an empty list; otherwise it shows the item count, for example 3 for
     * three picks.
     */
    public void setBadger(List<String> adapterList) {
        int size = adapterList.size();
        if (size == 0) {
            badger.setVisibility(View.GONE);
        } else {
            badger.setVisibility(View.VISIBLE);
            badger.setText(String.valueOf(size));
        }
    }

    /**
     * Example: ["a/1.jpg","b/2.jpg"] builds "a/1.jpg,b/2.jpg," and is cut at the last comma to
     * "a/1.jpg,b/2.jpg". An empty list returns "".
     */
    protected String getAttachPatchParam() {
        String patches = "";
        if (attachImgPath.size() == 0)
            return patches;

        StringBuilder patchesBuilder = new StringBuilder();
        for (String patch : attachImgPath) {
            patchesBuilder.append(patch).append(",");
        }
        patches = patchesBuilder.toString();
        // 去除最后一个逗号（,）
        int endIndex = patches.lastIndexOf(",");
        patches = patches.substring(0, endIndex);
        return patches;
    }



    /**
     * Uploads one local file and, on success, re-enters submit. Empty paths are ignored, so no
     * callback runs for them.
     */
    private void uploadImg(String file) {
        if (!TextUtils.isEmpty(file)) {

            int length = "file://".length();

            String pathNew = file.contains("file://") ? file.substring(length, file.length()) : file;
            LYunFileUploadClient.getClient(this).upload("http://www.app-server.example/api/upload-file.json", pathNew, new TypeToken<LYunAPIResult<UploadImgResponse>>() {
            }.getType(), new LYunFileUploadBaseHandler() {

                @Override
                public void onStart() {
                    progressDialog.show();
                }

                @Override
                public void onProgress(long transferedBytes, long totalBytes) {

                    if (transferedBytes != 0) {

                        String trafficData = Utils.getTrafficData(totalBytes);
                        // 已上传的百分比
                        progressDialog.setProgress(totalBytes != 0 ? transferedBytes * 100 / totalBytes : 0);
                        progressDialog.setMaxProgress(100);
                        progressDialog.setText(String.format("当前上传%s", trafficData));
                    }
                }

                @Override
                public void onSuccess(LYunAPIResult result) {
                    // Only status 0 with a non-empty path counts as finished. The count and path
                    // are recorded before submit runs, so submit sees the next index or
                    // isFinished.
                    if (result.getStatus() == 0) {
                        UploadImgResponse response = (UploadImgResponse) result.getContent();
                        if (!TextUtils.isEmpty(response.getPath())) {

                            uploadFinishImgCount.getAndIncrement();
                            attachImgPath.add(response.getPath());

                            if (uploadFinishImgCount.get() == originPics.size())
                                isFinished = true;

                            submit();

                        }
                    }

                    // Runs after the nested submit call returns, whatever the status.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    toast(result.getDescribe(), 0);
                }

                @Override
                public void onError(VolleyError error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // 自定义弹出提示
                    toast(error.getMessage(), 1);
                }

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    @SuppressWarnings("unchecked")
                    String result_key = msg.getData().getString("result-key");
                    switch (msg.what) {
                        case 1:
                            onStart();
                            break;
                        case 2:
                            LYunAPIResult<UploadImgResponse> result = LYunAPIResultQueue
                                    .getResult(result_key);
                            onSuccess(result);
                            break;
                        case 3:
                            VolleyError error = LYunAPIResultQueue.getResult(result_key);
                            onError(error);
                            // The error route shows two messages: the toast from onError and this
                            // tip built by VolleyErrorHelper.
                            ToastUtil.showTips(UploadInformationActivity.this, 2,
                                    VolleyErrorHelper.getMessage(UploadInformationActivity.this, error));
                            break;
                        case 4:
                            long transferedBytes = msg.getData().getLong("transferedBytes");
                            long totalBytes = msg.getData().getLong("totalBytes");
                            onProgress(transferedBytes, totalBytes);
                            break;
                    }
                }

            });
        }
    }


    /**
     * The popup spans the full width and is as tall as screenHeight minus the value
     * LYunUtils.px2dip gives for 80. It shares the dim overlay and reports choices to this
     * activity.
     */
    public void initPopWindow() {
        dimView = initDimView();
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_layout,null);
        popupWindow = new ExpandPopWindow(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight - LYunUtils.px2dip(getApplicationContext(), 80),
                categoryArray, contentView, dimView);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popupWindow.setSelectedTag(this);
    }

    /**
     * Sets the overlay background alpha to 125 of 255, about half opaque, and starts it hidden.
     */
    private View initDimView() {
        View dimView = findViewById(R.id.dimView);
        dimView.getBackground().setAlpha(125);
        dimView.setVisibility(View.GONE);
        return dimView;
    }

    private void initScreen() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Stores the category that check requires and that submit sends, then closes the popup and
     * shows the category name.
     */
    @Override
    public void selected(CategoryResponse tag, int position) {
        currentCategory = tag;
        popupWindow.hide(flagView);
        typeText.setText(tag.getName());
    }

    @Override
    public void onBackPressed() {
        // popupWindow stays null in video-message mode, where getValue skips initPopWindow.
        if (null != popupWindow) {
            popupWindow.hide(flagView);
        }
        super.onBackPressed();
    }

    @Override
    public void obtainMsg(Message msg) {
        super.obtainMsg(msg);
    }
}
