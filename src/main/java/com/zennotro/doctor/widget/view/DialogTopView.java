/*
 * A dialog header strip that inflates a layout with a title, a divider and a close icon, and
 * passes close-icon taps to a Callback. Call init to set the title and callback. Until then, taps
 * do nothing. init also starts a delayed rotation of the close icon.
 */
package com.zennotro.doctor.widget.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.AnimationUtil;

public class DialogTopView extends LinearLayout {
    private TextView dialogTitle;
    private View view;
    private ImageView ivClose;
    private boolean isCollect = false;
    /**
     * Stays null until init runs, which is why the click listener checks it before calling
     * onClose.
     */
    private Callback callback;

    public DialogTopView(Context context) {
        super(context);
        initView();
    }

    public DialogTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DialogTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With attachToRoot true, the layout's children are added to this LinearLayout, and the
        // returned root is this view.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_top, this, true);

        view = root.findViewById(R.id.view);
        dialogTitle = root.findViewById(R.id.tv_dialog_title);
        ivClose = root.findViewById(R.id.iv);

        ivClose.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClose();
            }
        });

    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so init must run on a thread
     * that has one, such as the main thread.
     */
    public void init(String title, Callback callback) {
        this.callback = callback;
        dialogTitle.setText(title);

        // Rotate the close icon shortly after the title is shown
        new Handler().postDelayed(() -> AnimationUtil.rotation(ivClose), 500);
    }

    /**
     * GONE removes the divider from layout entirely, so it leaves no gap.
     */
    public void hideTitleLine() {
        view.setVisibility(GONE);
    }

    public interface Callback {
        void onClose();
    }
}
