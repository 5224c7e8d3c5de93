/*
 * Drives the bottom action bar of a course detail screen. initCourseData reads a course record's
 * access fields to set the collect icon, the main button's text and enabled state, whether the VIP
 * promotion view shows and whether the course still needs buying, then slides the bar in. Taps on
 * the collect and main buttons are throttled by FastClickUtil; when the user is not logged in they
 * post a "login" event on EventBus instead of acting. clickJump branches on the same fields to
 * open the study screen, the VIP center, an out-of-stock dialog or the order page. The stored
 * callback receives collect toggles and first-study notices.
 */
package com.zennotro.doctor.widget.course;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.commons.EventCenter;
import com.zennotro.doctor.commons.umeng.UMengPoint;
import com.zennotro.doctor.entity.course.CourseBean;
import com.zennotro.doctor.login.bean.UserVipBean;
import com.zennotro.doctor.login.common.LoginHelper;
import com.zennotro.doctor.manage.GoodsHelper;
import com.zennotro.doctor.ui.activity.common.CustomerActivity;
import com.zennotro.doctor.ui.activity.course.CourseStudyActivity;
import com.zennotro.doctor.ui.activity.mine.OrderDetailV2Activity;
import com.zennotro.doctor.ui.activity.mine.pay.VipCenterActivity;
import com.zennotro.doctor.ui.activity.study.CollegeCourseStudyActivity;
import com.zennotro.doctor.util.FastClickUtil;
import com.zennotro.doctor.widget.view.OpenVipView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/***
 * @Description: 课程详情底部View
 */
public class CourseInfoBottomView extends LinearLayout {
    private TextView tvCourseCollect,tvJump;
    private OpenVipView openVipView;
    private CourseBean detailBean;
    private ClickCallback mCallback;
    /**
     * Value returned by initCourseData; branches that do not assign it, such as the delisted
     * status 16, leave the value from the previous call.
     */
    private boolean isNeedBuy = false;
    private String invitationCode;
    /**
     * Captured once after inflation so that initCourseData can restore the button's original look
     * after an earlier call greyed it out for a delisted course.
     */
    private ColorStateList jumpTextColors;
    private Drawable jumpBackground;
    public CourseInfoBottomView(Context context) {
        super(context);
        initView();
    }

