/*
 * Offers a single button that either opens a separate app or sends the user to its store listing.
 * Installation is re-checked in onResume, so returning after installing from the store updates
 * both the button label and the action. The click handler reads only the cached flag from the last
 * check.
 */
package com.zennotro.doctor.ui.activity.mine;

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
    private TextView tvDownload;

    /**
     * This flag is written in onResume and read by the click listener, and onResume runs before
     * the user can click.
     */
    private boolean isAppInstalled;

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, OsceInviteActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_osce;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setLightMode();
        titleBar.initHead("OSCE考站");

        tvDownload = findViewById(R.id.tv_download);
        tvDownload.setOnClickListener(view -> {
            if (isAppInstalled) {
                openOsceApp();
            } else {
                jump2Market();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checking here instead of in initView lets the label change when the user comes back
        // from the store.
        isAppInstalled = isAppInstalled(this, "com.zennotro.zmosce");
        if (isAppInstalled) {
            tvDownload.setText("打开OSCE掌考通");
        } else {
            tvDownload.setText("Android版下载");
        }
    }

    private void jump2Market() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market: scheme is handled by an installed store app; if none is present, the
        // exception is caught and the click does nothing.
        intent.setData(Uri.parse("market://details?id=" + "com.zennotro.zmosce"));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on this device handles the store link.
        }
    }

    private void openOsceApp() {
        Intent intent = new Intent();
        // This targets an explicit package and activity class in the other app, so both names must
        // match that app.
        ComponentName componentName = new ComponentName("com.zennotro.zmosce", "com.zennotro.zmosce.ui.activity.StartActivity");
        intent.setComponent(componentName);
        // A negative request code means no result is delivered back to this activity.
        startActivityForResult(intent, -1);
    }

    /**
     * 根据包名检测某个APP是否安装
     *
     * @param packageName
     * @return boolean
     */
    private boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Flag 0 returns basic info for every package visible to this app. The scan compares names
        // case-insensitively and stops at the first match.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }
}
