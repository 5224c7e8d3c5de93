/*
 * Provides stateless helpers for the question screens: group titles for sub-questions that share a
 * stem or options, letter labels for options, answer grading, per-blank results, selected chapter
 * ids and collect types. Grading works in two ways: checkAnswer(QuestionBean) compares the bean's
 * userAnswer and answer option lists, while checkAnswer(String, QuestionBean) parses a raw answer
 * string according to the question's type code. Both return 1 for not done, 2 for correct, 3 for
 * wrong or 4 for no answer. checkAnswerStatus fills a map owned by the caller with a 1 or 0 entry
 * for each user blank.
 */
package com.zennotro.doctor.manage;

import com.zennotro.doctor.commons.Structure;
import com.zennotro.doctor.entity.question.AnswerOption;
import com.zennotro.doctor.entity.question.QuestionBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.LogUtil;
import com.zennotro.doctor.util.ZMStringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class QuestionHelper {

    /**
     * Returns bean.typeTitle unchanged unless at least two questionIds in the list contain this
     * bean's id; in that case it appends the range and what is shared. For example, matches at
     * indexes 2, 3 and 4, with content and the share structure, give typeTitle + "
     * 3-5题共用题干并共用选项".
     */
    public static String getQuestionTypeTitle(QuestionBean bean, List<QuestionBean> questionList) {
        if (bean == null) {
            return "";
        }

        String fixTypeTitle = fixQuestionTypeTitle(questionList, bean.id);
        if (ZMStringUtil.isEmpty(fixTypeTitle)) {
            return bean.typeTitle;
        }
        // hasOption is true when Structure.contain reports that the type's structure includes
        // Structure.share's index; bean.type must be non-null here.
        boolean hasOption = Structure.contain(bean.type.getStructure(), Structure.share.getIndex());
        boolean hasContent = ZMStringUtil.isNotEmpty(bean.content);

        // With neither content nor a shared option, the range text gets no suffix.
        if (hasContent && hasOption) {//题干公用选项
            fixTypeTitle += "题干并共用选项";
        } else if (hasContent) {//题干选项
            fixTypeTitle += "题干";
        } else if (hasOption) {//共用选项
            fixTypeTitle += "选项";
        }
        return bean.typeTitle + "   " + fixTypeTitle;
    }

    public static String fixQuestionTypeTitle(List<QuestionBean> questionList, String id) {
        if (CollectionUtil.isEmpty(questionList)) {
            return "";
        }

        int index = -1;
        int count = 0;
        for (int i = 0; i < questionList.size(); i++) {
            QuestionBean bean = questionList.get(i);
            // Matching is by substring, so any questionId that contains id counts, and index
            // records the first match.
            if (bean.questionId.contains(id)) {//统计questionId包含该id的小题
                if (index == -1) {
                    index = i;
                }
                count++;
            }
        }

        // No match or a single match shares nothing, so the title stays plain.
        if (count <= 1) {
            return "";
        }
        // The range runs 1-based from the first match over count questions; for example, a first
        // match at index 2 with 3 matches gives "3-5题共用".
        return (index + 1) + "-" + (index + count) + "题共用";
    }

    /**
     * 1-对，其余-错
     */
    public static String getTureOrFalse(Integer value) {
        // Null and every value other than 1 read as 错.
        if (value == null) {
            return "错";
        }

        if (value == 1) {
            return "对";
        }
        return "错";
    }

    /**
     * Maps the 1-based option ids 1 to 10 onto A to J; any other value, including null, gives an
     * empty string. getIndex below is 0-based and reaches K.
     */
    public static String getIndexByOptionId(Integer optionId) {
        if (optionId == null) {
            return "";
        }
        switch (optionId) {
            case 1:
                return "A";
            case 2:
                return "B";
            case 3:
                return "C";
            case 4:
                return "D";
            case 5:
                return "E";
            case 6:
                return "F";
            case 7:
                return "G";
            case 8:
                return "H";
            case 9:
                return "I";
            case 10:
                return "J";
            default:
                return "";
        }
    }


    /**
     * 1未做 2正确 3错误 4无答案
     * <p>
     * 如果answerText或answer为空;---无答案;
     * 如果userAnswer == null;---未做;
     * 如果userAnswer == answer;---正确;
     * 如果userAnswer != answer;---错误;
     */
    public static int checkAnswer(QuestionBean bean) {
        // A null bean, or one missing answerText or its answer list, counts as no answer before
        // the user answer is looked at.
        if (bean == null) {
            return 4;
        }

        if (ZMStringUtil.isEmpty(bean.answerText) || CollectionUtil.isEmpty(bean.answer)) {
            return 4;
        }

        if (CollectionUtil.isEmpty(bean.userAnswer)) {
            return 1;
        }
        // With one option on each side, answerContent is compared first and optionId second, and
        // either match gives 2; for example, optionId 3 on both sides with null content gives 2.
        if (bean.userAnswer.size() == 1 && bean.answer.size() == 1) {//只有一个，走else也行，只是多走一步判断
            if (bean.userAnswer.get(0).answerContent != null && bean.answer.get(0).answerContent != null &&
                    bean.userAnswer.get(0).answerContent.equals(bean.answer.get(0).answerContent)) {
                return 2;
            } else if ((bean.userAnswer.get(0).optionId != null && bean.answer.get(0).optionId != null &&
                    bean.userAnswer.get(0).optionId.equals(bean.answer.get(0).optionId))) {
                return 2;
            } else {
                return 3;
            }
        } else {//多个答案
            // Each user option must match some key option by text or by optionId, and the counts
            // must agree; otherwise 3.
            if (bean.userAnswer.size() != bean.answer.size()) {
                // For example, two user options against a three-option key give 3, as does one
                // user option against a two-option key, since that case also lands in this branch.
                return 3;
            }
            for (int i = 0; i < bean.userAnswer.size(); i++) {
                boolean matched = false;
                for (int j = 0; j < bean.answer.size(); j++) {
                    AnswerOption user = bean.userAnswer.get(i);
                    AnswerOption answer = bean.answer.get(j);

                    if ((ZMStringUtil.isNotEmpty(user.answerContent) && ZMStringUtil.isNotEmpty(answer.answerContent) &&
                            user.answerContent.equals(answer.answerContent)) ||
                            ((user.optionId != null && answer.optionId != null && user.optionId.equals(answer.optionId)))) {//填空题和判断题
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    return 3;
                }
            }

            return 2;
        }
    }

    /**
     * 1未做 2正确 3错误 4无答案
     * <p>
     * answer是单个的，userAnswer有可能是数组
     * | 选择题单选(100001),判断题(100003)     |  "answerText": "A", |  "userAnswer": "A",     一个对一个
     * | 选择题多选（100002）                  |  "answerText": "ADE", |  "userAnswer": "A;D",    n个对n个
     * | 填空题(100004)                     |   和选择题多选差不多
     * | 简答题(100005)                     |   无法判断
     * <p>
     * 如果userAnswer == null;---未做;
     * 如果userAnswer == answer;---正确;
     * 如果userAnswer != answer;---错误;
     * 如果answer == null;---无答案;
     *
     * @param userAnswer 用户的答案
     */
    public static int checkAnswer(String userAnswer, QuestionBean bean) {
        // An empty user string counts as not done even when the question has no key; bean must be
        // non-null.
        if (ZMStringUtil.isEmpty(userAnswer)) {
            return 1;
        }
        if (CollectionUtil.isEmpty(bean.answer)) {
            return 4;
        }

        // Questions without a type code, and type codes with no branch below such as 100005, end
        // as 4.
        if (bean.type == null || ZMStringUtil.isEmpty(bean.type.type)) {
            return 4;
        }

        if ("100001".equals(bean.type.type)) {//选择题单选
            // An exact string match is required.
            if (userAnswer.equals(bean.answerText)) {
                return 2;
            }
            return 3;
        } else if ("100002".equals(bean.type.type)) {//选择题多选
            List<String> userList = new ArrayList<>();
            // ";" separators are dropped and split("") yields single characters; sorting makes
            // order irrelevant, e.g. "D;A" becomes [A, D].
            Collections.addAll(userList, userAnswer.replace(";", "").split(""));
            Collections.sort(userList);

            List<String> answerList = new ArrayList<>();
            // When answerText is empty, answerList stays empty, so any non-empty user answer is
            // wrong.
            if (ZMStringUtil.isNotEmpty(bean.answerText)) {
                Collections.addAll(answerList, bean.answerText.replace(";", "").split(""));
                Collections.sort(answerList);
            }

            if (userList.equals(answerList)) {
                return 2;
            }
            return 3;
        } else if ("100003".equals(bean.type.type)) {//判断题
            // Only the first key option is used, since both branches return. A null optionId is
            // written back into the bean as 0.
            for (AnswerOption answerOption : bean.answer) {
                if (answerOption.optionId == null) {
                    answerOption.optionId = 0;
                }
                int answer = answerOption.optionId;
                // optionId 2 (错) becomes 0 so it can be compared with the user side, where "对" is
                // 1 and anything else is 0. For example, optionId 2 with "错" gives 0 against 0,
                // which is 2; optionId 1 with "对" also gives 2.
                if (answer == 2) {//对为1，错为2
                    answer = 0;
                }
                int user = "对".equals(userAnswer) ? 1 : 0;
                if (Integer.valueOf(user).equals(answer)) {
                    return 2;
                } else {
                    return 3;
                }
            }
        } else if ("100004".equals(bean.type.type)) {//填空题
            if ("T1".equals(bean.type.category)) {//无题干
                // Blanks without a stem need an exact string: answers "x" and "y" build
                // "1.x;2.y;", and the user string must equal that, trailing ";" included.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < bean.answer.size(); i++) {
                    builder.append(i + 1).append(".").append(bean.answer.get(i).answerContent).
                            append(";");
                }
                String answerText = builder.toString();
                if (userAnswer.equals(answerText)) {
                    return 2;
                }
                return 3;
            } else {//题干
                List<String> userList = new ArrayList<>();
                // String.split drops trailing empty parts, so "b;a;" yields [b, a]. After both
                // lists are sorted, blank order does not matter; for example, "b;a" against
                // answers a and b gives 2.
                Collections.addAll(userList, userAnswer.split(";"));

                List<String> answerList = new ArrayList<>();
                for (AnswerOption option : bean.answer) {
                    answerList.add(option.answerContent);
                }

                Collections.sort(answerList);
                Collections.sort(userList);

                for (int i = 0; i < userList.size(); i++) {//防止;;;;;;;;;;;;;;;;;;;;;;
                    String value = userList.get(i);
                    // An empty or literal "null" entry, as in "a;;b", fails at once.
                    if (ZMStringUtil.isEmpty(value) || "null".equals(value)) {
                        return 3;
                    }
                }
                if (userList.size() != answerList.size()) {
                    return 3;
                }

                if (userList.equals(answerList)) {
                    return 2;
                }
                return 3;
            }
        }
        return 4;
    }

    /**
     * 得到每个小题目的正确与否，如填空题很多空
     */
    public static void checkAnswerStatus(QuestionBean question, Map<Integer, Integer> statusMap) {
        // Map keys are userAnswer positions, and values are 1 for right or 0 for wrong.
        // question.type, userAnswer and answer must be non-null when reached.
        if (question == null) {
            return;
        }

        List<String> errorList = new ArrayList<>();

        boolean isT1 = "T1".equals(question.type.category);
        for (int i = 0; i < question.userAnswer.size(); i++) {
            String userStr = question.userAnswer.get(i).answerContent;
            if (isT1) {//T1，一一对应
                // T1 compares by position, so answer must have at least as many entries as
                // userAnswer.
                String trueStr = question.answer.get(i).answerContent;
                if (ZMStringUtil.isNotEmpty(userStr) && userStr.equals(trueStr)) {
                    statusMap.put(i, 1);
                } else {
                    statusMap.put(i, 0);
                }
            } else {
                //当有两个"answerContent"相同时，只算一个对
                if (CollectionUtil.isNotEmpty(question.answer)) {
                    for (int j = 0; j < question.answer.size(); j++) {
                        String trueStr = question.answer.get(j).answerContent;

                        boolean isCanCompare = true;//要比较
                        for (int k = 0; k < errorList.size(); k++) {
                            String value = errorList.get(k);
                            // errorList holds the content plus index of key entries already
                            // credited, so each key entry can make only one user entry right. For
                            // example, with key [a, b] and user [a, a], user entry 0 takes "a0"
                            // and gets 1, while user entry 1 skips key 0, fails on b and gets 0.
                            if (value.equals(trueStr + j)) {//表示这个值已经被使用过
                                isCanCompare = false;
                            }
                        }

                        if (isCanCompare) {
                            if (ZMStringUtil.isNotEmpty(userStr) && userStr.equals(trueStr)) {
                                errorList.add(trueStr + j);
                                statusMap.put(i, 1);
                                break;
                            } else {
                                // A later key match overwrites this 0 with 1 and breaks out, while
                                // a user entry that never matches keeps 0. With an empty key list,
                                // no entry is written.
                                statusMap.put(i, 0);
                            }
                        }
                    }
                }
            }
        }
    }

    //获取选中（值为true）的章节id
    public static ArrayList<String> getChapterIds(Map<String, Boolean> map) {
        ArrayList<String> mainChapterList = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            LogUtil.e("请求----Key = " + entry.getKey() + ", Value = " + entry.getValue());
            // Null values are skipped, and keys come out in the map's iteration order.
            if (entry.getValue() != null && entry.getValue()) {
                mainChapterList.add(entry.getKey());
            }
        }
        return mainChapterList;
    }

    //CollectType ，1:图片收藏 2:切片报告收藏 3:切片笔记收藏 4:视频收藏 5:PPT收藏 6:试题收藏 7:试题错题  8:试题自测题 9:试题章节 10 试题自测题错题 11 外部测试
    public static int getCollectType(int chapterType, int questionType) {
        // chapterType 999, or 5 with questionType 8, gives 8, and 5 with questionType 1 or 2 gives
        // 9 or 10. chapterTypes 8, 9 and 10 map to themselves, and every other pair, such as (5,
        // 3), gives 6.
        if (chapterType == 999 || (chapterType == 5 && questionType == 8)) {
            return 8;
        } else if (chapterType == 5 && questionType == 1) {
            return 9;
        } else if (chapterType == 5 && questionType == 2) {
            return 10;
        } else if (chapterType == 8) {
            return 8;
        } else if (chapterType == 9) {
            return 9;
        } else if (chapterType == 10) {
            return 10;
        }
        return 6;
    }

    /**
     * Maps a 0-based position to a letter, from 0 (A) up to 10 (K); any other position gives "".
     */
    public static String getIndex(int index) {
        switch (index) {
            case 0:
                return "A";
            case 1:
                return "B";
            case 2:
                return "C";
            case 3:
                return "D";
            case 4:
                return "E";
            case 5:
                return "F";
            case 6:
                return "G";
            case 7:
                return "H";
            case 8:
                return "I";
            case 9:
                return "J";
            case 10:
                return "K";
            default:
                return "";
        }
    }
}
