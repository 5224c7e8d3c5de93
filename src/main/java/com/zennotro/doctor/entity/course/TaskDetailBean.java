/*
 * Serializable holder for one task's detail: its log and prepare ids, its name and description,
 * and a list of TaskBean resources. Each resource can tell from its own deadline whether the time
 * for it has run out.
 */
package com.zennotro.doctor.entity.course;

import com.zennotro.doctor.util.ZMStringUtil;

import java.io.Serializable;
import java.util.List;

public class TaskDetailBean implements Serializable{

    /**
     * logId : 260545EC7B8E4F7A85EDB784FE0B2FFC
     * prepareId : 3
     * taskName : 提前预习
     * taskDetail : 预习以下任务内容，为本次学习做准备，提升本次学习收获。
     */

    public String logId;
    public Integer prepareId;
    public String taskName;
    public String taskDetail;
    public List<TaskBean> taskResources;

    /**
     * One resource within a task, with public fields set directly. deadlineTime is kept as a
     * string and is read as milliseconds, because checkTaskIsFinish compares it with
     * System.currentTimeMillis.
     */
    public static class TaskBean {
        /**
         * prepareId : 1
         * logId : 6B07289D65F44DD3B2A41B831830500F
         * paperType : 3
         * id : 205B66CF114641F3BBFF7238E814E7DE
         * title : 第一个题库
         * contentId : 7698F3E10E7C46B7ABCA13376F90B546
         * resourceId : 97DB59196BE840EC8CCB0FE4E7ABF3BD
         * type : 4
         * coursewareId : 9a6dc1863621418e830f44a31335bc4a
         * echo : 0
         * deadlineTime : 1581513570653
         * taskCompletion : 0
         */

        public Integer prepareId;
        public String logId;
        public Integer paperType;
        public String id;
        public String title;
        public String contentId;
        public String resourceId;
        public Integer type;
        public String coursewareId;
        public Integer echo;
        public String deadlineTime;
        public int taskCompletion;
        public String path;

        /**
         * 任务是否完成
         * @return
         */
        public boolean checkTaskIsFinish(){
            // An empty deadline returns false before any parsing is tried.
            if(ZMStringUtil.isEmpty(deadlineTime)){
                return false;
            }
            try {
                // Returns true only once the current time is past the parsed deadline; a deadline
                // of "1000" gives true on any present clock. A value that is not a number throws,
                // is printed, and falls through to false.
                if(System.currentTimeMillis() > Long.parseLong(deadlineTime)){
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
