/*
 * Shows a string with the parts that match a search key drawn in a highlight colour. If the key is
 * empty, the text is shown plainly. If the whole key appears, its first occurrence is highlighted.
 * Otherwise, each character of the key is matched on its own.
 */
package com.zennotro.doctor.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.zennotro.doctor.R;
import com.zennotro.doctor.util.ZMStringUtil;

/**
 * 特殊的文本控件
 * 高亮显示搜索结果
 */
public class SpecialTextView extends AppCompatTextView {

    public SpecialTextView(Context context) {
        super(context);
        initView();
    }

    public SpecialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpecialTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initView();
    }

    private void initView(){
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_special_textview,null);
    }

    /**
     * 设置字体加粗
     */
    public void setTextBold(){
        getPaint().setFakeBoldText(true);
    }

    /**
     * If text is empty while the key is not, the method returns early and the view keeps whatever
     * text it had before.
     */
    public void setText(String text, String searchKey) {
        if (ZMStringUtil.isEmpty(searchKey)){
            setText(text);
            return;
        }
        if (ZMStringUtil.isEmpty(text)){
            return;
        }

        SpannableString spanString = new SpannableString(text);
        // Only the first occurrence is coloured, since indexOf stops at the first match. For
        // example, text "abab" with key "ab" colours range 0 to 2.
        if (text.contains(searchKey)){
            int start = text.indexOf(searchKey);
            int end = start + searchKey.length();
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9514")),
                    start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }else {
            // 整体未匹配时逐字高亮
            String[] keyStr = searchKey.split("");
            // Each character's first occurrence is coloured. For example, text "heart" with key
            // "hat" is not a whole match, so 'h' at 0, 'a' at 2 and 't' at 4 are coloured. A
            // repeated key character colours the same spot again.
            for (String s : keyStr) {
                int start = text.indexOf(s);
                // A character missing from the text gives -1 and is skipped.
                if (start>=0){
                    int end = start + s.length();
                    spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9514")),
                            start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        setText(spanString);
    }
}
