/*
 * Shows a detail screen for an embryo-library video with a slide-out function panel that one image
 * button opens and closes. initView reads the model id from the launching intent, binds the toggle
 * button and the EmbryoFuncView, and then wires their actions. isShowFunction tracks whether the
 * panel is open and flips on every tap. The panel's annotate action opens an EmbryoAnnotateDialog,
 * while its reset and background actions only show a toast naming the callback.
 */
package com.zennotro.doctor.ui.activity.embryo;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.impl.EmbryoFuncCallback;
import com.zennotro.doctor.presenter.question.QuestionChapterPresenter;
import com.zennotro.doctor.util.AnimationUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.embryo.EmbryoAnnotateDialog;
import com.zennotro.doctor.widget.embryo.EmbryoFuncView;

/**
 * desc：胚胎库视频详情
 */
public class EmbryoVideoDetailActivity extends BaseMvpActivity<QuestionChapterPresenter> {
    private String modelId;
    private ImageView ivCloseOpen;
    private EmbryoFuncView funcView;
    /**
     * True while the function panel is shown; it starts false, so the first tap opens the panel.
     */
    private boolean isShowFunction = false;

    public static void startActivity(Activity context, String modelId) {
        Intent intent = new Intent(context, EmbryoVideoDetailActivity.class);
        intent.putExtra("modelId", modelId);
        context.startActivity(intent);
    }

    private void getIntentValue() {
        modelId = getIntent().getStringExtra("modelId");
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        getIntentValue();
        titleBar.initHead("视频详情");

        ivCloseOpen = findViewById(R.id.iv_close_open);
        funcView = findViewById(R.id.funcView);

        initViewAction();
    }

    private void initViewAction() {
        // Passes the current state in, so a closed panel opens and an open one closes.
        ivCloseOpen.setOnClickListener(v -> {
            AnimationUtil.rotation(ivCloseOpen);
            checkAndShowFunctionArea(isShowFunction);
        });


        funcView.init(3, new EmbryoFuncCallback() {
            @Override
            public void onReset() {
                ToastUtil.showShort("onReset");
            }

            @Override
            public void onAnnotate() {
                new EmbryoAnnotateDialog(EmbryoVideoDetailActivity.this).show();
            }

            @Override
            public void onBackground() {
                ToastUtil.showShort("onBackground");
            }
        });
    }


    private void checkAndShowFunctionArea(boolean showFunction) {
        // Flips the stored state before the views change, so the next tap takes the other branch;
        // e.g. false in → panel shown, stored value becomes true.
        isShowFunction = !showFunction;
        AnimationUtil.rotation(ivCloseOpen);
        if (showFunction) {
            funcView.hide();
            ivCloseOpen.setImageResource(R.mipmap.icon_slide_open);
        } else {
            // Clears the panel's previous selection before it is shown again.
            funcView.resetClick();
            funcView.show();
            ivCloseOpen.setImageResource(R.mipmap.icon_slide_close);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_embryo_video_detail;
    }
}
