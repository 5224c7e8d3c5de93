/*
 * Scanned content for a video page: up to three image URLs, a video, questions and watermark
 * settings. Both list getters rebuild their field in place on each call, so a list returned
 * earlier is refreshed rather than replaced. Images come first, in slot order, and empty slots are
 * skipped.
 */
package com.zennotro.doctor.entity.mine;

import com.zennotro.doctor.manage.QuestionHelper;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.List;

public class ScanVideoPlayBean {
    public String title;
    public String image1Url;
    public String image2Url;
    public String image3Url;
    public Integer version;
    public String videoUrl;
    public String videoCoverUrl;
    public List<Question> questionList;// 题目
    public boolean showWatermark = true;
    public String watermarkName;// 水印名称

    public List<ScanDataBean> scanDataBeanList;

    public List<ScanDataBean> getScanDataBeanList() {
        // Reuses the existing non-empty list and clears it, so repeated calls never append
        // duplicates.
        if (CollectionUtil.isEmpty(scanDataBeanList)) {
            scanDataBeanList = new ArrayList<>();
        } else {
            scanDataBeanList.clear();
        }

        // hasLine marks the last image in the list
        if (ZMStringUtil.isNotEmpty(image1Url)) {
            // Image 1 counts as last only when both later slots are empty; with only slots 1 and 3
            // set, image 1 gets false and image 3 gets true.
            boolean hasLine = ZMStringUtil.isEmpty(image2Url) && ZMStringUtil.isEmpty(image3Url);
            scanDataBeanList.add(new ScanDataBean(image1Url, hasLine));
        }

        if (ZMStringUtil.isNotEmpty(image2Url)) {
            boolean hasLine = ZMStringUtil.isEmpty(image3Url);
            scanDataBeanList.add(new ScanDataBean(image2Url, hasLine));
        }

        if (ZMStringUtil.isNotEmpty(image3Url)) {
            boolean hasLine = true;
            scanDataBeanList.add(new ScanDataBean(image3Url, hasLine));
        }

        if (CollectionUtil.isNotEmpty(questionList)) {
            for (int i = 0; i < questionList.size(); i++) {
                // Stamps each question with its index in questionList before wrapping it,
                // overwriting any earlier pos.
                questionList.get(i).pos = i;
                scanDataBeanList.add(new ScanDataBean(questionList.get(i)));
            }
        }

        return scanDataBeanList;
    }

    public List<String> imageList;

    public List<String> getImageList() {
        // Uses the same reuse-and-clear pattern as the scan list, adding only the non-empty URLs.
        if (CollectionUtil.isEmpty(imageList)) {
            imageList = new ArrayList<>();
        } else {
            imageList.clear();
        }
        if (ZMStringUtil.isNotEmpty(image1Url)) imageList.add(image1Url);
        if (ZMStringUtil.isNotEmpty(image2Url)) imageList.add(image2Url);
        if (ZMStringUtil.isNotEmpty(image3Url)) imageList.add(image3Url);
        return imageList;
    }

    public static class Question {
        public String inscription;
        public String subjectAnalysis;
        public List<String> options;
        public List<Integer> answer;

        public int pos;

        /**
         * Joins the QuestionHelper.getIndex result for each answer value in order; a null or empty
         * answer gives an empty string.
         */
        public String getAnswer() {
            StringBuilder s = new StringBuilder();
            if (CollectionUtil.isNotEmpty(answer)) {
                for (Integer item : answer) {
                    s.append(QuestionHelper.getIndex(item));
                }
            }
            return s.toString();
        }

    }

    public String getWatermarkName() {
        // A disabled watermark gives empty text whatever the name is; an empty name falls back to
        // a default brand label.
        if (!showWatermark) return "";
        if (ZMStringUtil.isEmpty(watermarkName)) return "示例品牌";
        return watermarkName;
    }
}
