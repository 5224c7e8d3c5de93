/*
 * Shows a bottom dialog with one slide's details: size, magnification, stain, sampled part and
 * description. The constructor inflates the layout, caches the five text views and sizes the
 * window. initData stores the callback and fills the views from a SlideDetailBean. Every dismissal
 * then reaches ClickCallback.dismiss.
 */
package com.zennotro.doctor.widget.slide;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.entity.slide.SlideDetailBean;
import com.zennotro.doctor.widget.DialogTopView;

/**
 * 切片信息的弹框
 */
public class SlideInfoDialog extends AppCompatDialog {

    private TextView tvSize;
    private TextView tvBeiLv;
    private TextView tvRs;
    private TextView tvQuCai;
    private TextView tvDesc;

    public SlideInfoDialog(Context context) {
        super(context, R.style.dialog);
        init();
        setLayout();
    }


    private void init() {
        // 绑定视图
        setContentView(R.layout.view_slide_info);

        // 标题
        DialogTopView dialogTopView = findViewById(R.id.topView);
        dialogTopView.init("标本信息", new DialogTopCallback() {
            @Override
            public void onClose() {
                // Goes through the overridden dismiss, so the callback also hears about closes
                // from the title bar.
                dismiss();
            }
        });

        tvSize = findViewById(R.id.tv_size);
        tvBeiLv = findViewById(R.id.tv_bei_lv);
        tvRs = findViewById(R.id.tv_rs);
        tvQuCai = findViewById(R.id.tv_qu_cai);
        tvDesc = findViewById(R.id.tv_desc);

    }

    private void setLayout() {
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(true);
    }

    /**
     * Assigned in initData even when the bean is null, so dismissal is still reported.
     */
    private ClickCallback callback;

    /**
     * 标本信息赋值
     */
    public void initData(SlideDetailBean slideDetailBean, ClickCallback callback) {
        this.callback = callback;
        // With a null bean the text views keep whatever they showed before, the layout defaults on
        // the first call.
        if (slideDetailBean == null) {
            return;
        }

        // Joins length and width with "x"; for example, length 100 and width 50 show "100x50".
        tvSize.setText(slideDetailBean.length + "x" + slideDetailBean.width);
        // A null rate shows as "0X"; a rate of "40" shows as "40X".
        tvBeiLv.setText((slideDetailBean.rate == null ? "0" : slideDetailBean.rate) + "X");
        // Concatenating with "" turns the field into text; a null field shows as "null".
        tvRs.setText("" + slideDetailBean.stain);
        tvQuCai.setText("" + slideDetailBean.part);
        tvDesc.setText("" + slideDetailBean.desc);
    }

    @Override
    public void show() {
        super.show();
    }


    public interface ClickCallback {
        /**
         * 弹框关闭
         */
        void dismiss();
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first, then the callback, if any, is notified.
        super.dismiss();
        if (callback != null) {
            callback.dismiss();
        }
    }
}
