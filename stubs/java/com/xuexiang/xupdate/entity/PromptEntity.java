// Stand-in for the XUpdate SDK (not served here): only the members this app calls.
package com.xuexiang.xupdate.entity;

/**
 * Look of the update prompt.
 */
public class PromptEntity {
    private int themeColor;
    private int buttonTextColor;
    private int topResId;
    private float widthRatio;

    public PromptEntity setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        return this;
    }

    public PromptEntity setButtonTextColor(int buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
        return this;
    }

    public PromptEntity setTopResId(int topResId) {
        this.topResId = topResId;
        return this;
    }

    public PromptEntity setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        return this;
    }
}
