/*
 * Shows a classroom check-in screen for one task: it fetches the sign status through SignPresenter
 * and, while the student has not signed, asks for location permission and tracks position with the
 * AMap client. Rendering goes through initLocationView, which does nothing until both the status
 * load and a location result have been flagged, so the two callbacks may arrive in either order.
 * Tapping the button checks the latest coordinates against the status bean's range and then calls
 * the presenter's studentSign. A successful sign re-runs initData to reload the status, and
 * onDestroy cancels the countdown and stops location.
 */
package com.zennotro.doctor.ui.activity.study.college;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.permission.PermissionGroups;
import com.zennotro.doctor.commons.permission.PermissionUtils;
import com.zennotro.doctor.commons.permission.RxPermissions;
import com.zennotro.doctor.contract.classroom.SignContract;
import com.zennotro.doctor.entity.classroom.SignStatusBean;
import com.zennotro.doctor.presenter.classroom.SignPresenter;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ToastUtil;
import com.zennotro.doctor.widget.TimeCountDownView;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 课堂签到
 */
public class ClassroomSignActivity extends BaseMvpActivity<SignPresenter> implements SignContract.View {

    private TextView tvCheckIn;
    private TextView tvStatus;
    private TextView tvStatus2;
    private TextView tvCheckInTime;
    private TimeCountDownView countDownView;
    private TextView tvAddress;

    private LocationManager locationManager;
    private LocationListener locationListener;

    /**
     * Read from the "taskId" extra; 0 when the extra is missing, which initData treats as a
     * separate case.
     */
    private Integer taskId;

    /**
     * Coordinates are kept as strings built by concatenating the doubles, so they stay null until
     * the first successful fix and are passed in that form to checkSignLocation and the presenter.
     */
    private String latitude;
    private String longitude;
    /**
     * Place name from the latest fix (AOI name or geocoder feature name), sent as the seat value
     * when signing.
     */
    private String seat;

    /**
     * Latest status from the presenter; null until onSignStatusSuccess receives a non-null bean,
     * so code reachable before that must check it.
     */
    private SignStatusBean signStatusBean;
    /**
     * Remembers which bean instance already started the countdown; because location fixes
     * re-render every few seconds, this reference compare keeps notSignedIn from restarting the
     * timer, while a freshly loaded bean starts it again.
     */
    private SignStatusBean countDownBean;
    /**
     * Both flags must be true before initLocationView renders anything.
     */
    private boolean isLoadSignStatusSuccess;
    private boolean isLocationSuccess;

    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;

    /**
     * Entry point; taskId travels as an int extra read back by getIntentValue.
     */
    public static void startActivity(Activity activity, int taskId) {
        Intent intent = new Intent(activity, ClassroomSignActivity.class);
        intent.putExtra("taskId", taskId);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        taskId = getIntent().getIntExtra("taskId", 0);
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("签到");

        tvStatus = findViewById(R.id.tv_status);
        tvStatus2 = findViewById(R.id.tv_status2);
        tvCheckInTime = findViewById(R.id.tv_check_in_time);
        countDownView = findViewById(R.id.countDownView);
        tvCheckIn = findViewById(R.id.tv_check_in);
        tvAddress = findViewById(R.id.tv_address);
        // Starts disabled and is only enabled by notSignedIn, which runs after a status bean
        // exists, so studentSign never sees a null bean.
        tvCheckIn.setEnabled(false);

        tvCheckIn.setOnClickListener(v -> studentSign());

        // These privacy consent calls run during initView, before location2 can construct an
        // AMapLocationClient.
        AMapLocationClient.updatePrivacyShow(this,true,true);
        AMapLocationClient.updatePrivacyAgree(this,true);
    }

