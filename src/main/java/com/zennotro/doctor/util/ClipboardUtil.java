/*
 * Copies text to the system clipboard and shows a toast once the copy succeeds. The text comes
 * from the argument to copy, or for init from setCopyContent, falling back to the TextView's text.
 * put does the copy and returns false, with no toast, when there is no content or no clipboard
 * service.
 */
package com.zennotro.doctor.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

/**
 * 复制到剪贴板。带 TextView 构造时复制其文字；也可由 setCopyContent 指定内容
 */
public class ClipboardUtil {

    private final Context context;
    private TextView textView;
    private String copyContent;

    public ClipboardUtil(Context context) {
        this.context = context;
    }

    public ClipboardUtil(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    public void setCopyContent(String copyContent) {
        this.copyContent = copyContent;
    }

    /**
     * 复制后提示“复制成功”
     */
    public void init() {
        init("复制成功");
    }

    /**
     * 复制 setCopyContent 的内容，未设置时复制 TextView 的文字，然后提示 tip
     */
    public void init(String tip) {
        String content = copyContent;
        // A value set through setCopyContent wins even when it is empty. The TextView is read only
        // when nothing was set, and it is read at the moment init runs.
        if (content == null && textView != null) {
            content = textView.getText().toString();
        }
        if (put(content)) {
            ToastUtil.showShort(tip);
        }
    }

    public void copy(String content) {
        if (put(content)) {
            ToastUtil.showShort("复制成功");
        }
    }

    private boolean put(String content) {
        if (content == null) {
            return false;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        // The clip label is always "text"; only the content changes.
        cm.setPrimaryClip(ClipData.newPlainText("text", content));
        return true;
    }
}
