/*
 * Maps a tag label to a numeric type in two steps: the label picks an intermediate code, and that
 * code picks the value returned.
 */
package com.zennotro.doctor.manage;

import com.zennotro.doctor.util.ZMStringUtil;

public class UserInfoHelper {

    /**
     * Only tagValue decides the result. For example, 学历 gives 2 and then 10; 学科 and 爱好学科 both end
     * at 14; 单位 gives 9 and any unlisted label gives -1, and both then fall to 8.
     */
    public static int getTagType(String tagKey,String tagValue) {
        // A null or empty label returns 0, a value the second step never produces.
        if(ZMStringUtil.isEmpty(tagValue)){
            return 0;
        }
        int type;
        switch (tagValue){
            case "学科":
                type = 3;
                break;
            case "爱好学科":
                type = 4;
                break;
            case "学历":
                type = 2;
                break;
            case "工作年限":
                type = 8;
                break;
            case "工作科室":
                type = 7;
                break;
            case "职称":
                type = 5;
                break;
            case "工作单位":
                type = 6;
                break;
            case "院校":
                type = 0;
                break;
            case "专业":
                type = 1;
                break;
            case "单位":
                type = 9;
                break;
            default:
                type = -1;
                break;
        }
        int gtType;
        switch (type){
            case 2:
                gtType = 10;
                break;
            case 7:
                gtType = 11;
                break;
            case 8:
                gtType = 12;
                break;
            case 1:
                gtType = 13;
                break;
            case 3:
            case 4:
                gtType = 14;
                break;
            case 5:
                gtType = 99;
                break;
            case 6:
                gtType = 7;
                break;
            case 0:
                gtType = 6;
                break;
            // Codes 9 and -1 have no case here, so both land on 8.
            default:
                gtType = 8;
                break;
        }
        return gtType;
    }
}
