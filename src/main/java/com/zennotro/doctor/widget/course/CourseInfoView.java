/*
 * Fills the header section of a course detail screen with the course's data. This covers the cover
 * image sized to the screen width, the name with an access-mode badge, the price and the tag
 * chips. It also shows the learner count, the chapter count, and either the validity text or a
 * countdown for a limited-free campaign. initCourseGeneralData handles the static fields and can
 * be called on its own; initCourseData runs it and then adds the countdown and validity handling.
 * initCourseTitle lets a host show a title before the full record arrives.
 */
package com.zennotro.doctor.widget.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.entity.course.CourseSemesterBean;
import com.zennotro.doctor.login.bean.UserVipBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.GlideUtil;
import com.zennotro.doctor.util.ScreenUtil;
import com.zennotro.doctor.util.ViewUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.goods.GoodsFreeCountDownView;
import com.zennotro.doctor.widget.view.FlowLayout;

import java.util.List;

/**
 * @Description: 课程基础信息
 */
public class CourseInfoView extends LinearLayout {
    private ImageView ivCourseCover;
    private TextView tvCourseName, tvCoursePrice;
    private TextView tvLearnCount, tvCourseTime, tvChapterCount;
    private ClickCallback mCallback;
    private GoodsFreeCountDownView countDownView;
    private LinearLayout llCourseDetailArea;
    private FlowLayout flowLayout;
    /**
     * Ensures the cover image loads only on the first bind, so later rebinds with refreshed data
     * do not reload it.
     */
    private boolean isLoadCourseCover = false;

    public CourseInfoView(Context context) {
        super(context);
        initView();
    }

    public CourseInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LinearLayout getLlCourseDetailArea() {
        return llCourseDetailArea;
    }

