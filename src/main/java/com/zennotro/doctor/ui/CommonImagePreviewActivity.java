/*
 * Shows one image, given by a url in the launching intent, in a zoomable view under a fixed title.
 * startActivity puts the url into the intent, initView reads it back, and Glide loads it into the
 * PhotoView.
 */
package com.zennotro.doctor.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.zennotro.doctor.base.BaseUnityActivity;
import com.zennotro.doctor.commons.R;
import com.zennotro.doctor.widget.view.TitleBar;

/**
 * 图片预览
 *
 */
public class CommonImagePreviewActivity extends BaseUnityActivity {

    public TitleBar titleBar;
    public ImageView imageView;
    private String url;

    public static void startActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, CommonImagePreviewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_image;
    }

    @Override
    protected void initView() {
        setLightMode();
        // 获取数据
        getIntentValue();
        // 标题栏
        titleBar = findViewById(R.id.title_bar);
        // The title is always the fixed preview label, whatever the caller passes.
        titleBar.initHead("图片预览");

        PhotoView imageView = findViewById(R.id.photo_view);
        // Glide.with(this) ties the load to this activity's lifecycle, and PhotoView adds pinch
        // zoom to the loaded image.
        Glide.with(this).load(url).into(imageView);
    }
}
