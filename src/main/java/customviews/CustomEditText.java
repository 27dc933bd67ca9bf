/*
 * Sets the font weight of an editable text field from an XML attribute. Both constructors call
 * init after the superclass, and init picks a face through getMatchingTypeface from the integer
 * attribute at index 2 of the CustomTypeface styleable, defaulting to regular when the attribute
 * or the whole attribute set is missing.
 */
package customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.solderia.milk.R;

import java.io.Serializable;

public class CustomEditText extends AppCompatEditText implements Serializable {

    private static final int DEFAULT_TYPE_FACE = 0;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Public, so code outside the class can call it again; each call re-reads attrs and replaces
     * the current typeface, and a null attrs resets it to regular.
     */
    public void init(Context context, AttributeSet attrs) {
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
     * Example: an attribute of 2 returns the light face, while 0 or an unlisted value returns
     * regular.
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

}
