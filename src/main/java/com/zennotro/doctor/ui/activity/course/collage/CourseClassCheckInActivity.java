/*
 * Check-in screen that takes a status code from the launching intent and asks for location
 * permission. While the permission is held, it listens for location fixes from both the GPS and
 * network providers. Each fix is reverse-geocoded into a text line, and then the status code
 * decides how the heading, subtitle, button and address rows are styled. A denied permission opens
 * a dialog that closes the screen when dismissed. Listener registration in location() and removal
 * in onDestroy share the locationManager and locationListener fields, which stay null unless
 * location() has run.
 */
package com.zennotro.doctor.ui.activity.course.collage;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.permission.IJump2SettingDialogCallback;
import com.zennotro.doctor.commons.permission.PermissionGroups;
import com.zennotro.doctor.commons.permission.PermissionUtils;
import com.zennotro.doctor.commons.permission.RxPermissions;
import com.zennotro.doctor.util.CollectionUtil;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 签到
 */

public class CourseClassCheckInActivity extends BaseMvpActivity {

    /**
     * Read once in initView and only read afterwards; values outside 0 to 5 match no branch in
     * initLocationView and leave the layout as inflated.
     */
    private int status; //0-进入界面，1-已进入打卡范围，2-已签到，3-你已迟到，4-你已迟到（已签到），5-你已旷课
    private TextView tvStatus, tvStatus2, tvCheckInTime, tvAddress, tvCheckIn, tvLocationAddress;
    private RelativeLayout rlCountDownArea;
    /**
     * Both are assigned at the start of location() and stay null if the permission request is
     * refused, which is why onDestroy checks them.
     */
    private LocationManager locationManager;
    private LocationListener locationListener;

    /**
     * 启动签到页面
     * @param context 启动所用的上下文
     * @param status 签到状态：0-进入界面，1-已进入打卡范围，2-已签到，3-你已迟到，4-你已迟到（已签到），5-你已旷课
     */
    public static void startActivity(Activity context, int status) {
        Intent intent = new Intent(context, CourseClassCheckInActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    /**
     * A missing extra yields 0, the entry state that initLocationView leaves unchanged.
     */
    private void getIntentValue() {
        status = getIntent().getIntExtra("status", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_class_check_in;
    }

    @Override
    protected void initView() {
        setLightMode();
        // Must run before the permission request, because location callbacks read status through
        // initLocationView.
        getIntentValue();
        titleBar.initHead("签到");

        tvStatus = findViewById(R.id.tv_status);
        tvStatus2 = findViewById(R.id.tv_status2);
        tvCheckInTime = findViewById(R.id.tv_check_in_time);
        rlCountDownArea = findViewById(R.id.rl_count_down_area);
        tvCheckIn = findViewById(R.id.tv_check_in);
        tvAddress = findViewById(R.id.tv_address);
        tvLocationAddress = findViewById(R.id.tv_location_address);

        // Called last so every TextView field is assigned before any location callback can write
        // to it.
        initLocationPermission();
    }

    /**
     * Runs on every location fix and re-applies the same styling each time; status 0 keeps the
     * inflated layout, while statuses 2 to 5 hide the countdown area and rewrite the heading,
     * subtitle, button and address.
     */
    private void initLocationView() {
        if (status == 0) {

        } else if (status == 1) {
            // Status 1 only recolors the address line; the heading and the countdown stay as
            // inflated.
            tvAddress.setText("已进入打卡范围：示例园区1号楼");
            tvAddress.setTextColor(getResources().getColor(R.color.color_00cc7d));
        } else if (status == 2) {
            tvStatus.setText("您已签到");
            tvStatus.setTextSize(20);
            rlCountDownArea.setVisibility(View.GONE);
            tvStatus2.setText("2023.03.10 12:32签到成功");
            tvStatus2.setTextColor(getResources().getColor(R.color.color_00cc7d));
            tvCheckIn.setText("已签到");
            tvCheckIn.setTextColor(getResources().getColor(R.color.color_00cc7d));
            tvCheckIn.setBackgroundResource(R.drawable.bg_00cc7d21_stroke_white_solid_corners100);
            tvAddress.setText("签到位置：示例园区1号楼");
            tvAddress.setTextColor(getResources().getColor(R.color.color_333333));
        } else if (status == 3) {
            tvStatus.setText("你已迟到");
            tvStatus.setTextSize(20);
            rlCountDownArea.setVisibility(View.GONE);
            tvStatus2.setText("老师关闭签到前或老师下课后还未签到则视为旷课");
            tvStatus2.setTextColor(getResources().getColor(R.color.color_theme));
            tvCheckIn.setText("签到");
            tvCheckIn.setTextColor(getResources().getColor(R.color.white));
            tvCheckIn.setBackgroundResource(R.drawable.bg_theme21_stroke6_theme_solid_corners100);
            tvAddress.setText("签到位置：示例园区1号楼");
            tvAddress.setTextColor(getResources().getColor(R.color.color_333333));
        } else if (status == 4) {
            tvStatus.setText("你已迟到");
            tvStatus.setTextSize(20);
            rlCountDownArea.setVisibility(View.GONE);
            tvStatus2.setText("2023.03.10 12:32签到");
            tvStatus2.setTextColor(getResources().getColor(R.color.color_00cc7d));
            // Only status 4 reveals the required check-in time row; status 5 hides it, and the
            // other branches leave it as inflated.
            tvCheckInTime.setText("要求签到时间为2023.03.10 12:32");
            tvCheckInTime.setVisibility(View.VISIBLE);
            tvCheckInTime.setTextColor(getResources().getColor(R.color.color_999999));
            tvCheckIn.setText("已签到");
            tvCheckIn.setTextColor(getResources().getColor(R.color.color_00cc7d));
            tvCheckIn.setBackgroundResource(R.drawable.bg_00cc7d21_stroke_white_solid_corners100);
            tvAddress.setText("签到位置：示例园区1号楼");
            tvAddress.setTextColor(getResources().getColor(R.color.color_333333));
        } else if (status == 5) {
            tvStatus.setText("你已旷课");
            tvStatus.setTextSize(20);
            rlCountDownArea.setVisibility(View.GONE);
            tvStatus2.setText("签到于2023.03.10 12:32关闭");
            tvStatus2.setTextColor(getResources().getColor(R.color.color_f65b5a));
            tvCheckInTime.setVisibility(View.GONE);
            tvCheckIn.setText("签到已关闭");
            tvCheckIn.setTextColor(getResources().getColor(R.color.color_999999));
            tvCheckIn.setBackgroundResource(R.drawable.bg_f6f6f6_solid_corners100);
            tvAddress.setText("签到位置：示例园区1号楼");
            tvAddress.setTextColor(getResources().getColor(R.color.color_333333));
        }
    }

    private void initLocationPermission() {
        // A true result starts location listening; false opens the deny dialog, whose dismissal
        // finishes the activity.
        RxPermissions.getInstance(this)
                .request(PermissionGroups.LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            location();
                        } else {
                            showPermissionDenyDialog();
                        }
                    }
                });

    }

