/*
 * Title bar for course screens, inflated from view_course_title, with a title text, a back button
 * and a share button. Both buttons forward clicks to the CourseCallback stored by setCallback, and
 * a click before one is set does nothing. The four setters switch between two looks: a dark back
 * arrow on a transparent background while a title is shown, or a white arrow on a rounded
 * half-black background with the title cleared. Every setter leaves the share button hidden.
 */
package com.zennotro.doctor.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.ZMStringUtil;

public class CourseTitleView extends LinearLayout {

    private TextView tvTitle;
    private ImageView ivBack;
    private ImageView ivShare;

    private CourseCallback callback;

    public CourseTitleView(Context context) {
        super(context);
        initView();
    }

    public CourseTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the returned view is this layout itself and the lookups below
        // search the inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_course_title, this, true);
        tvTitle = view.findViewById(R.id.tv_course_title);
        ivBack = view.findViewById(R.id.iv_course_back);
        ivShare = view.findViewById(R.id.iv_course_share);
        ivBack.setOnClickListener(v -> {
            if (callback != null) {
                callback.onBack();
            }
        });
        ivShare.setOnClickListener(v -> {
            if (callback != null) {
                callback.onShare();
            }
        });
    }

    /**
     * An empty title leaves the previous text in place rather than clearing it, while the back
     * button and share visibility are reset either way.
     */
    public void setStudyTitle(String title) {
        if (ZMStringUtil.isNotEmpty(title)) {
            tvTitle.setText(title);
        }
        ivBack.setImageResource(R.mipmap.icon_arrow_back_black);
        ivBack.setBackgroundResource(R.color.transparent);
        ivShare.setVisibility(View.GONE);
    }

    public void setStudyDefaultView() {
        tvTitle.setText("");
        ivBack.setImageResource(R.mipmap.icon_arrow_back_white);
        ivBack.setBackgroundResource(R.drawable.bg_black50_corners30);
        ivShare.setVisibility(View.GONE);
    }

    /**
     * Same as setStudyTitle, but it also gives the share button its dark icon and transparent
     * background, though the button stays hidden.
     */
    public void setTitleView(String title) {
        if (ZMStringUtil.isNotEmpty(title)) {
            tvTitle.setText(title);
        }
        ivBack.setImageResource(R.mipmap.icon_arrow_back_black);
        ivBack.setBackgroundResource(R.color.transparent);
        ivShare.setVisibility(View.GONE);
        ivShare.setImageResource(R.mipmap.icon_course_share_black);
        ivShare.setBackgroundResource(R.color.transparent);
    }

    /**
     * Clears the title and puts both buttons on the rounded dark background with white icons, and
     * share is hidden here too.
     */
    public void setDefaultView() {
        tvTitle.setText("");
        ivBack.setImageResource(R.mipmap.icon_arrow_back_white);
        ivBack.setBackgroundResource(R.drawable.bg_black50_corners30);
        ivShare.setVisibility(View.GONE);
        ivShare.setImageResource(R.mipmap.icon_course_share_white);
        ivShare.setBackgroundResource(R.drawable.bg_black50_corners30);
    }

    public void setCallback(CourseCallback callback) {
        this.callback = callback;
    }

    public interface CourseCallback {
        void onBack();
        void onShare();
    }
}
