package com.zennotro.doctor.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * 软键盘弹起/收起监听. pre() sets the window to resize for the keyboard; init(root) watches the
 * root view's visible height and runs openRun or closeRun when the keyboard shows or hides.
 */
public class CXKeyHelper {

    private final Activity activity;
    private View rootView;
    private Runnable openRun;
    private Runnable closeRun;
    private boolean isOpen;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::checkKeyboard;

    public CXKeyHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 在设置布局前调用
     */
    public void pre() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void init(View rootView) {
        if (this.rootView != null) {
            this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setOpenRun(Runnable openRun) {
        this.openRun = openRun;
    }

    public void setCloseRun(Runnable closeRun) {
        this.closeRun = closeRun;
    }

    /**
     * The keyboard is closed by the system while the screen is away, so the state is checked again.
     */
    public void onResume() {
        if (rootView != null) {
            checkKeyboard();
        }
    }

    private void checkKeyboard() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rootView.getRootView().getHeight();
        // A covered part larger than a quarter of the screen is the keyboard.
        boolean open = screenHeight > 0 && screenHeight - rect.bottom > screenHeight / 4;
        if (open != isOpen) {
            isOpen = open;
            Runnable run = open ? openRun : closeRun;
            if (run != null) {
                run.run();
            }
        }
    }
}
