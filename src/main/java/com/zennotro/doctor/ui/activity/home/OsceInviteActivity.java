/*
 * Shows an invite page whose single button either opens a separate app by its package name, when
 * that app is installed, or opens the app's store listing. Install state is checked on every
 * onResume, so coming back from the store updates the label and the click action together.
 */
package com.zennotro.doctor.ui.activity.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.base.BaseMvpActivity;

import java.util.List;

public class OsceInviteActivity extends BaseMvpActivity {

    /**
     * Set in onResume and read by the click listener; it stays false until the first onResume.
     */
    private boolean isAppInstalled;
    private TextView tvDownload;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, OsceInviteActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_osce;
    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("OSCE考站");
        tvDownload = findViewById(R.id.tv_download);
        tvDownload.setOnClickListener(v -> {
            if (isAppInstalled) {
                openOsceApp();
            } else {
                jump2Market();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        isAppInstalled = isAppInstalled(this, "com.zennotro.zmosce");
        if (isAppInstalled) {
            tvDownload.setText("打开OSCE掌考通");
        } else {
            tvDownload.setText("Android版下载");
        }
    }

    private void jump2Market() {
        // The market: scheme is handled by an installed app store; with none present, the tap does
        // nothing.
        Uri uri = Uri.parse("market://details?id=com.zennotro.zmosce");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app on this device handles store links.
        }
    }

    private void openOsceApp() {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("com.zennotro.zmosce", "com.zennotro.zmosce.ui.activity.StartActivity");
        intent.setComponent(componentName);
        // RESULT_OK is -1, and a negative request code makes this act like a plain start, with no
        // result returned.
        startActivityForResult(intent, RESULT_OK);
    }

    private boolean isAppInstalled(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            // A linear scan over every installed package, matched ignoring case.
            if (pinfo.get(i).packageName.equalsIgnoreCase(packagename)) {
                return true;
            }
        }
        return false;
    }
}
