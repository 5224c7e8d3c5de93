/*
 * Check-in screen for a classroom. Once location permission is granted, it listens to both the GPS
 * and network providers and reverse-geocodes each fix into a debug address line. It then restyles
 * the status, button and place views for the status passed in the launch intent. The status views
 * change only after a fix has been geocoded, because initLocationView is called from the listener
 * and not from initView. locationManager and locationListener are set in location() and read again
 * in onDestroy, which stops the updates.
 */
package com.zennotro.doctor.ui.activity.course.collage;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;
import com.zennotro.doctor.commons.permission.PermissionGroups;
import com.zennotro.doctor.commons.permission.PermissionUtils;
import com.zennotro.doctor.commons.permission.RxPermissions;
import com.zennotro.doctor.util.CollectionUtil;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class ClassroomCheckInActivity extends BaseMvpActivity {

    private RelativeLayout rlCountDownArea;
    private TextView tvStatus, tvStatus2, tvCheckIn, tvCheckInTime, tvAddress, tvLocationAddress;
    /**
     * Check-in state chosen by the caller. initLocationView handles 1 to 5, and
     * ClassroomDetailActivity passes the tapped row position here.
     */
    private int status;

    public static void startActivity(Activity activity, int status) {
        Intent intent = new Intent(activity, ClassroomCheckInActivity.class);
        intent.putExtra("status", status);
        activity.startActivity(intent);
    }

    private void getIntentValue() {
        // A missing extra gives 0, which matches the case that leaves the layout untouched.
        status = getIntent().getIntExtra("status", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_class_check_in;
    }

    @Override
    protected void initView() {
        setLightMode();
        getIntentValue();
        titleBar.initHead("签到");
        tvStatus = findViewById(R.id.tv_status);
        tvStatus2 = findViewById(R.id.tv_status2);
        tvCheckInTime = findViewById(R.id.tv_check_in_time);
        rlCountDownArea = findViewById(R.id.rl_count_down_area);
        tvCheckIn = findViewById(R.id.tv_check_in);
        tvAddress = findViewById(R.id.tv_address);
        tvLocationAddress = findViewById(R.id.tv_location_address);
        // This runs last, so every view field is assigned before a location callback can reach
        // initLocationView.
        initLocationPermission();
    }

    private void initLocationView() {
        // Any value other than 1 to 5 changes nothing, for example positions 6 to 9 from the
        // detail screen's task list.
        switch (status) {
            case 0:
                break;
            // Status 1 only recolours the place line green to show the user is inside the check-in
            // range; the status text and countdown stay as laid out.
            case 1:
                tvAddress.setText("已进入打卡范围：东湖大厦3号楼");
                tvAddress.setTextColor(getResources().getColor(R.color.color_00cc7d));
                break;
            // Status 2, already checked in: the countdown area is hidden and the button becomes a
            // green, outlined "checked in" label.
            case 2:
                tvStatus.setText("您已签到");
                tvStatus.setTextSize(20);
                rlCountDownArea.setVisibility(View.GONE);
                tvStatus2.setText("2023.03.10 12:32签到成功");
                tvStatus2.setTextColor(getResources().getColor(R.color.color_00cc7d));
                tvCheckIn.setText("已签到");
                tvCheckIn.setTextColor(getResources().getColor(R.color.color_00cc7d));
                tvCheckIn.setBackgroundResource(R.drawable.bg_00cc7d21_stroke_white_solid_corners100);
                tvAddress.setText("签到位置：东湖大厦3号楼");
                tvAddress.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            // Status 3, late and not yet checked in: the button keeps the theme-filled "check in"
            // style. The second line warns that not checking in before the teacher closes check-in
            // or ends class counts as absence.
            case 3:
                tvStatus.setText("你已迟到");
                tvStatus.setTextSize(20);
                rlCountDownArea.setVisibility(View.GONE);
                tvStatus2.setText("老师关闭签到前或老师下课后还未签到则视为旷课");
                tvStatus2.setTextColor(getResources().getColor(R.color.color_theme));
                tvCheckIn.setText("签到");
                tvCheckIn.setTextColor(getResources().getColor(R.color.white));
                tvCheckIn.setBackgroundResource(R.drawable.bg_theme21_stroke6_theme_solid_corners100);
                tvAddress.setText("签到位置：东湖大厦3号楼");
                tvAddress.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            // Status 4, late but checked in: styled like status 2, and tvCheckInTime is also made
            // visible with the required check-in time.
            case 4:
                tvStatus.setText("你已迟到");
                tvStatus.setTextSize(20);
                rlCountDownArea.setVisibility(View.GONE);
                tvStatus2.setText("2023.03.10 12:32签到");
                tvStatus2.setTextColor(getResources().getColor(R.color.color_00cc7d));
                tvCheckInTime.setText("要求签到时间为2023.03.10 12:32");
                tvCheckInTime.setVisibility(View.VISIBLE);
                tvCheckInTime.setTextColor(getResources().getColor(R.color.color_999999));
                tvCheckIn.setText("已签到");
                tvCheckIn.setTextColor(getResources().getColor(R.color.color_00cc7d));
                tvCheckIn.setBackgroundResource(R.drawable.bg_00cc7d21_stroke_white_solid_corners100);
                tvAddress.setText("签到位置：东湖大厦3号楼");
                tvAddress.setTextColor(getResources().getColor(R.color.color_333333));
                break;
            // Status 5, absent: check-in is closed, the button is greyed, and tvCheckInTime is set
            // to GONE.
            case 5:
                tvStatus.setText("你已旷课");
                tvStatus.setTextSize(20);
                rlCountDownArea.setVisibility(View.GONE);
                tvStatus2.setText("签到于2023.03.10 12:32关闭");
                tvStatus2.setTextColor(getResources().getColor(R.color.color_f65b5a));
                tvCheckInTime.setVisibility(View.GONE);
                tvCheckIn.setText("签到已关闭");
                tvCheckIn.setTextColor(getResources().getColor(R.color.color_999999));
                tvCheckIn.setBackgroundResource(R.drawable.bg_f6f6f6_corners100);
                tvAddress.setText("签到位置：东湖大厦3号楼");
                tvAddress.setTextColor(getResources().getColor(R.color.color_333333));
                break;
        }
    }


    /**
     * Both are set in location() and stay null until permission is granted; onDestroy checks both
     * before removing updates.
     */
    private LocationManager locationManager;
    private LocationListener locationListener;

    private void initLocationPermission() {
        RxPermissions rxPermissions = RxPermissions.getInstance(this);
        // The consumer gets one combined answer for the whole location group. False shows the deny
        // dialog and never starts location updates.
        rxPermissions.request(PermissionGroups.LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    // 有权限
                    location();
                } else {
                    showPermissionDenyDialog();
                }
            }
        });
    }

    /**
     * 定位
     */
    private void location() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only onLocationChanged does work; the provider callbacks are required by the interface
        // and left empty.
        locationListener = new LocationListener() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }

            @Override
            public void onLocationChanged(Location location) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                Geocoder g = new Geocoder(ClassroomCheckInActivity.this, Locale.getDefault()); 	// 获取解码对象
                List<Address> addresses = null;
                try {
                    // Asks for at most one address. An IOException is only printed, and addresses
                    // stays null going into the emptiness check below.
                    addresses = g.getFromLocation(location.getLatitude(), location.getLongitude(), 1);    // 转换为地址
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (CollectionUtil.isEmpty(addresses)) {
                    return;
                }
                // Only the first address is used. A null entry also ends the callback without
                // touching the views.
                Address address = addresses.get(0);
                if (address == null) return;
                // Debug text: the raw coordinates, then country, admin area, locality and feature
                // name joined without separators. Any missing part appears as the text "null".
                String text = "测试显示：\n" + "latitude:" + latitude + "\nlongitude:"
                        + longitude + "\n" + address.getCountryName() + address.getAdminArea() +
                        address.getLocality() + address.getFeatureName();
                tvLocationAddress.setText(text);
                // Reapplies the status styling on every fix. The result is the same each time,
                // since status is only set once from the intent.
                initLocationView();
            }
        };

        // 此处检查下定位权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // requestLocationUpdates needs at least one of the two location permissions. If
            // neither is held, no updates are requested.
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Registered with both providers with zero minimum time and distance, so every fix from
        // either provider reaches onLocationChanged.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
    }


    /**
     * 权限拒绝
     */
    private void showPermissionDenyDialog() {
        // Shown when the location group is refused; the check-in views then stay as inflated.
        PermissionUtils.showPermissionDenyDialog(this, "为保证您正常地使用此功能，需要获取您的位置信息使用权限，请允许。");
    }

    @Override
    protected void onDestroy() {
        // One call removes the listener from both providers. Without it, the manager would keep
        // delivering fixes to the destroyed activity.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }
}
