/*
 * Extends TextView to set a font weight from layout XML, and offers a static helper that turns any
 * TextView into a scrolling marquee. Construction runs the superclass and then init, which reads
 * the integer at index 2 of the CustomTypeface styleable and applies the face returned by
 * getMatchingTypeface.
 */
package customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solderia.milk.R;

public class CustomTextView extends TextView {

    private boolean text;
    private static final int DEFAULT_TYPE_FACE = 0;

    private float lineY;
    private float textAreaWidth;
    private float spaceCharSize;
    private boolean justify;

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Runs after super, so the chosen face overrides any typeface the superclass set from its text
     * appearance.
     */
    private void init(Context context, AttributeSet attrs) {
        Typeface typeface;
        if (attrs == null) {
            typeface = getMatchingTypeface(DEFAULT_TYPE_FACE);
        } else {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomTypeface, 0, 0);
            try {
                // The default font type can be set in xml
                typeface = getMatchingTypeface(a.getInt(2, DEFAULT_TYPE_FACE));
            } finally {
                a.recycle();
            }
        }
        setTypeface(typeface);
    }


    /**
     * An attribute of 3 returns medium; any value not in 1 to 4 returns regular.
     */
    private Typeface getMatchingTypeface(int typefaceValue) {
        Typeface typeface;
        Context context = getContext();
        switch (typefaceValue) {
            case 1:
                typeface = CustomFonts.getInstance().getBoldTypeface(context);
                break;
            case 2:
                typeface = CustomFonts.getInstance().getLightTypeFace(context);
                break;
            case 3:
                typeface = CustomFonts.getInstance().getMediumTypeFace(context);
                break;
            case 4:
                typeface = CustomFonts.getInstance().getSemiBoldTypeFace(context);
                break;
            default:
                typeface = CustomFonts.getInstance().getRegularTypeFace(context);
                break;
        }
        return typeface;
    }

    /**
     * Overloads TextView.setText with a boolean parameter; it only stores the flag and does not
     * change the displayed text.
     */
    public void setText(boolean text) {
        this.text = text;
    }

    /**
     * Static, so it works on any TextView, not only this class, and can be called before or after
     * the text is set.
     */
    public static void marquee(TextView textView) {
        try {
            // Marquee text scrolls only while the view is selected; without this the text would
            // stay truncated.
            textView.setSelected(true);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // -1 makes the marquee repeat indefinitely.
            textView.setMarqueeRepeatLimit(-1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
