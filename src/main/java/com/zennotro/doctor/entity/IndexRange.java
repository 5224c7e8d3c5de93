/*
 * Immutable pair giving where a substring starts in a larger text and how many characters it
 * spans; its end is location plus length.
 */
package com.zennotro.doctor.entity;

/**
 * 子串在整段文字中的位置：起点 location 与长度 length
 */
public class IndexRange {

    private final int location;
    private final int length;

    public IndexRange(int location, int length) {
        this.location = location;
        this.length = length;
    }

    public int getLocation() {
        return location;
    }

    public int getLength() {
        return length;
    }
}
