/*
 * Turns a server version record into an XUpdate prompt. The bean's policy decides whether the
 * update is forced. The prompt uses a custom theme colour, header image and width, and installs
 * automatically after download.
 */
package com.zennotro.doctor.manage;

import android.graphics.Color;

import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.VersionBean;
import com.zennotro.doctor.util.Utils;

/**
 * desc: 版本助手
 */
public class VersionManage {

    public static void checkVersion(VersionBean bean) {
        if (bean == null) {
            return;
        }
        // The two flags are opposites: policy 3 means a forced update and any other value means a
        // normal one. As a result, every non-null bean reaches the prompt.
        boolean isNeedUpdate = bean.policy != 3;//非强更时为普通更新
        boolean isUpdateForce = bean.policy == 3;//是否更新需强更
        if (!isNeedUpdate && !isUpdateForce) {
            return;
        }
        //检查更新
        UpdateEntity updateEntity = new UpdateEntity();
        // Set to true unconditionally; no version comparison is done here, so the update is
        // assumed to exist.
        updateEntity.setHasUpdate(true);//是否有新版本可升级
        updateEntity.setForce(isUpdateForce);//是否强制更新
        updateEntity.setVersionName(bean.getVersionName());//版本号
        updateEntity.setUpdateContent(bean.getUpDesc());//更新说明
        updateEntity.setDownloadUrl(bean.getTarget());//更新链接
        updateEntity.setIsAutoInstall(true);
        PromptEntity promptEntity = new PromptEntity();
        promptEntity.setThemeColor(Color.parseColor("#FF9514"));
        promptEntity.setButtonTextColor(Color.WHITE);
        promptEntity.setTopResId(R.mipmap.icon_tp_ver_headimg);
        // Makes the dialog 70% of the screen width.
        promptEntity.setWidthRatio(0.7f);
        XUpdate.newBuild(Utils.getContext())
                .supportBackgroundUpdate(false)
                .promptStyle(promptEntity)
                .build()
                .update(updateEntity);
    }
}
