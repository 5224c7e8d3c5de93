/*
 * Turns a flat list of catalog nodes into a forest linked by id and pid, and opens non-3D
 * courseware in the viewer screen that matches its type code. buildTree links each node to its
 * parent, collects parentless nodes as roots, and then sets every depth by walking down from the
 * roots. openOtherCourseware shows a "resource removed" dialog instead of a screen when a
 * resource's path is empty.
 */
package com.zennotro.doctor.manage;

import android.app.Activity;

import com.zennotro.doctor.entity.anatomy.AnatomyBean;
import com.zennotro.doctor.entity.anatomy.AnatomyCatalogBean;
import com.zennotro.doctor.entity.slide.SlideEntity;
import com.zennotro.doctor.ui.CommonAudioPlayActivity;
import com.zennotro.doctor.ui.CommonImagePreviewActivity;
import com.zennotro.doctor.ui.CommonWebViewActivity;
import com.zennotro.doctor.ui.activity.common.VideoPlayActivity;
import com.zennotro.doctor.ui.activity.slide.SlideDetailActivity;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;
import com.zennotro.doctor.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：数据处理帮助类
 */
public class AnatomyDataHelper {

    /**
     * Returns an empty list for null or empty input. A node whose pid matches no id in the list
     * becomes a root. If ids repeat, children attach to the last node with that id.
     */
    public static List<AnatomyCatalogBean> buildTree(List<AnatomyCatalogBean> sourceList) {
        List<AnatomyCatalogBean> destList = new ArrayList<>();
        if (CollectionUtil.isEmpty(sourceList)) {
            return destList;
        }
        // Building the whole id map first lets a child come before its parent in the list.
        Map<String, AnatomyCatalogBean> dataMap = new HashMap<>();
        for (AnatomyCatalogBean data : sourceList) {
            dataMap.put(data.id, data);
        }
        for (AnatomyCatalogBean data : sourceList) {
            AnatomyCatalogBean p = dataMap.get(data.pid);
            if (p != null) {
               if(p.children == null){
                   p.children = new ArrayList<>();
               }
               // Provisional level; final levels are set from the roots once every node is linked.
               data.level = (p.level) +1;
               p.children.add(data);
            }else {
                data.level = 0;
                destList.add(data);
            }
        }
        // Levels are set again from the roots because a child may be linked while its parent's
        // level is not yet final. For the order C (pid B), B (pid A), A (no parent): C first gets
        // B's old level plus one, but this pass sets A to 0, B to 1 and C to 2.
        for (AnatomyCatalogBean root : destList) {
            assignLevels(root, 0);
        }
        return destList;
    }

    /**
     * Walks depth first, so the recursion goes as deep as the tree is tall.
     */
    private static void assignLevels(AnatomyCatalogBean node, int level) {
        node.level = level;
        if (node.children != null) {
            for (AnatomyCatalogBean child : node.children) {
                assignLevels(child, level + 1);
            }
        }
    }
    /**
     * Type codes: 2 is a PDF shown through a web viewer, 4 to 6 are images, 7 is audio, 8 is a web
     * link, 1, 3, 16 and 65 are video, and 32 and 48 are slides. Any other code does nothing.
     */
    public static void openOtherCourseware(Activity activity, AnatomyBean evt) {
        switch (evt.type) {
            case 2:
                // PDF
                if (ZMStringUtil.isNotEmpty(evt.path)) {
                    // The path is appended unchanged as the viewer's file query parameter.
                    String pdfUrl = "https://www.doctor-web.example/pdf-viewer/viewer.html?file=" + evt.path;
                    CommonWebViewActivity.startActivity(activity, evt.name, pdfUrl);
                } else {
                    showEmptyResDialog(activity);
                }
                break;
            case 4:
            case 5:
            case 6:
                if (ZMStringUtil.isNotEmpty(evt.path)) {
                    CommonImagePreviewActivity.startActivity(activity, evt.path);
                } else {
                    showEmptyResDialog(activity);
                }
                break;
            case 7:
                // 音频
                if (ZMStringUtil.isNotEmpty(evt.path)) {
                    CommonAudioPlayActivity.startActivity(activity, evt.name, evt.path);
                } else {
                    showEmptyResDialog(activity);
                }
                break;
            case 8:
                // 外链
                if (ZMStringUtil.isNotEmpty(evt.path)) {
                    CommonWebViewActivity.startActivity(activity, evt.name, evt.path);
                } else {
                    showEmptyResDialog(activity);
                }
                break;
            case 1:
            case 3:
            case 16:
            case 65:
                // 视频
                if (ZMStringUtil.isNotEmpty(evt.path)) {
                    VideoPlayActivity.startActivity(activity, evt.name, evt.path);
                } else {
                    showEmptyResDialog(activity);
                }
                break;
            // Slides are opened by resourceId with no path check, so the empty-resource dialog
            // never appears for these two codes.
            case 32:
            case 48:
                // PPT
                SlideEntity slideEntity = new SlideEntity(evt.resourceId, "anatomy");
                SlideDetailActivity.startActivity(activity, slideEntity);
                break;
        }
    }
    private static void showEmptyResDialog(Activity activity) {
        new CommonDialog(activity)
                .setTitle("提示")
                .setMessage("该资源已下架！")
                .setConfirmText("知道了")
                .hideClose()
                .hideCancel()
                .show();
    }
}