    private void initView() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.view_course_info, this, true);
        ivCourseCover = mView.findViewById(R.id.iv_course_cover);
        llCourseDetailArea = mView.findViewById(R.id.ll_course_detail_area);
        tvCourseName = mView.findViewById(R.id.tv_course_name);
        flowLayout = mView.findViewById(R.id.flowLayoutView);
        tvCoursePrice = mView.findViewById(R.id.tv_course_price);
        tvLearnCount = mView.findViewById(R.id.tv_course_study_count);
        countDownView = mView.findViewById(R.id.countDownView);
        tvCourseTime = mView.findViewById(R.id.tv_course_time);
        tvChapterCount = mView.findViewById(R.id.tv_course_count);
        RelativeLayout rlCourseCover = mView.findViewById(R.id.rl_course_cover);
        int screenWidth = ScreenUtil.getScreenWidth(getContext());
        ViewGroup.LayoutParams coverParams = rlCourseCover.getLayoutParams();
        coverParams.width = screenWidth;
        // The cover keeps a 126:80 aspect ratio; on a 1080-pixel-wide screen the height is
        // 1080*80/126 = 685 after integer division.
        coverParams.height = screenWidth * 80 / 126;
        rlCourseCover.setLayoutParams(coverParams);
    }

    /***
     * 用于懒加载使用的title值
     * @param courseTitle
     */
    public void initCourseTitle(String courseTitle) {
        // An empty title is ignored, so a title already shown is not blanked out.
        if (ZMStringUtil.isEmpty(courseTitle)) {
            return;
        }
        tvCourseName.setText(courseTitle);
    }

    private void initCoursePrice(CourseBean courseData) {
        if (courseData == null) {
            return;
        }
        // Mode 1 (limited free) shows the price struck through, and mode 2 shows it plain. Mode 4
        // strikes it through only for a user with an unexpired VIP. Any other mode shows the
        // server-supplied payText.
        if (courseData.accessMode == 1) {
            //限时免费
            tvCoursePrice.setText(courseData.getPrice() + "芝士");
            // Strike-through is added to the existing paint flags.
            tvCoursePrice.getPaint().setStrikeThruText(true);
        } else if (courseData.accessMode == 2) {
            //付费购买
            tvCoursePrice.setText(courseData.getPrice() + "芝士");
        } else if (courseData.accessMode == 4) {
            //Vip免费
            tvCoursePrice.setText(courseData.getPrice() + "芝士");
            //如果为VIP用户,则显示划掉的价格
            UserVipBean userVip = LoginHelper.checkAndGetVipInfo();
            if (userVip == null || !userVip.isNotExpiration()) {
                //非Vip用户
            } else {
                //Vip用户
                tvCoursePrice.getPaint().setStrikeThruText(true);
            }
        } else {
            tvCoursePrice.setText(courseData.payText);
        }
    }

    /***
     * 初始化基础信息
     * @param courseData 基础信息
     */
    public void initCourseGeneralData(CourseBean courseData) {
        if (courseData == null) {
            return;
        }
        if (!isLoadCourseCover) {
            isLoadCourseCover = true;
            GlideUtil.loadImage(getContext(), courseData.cover, ivCourseCover);
        }
        if (courseData.accessMode == 1) {
            // Modes 1 and 4 pass a badge icon along with the name to ViewUtil.getTextView; other
            // modes set the plain name.
            ViewUtil.getTextView(tvCourseName, courseData.name, R.mipmap.icon_goods_free);
        } else if (courseData.accessMode == 4) {
            ViewUtil.getTextView(tvCourseName, courseData.name, R.mipmap.icon_goods_vip_free);
        } else {
            tvCourseName.setText(courseData.name);
        }
        initCoursePrice(courseData);
        initFlowLayoutView(flowLayout, courseData.getTagNameList());
        tvLearnCount.setText("已有" + courseData.learnCount + "人学习");
    }

    /***
     * 初始化课程详情数据
     * @param courseData
     */
    public void initCourseData(CourseBean courseData) {
        initCourseData(courseData, null);
    }

    public void initCourseData(CourseBean courseData, ClickCallback mCallback) {
        if (courseData == null) {
            return;
        }
        this.mCallback = mCallback;
        initCourseGeneralData(courseData);
        //限时免费活动倒计时
        if (courseData.campaignCountdown == 0) {
            countDownView.hide();
            if (ZMStringUtil.isEmpty(courseData.expiryDateText)) {
                tvCourseTime.setVisibility(View.GONE);
            } else {
                tvCourseTime.setVisibility(View.VISIBLE);
                tvCourseTime.setText("有效期" + courseData.expiryDateText);
            }
        } else {
            // While the countdown runs, the price is struck through and the validity line is
            // hidden. The callback passed to countDownView.show restores the validity line and
            // removes the strike-through, then invalidates the price view so the change is
            // redrawn.
            tvCoursePrice.getPaint().setStrikeThruText(true);
            tvCourseTime.setVisibility(View.GONE);
            countDownView.show(courseData.campaignCountdown, () -> {
                if (ZMStringUtil.isEmpty(courseData.expiryDateText)) {
                    tvCourseTime.setVisibility(View.GONE);
                } else {
                    tvCourseTime.setVisibility(View.VISIBLE);
                    tvCourseTime.setText("有效期" + courseData.expiryDateText);
                }
                tvCoursePrice.getPaint().setStrikeThruText(false);
                tvCoursePrice.invalidate();
            });
        }
        tvChapterCount.setText(courseData.chapterCount + "课时");
    }

    private void initFlowLayoutView(FlowLayout flowLayout, List<String> tagList) {
        if (CollectionUtil.isEmpty(tagList)) {
            flowLayout.setVisibility(View.GONE);
            return;
        }
        flowLayout.setVisibility(View.VISIBLE);
        // Old tag views are removed before new ones are added, so rebinding does not duplicate
        // chips; a null or empty list hides the layout instead.
        flowLayout.removeAllViews();
        for (String courseTag : tagList) {
            TextView tvLabel = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_course_tag2, flowLayout, false);
            tvLabel.setText(courseTag);
            flowLayout.addView(tvLabel);
        }

    }

    public void init(ClickCallback mCallback) {
        this.mCallback = mCallback;
    }

    public interface ClickCallback {
        void onSemesterSelect(CourseSemesterBean selectBean);
    }
}
