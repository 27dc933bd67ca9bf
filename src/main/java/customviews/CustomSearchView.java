/*
 * Applies an XML-chosen font weight to the query field of a search view. After the superclass
 * builds the view and its child layout, init reads the integer attribute at index 2 of the
 * CustomTypeface styleable, maps it through getMatchingTypeface to one of five faces, and sets
 * that face on the child text view found by R.id.search_src_text rather than on the search view
 * itself.
 */
package customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.solderia.milk.R;

public class CustomSearchView extends SearchView {

    private static final int DEFAULT_TYPE_FACE = 0;

    public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public CustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Must run after super, because the query field it looks up exists only once the superclass
     * has inflated its layout; the cast expects that child to be a TextView.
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
        // The face is for the query text, the search view's own text field.
        ((TextView) findViewById(R.id.search_src_text)).setTypeface(typeface);
    }

    /**
     * Values 1 to 4 give bold, light, medium and semi-bold; all others give regular.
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
