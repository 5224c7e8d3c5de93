/*
 * Shows a tree of QuestionChapterBean chapters. Each row shows a name and a question count, and
 * holds a nested RecyclerView whose adapter is a new instance of this class built from the bean's
 * child list. The check state lives in the beans, not in the adapters. getChapterIds reads the top
 * level and one level of children to collect the checked ids. getChoiceQuestionCount takes a list
 * of ids, such as that one, and sums the question counts of the matching checked chapters.
 */
package com.zennotro.doctor.adapter.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.question.QuestionChapterBean;
import com.zennotro.doctor.util.CollectionUtil;
import com.zennotro.doctor.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 教师端 练习题目 适配器
 */
public class TeacherQuestionChapterAdapter extends BaseQuickAdapter<QuestionChapterBean, BaseViewHolder> {

    /**
     * Scratch map from chapter id to check state, rebuilt on each getChapterIds call. A repeated
     * id keeps the state that was put last.
     */
    private final Map<String, Boolean> map = new HashMap<>();
    /**
     * Controls the row's arrow icon; it starts as true, so the arrow is shown unless
     * setCanJump(false) is called.
     */
    private boolean canJump = true;
    private String from;

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * When true, the count reads answered/total (for example 3/10); otherwise it reads the total
     * followed by the question suffix.
     */
    private boolean isShowAnswerCount;

    public void setShowAnswerCount(boolean showAnswerCount) {
        isShowAnswerCount = showAnswerCount;
    }

    public void setCanJump(boolean canJump) {
        this.canJump = canJump;
    }

    public void setTopLevel(boolean topLevel) {
        isTopLevel = topLevel;
    }

    private boolean isTopLevel;

    public void setParentBean(QuestionChapterBean parentBean) {
        this.parentBean = parentBean;
    }

    private QuestionChapterBean parentBean;

    public TeacherQuestionChapterAdapter(List<QuestionChapterBean> list) {
        super(R.layout.item_teacher_question_chapter, list);
    }

    /**
     * A checked parent contributes only its own id, and its children are not read. An unchecked
     * parent contributes each checked child. For example, A checked with children A1 and A2 gives
     * [A], and B unchecked with B1 checked gives [B1]. Grandchildren are never read.
     */
    public ArrayList<String> getChapterIds() {
        ArrayList<String> chapterIds = new ArrayList<>();
        map.clear();
        for (QuestionChapterBean bean : getData()) {
            map.put(bean.id, bean.isCheck);
            if (!bean.isCheck && CollectionUtil.isNotEmpty(bean.list)) {
                for (QuestionChapterBean child : bean.list) {
                    map.put(child.id, child.isCheck);
                }
            }
        }
        // HashMap iteration order is unspecified, so the returned ids need not follow the order of
        // the list.
        for (Map.Entry<String, Boolean> entry : (map.entrySet())) {
            String key = entry.getKey();
            Boolean value = entry.getValue();
            LogUtil.e("请求----Key = " + key + ", Value = " + value);

            if (value) {
                chapterIds.add(key);
            }
        }
        return chapterIds;
    }

    /**
     * 根据章节id list，获取题目数量
     */
    public int getChoiceQuestionCount(ArrayList<String> chapterIds) {
        // Returns 0 for an empty id list or empty data. Otherwise, for each id it scans every
        // top-level bean and adds the questionCount of each checked match. For example, ids [A,
        // B1] with A checked at 10 questions and B1 checked at 4 give 14. An id listed twice is
        // counted twice.
        if (CollectionUtil.isEmpty(chapterIds)) {
            return 0;
        }
        List<QuestionChapterBean> beanList = getData();
        if (CollectionUtil.isEmpty(beanList)) {
            return 0;
        }
        int count = 0;
        // 遍历章节id列表
        for (int i = 0; i < chapterIds.size(); i++) {
            String chapterId = chapterIds.get(i);

            // 遍历getData()
            for (int j = 0; j < beanList.size(); j++) {

                // 判断此章节 是否为选中状态
                if (beanList.get(j).isCheck) {
                    // 如果其id与当前chapterId一致，则count+=其 questionCount
                    if (chapterId.equals(beanList.get(j).id)) {
                        // Like getChapterIds, a checked parent adds only its own count, and its
                        // children are skipped.
                        count += beanList.get(j).questionCount;
                    }
                } else {
                    // 遍历其list
                    if (CollectionUtil.isNotEmpty(beanList.get(j).list)) {
                        for (int k = 0; k < beanList.get(j).list.size(); k++) {
                            // A child counts only when it is itself checked and its id matches;
                            // the parent's unchecked state does not exclude it.
                            if (beanList.get(j).list.get(k).isCheck && chapterId.equals(beanList.get(j).list.get(k).id)) {
                                count += beanList.get(j).list.get(k).questionCount;
                            }
                        }
                    }
                }

            }
        }
        return count;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionChapterBean bean) {
        if (bean == null) {
            return;
        }

        TextView name = helper.getView(R.id.tv_name);
        name.setText(bean.name);

        TextView count = helper.getView(R.id.tv_count);
        if (isShowAnswerCount) {
            count.setText(bean.answerCount + "/" + bean.questionCount);
        } else {
            count.setText(bean.questionCount + "题");
        }

        ImageView ivRight = helper.getView(R.id.iv_arrow);
        // GONE rather than INVISIBLE, so the arrow takes no space when jumping is off.
        ivRight.setVisibility(canJump ? View.VISIBLE : View.GONE);

        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // The child adapter is rebuilt on every bind, so any state held in the child adapter is
        // lost when the row rebinds; only the check flags in the beans persist.
        initChildAdapter(recyclerView, bean);

    }

    /**
     * The child gets a reference to its parent bean and is marked as not top level. It is not
     * given from, canJump or isShowAnswerCount, so it uses the defaults: arrow shown, count in
     * total-only form.
     */
    private void initChildAdapter(RecyclerView recyclerView, QuestionChapterBean bean) {
        TeacherQuestionChapterAdapter adapter = new TeacherQuestionChapterAdapter(bean.list);
        adapter.setParentBean(bean);
        adapter.setTopLevel(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }
}