    /**
     * Called from both the status callback and every location fix; status 0 means not signed, 1 or
     * 2 signed, 3 closed, and any other value leaves the button as it is but still refreshes the
     * range text.
     */
    private void initLocationView() {
        if (!isLocationSuccess || !isLoadSignStatusSuccess) {
            return;
        }
        if (signStatusBean.status == 0) {
            notSignedIn();
        } else if (signStatusBean.status == 1 || signStatusBean.status == 2) {
            signedIn();
        } else if (signStatusBean.status == 3) {
            signClose();
        }

        // 刷新打卡指定范围
        checkSignLocation();
    }

    private void notSignedIn() {
        tvCheckIn.setText("签到");
        tvCheckIn.setTextColor(getColor(R.color.white));
        tvCheckIn.setBackgroundResource(R.drawable.bg_theme21_stroke6_theme_solid_corners100);
        tvCheckIn.setEnabled(true);

        // statusDesc 4 is the window with time remaining: signTimeRemainder drives the countdown,
        // and when it runs out the same late text as the statusDesc 5 branch is shown.
        if (signStatusBean.statusDesc == 4 && countDownBean != signStatusBean) {
            countDownBean = signStatusBean;
            tvStatus.setText("签到剩余时间");
            tvStatus.setTextSize(16);
            countDownView.show(signStatusBean.signTimeRemainder, () -> {
                countDownView.hide();
                tvStatus.setText("你已迟到");
                tvStatus.setTextSize(20);
                tvStatus2.setText("老师关闭签到前或老师下课后\n还未签到则视为旷课");
                tvStatus2.setTextColor(getColor(R.color.color_theme));
            });
            tvStatus2.setText("时间结束后签到视为迟到");
            tvStatus2.setTextColor(getColor(R.color.color_fd551d));
        } else if (signStatusBean.statusDesc == 5) {
            countDownView.hide();
            tvStatus.setText("你已迟到");
            tvStatus.setTextSize(20);
            tvStatus2.setText("老师关闭签到前或老师下课后\n还未签到则视为旷课");
            tvStatus2.setTextColor(getColor(R.color.color_theme));
        }
    }

    /**
     * statusDesc 1 shows an on-time sign with the sign time; 2 shows a late sign plus the required
     * end time, the only case where tvCheckInTime is made visible here.
     */
    private void signedIn() {
        tvCheckIn.setText("已签到");
        tvCheckIn.setTextColor(getColor(R.color.color_00cc7d));
        tvCheckIn.setBackgroundResource(R.drawable.bg_00cc7d21_stroke_white_solid_corners100);
        tvCheckIn.setEnabled(false);

        countDownView.hide();
        tvStatus.setTextSize(20);
        tvStatus2.setTextColor(getColor(R.color.color_00cc7d));
        if (signStatusBean.statusDesc == 1) {
            tvStatus.setText("你已签到");
            tvStatus2.setText(signStatusBean.getSignTime() + "签到成功");
            tvCheckInTime.setVisibility(View.GONE);
        } else if (signStatusBean.statusDesc == 2) {
            tvStatus.setText("你已迟到");
            tvStatus2.setText(signStatusBean.getSignTime() + "签到");
            tvCheckInTime.setText("要求签到时间为" + signStatusBean.getSignEndTime());
            tvCheckInTime.setVisibility(View.VISIBLE);
            tvCheckInTime.setTextColor(getColor(R.color.color_999999));
        }
    }

    private void arriveLate() {
        tvCheckIn.setText("已签到");
        tvCheckIn.setTextColor(getColor(R.color.white));
        tvCheckIn.setBackgroundResource(R.drawable.bg_theme21_stroke6_theme_solid_corners100);

        countDownView.hide();
        tvStatus.setText("你已迟到");
        tvStatus.setTextSize(20);
        tvStatus2.setText("老师关闭签到前或老师下课后还未签到则视为旷课");
        tvStatus2.setTextColor(getColor(R.color.color_theme));
    }