    /**
     * The lint suppression is backed by the explicit permission checks placed just before the
     * update requests.
     */
    @SuppressLint("MissingPermission")
    private void location() {
        // 获取位置管理器
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 监听位置变化
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                double latitude = location.getLatitude(); // 纬度
                double longitude = location.getLongitude(); // 经度

                // A new Geocoder is created for each fix with the device locale, and at most one
                // address is requested.
                Geocoder geocoder = new Geocoder(CourseClassCheckInActivity.this, Locale.getDefault());
                List<Address> addressList = null;
                try {
                    addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                } catch (IOException e) {
                    // On IOException only the stack trace is printed, and addressList keeps its
                    // null value for the check below.
                    e.printStackTrace();
                }
                // With no address the callback returns early, so neither the location text nor the
                // status styling is updated for that fix.
                if (CollectionUtil.isEmpty(addressList)) {
                    return;
                }

                Address address = addressList.get(0);
                if (null == address) {
                    return;
                }

                // Stacks a label, the raw latitude and the raw longitude on separate lines, then
                // country, admin area, locality and feature name joined without separators; a fix
                // at 31.2, 121.5 gives those two numbers on their own lines above the joined
                // address.
                String strAddress = "测试显示：\n" +
                        "latitude:" + latitude + "\n" +
                        "longitude:" + longitude + "\n" +
                        address.getCountryName() + address.getAdminArea() + address.getLocality() + address.getFeatureName();
                tvLocationAddress.setText(strAddress);
                // Status styling is applied only after a fix has been geocoded, so until then the
                // screen shows the layout as inflated.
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
        // 检查权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // 获取当前位置
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a denied permission, where location() never assigned the fields;
        // removing the listener stops callbacks into a destroyed activity.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    /**
     * 显示权限拒绝通知
     */
    private void showPermissionDenyDialog() {
        // Dismissing the dialog finishes the activity, while confirming the jump to settings
        // leaves it open.
        PermissionUtils.showPermissionDenyDialog(this,
                "为保证您正常地使用此功能，需要获取您的位置信息使用权限，请允许。",
                new IJump2SettingDialogCallback() {
                    @Override
                    public void onDialogDismiss() {
                        finish();
                    }

                    @Override
                    public void onJumpConfirm() {
                    }
                });
    }
}
