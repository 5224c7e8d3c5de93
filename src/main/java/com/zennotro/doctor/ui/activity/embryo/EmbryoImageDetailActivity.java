/*
 * Shows an image detail screen for one model id passed in the launching intent, with a toggle
 * button that shows or hides a function panel. initView reads the id, sets the title and views,
 * then wires the toggle and the panel's callbacks, while initData does nothing. The panel's
 * visibility lives in isShowFunction, which checkAndShowFunctionArea flips on every tap. Reset and
 * background only show a toast here, and annotate opens an annotation dialog with no data given.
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

public class EmbryoImageDetailActivity extends BaseMvpActivity<QuestionChapterPresenter> {

    /**
     * The id travels under the "modelId" extra, the same key getIntentValue reads back.
     */
    public static void startActivity(Activity activity, String modelId) {
        Intent intent = new Intent(activity, EmbryoImageDetailActivity.class);
        intent.putExtra("modelId", modelId);
        activity.startActivity(intent);
    }

    private String modelId;
    private ImageView ivCloseOpen;
    private EmbryoFuncView funcView;
    /**
     * Starts false, so the first tap on the toggle opens the panel.
     */
    private boolean isShowFunction = false;

    private void getIntentValue() {
        this.modelId = getIntent().getStringExtra("modelId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_embryo_image_detail;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setFullScreen(this);
        getIntentValue();
        titleBar.initHead("图片详情");
        ivCloseOpen = findViewById(R.id.iv_close_open);
        funcView = findViewById(R.id.funcView);
        initViewAction();
    }

    private void initViewAction() {
        ivCloseOpen.setOnClickListener(view -> {
            AnimationUtil.rotation(ivCloseOpen);
            checkAndShowFunctionArea(isShowFunction);
        });
        // The panel is set up with 2 here, where the model detail screen passes 1; only reset,
        // annotate and background are overridden in this callback.
        funcView.init(2, new EmbryoFuncCallback() {
            @Override
            public void onReset() {
                ToastUtil.showShort("onReset");
            }

            @Override
            public void onAnnotate() {
                new EmbryoAnnotateDialog(EmbryoImageDetailActivity.this).show();
            }

            @Override
            public void onBackground() {
                ToastUtil.showShort("onBackground");
            }
        });
    }

    /**
     * 检查隐藏和显示功能
     */
    private void checkAndShowFunctionArea(boolean isShowing) {
        isShowFunction = !isShowing;
        AnimationUtil.rotation(ivCloseOpen);
        if (isShowing) {
            funcView.hide();
            ivCloseOpen.setImageResource(R.mipmap.icon_slide_open);
        } else {
            funcView.resetClick();
            funcView.show();
            ivCloseOpen.setImageResource(R.mipmap.icon_slide_close);
        }
    }


    @Override
    protected void initData() {

    }
}
