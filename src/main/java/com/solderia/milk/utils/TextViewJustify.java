/*
 * A TextView that calls a registered listener after every layout pass, once its size and position
 * are known.
 */
package com.solderia.milk.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewJustify extends AppCompatTextView {
    /**
     * At most one listener; setting another replaces it, and null stops the callbacks.
     */
    private OnLayoutListener mOnLayoutListener;

    public TextViewJustify(Context context) {
        super(context);
    }

    public TextViewJustify(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextViewJustify(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLayoutListener(OnLayoutListener layoutListener) {
        mOnLayoutListener = layoutListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The callback runs after super.onLayout, so the view's line layout and bounds are already
        // up to date.
        if (mOnLayoutListener != null) {
            mOnLayoutListener.onLayouted(this);
        }
    }

    public interface OnLayoutListener {
        void onLayouted(TextView textView);
    }
}
