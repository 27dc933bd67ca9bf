/*
 * Colours the first occurrence of a configured substring inside the text given in XML. The
 * attribute constructors call init after the superclass has set the text; init collects the
 * highlight string and colour from the FontSpannableTextView styleable and, when both are present
 * and the string occurs, replaces the text with a SpannableString carrying a ForegroundColorSpan.
 * The single-argument constructor skips init, so views created that way get no highlight.
 */
package customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.solderia.milk.R;

public class FontSpannableTextView extends AppCompatTextView {

    public FontSpannableTextView(Context context) {
        super(context);
    }

    public FontSpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public FontSpannableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    private void init(Context context, AttributeSet attrs) {
        String highlight = null;
        // Integer.MIN_VALUE marks the colour as unset; the span is applied only when the loop has
        // replaced it.
        int highlightColor = Integer.MIN_VALUE;
        if (attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontSpannableTextView);

            for (int index = 0; index < a.getIndexCount(); index++) {
                int attr = a.getIndex(index);
                // 0: text to highlight, 1: highlight color
                switch (attr) {
                    case 0:
                        highlight = a.getString(attr);
                        break;
                    case 1:
                        highlightColor = a.getColor(attr, Color.BLACK);
                        break;
                }
            }
            a.recycle();
        }

        if (highlight != null && highlightColor != Integer.MIN_VALUE) {
                String text = this.getText().toString();
                // Only the first match is coloured; for text "Total 42 items" and highlight "42",
                // start is 6 and the span covers 6 up to 8.
                int start = text.indexOf(highlight);
                if (start >= 0) {
                    Spannable spannableString = new SpannableString(text);
                    spannableString.setSpan(
                            new ForegroundColorSpan(highlightColor),
                            start,
                            start + highlight.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.setText(spannableString);
                }
        }
    }
}
