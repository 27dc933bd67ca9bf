/*
 * Shows text in a font picked by a styled attribute and flips its line limit on each tap. Every
 * constructor makes the view its own click listener, and the two that take attributes read the
 * font through init. A text change posts a check that sets or clears a bottom drawable and resets
 * the limit, and onClick flips the limit using the value kept in currentMaxLines.
 */
package com.solderia.milk.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solderia.milk.R;
import com.solderia.milk.adapters.ProductsAdapter;

import customviews.CustomFonts;

public class ExpandableTextView extends TextView implements View.OnClickListener {

    private static final int MAX_LINES = 10000000;
    private static final int DEFAULT_TYPE_FACE = 0;
    /**
     * Mirrors the last value passed to setMaxLines; getMyMaxLines reads it back so onClick knows
     * which limit to switch to.
     */
    private int currentMaxLines = Integer.MAX_VALUE;
    /**
     * Flips between 0 and 1 on each tap, separately from the line limit; only a tap that returns
     * it to 0 refreshes the adapter.
     */
    int toggleState = 0;

    public ExpandableTextView(final Context context) {
        super(context);
        setOnClickListener(this);
    }

    public ExpandableTextView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        setOnClickListener(this);
        init(context, attributeSet);
    }

    public ExpandableTextView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
        setOnClickListener(this);
        init(context, attributeSet);
    }

    /**
     * Index 2 of the CustomTypeface styleable picks the face and defaults to 0. Recycling in
     * finally returns the TypedArray even if the lookup throws.
     */
    private void init(final Context context, AttributeSet attributeSet) {
        final Typeface typeface;
        if (attributeSet == null) {
            typeface = getMatchingTypeface(DEFAULT_TYPE_FACE);
        } else {
            final TypedArray typedArray = context.getTheme()
                    .obtainStyledAttributes(attributeSet, R.styleable.CustomTypeface, 0, 0);
            try {
                final int typefaceAttribute = typedArray.getInt(2, DEFAULT_TYPE_FACE);
                typeface = getMatchingTypeface(typefaceAttribute);
            } finally {
                typedArray.recycle();
            }
        }

        setTypeface(typeface);
    }

    /**
     * 1, 2 and 3 select bold, light and medium; every other value, 0 included, gets the regular
     * face.
     */
    private Typeface getMatchingTypeface(int typeface) {
        //TODO add more mappings if required
        Typeface base;
        Context context = getContext();
        switch (typeface) {
            case 1:
                base = CustomFonts.getInstance().getBoldTypeface(context);
                break;
            case 2:
                base = CustomFonts.getInstance().getLightTypeFace(context);
                break;
            case 3:
                base = CustomFonts.getInstance().getMediumTypeFace(context);
                break;
            default:
                base = CustomFonts.getInstance().getRegularTypeFace(context);
        }
        return base;
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        // Posting runs the check after the text change has been handled, so getLineCount reflects
        // the new text. The drawable appears only when the count exceeds MAX_LINES.
        post(new Runnable() {
            @Override
            public void run() {
                if (getLineCount() > MAX_LINES) {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_more);
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                setMaxLines(MAX_LINES);

            }
        });
    }

    @Override
    public void setMaxLines(int maxlines) {
        this.currentMaxLines = maxlines;
        super.setMaxLines(maxlines);
    }

    public int getMyMaxLines() {
        return currentMaxLines;
    }

    @Override
    public void onClick(View view) {
        // Example: after a text change the limit is MAX_LINES, so the first tap lifts it to
        // Integer.MAX_VALUE and the next tap restores MAX_LINES.
        if (getMyMaxLines() == Integer.MAX_VALUE) {
            setMaxLines(MAX_LINES);
        } else setMaxLines(Integer.MAX_VALUE);


        if (toggleState == 0) {
            toggleState = 1;
        } else {
            toggleState = 0;
            try {
                if (ProductsAdapter.productsAdapter != null)
                    ProductsAdapter.productsAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