    /**
     * Closed state; the message uses the bean's sign-off time.
     */
    private void signClose() {
        tvCheckIn.setText("签到已关闭");
        tvCheckIn.setTextColor(getColor(R.color.color_999999));
        tvCheckIn.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
        tvCheckIn.setEnabled(false);

        tvCheckInTime.setVisibility(View.GONE);
        countDownView.hide();
        tvStatus.setText("你已旷课");
        tvStatus.setTextSize(20);
        tvStatus2.setText("签到于" + signStatusBean.getSignOffTime() + "关闭");
        tvStatus2.setTextColor(getColor(R.color.color_f65b5a));
    }

    /**
     * For statuses other than 0 no location is requested, so latitude and longitude may still be
     * null when this runs.
     */
    private void checkSignLocation() {
        if (signStatusBean == null) {
            return;
        }

        tvAddress.setVisibility(View.VISIBLE);
        // Status 1 always gets the plain "sign location" text, even when the coordinates fall
        // inside the range.
        if (signStatusBean.status != 1 && signStatusBean.checkSignLocation(latitude, longitude)) {
            tvAddress.setText("已进入打卡范围：" + signStatusBean.seat);
            tvAddress.setTextColor(getColor(R.color.color_00cc7d));
        } else {
            tvAddress.setText("签到位置：" + signStatusBean.seat);
            tvAddress.setTextColor(getColor(R.color.color_333333));
        }
    }

    /**
     * With permission already granted, the request runs straight away; otherwise a non-cancellable
     * dialog explains the need first, and only its confirm button continues to the request.
     */
    private void applyPermissionTip() {
        boolean hasPermission = PermissionUtils.checkPermission(this, PermissionGroups.LOCATION);
        if (hasPermission) {
            initLocationPermission();
        } else {
            new CommonDialog(this).setTitle("定位权限申请")
                    .setMessage("为了您能够正常使用定位签到服务，青禾学堂需要访问您的定位权限，你可以选择是否授权访问。")
                    .setConfirmText("去授权").setConfirmListener(v -> {
                initLocationPermission();
            }).setCancelText("取消").hideClose().setCanCancel(false).show();
        }
    }

