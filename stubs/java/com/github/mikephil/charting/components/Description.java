// Stand-in for MPAndroidChart (not served here): only the members this app calls. It keeps the data and draws nothing.
package com.github.mikephil.charting.components;

public class Description {

    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
