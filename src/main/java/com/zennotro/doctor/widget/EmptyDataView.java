/*
 * A placeholder for lists that switches between a loading spinner, an empty-data message with an
 * icon, and an optional reload button. The builder-style setters return this and mostly just store
 * text, click mode and callback; the show methods apply them. initEmptyData chooses between plain
 * and highlighted text and, in the highlighted case, can make the whole view clickable. hide makes
 * the view gone and stops the spinner.
 */
package com.zennotro.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.commons.R;
import com.zennotro.doctor.util.ViewUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.load.AVLoadingIndicatorView;

/** 列表加载 无数据等信息提示 */
public class EmptyDataView extends RelativeLayout {
    private static final int EMPTY_ICON = R.mipmap.icon_empty_data;

    private TextView tv_empty_data;
    private TextView tv_reload_btn;
    private AVLoadingIndicatorView loading;
    private ImageView iv_empty_icon;
    private EmptyDataCallback callback;

    private String hintLoading = "加载中...";
    private String hintEmptyData = "暂无数据";
    private String specialStr;
    /**
     * Set true by setEmptyClick and false by either setReloadBtn.
     */
    private boolean isEmptyAreaClick; //全空白区域是否可以点击刷新

    public EmptyDataView(Context context) {
        super(context);
        initView();
    }

    public EmptyDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmptyDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView(){
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_data, this,true);
        loading = rootView.findViewById(R.id.loading);
        iv_empty_icon = rootView.findViewById(R.id.iv_empty_icon);
        tv_empty_data = rootView.findViewById(R.id.tv_empty_data);
        tv_reload_btn = rootView.findViewById(R.id.tv_reload_btn);
        tv_reload_btn.setOnClickListener(view -> {
            if (callback != null) {
                callback.onReloadData();
            }
        });
    }

    public EmptyDataView setEmptyTipRes(int resId){
        if (tv_empty_data != null && resId != 0) {
            // Clears specialStr but leaves hintEmptyData, so this text lasts only until a show
            // method runs initEmptyData, which writes hintEmptyData again.
            specialStr = "";
            tv_empty_data.setText(resId);
        }
        return this;
    }

    /**
     * Stores both strings without checks; the highlight applies only if specialStr is non-empty
     * when a show method runs.
     */
    public EmptyDataView setEmptySpecialStr(String empty, String specialStr){
        this.hintEmptyData = empty;
        this.specialStr = specialStr;
        return this;
    }

    public EmptyDataView setEmptyStr(String empty){
        // An empty or null argument changes nothing, and any special string is kept.
        if (ZMStringUtil.isNotEmpty(empty)) {
            this.hintEmptyData = empty;
            this.specialStr = "";
        }
        return this;
    }

    public EmptyDataView setEmptyImg(int res){
        if (iv_empty_icon != null) {
            iv_empty_icon.setImageResource(res);
        }
        return this;
    }

    public EmptyDataView setEmptyClick(EmptyDataCallback callback){
        this.callback = callback;
        // The whole-area click is only installed by initEmptyData when a special string is set;
        // otherwise this just stores the callback.
        isEmptyAreaClick = true;
        return this;
    }

    public EmptyDataView setReloadBtn(EmptyDataCallback callback){
        isEmptyAreaClick = false;
        return setReloadBtn("点击重试", callback);
    }

    public EmptyDataView setReloadBtn(String text, EmptyDataCallback callback){
        this.callback = callback;
        isEmptyAreaClick = false;
        // An empty text hides the button, but the callback is still stored.
        if (ZMStringUtil.isNotEmpty(text)) {
            tv_reload_btn.setText(text);
            tv_reload_btn.setVisibility(VISIBLE);
        } else {
            tv_reload_btn.setVisibility(GONE);
        }
        return this;
    }

    /***********************加载中*************************/

    public void showLoading() {
        setVisibility(View.VISIBLE);
        // Hides the icon and shows hintLoading; the background is left as it was.
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
            loading.show();
            iv_empty_icon.setVisibility(GONE);
            tv_empty_data.setText(hintLoading);
        }
    }

    /***********************无数据*************************/

    public void show() {
        setVisibility(View.VISIBLE);
        setBackgroundResource(R.color.base_white);
        loading.hide();
        loading.setVisibility(GONE);
        iv_empty_icon.setImageResource(EMPTY_ICON);
        iv_empty_icon.setVisibility(VISIBLE);
        initEmptyData();
    }

    public void showGrayBg() {
        setVisibility(View.VISIBLE);
        loading.hide();
        loading.setVisibility(GONE);
        iv_empty_icon.setImageResource(EMPTY_ICON);
        iv_empty_icon.setVisibility(VISIBLE);
        initEmptyData();
        // The background is applied last here; show and showWhiteBg set white before the other
        // steps, with the same end state for the child views.
        setBackgroundResource(R.color.base_bg_f6f6f6);
    }

    public void showWhiteBg() {
        setVisibility(View.VISIBLE);
        setBackgroundResource(R.color.base_white);
        loading.hide();
        loading.setVisibility(GONE);
        iv_empty_icon.setImageResource(EMPTY_ICON);
        iv_empty_icon.setVisibility(VISIBLE);
        initEmptyData();
    }

    private void initEmptyData() {
        if (ZMStringUtil.isNotEmpty(specialStr)) {
            ViewUtil.initSpecialTextView(tv_empty_data, hintEmptyData, specialStr);
            if (isEmptyAreaClick) {
                // Once added, this listener stays on the view through later calls.
                setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onReloadData();
                    }
                });
            }
        } else {
            tv_empty_data.setText(hintEmptyData);
        }
    }

    /***********************隐藏*************************/
    public void hide() {
        setVisibility(View.GONE);
        // Also calls loading.hide(), so the spinner is stopped together with the view.
        loading.hide();
    }

    /**
     * Called by the reload button and, in whole-area click mode, by a tap on the view.
     */
    public interface EmptyDataCallback {
        void onReloadData();
    }
}
