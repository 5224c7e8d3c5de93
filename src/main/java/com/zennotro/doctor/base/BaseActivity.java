/*
 * Base for the app's activities. onCreate inflates the subclass layout and looks up the shared
 * title bar and empty view. It then runs initView before initData, registers with AppManager, and
 * optionally subscribes to EventBus and adds the AI-helper floating button. onStart and onStop
 * attach and detach the floating views. onResume and onPause report to MobclickAgent and refresh
 * the debug log bubble. onDestroy undoes the registrations and finishes the activity.
 */
package com.zennotro.doctor.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.zennotro.doctor.commons.Constants;
import com.zennotro.doctor.commons.R;
import com.zennotro.doctor.commons.impl.AiTeacherListener;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.ui.LogListActivity;
import com.zennotro.doctor.util.EventBusUtil;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.util.StatusBarUtil;
import com.zennotro.doctor.widget.EmptyDataView;
import com.zennotro.doctor.widget.floatingview.FloatingMagnetView;
import com.zennotro.doctor.widget.floatingview.FloatingView;
import com.zennotro.doctor.widget.floatingview.MagnetViewCallback;
import com.zennotro.doctor.widget.floatingview.log.LogFloatingView;
import com.zennotro.doctor.widget.view.TitleBar;

public abstract class BaseActivity extends AppCompatActivity {

    public View mView;

    public TitleBar titleBar;
    public EmptyDataView emptyDataView;

    public String aiFrom;
    public AiTeacherListener aiListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates with no parent and then sets the result as the content view. mView keeps the
        // root view for subclasses.
        mView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(mView);
        // Either view is null when the subclass layout lacks that id, so subclasses must check
        // before use.
        titleBar = findViewById(R.id.title_bar);
        emptyDataView = findViewById(R.id.emptyDataView);

        // initView runs before initData, so initData can rely on views that are already bound.
        initView();
        initData();
        AppManager.getInstance().addActivity(this);

        // Registers only when the subclass hook returns true. onDestroy checks the same hook to
        // unregister, so the hook must return a stable value.
        if (isRegisteredEventBus()) {
            EventBusUtil.register(this);
        }

        if (needShowAiHelperFloating()) {
            FloatingView.get().add().listener(new MagnetViewCallback() {
                @Override
                public void onClick(FloatingMagnetView magnetView) {

                    // The click does nothing until a subclass sets aiListener. aiFrom is sent as
                    // the "from" value of the click_ai analytics event.
                    if (aiListener != null) {
                        aiListener.onJump2AiTeacher();

                        UMengPoint.onEvent(BaseActivity.this, "click_ai", "from", aiFrom);
                    }
                }
            });
        }

    }

    /**
     * 设置布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    protected boolean isRegisteredEventBus() {
        return false;
    }

    protected boolean isShowAiHelper() {
        return false;
    }


    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * Runs on every resume in debug builds only. The "is_open_log" preference defaults to true.
     * When it is false the log bubble is removed; otherwise the bubble is added and a tap opens
     * LogListActivity with argument 1.
     */
    private void checkAndShowLog() {

        if (!Constants.isDebug) return;

        boolean isOpenLog = HawkUtil.getBoolean("is_open_log", true);
        if (!isOpenLog) {
            LogFloatingView.get().remove();
        } else {
            if (Constants.isDebug) {

                LogFloatingView.get().add().listener(new MagnetViewCallback() {

                    @Override
                    public void onClick(FloatingMagnetView magnetView) {
                        LogListActivity.startActivity(BaseActivity.this, 1);
                    }
                });
            }
        }

    }

    /**
     * 全屏状态栏
     */

    protected void setStatusBarMode() {
        StatusBarUtil.setFullScreen(this);
    }

    /**
     * 设置白色
     */

    protected void setLightMode() {
        StatusBarUtil.setLightMode(this); // 沉浸式状态栏+亮色模式
        StatusBarUtil.setColor(this, 0xFFFFFFFF, 0);
    }

    /**
     * 沉浸式状态栏
     */
    public void setFullScreen() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * The stored "isOpenAiHelper" switch (default true) overrides the subclass. When it is off,
     * the bubble is hidden even if isShowAiHelper returns true. The method is final, so subclasses
     * can only change isShowAiHelper.
     */
    public final boolean needShowAiHelperFloating() {
        boolean openAiHelper = HawkUtil.getBoolean("isOpenAiHelper", true);
        if (!openAiHelper) {
            //用户关闭了ai助手
            return false;
        } else {
            return isShowAiHelper();
        }

    }


    @Override
    protected void onStart() {
        super.onStart();

        //显示ai助手

        if (needShowAiHelperFloating()) {
            // The same check guards the matching detach in onStop.
            FloatingView.get().attach(this);
        }

        // The log bubble is attached and detached with the activity even in release builds, where
        // checkAndShowLog never adds it.
        LogFloatingView.get().attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (needShowAiHelperFloating()) {
            FloatingView.get().detach(this);
        }

        LogFloatingView.get().detach(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        checkAndShowLog();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegisteredEventBus()) {
            EventBusUtil.unregister(this);
        }
        // The activity leaves AppManager's tracking before finish() is called.
        AppManager.getInstance().finishActivity(this);

        finish();
    }

}
