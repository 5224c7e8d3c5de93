/*
 * Lists question chapters, each with an answered/total count and a check icon the user can tap. A
 * tap flips the chapter's isCheck flag and records the new state under the chapter id in
 * choiceMap. getChapterIds later reads the ids marked true from that map, and
 * getChoiceQuestionCount sums the question counts of checked chapters for those ids. setChoiceMap
 * must be called before any tap or call to getChapterIds, since both use the map directly.
 */
package com.zennotro.doctor.adapter.match;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zennotro.doctor.R;
import com.zennotro.doctor.entity.match.MatchQuestionChapterBean;
import com.zennotro.doctor.util.CollectionUtil;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MatchQuestionChapterAdapter extends BaseQuickAdapter<MatchQuestionChapterBean, BaseViewHolder> {

    /**
     * Chapter id mapped to its checked state; held by reference, so taps update the caller's map.
     */
    private Map<String,Boolean> choiceMap;

    public MatchQuestionChapterAdapter(List<MatchQuestionChapterBean> data) {
        super(R.layout.item_mine_question2, data);
    }

    public void setChoiceMap(Map<String, Boolean> choiceMap) {
        this.choiceMap = choiceMap;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MatchQuestionChapterBean item) {
        if (item == null) return;

        //章节名称
        helper.setText(R.id.tv_name, item.name);
        // For example, answerCount 3 and questionCount 12 gives "3/12".
        helper.setText(R.id.tv_count, item.answerCount+"/"+item.questionCount);

        ImageView iv_choice = helper.getView(R.id.iv_choice);
        if(item.isCheck){
            iv_choice.setImageResource(R.mipmap.icon_check2);
        }else {
            iv_choice.setImageResource(R.mipmap.icon_check1);
        }
        // The map entry is written from the state before the flip: a checked chapter is stored as
        // false and an unchecked one as true.
        iv_choice.setOnClickListener(view->{
            if(item.isCheck){
                choiceMap.put(item.id,false);
                iv_choice.setImageResource(R.mipmap.icon_check1);
            }else {
                choiceMap.put(item.id,true);
                iv_choice.setImageResource(R.mipmap.icon_check2);
            }
            item.isCheck = !item.isCheck;
            // Rebinds all rows so each icon is redrawn from the updated isCheck values.
            notifyDataSetChanged();
        });
        helper.setImageResource(R.id.iv_arrow, R.mipmap.icon_arrow_gray_right72);

    }

    /**
     * Keys come out in the map's own iteration order; entries whose value is false or null are
     * left out.
     */
    public ArrayList<String> getChapterIds() {
        ArrayList<String> chapterIds = new ArrayList<>();
        Set<Map.Entry<String, Boolean>> entries = choiceMap.entrySet();
        for (Map.Entry<String, Boolean> entry:entries) {
            if(entry.getValue()!=null&&entry.getValue()){
                chapterIds.add(entry.getKey());
            }
        }
        return chapterIds;
    }


    /**
     * Adds a chapter once for each time its id appears in the list, so a repeated id counts twice.
     * Example: with ids [a, b], where a is checked with 10 questions and b is unchecked with 5,
     * the result is 10.
     */
    public int getChoiceQuestionCount(ArrayList<String> chapterId) {
        if(CollectionUtil.isEmpty(chapterId)) return 0;

        int count=0;
        List<MatchQuestionChapterBean> data = getData();
        if(CollectionUtil.isEmpty(data)) return 0;

        for (int i=0;i<chapterId.size();i++){
            String orderId = chapterId.get(i);
            for (int j=0;j<data.size();j++){
                if(data.get(j).isCheck&&orderId.equals(data.get(j).id)){
                    count+=data.get(j).questionCount;
                }
            }

        }

        return count;
    }
}
