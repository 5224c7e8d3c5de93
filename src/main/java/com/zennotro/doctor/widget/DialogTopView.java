/*
 * A dialog title bar with a title, a close icon, an optional zoom icon and a divider, which hands
 * close and zoom taps to a DialogTopCallback. init stores the callback and zoom flag, sets the
 * title and, after 500 ms, animates the close icon. Each tap on the zoom icon alternates between a
 * large and a small height.
 */
package com.zennotro.doctor.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.commons.R;
import com.zennotro.doctor.commons.impl.DialogTopCallback;
import com.zennotro.doctor.util.AnimationUtil;
import com.zennotro.doctor.util.ScreenUtil;

//*******************************************普通dialog top*************************************

public class DialogTopView extends LinearLayout {
    private View view;
    private TextView dialogTitle;
    private ImageView ivClose,ivZoom;
    private DialogTopCallback callback;
    private boolean isShowZoom = false;

    /**
     * 1 means the small size and 2 the large; init does not reset it, so the toggle keeps its
     * place when the view is reused.
     */
    private int type = 1;//当前状态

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

    private void initView(){
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_top, this, true);
        view = rootView.findViewById(R.id.view);
        dialogTitle = rootView.findViewById(R.id.tv_dialog_title);
        ivClose = rootView.findViewById(R.id.iv);
        ivZoom = rootView.findViewById(R.id.iv_zoom);
        ivClose.setOnClickListener(v -> {
            if (callback != null){
                callback.onClose();
            }
        });

        ivZoom.setOnClickListener(v -> {
            // Taps are ignored until init supplies a callback with zoom enabled.
            if (callback != null && isShowZoom){
                if (type == 1){//小变大
                    type = 2;
                    int screenHeight = ScreenUtil.getScreenHeight(getContext());
                    // Passes 900 dp converted to pixels as the new height and swaps to the
                    // zoom-out icon; the other branch passes 400 dp and the zoom-in icon.
                    int zoom = ScreenUtil.dip2px(getContext(), 900);
                    callback.onZoom(zoom);
                    ivZoom.setImageResource(R.mipmap.icon_zoom_out);
                }else {//大变小
                    type = 1;
                    int zoom = ScreenUtil.dip2px(getContext(), 400);
                    callback.onZoom(zoom);
                    ivZoom.setImageResource(R.mipmap.icon_zoom_in);
                }

            }
        });
    }


    //*******************刷新*********************
    public void init(String title, DialogTopCallback callback){
        init(title, false, callback);
    }

    public void init(String title, boolean isShowZoom, DialogTopCallback callback){
        this.callback = callback;
        // The flag is stored before setDialogTitle because that method also applies the zoom
        // icon's visibility.
        this.isShowZoom = isShowZoom;
        setDialogTitle(title);
        // new Handler() binds to the calling thread's Looper, so init must run on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(() -> AnimationUtil.rotation(ivClose),500);
    }

    public void setDialogTitle(String title){
        if (dialogTitle == null) return;
        dialogTitle.setText(title);
        ivZoom.setVisibility(isShowZoom ? VISIBLE : GONE);
    }

    public void hideTitleLine(){
        view.setVisibility(GONE);
    }

    public interface Callback {
        void onClose();
    }
}
