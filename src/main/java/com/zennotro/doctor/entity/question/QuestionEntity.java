/*
 * Launch parameters passed to question screens for practice, tests, exams, wrong-question sets and
 * daily practice. Each constructor fills only the fields its entry path needs and leaves the rest
 * at their defaults: isOrder 0, source 1, resType 8 and canShowRightAnswer false. The numeric type
 * drives behaviour. isNeedSubmit and isNormalQuestion test the same codes (1, 2, 3, 19 and 888)
 * and always return opposite results.
 */
package com.zennotro.doctor.entity.question;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Description ：练习、测试、卷子跳转M层数据状态entity
 */
public class QuestionEntity implements Serializable {
    public String libId;//题库id
    public String catalogId;//目录id
    public String name;//标题 标题，如：使用方向、部分掌握项...（使用头和末尾空格）
    public int type;//类型
    public boolean hasCollect;//true，有收藏标签，false，没有收藏标签
    public boolean trainMode;//定时器标识，true定时器，false没有
    public String logId;//需要 上次考试出来的 继续
    public ArrayList<String> chapterIds;//当type=888，题库章节id
    public int count;//随机做题
    public int errorQuestionType;//适用于错题集,区别刷题 5,888, 刷题，测试：8
    public int isOrder = 0;//是否顺序做，0 乱序，1 顺序
    public String uuid;
    public String matchId;//考试赛id
    public String practiceId;//练习id practiceId是继续的id
    public int source = 1;//来源
    public String dailyId;//每日一练
    public boolean canShowRightAnswer = false;//控制能否看答案解析（默认false不能看）
    public int resType = 8;//8为刷提
    public int examId;//应试以examId为索引返回数据
    public boolean canDoAgain;//能否再次做(考试判断是否有资格再次去做页面)

    public QuestionEntity() {

    }

    /**
     * 错题集
     *
     * @param dailyId
     */
    public QuestionEntity(String dailyId) {
        // A wrong-question set keyed by a daily id is fixed at type 5 with errorQuestionType 8.
        // libId and catalogId stay null.
        this.dailyId = dailyId;
        this.name = "错题集";
        this.type = 5;
        this.errorQuestionType = 8;
    }

    public QuestionEntity(int examId, String name, int type) {
        // Exam entry keyed by an int examId. No library or catalog id is set.
        this.examId = examId;
        this.name = name;
        this.type = type;
    }

    public QuestionEntity(String libId, String name, int type) {
        this.libId = libId;
        this.name = name;
        this.type = type;
    }

    public QuestionEntity(String libId, String catalogId, String name, int type) {
        this.libId = libId;
        this.catalogId = catalogId;
        this.name = name;
        this.type = type;
    }

    public QuestionEntity(String libId, String catalogId, String name, int type, int errorQuestionType) {
        this.libId = libId;
        this.catalogId = catalogId;
        this.name = name;
        this.type = type;
        this.errorQuestionType = errorQuestionType;
    }

    /**
     * 刷提开始
     *
     * @param libId
     * @param catalogId
     * @param resType
     * @param name
     * @param type
     */
    public QuestionEntity(String libId, String catalogId, int resType, String name, int type) {
        // The given resType replaces the default of 8. The other optional fields keep their
        // defaults.
        this.libId = libId;
        this.catalogId = catalogId;
        this.name = name;
        this.resType = resType;
        this.type = type;
    }

    /**
     * 刷提继续
     *
     * @param logId
     * @param practiceId
     * @param name
     * @param type
     * @param canShowRightAnswer
     * @param canDoAgain
     */
    public QuestionEntity(String logId, String practiceId, String name, int type, boolean canShowRightAnswer, boolean canDoAgain) {
        // The continue path identifies the session by logId and practiceId instead of libId, which
        // stays null.
        this.logId = logId;
        this.practiceId = practiceId;
        this.name = name;
        this.type = type;
        this.canShowRightAnswer = canShowRightAnswer;
        this.canDoAgain = canDoAgain;
    }

    public QuestionEntity(String libId, String name, boolean canDoAgain, int type) {
        // Like the library-and-name constructor, but it also records canDoAgain. The boolean sits
        // before type in the parameter list.
        this.libId = libId;
        this.name = name;
        this.type = type;
        this.canDoAgain = canDoAgain;
    }

    /**
     * 测试随机开始
     *
     * @param libId
     * @param chapterIds
     * @param count
     * @param isOrder
     * @param type
     */
    public QuestionEntity(String libId, ArrayList<String> chapterIds, int count, int isOrder, int type) {
        this.libId = libId;
        // The chapterIds list is stored by reference, so later changes by the caller show through.
        // name is set to a single space rather than an empty string.
        this.chapterIds = chapterIds;
        this.count = count;
        this.name = " ";

        this.isOrder = isOrder;

        this.type = type;
    }

    public QuestionEntity(String dailyId, boolean canShowRightAnswer) {
        // Daily practice is fixed at type 999. That code is outside the submit set, so
        // isNeedSubmit returns false and isNormalQuestion returns true.
        this.dailyId = dailyId;

        this.canShowRightAnswer = canShowRightAnswer;
        this.name = "每日一练";
        this.type = 999;
    }

    public boolean isNeedSubmit() {
        // True only for types 1, 2, 3, 19 and 888. For example, 888 gives true, while 5 and 999
        // give false.
        return this.type == 1 || this.type == 2 ||
                this.type == 19 || this.type == 888 || this.type == 3;
    }

    public boolean isNormalQuestion() {
        // The exact complement of isNeedSubmit: any type outside 1, 2, 3, 19 and 888 counts as
        // normal, including the default 0.
        return this.type != 1 && this.type != 2 &&
                this.type != 19 && this.type != 888 && this.type != 3;
    }
}
