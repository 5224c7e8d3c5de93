/*
 * Turns a server VersionBean into an XUpdate prompt. It fills an UpdateEntity with the version
 * name, notes and download target, styles the dialog with a PromptEntity, and starts the update
 * using the application context from Utils.
 */
package com.zennotro.doctor.manage.common;

import android.graphics.Color;

import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.common.VersionBean;
import com.zennotro.doctor.util.Utils;

public class VersionManage {

    public static void checkVersion(VersionBean data) {
        // No data means no prompt is shown.
        if (data == null) {
            return;
        }

        boolean needUpdate = true;
        boolean forceUpdate = false;
        // Policy 3 is the only value that forces the update; any other policy produces an optional
        // prompt.
        if (data.policy == 3) {
            forceUpdate = true;
        }
        if (!needUpdate && !forceUpdate) {
            return;
        }

        UpdateEntity updateEntity = new UpdateEntity();
        updateEntity.setHasUpdate(true);
        updateEntity.setForce(forceUpdate);
        updateEntity.setVersionName(data.getVersionName());
        updateEntity.setUpdateContent(data.getUpDesc());
        updateEntity.setDownloadUrl(data.getTarget());
        updateEntity.setIsAutoInstall(true);

        PromptEntity promptEntity = new PromptEntity();
        promptEntity.setThemeColor(Color.parseColor("#FF9514"));
        promptEntity.setButtonTextColor(Color.WHITE);
        promptEntity.setTopResId(R.mipmap.icon_tp_ver_headimg);
        promptEntity.setWidthRatio(0.7f);

        // Background download is turned off, and the entity asks for installation once the
        // download finishes.
        XUpdate.newBuild(Utils.getContext())
                .supportBackgroundUpdate(false)
                .promptStyle(promptEntity)
                .build()
                .update(updateEntity);

    }
}
