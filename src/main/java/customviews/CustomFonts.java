/*
 * One lazily created CustomFonts holds five Typeface fields, and each stays null until its
 * getter's first call. That call loads the field from the asset path Fonts names, and later calls
 * return the stored instance. Because the stored value wins, the context passed on later calls is
 * not used.
 */
package customviews;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads each typeface of Fonts from the assets once and hands out the same instance afterwards.
 */
public class CustomFonts {

    private static CustomFonts instance;

    private Typeface bold;
    private Typeface light;
    private Typeface medium;
    private Typeface semiBold;
    private Typeface regular;

    /**
     * The instance check is a plain null test, so the first caller creates the object and later
     * callers share it along with its cached fonts.
     */
    public static CustomFonts getInstance() {
        if (instance == null) {
            instance = new CustomFonts();
        }
        return instance;
    }

    /**
     * The five getters follow the same pattern: a load through the context's AssetManager on the
     * first call, then the cached Typeface.
     */
    public Typeface getBoldTypeface(Context context) {
        if (bold == null) {
            bold = Typeface.createFromAsset(context.getAssets(), Fonts.BOLD);
        }
        return bold;
    }

    public Typeface getLightTypeFace(Context context) {
        if (light == null) {
            light = Typeface.createFromAsset(context.getAssets(), Fonts.LIGHT);
        }
        return light;
    }

    public Typeface getMediumTypeFace(Context context) {
        if (medium == null) {
            medium = Typeface.createFromAsset(context.getAssets(), Fonts.MEDIUM);
        }
        return medium;
    }

    public Typeface getSemiBoldTypeFace(Context context) {
        if (semiBold == null) {
            semiBold = Typeface.createFromAsset(context.getAssets(), Fonts.SEM_BOLD);
        }
        return semiBold;
    }

    public Typeface getRegularTypeFace(Context context) {
        if (regular == null) {
            regular = Typeface.createFromAsset(context.getAssets(), Fonts.REGULAR);
        }
        return regular;
    }
}
