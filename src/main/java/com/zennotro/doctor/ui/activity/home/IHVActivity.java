/*
 * Shows a fixed page titled 科研合作 made of four remote images, each loaded through GlideUtil into
 * its own ImageView. It keeps no state and makes no data request.
 */
package com.zennotro.doctor.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.util.GlideUtil;

/**
 * 科研合作
 */
public class IHVActivity extends BaseMvpActivity  {
    /**
     * Four fixed image addresses, paired in order with the views iv_1 to iv_4.
     */
    private static final String URL1 = "https://images.example/public/image/bg_ihv1.png";
    private static final String URL2 = "https://images.example/public/image/bg_ihv2.png";
    private static final String URL3 = "https://images.example/public/image/bg_ihv3.png";
    private static final String URL4 = "https://images.example/public/image/bg_ihv4.png";

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, IHVActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ihv;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("科研合作");
        ImageView imageView1 = findViewById(R.id.iv_1);
        ImageView imageView2 = findViewById(R.id.iv_2);
        ImageView imageView3 = findViewById(R.id.iv_3);
        ImageView imageView4 = findViewById(R.id.iv_4);
        // Each address is loaded into the view with the matching number, so the images keep the
        // order of the constants.
        GlideUtil.loadImage(URL1, imageView1);
        GlideUtil.loadImage(URL2, imageView2);
        GlideUtil.loadImage(URL3, imageView3);
        GlideUtil.loadImage(URL4, imageView4);
    }
}
