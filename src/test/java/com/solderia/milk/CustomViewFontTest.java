package com.solderia.milk;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import customviews.CustomButton;
import customviews.CustomFonts;
import customviews.CustomTextView;

/** The custom views take the face their XML typeface value names from the assets, else the regular one. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewFontTest {

    @Test
    public void typefaceValueChoosesTheFaceAndUnsetFallsBackToRegular() {
        Context context = RuntimeEnvironment.getApplication();
        CustomFonts fonts = CustomFonts.getInstance();
        // assertSame needs CustomFonts to hand out the same Typeface object on every call, since
        // faces are compared by identity.
        assertSame(fonts.getBoldTypeface(context), new CustomTextView(context, typeface("bold")).getTypeface());
        assertSame(fonts.getSemiBoldTypeFace(context), new CustomButton(context, typeface("semibold")).getTypeface());
        assertSame(fonts.getLightTypeFace(context), new CustomTextView(context, typeface("light")).getTypeface());
        // With no typeface attribute the view falls back to the regular face.
        assertSame(fonts.getRegularTypeFace(context), new CustomTextView(context, Robolectric.buildAttributeSet().build()).getTypeface());
    }

    private static AttributeSet typeface(String value) {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.typeface, value).build();
    }
}
