/*
 * Shows a checkable, expandable chapter tree. Each row binds a QuestionChapterBean and builds a
 * nested adapter of this class for its sub-list, handing down the same choiceMap, callback and
 * count mode. Checkbox taps write chapter-id flags into that shared map and flip isCheck on the
 * beans, cascading to children and, for leaves, to the parent. getChapterIds then reads selections
 * from every level, and getChoiceQuestionCount sums their totals. setChoiceMap must be called
 * before any tap or getChapterIds, because both use the map without a null check.
 */
package com.zennotro.doctor.adapter.tiku;

import android.graphics.Typeface;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QuestionChapterAdapterV2 extends BaseQuickAdapter<QuestionChapterBean, BaseViewHolder> {

    private boolean canJump = true;
    private boolean isShowAnswerCount;
    private boolean isTopLevel;//是否是顶级
    /**
     * Maps chapter id to a checked flag; one instance is shared by this adapter and every nested
     * one, and unchecking stores false rather than removing the key.
     */
    private Map<String, Boolean> choiceMap;
    private ChapterClickCallback callback;
    private String from;
    /**
     * The chapter whose sub-list this adapter shows; it is null at the top level, where unchecking
     * a leaf touches no parent.
     */
    private QuestionChapterBean parentBean;

    public void setShowAnswerCount(boolean showAnswerCount) {
        isShowAnswerCount = showAnswerCount;
    }

    public void setCanJump(boolean canJump) {
        this.canJump = canJump;
    }

    public void setTopLevel(boolean topLevel) {
        isTopLevel = topLevel;
    }

    public void setChoiceMap(Map<String, Boolean> choiceMap) {
        this.choiceMap = choiceMap;
    }

    public void setParentBean(QuestionChapterBean parentBean) {
        this.parentBean = parentBean;
    }

    /**
     * 获取被选中的chapterId
     */
    public ArrayList<String> getChapterIds() {
        ArrayList<String> choiceIds = new ArrayList<>();
        // Ids follow the iteration order of the Map passed in, not the on-screen order; a null
        // value counts as unchecked.
        Iterator<Map.Entry<String, Boolean>> it = choiceMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Boolean> entry = it.next();
            LogUtil.e("请求----Key = " + entry.getKey() + ", Value = " + entry.getValue());
            if (entry.getValue() != null && entry.getValue()) {
                choiceIds.add(entry.getKey());
            }
        }
        return choiceIds;
    }

    /**
     * 根据被选中的题目数
     */
    public int getChoiceQuestionCount(ArrayList<String> chapterIds) {
        int count = 0;
        if (CollectionUtil.isEmpty(chapterIds)) {
            return count;
        }
        List<QuestionChapterBean> list = getData();
        if (CollectionUtil.isEmpty(list)) {
            return count;
        }
        // Only two levels are searched. A checked top-level chapter adds its own questionCount
        // without looking at its children, while an unchecked one contributes its checked
        // children. For example, ids [a, b], with top A (id a, checked, 10) and unchecked top B
        // holding checked child b (5), give 15. An id listed twice is counted twice.
        for (int i = 0; i < chapterIds.size(); i++) {
            String chapterId = chapterIds.get(i);
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).isCheck) {
                    //判断是否是被选中
                    if (chapterId.equals(list.get(j).id)) {
                        count = count + list.get(j).questionCount;
                    }
                } else {
                    if (CollectionUtil.isNotEmpty(list.get(j).list)) {
                        for (int k = 0; k < list.get(j).list.size(); k++) {
                            if (list.get(j).list.get(k).isCheck) {
                                if (chapterId.equals(list.get(j).list.get(k).id)) {
                                    count = count + list.get(j).list.get(k).questionCount;
                                }
                            }
                        }
                    }
                }
            }
        }
        return count;
    }

    public QuestionChapterAdapterV2(List<QuestionChapterBean> list) {
        super(R.layout.item_mine_question2, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, QuestionChapterBean item) {
        if (item == null) {
            return;
        }
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvCount = holder.getView(R.id.tv_count);
        tvName.setText(item.name);
        if (isTopLevel) {
            tvName.setTextSize(14);
            tvName.setTypeface(null, Typeface.BOLD);
        } else {
            tvName.setTextSize(12);
            tvName.setTypeface(null, Typeface.NORMAL);
        }
        // The name and the count both forward taps to the callback with this row's bean; nested
        // adapters receive the same callback, and a null callback ignores taps.
        tvName.setOnClickListener(view -> {
            if (callback != null) {
                callback.onChapterClick(item);
            }
        });
        tvCount.setOnClickListener(view -> {
            if (callback != null) {
                callback.onChapterClick(item);
            }
        });
        if (isShowAnswerCount) {
            tvCount.setText(item.answerCount + "/" + item.questionCount);
        } else {
            tvCount.setText(item.questionCount + "题");
        }
        ImageView ivChoice = holder.getView(R.id.iv_choice);
        // The icon is redrawn from isCheck on each bind; a rebind also builds fresh child
        // adapters, which draw the children's new flags.
        if (item.isCheck) {
            ivChoice.setImageResource(R.mipmap.icon_check2);
        } else {
            ivChoice.setImageResource(R.mipmap.icon_check1);
        }
        ivChoice.setOnClickListener(view -> {
            // The branches read isCheck before the toggle at the end of the handler, so true here
            // means the row is being unchecked.
            if (item.isCheck) {
                choiceMap.put(item.id, false);
                ivChoice.setImageResource(R.mipmap.icon_check1);
                //将此章节下的所有项取消
                if (CollectionUtil.isNotEmpty(item.list)) {
                    for (int i = 0; i < item.list.size(); i++) {
                        // Children get their isCheck and their choiceMap entries cleared.
                        item.list.get(i).isCheck = false;
                        choiceMap.put(item.list.get(i).id, false);
                    }
                } else {
                    //若无子集,则取消父级勾选
                    if (parentBean != null) {
                        // Unchecking a leaf clears the parent's map entry and isCheck; siblings that
                        // were checked through the parent get their own map entries.
                        choiceMap.put(parentBean.id, false);
                        // Siblings checked only through the parent's cascade may lack a true map
                        // entry, because checking a parent writes just its id. For example, with
                        // parent P checked over c1 and c2, tapping c1 sets P false and c2 true,
                        // and c1 then flips to false.
                        if (parentBean.isCheck) {
                            parentBean.isCheck = false;
                            for (int i = 0; i < parentBean.list.size(); i++) {
                                QuestionChapterBean sibling = parentBean.list.get(i);
                                if (sibling != item && sibling.isCheck) {
                                    choiceMap.put(sibling.id, true);
                                }
                            }
                        }
                    }
                }
            } else {
                // Only this chapter's id is written; its children get isCheck but no map entries,
                // so getChapterIds reports the parent alone and its total is counted.
                choiceMap.put(item.id, true);
                ivChoice.setImageResource(R.mipmap.icon_check2);
                //将此章节下的所有项选中
                if (CollectionUtil.isNotEmpty(item.list)) {
                    for (int i = 0; i < item.list.size(); i++) {
                        item.list.get(i).isCheck = true;
                    }
                }
            }
            item.isCheck = !item.isCheck;
            // Rebinds every row of this adapter only, so nested lists are rebuilt with the updated
            // flags.
            notifyDataSetChanged();
        });
        ImageView iv_arrow = holder.getView(R.id.iv_arrow);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // A leaf shows a right arrow only when canJump is true; a chapter with children always
        // shows an up or down arrow instead.
        if (CollectionUtil.isEmpty(item.list)) {
            if (canJump) {
                iv_arrow.setVisibility(View.VISIBLE);
                iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_right72);
            } else {
                iv_arrow.setVisibility(View.GONE);
            }
        } else {
            //若有子集，则可展开或收起
            recyclerView.setVisibility(item.isOpen ? View.VISIBLE : View.GONE);
            iv_arrow.setVisibility(View.VISIBLE);
            iv_arrow.setImageResource(item.isOpen ? R.mipmap.icon_arrow_gray_up72 : R.mipmap.icon_arrow_gray_down72);
            // Expanding toggles the views directly without notifying the adapter, and stores the
            // state in item.isOpen so a later bind restores it.
            iv_arrow.setOnClickListener(view -> {
                if (item.isOpen) {
                    iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_down72);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    iv_arrow.setImageResource(R.mipmap.icon_arrow_gray_up72);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                item.isOpen = !item.isOpen;
            });
        }
        initChildAdapter(recyclerView, item);
    }

    //设置子集adapter
    private void initChildAdapter(RecyclerView recyclerView, QuestionChapterBean bean) {
        // Built anew on every bind; canJump is not handed down, so nested leaves keep the default
        // of true.
        QuestionChapterAdapterV2 adapter = new QuestionChapterAdapterV2(bean.list);
        adapter.setParentBean(bean);
        adapter.setTopLevel(false);
        adapter.setChoiceMap(choiceMap);
        adapter.setShowAnswerCount(isShowAnswerCount);
        adapter.setCallback(callback);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public interface ChapterClickCallback {
        void onChapterClick(QuestionChapterBean bean);
    }

    public void setCallback(ChapterClickCallback callback) {
        this.callback = callback;
    }
}
