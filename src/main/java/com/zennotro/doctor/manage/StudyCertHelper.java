/*
 * Shows study-certificate dialogs from a UserCertBean. showCongratulationDialog appears only when
 * standards is 1 and download is not 1. showTipDialog appears only when standards is not 1, and
 * names the organisation stored under user_org_info.
 */
package com.zennotro.doctor.manage;

import android.app.Activity;

import com.zennotro.doctor.entity.mine.UserCertBean;
import com.zennotro.doctor.login.bean.UserOrgBean;
import com.zennotro.doctor.ui.activity.study.record.RankingDetailActivity;
import com.zennotro.doctor.ui.activity.study.record.StudyCertificateActivity;
import com.zennotro.doctor.util.HawkUtil;
import com.zennotro.doctor.widget.StudyCertCongratulationDialog;
import com.zennotro.doctor.widget.dialog.CommonDialog;

public class StudyCertHelper {

    public static void showCongratulationDialog(Activity activity, UserCertBean certBean) {
        if (activity == null) return;
        if (certBean == null) return;
        // Confirming starts the ranking page with "dialog" and then the certificate page, so the
        // certificate screen is launched last. The dialog cannot be cancelled, so confirm is its
        // only exit.
        if (certBean.standards == 1 && certBean.download != 1) {
            new StudyCertCongratulationDialog(activity)
                    .setUserCertBean(certBean)
                    .setSpecialMessage("累计学习达到" + certBean.patternCnt + "课时，已经为您生成学习证明！", certBean.patternCnt + "")
                    .setConfirmListener(view -> {
                        RankingDetailActivity.startActivity(activity, "dialog");
                        StudyCertificateActivity.startActivity(activity, certBean);
                    })
                    .setCanCancel(false).show();
        }
    }


    public static void showTipDialog(Activity activity, UserCertBean certBean) {
        if (activity == null) return;
        if (certBean == null) return;

        UserOrgBean orgBean = (UserOrgBean) HawkUtil.get("user_org_info");
        // The organisation name falls back to an empty string when no org info is stored.
        String orgName = "";
        if (orgBean != null) orgName = orgBean.getOrgName();
        if (certBean.standards != 1) {
            new CommonDialog(activity)
                    .setTitle("提示")
                    .setMessage("您所在的"+orgName+"组织已开启学习证书功能，课时查看路径（我的-学习记录）")
                    .setConfirmText("点击前往")
                    .setConfirmListener(view -> {
                        RankingDetailActivity.startActivity(activity);
                    })
                    .setCancelText("取消").hideClose()
                    .setCanCancel(false).show();
        }
    }

}
