/*
 * Builds styled text for TextViews with Android spans. It can place a half-size icon before the
 * text, color one or two substrings with a default or caller-given color, or color a substring
 * that also runs a callback when tapped. Highlight positions come from
 * ZMStringUtil.rangeOfSubString, and only the first range it returns is styled. Each method
 * returns early on a null view and falls back to plain text when there is nothing to highlight.
 */
package com.zennotro.doctor.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zennotro.doctor.entity.IndexRange;
import com.zennotro.doctor.widget.MyImageSpan;

import java.util.List;

public class ViewUtil {

    public static void getTextView(TextView view, String oriText, int iconResId) {
        if (view == null) {
            return;
        }
        String indentStr = "";
        if (ZMStringUtil.isEmpty(oriText)) {
            // The first character is a placeholder that the icon span covers. With no text, a
            // second space keeps the string two characters long.
            indentStr = "  ";
        } else {
            indentStr = " " + oriText;
        }
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(indentStr);
        String indentText = indentStr.substring(0, 1);
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), iconResId);
        // The icon is drawn at half its minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() / 2, drawable.getMinimumHeight() / 2);
        MyImageSpan span = new MyImageSpan(drawable, 1);
        spanBuilder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Inserting a copy of the placeholder at index 1, just after the span, puts a space
        // between icon and text. The span does not widen, because SPAN_EXCLUSIVE_EXCLUSIVE does
        // not grow for text inserted at its end, so the result is icon, space, text.
        spanBuilder.insert(1, indentText);
        view.setText(spanBuilder);
    }

    public static void initSpecialTextView(TextView view, String allText, String highlightText) {
        initSpecialTextView(view, allText, highlightText, "#FF9514");
    }

    /**
     * 特殊字体改变
     */
    public static void initSpecialTextView(TextView view, String allText, String highlightText, String color) {
        if (view == null) {
            return;
        }
        // Empty inputs show allText without styling.
        if (ZMStringUtil.isEmpty(allText) || ZMStringUtil.isEmpty(highlightText)) {
            view.setText(allText);
            return;
        }
        SpannableString changeText = new SpannableString(allText);
        List<IndexRange> rectList = ZMStringUtil.rangeOfSubString(highlightText, allText);
        // If the highlight text is not found, the full text is shown without highlighting.
        if (CollectionUtil.isEmpty(rectList)) {
            view.setText(allText);
            return;
        }
        IndexRange range = rectList.get(0);
        // Color.parseColor throws IllegalArgumentException for an unrecognized color string. The
        // span runs from location to location+length with an exclusive end, so only the first
        // match is colored.
        ForegroundColorSpan foreColorSpan = new ForegroundColorSpan(Color.parseColor(color));
        changeText.setSpan(foreColorSpan, range.getLocation(), range.getLocation() + range.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(changeText);
    }

    public static void init2SpecialTextView(TextView view, String allText, String highlightText, String highlightText2) {
        if (view == null) {
            return;
        }
        if (ZMStringUtil.isEmpty(allText)) {
            view.setText(allText);
            return;
        }
        // Plain text is shown only when both highlights are empty. Otherwise each non-empty
        // highlight is searched and colored on its own, so a missing match for one does not stop
        // the other.
        if (ZMStringUtil.isEmpty(highlightText) && ZMStringUtil.isEmpty(highlightText2)) {
            view.setText(allText);
            return;
        }
        SpannableString changeText = new SpannableString(allText);
        List<IndexRange> rectList;
        if (ZMStringUtil.isNotEmpty(highlightText)) {
            rectList = ZMStringUtil.rangeOfSubString(highlightText, allText);
            if (CollectionUtil.isNotEmpty(rectList)) {
                IndexRange range = rectList.get(0);
                // Both highlights use the fixed default color rather than a parameter.
                ForegroundColorSpan foreColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9514"));
                changeText.setSpan(foreColorSpan, range.getLocation(), range.getLocation() + range.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (ZMStringUtil.isNotEmpty(highlightText2)) {
            rectList = ZMStringUtil.rangeOfSubString(highlightText2, allText);
            if (CollectionUtil.isNotEmpty(rectList)) {
                IndexRange range = rectList.get(0);
                ForegroundColorSpan foreColorSpan = new ForegroundColorSpan(Color.parseColor("#FF9514"));
                changeText.setSpan(foreColorSpan, range.getLocation(), range.getLocation() + range.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        view.setText(changeText);
    }

    /**
     * 特殊字体改变
     */
    public static void initSpecialClickTextView(TextView view, String allText, String highlightText, ClickCallback callback) {
        initSpecialClickTextView(view, allText, highlightText, "#FF9514", callback);
    }

    /**
     * 特殊字体改变
     */
    public static void initSpecialClickTextView(TextView view, String allText, String highlightText, String color, ClickCallback callback) {
        if (view == null) {
            return;
        }
        if (ZMStringUtil.isEmpty(allText) || ZMStringUtil.isEmpty(highlightText)) {
            view.setText(allText);
            return;
        }
        SpannableString changeText = new SpannableString(allText);
        List<IndexRange> rectList = ZMStringUtil.rangeOfSubString(highlightText, allText);
        // If the highlight text is not found, the full text is shown and no click is attached.
        if (CollectionUtil.isEmpty(rectList)) {
            view.setText(allText);
            return;
        }
        IndexRange range = rectList.get(0);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The callback may be null, in which case the tap is consumed without any action.
                if (callback != null) {
                    callback.onClick();
                }
            }
        };
        ForegroundColorSpan foreColorSpan = new ForegroundColorSpan(Color.parseColor(color));
        // The clickable span and the color span cover the same first-match range.
        changeText.setSpan(span, range.getLocation(), range.getLocation() + range.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        changeText.setSpan(foreColorSpan, range.getLocation(), range.getLocation() + range.getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(changeText);
        // Without LinkMovementMethod the TextView does not dispatch touches to the ClickableSpan,
        // so onClick would never run.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Receives the highlighted text's tap, invoked with no arguments from the ClickableSpan.
     */
    public interface ClickCallback {

        public void onClick();
    }
}
