/*
 * Checks that each custom text view takes its typeface from the XML typeface attribute: bold,
 * semibold, light and medium map to the matching CustomFonts face, and a view with no attribute
 * gets the regular one. Views are built from Robolectric attribute sets. assertSame compares them
 * with the instances CustomFonts returns, so the check relies on those getters handing back the
 * same object on each call.
 */
package com.solderia.milk;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import customviews.CustomButton;
import customviews.CustomFonts;
import customviews.CustomSearchView;
import customviews.CustomTextView;

/** The custom views take the face their XML typeface value names from the assets, else the regular one. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewFontTest {

    @Test
    public void typefaceValueChoosesTheFaceAndUnsetFallsBackToRegular() {
        Context context = RuntimeEnvironment.getApplication();
        CustomFonts fonts = CustomFonts.getInstance();
        assertSame(fonts.getBoldTypeface(context), new CustomTextView(context, typeface("bold")).getTypeface());
        assertSame(fonts.getSemiBoldTypeFace(context), new CustomButton(context, typeface("semibold")).getTypeface());
        assertSame(fonts.getLightTypeFace(context), new CustomTextView(context, typeface("light")).getTypeface());
        // An empty attribute set carries no typeface value.
        assertSame(fonts.getRegularTypeFace(context), new CustomTextView(context, Robolectric.buildAttributeSet().build()).getTypeface());
        // CustomSearchView is built in a context themed with AppTheme, and the face is read from
        // its inner search_src_text field rather than from the view itself.
        Context themed = new ContextThemeWrapper(context, R.style.AppTheme);
        TextView query = new CustomSearchView(themed, typeface("medium")).findViewById(R.id.search_src_text);
        // The expected face is fetched with the unthemed context, so assertSame passes only if
        // both contexts get the same instance.
        assertSame(fonts.getMediumTypeFace(context), query.getTypeface());
    }

    private static AttributeSet typeface(String value) {
        // Adds the app's typeface attribute with the given text value.
        return Robolectric.buildAttributeSet().addAttribute(R.attr.typeface, value).build();
    }
}