    private void initLocationPermission() {
        // The subscription receives one Boolean: true starts AMap location, false shows the denial
        // dialog and no location is started.
        RxPermissions.getInstance(this).request(PermissionGroups.LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    location2();
                } else {
                    PermissionUtils.showPermissionDenyDialog(ClassroomSignActivity.this, "为保证您正常地使用此功能，需要获取您的位置信息使用权限，请允许。");
                }
            }
        });
    }

    /**
     * If the client constructor throws, the exception is only printed and the method returns, so
     * isLocationSuccess stays false and a status-0 screen never renders.
     */
    private void location2() {
        try {
            mLocationClient = new AMapLocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(mLocationClient==null){
            return;
        }
        //通过mLocationClient的setLocationListener方法，实现定位结果回调的监听。
        mLocationClient.setLocationListener(location -> {
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    latitude = "" + location.getLatitude();
                    longitude = "" + location.getLongitude();
                    sb.append("定位结果: " + location.getLocationType() + "\n");
                    sb.append("经度: " + longitude + "\n");
                    sb.append("纬度: " + latitude + "\n");
                    sb.append("精度: " + location.getAccuracy() + "米" + "\n");
                    // The bean can still be null here when the fix arrives before the status load,
                    // hence the guard around getDistance.
                    sb.append("距离签到位置:" + (signStatusBean == null ? "" : signStatusBean.getDistance(latitude, longitude)) + "米" + "\n");
                    sb.append(location.getStreet() + ", " + location.getStreetNum() + ", " + location.getAoiName() + ", ");
                    LogUtil.e("请求----" + sb.toString());

                    seat = location.getAoiName();

                    // Setting the flag and re-rendering on each fix keeps the range text current
                    // as the student moves, about every 5000 ms given the interval below.
                    isLocationSuccess = true;
                    initLocationView();
                } else {
                    //定位失败
                    LogUtil.e("AmapError","location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }

            }
        });
        //初始化定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        option.setNeedAddress(true);
        //设置是否只定位一次
        option.setOnceLocation(false);
        //设置是否允许模拟位置
        option.setMockEnable(false);
        //设置定位间隔,单位毫秒
        option.setInterval(5000);
        //设置定位请求超时时间，单位毫秒
        option.setHttpTimeOut(20000);
        //关闭缓存机制
        option.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(option);
        //重新启动定位
        mLocationClient.stopLocation();
        // The option selects continuous high-accuracy updates with caching and mock locations off,
        // so each result is a fresh reading.
        mLocationClient.startLocation();
    }


    private void location() {
        //未授予定位权限则不定位
        if (ActivityCompat.checkSelfPermission(ClassroomSignActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ClassroomSignActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                latitude = "" + location.getLatitude();
                longitude = "" + location.getLongitude();

                Geocoder ge = new Geocoder(ClassroomSignActivity.this, Locale.getDefault());
                List<Address> adList = null;
                try {
                    adList = ge.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (CollectionUtil.isEmpty(adList)) {
                    return;
                }
                Address address = adList.get(0);
                if (address == null) {
                    return;
                }

                LogUtil.e("请求----定位提示信息，测试不用管！！！！\n" +
                        "latitude = " + latitude + "\n" + "longitude = " + longitude + "\n" +
                        address.getFeatureName() + "，" + address.getThoroughfare() + "，" + address.getSubThoroughfare()
                        + "\n距离签到位置:" + signStatusBean.getDistance(latitude, longitude) + "米");

                seat = address.getFeatureName();
                isLocationSuccess = true;
                initLocationView();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };

        //获取定位服务
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //GPS位置控制器
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        //网络位置控制器
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_class_check_in;
    }

    /**
     * Creates and attaches the presenter lazily when the base class has not supplied one, so calls
     * made through here always have a presenter.
     */
    private SignPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new SignPresenter();
            mPresenter.attachView(this);
        }
        return mPresenter;
    }

    @Override
    protected void initData() {
        super.initData();

        // With taskId 0 no status is fetched: location still starts, but isLoadSignStatusSuccess
        // stays false, so initLocationView returns early and nothing is rendered.
        if (taskId == 0) {
            applyPermissionTip();
        } else {
            getPresenter().getSignStatus(taskId);
        }
    }

    private void studentSign() {
        // Uses the same range check as checkSignLocation on the latest fix; if no fix has arrived
        // yet, null coordinates are passed in.
        if (!signStatusBean.checkSignLocation(latitude, longitude)) {
            ToastUtil.showShort("未到打卡范围，无法打卡");
            return;
        }
        getPresenter().studentSign(taskId, seat, latitude, longitude);
    }

    @Override
    public void onSignStatusSuccess(SignStatusBean signStatusBean) {
        // A null result leaves the previous bean and flags untouched.
        if (signStatusBean == null) {
            return;
        }
        this.signStatusBean = signStatusBean;

        isLoadSignStatusSuccess = true;

        // 未签到时申请定位权限并定位
        if (signStatusBean.status == 0) {
            applyPermissionTip();
        } else {
            // Non-zero statuses need no position, so location is marked done and the screen
            // renders at once from the status alone.
            isLocationSuccess = true;
        }

        initLocationView();
    }

    /**
     * Re-running initData fetches a fresh status bean, and initLocationView then redraws from the
     * new state.
     */
    @Override
    public void onStudentSignSuccess(Integer t) {
        //重新拉取签到状态
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown keeps its finish callback from updating views after the
        // activity is gone.
        if (countDownView != null) {
            countDownView.cancel();
        }

        stopLocation();
    }

    /**
     * Shuts down whichever location sources were started: updates from the platform manager (set
     * only by location()) are removed, and the AMap client is stopped and destroyed; the null
     * checks cover the sources that were never started.
     */
    private void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }

        if (mLocationClient != null) {
            // 停止定位
            mLocationClient.stopLocation();
            //销毁定位客户端
            mLocationClient.onDestroy();
        }
    }

}