    public CourseInfoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseInfoBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.view_course_info_bottom,this,true);
        openVipView = mView.findViewById(R.id.openVipView);
        // Casts the context to Activity, so this view must sit in an Activity context; the same
        // holds for every navigation call in this class.
        mView.findViewById(R.id.tv_connect_us).setOnClickListener(v -> CustomerActivity.startActivity(
                (Activity) getContext(),"https://wpa1.qq.com/CUSTOMER_ID?_type=wpa&qidian=true"));
        tvCourseCollect = mView.findViewById(R.id.tv_course_collect);
        tvCourseCollect.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            collectAction();
        });
        tvJump = mView.findViewById(R.id.tv_jump_2buy);
        jumpTextColors = tvJump.getTextColors();
        jumpBackground = tvJump.getBackground();
        tvJump.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            clickJump();
        });
    }

    /***
     * 初始化课程详情数据
     * @param detailBean
     */
    public void initCourseData(CourseBean detailBean){
        // Passes on the callback already stored, so one set by an earlier init or initCourseData
        // call keeps working.
        initCourseData(detailBean,null,this.mCallback);
    }
    public boolean initCourseData(CourseBean detailBean,ClickCallback mCallback){
        return initCourseData(detailBean,null,mCallback);
    }
    public boolean initCourseData(CourseBean detailBean,String invitationCode,ClickCallback mCallback){
        // A null course leaves the views and stored fields untouched and returns the last computed
        // isNeedBuy.
        if(detailBean == null){
            return isNeedBuy;
        }
        this.mCallback = mCallback;
        this.detailBean = detailBean;
        this.invitationCode = invitationCode;
        int collectRes = detailBean.collected ? R.mipmap.icon_collect_orange : R.mipmap.icon_collect_black;
        tvCourseCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(0,collectRes,0,0);
        // Restores the enabled state, text colour and background before the branches run, because
        // only the delisted branch changes them and the bar may be rebound with another course.
        tvJump.setEnabled(true);
        tvJump.setTextColor(jumpTextColors);
        tvJump.setBackground(jumpBackground);
        // Checks run in priority order: accessAuth 1 beats the delisted status 16, which beats
        // access modes 1, 2 and 4; a course matching none of them keeps the button's previous
        // text.
        if(detailBean.accessAuth == 1){
            isNeedBuy = false;
            //已获权
            openVipView.hide();
            if(!detailBean.learn){
                tvJump.setText("参与学习");
            }else{
                tvJump.setText("继续学习");
            }
        }else if(detailBean.commodityStatus == 16){
            //已下架
            openVipView.hide();
            tvJump.setEnabled(false);
            tvJump.setText("已下架");
            tvJump.setTextColor(getContext().getColor(R.color.color_999999));
            tvJump.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        }else if(detailBean.accessMode == 1){
            isNeedBuy = false;
            //限时免费
            openVipView.hide();
            if(!detailBean.learn){
                tvJump.setText("参与学习");
            }else{
                tvJump.setText("继续学习");
            }
        }else if(detailBean.accessMode == 2){
            isNeedBuy = true;
            //付费购买,特惠价格才显示
            if(detailBean.specialOffer == 0 || detailBean.specialOffer == -1){
                openVipView.hide();
                tvJump.setText("立即购买");
                tvJump.setText(detailBean.getPrice() +"芝士购买");
            }else{
                openVipView.show();
                UserVipBean userVip = LoginHelper.checkAndGetVipInfo();
                // Users without a VIP, or with an expired one, see the full price and a prompt to
                // join; active VIPs see the discounted price and their expiry date with a renewal
                // action.
                if(userVip == null || !userVip.isNotExpiration()){
                    tvJump.setText(detailBean.getPrice() +"芝士购买");
                    openVipView.init(detailBean.getMemberDiscount(), "开通会员", this::jump2VipCenter);
                }else{
                    tvJump.setText("折扣价"+ detailBean.getDisCountPrice()+ "芝士"+"  立即购买");
                    String vipExpiration = "会员到期时间"+userVip.getExpiration();
                    openVipView.init(vipExpiration, "会员续费", this::jump2VipCenter);
                }
            }
        }else if(detailBean.accessMode == 4){
            //Vip限时免费
            UserVipBean userVip = LoginHelper.checkAndGetVipInfo();
            // An active VIP can study at once. Anyone else must buy: specialOffer 2 shows a price
            // and other values offer VIP membership instead.
            if(userVip != null && userVip.isNotExpiration()){
                isNeedBuy = false;
                if(!detailBean.learn){
                    tvJump.setText("参与学习");
                }else{
                    tvJump.setText("继续学习");
                }
            }else{
                isNeedBuy = true;
                if(detailBean.specialOffer == 2){
                    tvJump.setText(detailBean.getPrice() + "芝士购买");
                }else{
                    tvJump.setText("开通会员");
                }
                openVipView.show();
                // Unlike jump2VipCenter, this handler opens the VIP center without logging the
                // analytics event.
                openVipView.init(detailBean.getMemberDiscount(), "开通会员", () -> {
                    if(LoginHelper.isNotLogin()){
                        EventBus.getDefault().post(new EventCenter<>("login"));
                    }else{
                        VipCenterActivity.startActivity((Activity) getContext());
                    }
                });
            }
        }
        // The slide-in animation and VISIBLE state are applied on every non-null bind, so
        // rebinding replays the animation.
        Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.slide_in_from_bottom);
        startAnimation(animation);
        setVisibility(VISIBLE);
        return isNeedBuy;
    }

    private void jump2VipCenter() {
        if(LoginHelper.isNotLogin()){
            EventBus.getDefault().post(new EventCenter<>("login"));
            return;
        }
        UMengPoint.onEvent(getContext(),"click_vip_open","from","course_details");
        VipCenterActivity.startActivity((Activity) getContext());
    }

    /***
     * 课程收藏事件
     */
    private void collectAction(){
        if(LoginHelper.isNotLogin()){
            EventBus.getDefault().post(new EventCenter<>("login"));
            return;
        }
        // Chooses the icon for the state after the toggle: a course that was collected gets the
        // black icon, one that was not gets the orange icon.
        if(detailBean == null || detailBean.collected){
            tvCourseCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.icon_collect_black,0,0);
        }else{
            tvCourseCollect.setCompoundDrawablesRelativeWithIntrinsicBounds(0,R.mipmap.icon_collect_orange,0,0);
        }
        // The flag and icon change locally before the callback runs, and the callback receives the
        // new value.
        detailBean.collected = !detailBean.collected;
        if(mCallback != null){
            mCallback.onCollect(detailBean.collected);
        }
    }
    private void clickJump(){
        if(LoginHelper.isNotLogin()){
            EventBus.getDefault().post(new EventCenter<>("login"));
            return;
        }
        if(detailBean == null){
            return;
        }
        // The branches follow initCourseData but have no delisted check; a delisted course that is
        // not already authorised never reaches here, because its button was disabled.
        if(detailBean.accessAuth == 1){
            //已获权
            if(detailBean.courseType == 4){
                CollegeCourseStudyActivity.startActivity((Activity) getContext(),detailBean.id,detailBean.name);
            }else{
                // onStudyLearn fires only when learn is still false; this method does not change
                // the learn flag itself.
                if(!detailBean.learn && mCallback != null){
                    mCallback.onStudyLearn();
                }
                // Clears introduce on the shared course record just before opening the study
                // screen.
                detailBean.introduce = "";
                CourseStudyActivity.startActivity((Activity) getContext(),detailBean.id,detailBean.name);
            }
        }else if(detailBean.accessMode == 1){
            //限时免费课程
            if(detailBean.canLearn()){
                if(!detailBean.learn && mCallback != null){
                    mCallback.onStudyLearn();
                }
                CourseStudyActivity.startActivity((Activity) getContext(),detailBean.id,detailBean.name);
            }else{
                GoodsHelper.emptyGoodsDialog((Activity) getContext());
            }
        }else if(detailBean.accessMode == 4){
            //Vip免费课程
            if(detailBean.specialOffer == 2){
                //Vip 特惠价格
                jump2Buy();
            }else{
                VipCenterActivity.startActivity((Activity) getContext());
            }
        }else{
            //商品/课程库存0的时候
            if(detailBean.inventory == null || detailBean.inventory == 0){
                GoodsHelper.emptyGoodsDialog((Activity) getContext());
                return;
            }
            jump2Buy();
        }
    }

    /***
     * 跳转使用
     */
    private void jump2Buy(){
        // Logs the order-entry analytics event with its source and product type, then opens the
        // order page with the course's specificationId and the invitation code; the code is null
        // unless the three-argument initCourseData supplied one.
        Map<String,String> mMap = new HashMap<>();
        mMap.put("from", "product_order");
        mMap.put("product", "course");
        UMengPoint.onEvent(getContext(),"enter_order_detail",mMap);
        OrderDetailV2Activity.startActivity((Activity) getContext(),
                detailBean.specificationId, invitationCode,
                true,"course", "product_order");
    }

    public void init(ClickCallback mCallback){
        this.mCallback = mCallback;
    }
    public interface ClickCallback{
        void onCollect(boolean collect);
        //开始学习
        void onStudyLearn();
    }
}
