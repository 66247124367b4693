/*
 * A CheckedTextView that also carries one long start time, which callers set and read; it stays 0
 * until setStartTime is called. The three constructors only pass their arguments to the matching
 * superclass constructors.
 */
package com.CYLANIX.bbbien.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class BbbienCheckedTextView extends CheckedTextView {

    private long startTime;

    public BbbienCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BbbienCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BbbienCheckedTextView(Context context) {
        super(context);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
