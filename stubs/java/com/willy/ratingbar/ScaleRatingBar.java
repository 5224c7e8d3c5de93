// Stand-in for the ScaleRatingBar library (com.willy.ratingbar, not served here): only the members this app calls.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Star rating bar: keeps the rating it is given, between 0 and the number of stars (5).
 */
public class ScaleRatingBar extends LinearLayout {
    private int numStars = 5;
    private float rating;

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRating(float rating) {
        if (rating < 0) {
            rating = 0;
        }
        if (rating > numStars) {
            rating = numStars;
        }
        this.rating = rating;
    }
}
