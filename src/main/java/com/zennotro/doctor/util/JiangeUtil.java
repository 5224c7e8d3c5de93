/*
 * Reveals a string one character at a time on a TextView or a MarkdownView. setResult must come
 * first, since it stores the text and its length. setNewResult then binds a view and starts from
 * the current index. Each step runs on a new thread: it posts the current prefix to the view,
 * sleeps 25 ms, then starts the next step, until the full text has been shown.
 */
package com.zennotro.doctor.util;

import android.widget.TextView;

import us.feras.mdv.MarkdownView;

/**
 * <p>
 *     按固定间隔逐字显示文本（TextView 或 MarkdownView）
 * </p>
 */
public class JiangeUtil {
    private String result;
    private TextView tv;
    private MarkdownView markdownView;
    private int length;
    /**
     * Prefix length of the step most recently started; setNewResult resumes from it, so a fresh
     * instance starts at 0.
     */
    private int index = 0;
    /**
     * Delay in milliseconds between steps; a 100-character text takes about 2.5 s to appear in
     * full.
     */
    private static final long time = 25;

    /**
     * 设置要显示的文本
     */
    public void setResult(String result) {
        this.result = result;
        this.length = result.length();
    }

    /**
     * 绑定TextView并开始加载文本
     */
    public void setNewResult (TextView tv) {
        this.tv = tv;
        startTv(index);
    }
    public void setNewResult (MarkdownView markdownView) {
        this.markdownView = markdownView;
        startMarkdown(index);
    }

    public void startTv(int index) {
        this.index = index;
        if (tv == null) {
            return;
        }
        new Thread(() -> {
            try {
                // Ends the chain once index is past the text length, where substring would throw.
                if (result.length() < index) {return ;}
                String result1 = result.substring(0, index);
                tv.post(() -> {
                    // Index 0 gives an empty prefix, which is skipped so the view keeps its text
                    // until the first character arrives.
                    if (ZMStringUtil.isNotEmpty(result1)) {
                        tv.setText(result1);
                    }
                });
                int nextIndex = index + 1;
                // Steps run up to nextIndex == length so the last one shows the whole string, e.g.
                // "abc" shows "a", "ab", "abc".
                if (nextIndex <= length) {
                    Thread.sleep(time);
                    startTv(nextIndex);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void startMarkdown(int index) {
        this.index = index;
        if (markdownView == null) {
            return;
        }
        new Thread(() -> {
            try {
                if (result.length() < index) {return ;}
                String result1 = result.substring(0, index);
                markdownView.post(() -> {
                    if (ZMStringUtil.isNotEmpty(result1)) {
                        // Each step re-renders the whole prefix as Markdown, not only the added
                        // character.
                        markdownView.loadMarkdown(result1);
                    }
                });
                int nextIndex = index + 1;
                if (nextIndex <= length) {
                    Thread.sleep(time);
                    startMarkdown(nextIndex);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
