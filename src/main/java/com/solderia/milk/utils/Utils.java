package com.solderia.milk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.api.RetrofitCall;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.api.imageApi.RetrofitCallForPHP;
import com.solderia.milk.models.products.cart.ResponseItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import customviews.CustomTextEditView;
import customviews.CustomTextView;

/**
 * General helpers: the API services, logging, fragment navigation, number and text formatting,
 * list item layout params, the toolbar badge, and flags shared between screens.
 */
public class Utils {

    /** The referral link the app was opened with, until ShareFriends has used it. */
    public static Uri DEEP_LINK_DATA;
    /** Feedback type of a free sample delivery. */
    public static final String FREE_MILK = "FREE_MILK";
    /** Server message of a subscription refused for an unpaid balance. */
    public static final String OUTSTANDING_DUE = "Outstanding due pending";
    /** Set at login so that Home offers the delivery location map once. */
    public static boolean IS_MAP_SHOWED_FIRST_TIME;
    public static boolean IS_SHOW;
    public static boolean IS_SHOW_CASE;
    public static boolean IS_SHOW_OFFERS;
    /** Mobile number carried from registration, OTP or PIN change into Login. */
    public static String MOBILE_NUMBER = "";
    public static final int MY_PERMISSIONS_REQUEST_STORAGE = 101;
    /** How many of the latest inbox messages are read from Firebase. */
    public static final int NO_OF_COUNT = 20;
    /** 1 while an existing address is being edited on the map, else 0. */
    public static int PAGE_NO = 0;
    /** "1" when the wallet screen was opened to pay from the wallet, else "0". */
    public static String PAYMENT_FROM_WALLET = "0";

    /**
     * Both services use the same RetrofitService interface, differing only in base URL.
     */
    public static RetrofitService getRetroService(Context context) {
        return RetrofitCall.getClient(RetrofitCall.BASE_URL).create(RetrofitService.class);
    }

    public static RetrofitService getRetrofitServiceForPHP(Context context) {
        return RetrofitCall.getClient(RetrofitCallForPHP.BASE_URL_PHP).create(RetrofitService.class);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Shows the fragment in the activity's container; Back returns to the previous screen. */
    public static void passFragmentBackStack(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, fragment)
                .addToBackStack(null)
                .commit();
    }

    /** Shows the fragment in the activity's container without a back stack entry. */
    public static void passFragmentWithoutBackStack(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, fragment)
                .commit();
    }

    /** The number with two decimals, e.g. "12.5" gives "12.50"; text that is no number is returned as it is. */
    public static String convertDoubleTwoDigits(String value) {
        try {
            // Locale.US keeps "." as the decimal separator whatever the device language. A null
            // value is returned as null.
            return String.format(Locale.US, "%.2f", Double.parseDouble(value));
        } catch (NumberFormatException | NullPointerException e) {
            return value;
        }
    }

    /** The price with the tax percentage added, with two decimals. */
    public static String calculatePriceWithPercentage(String price, String taxPercentage) {
        // Unlike convertDoubleTwoDigits, text that is not a number throws here. For example, "30"
        // with "5" gives 30 + 1.5 = "31.50".
        double amount = Double.parseDouble(price);
        return String.format(Locale.US, "%.2f", amount + amount * Double.parseDouble(taxPercentage) / 100);
    }

    /** "" for a missing value. */
    public static String validateNull(String value) {
        return value == null ? "" : value;
    }

    /** "" for a missing value or the text "null". */
    public static String validateNullPointer(String value) {
        // Only the exact lower-case text "null" is treated as missing.
        return value == null || value.equals("null") ? "" : value;
    }

    /** True when the value has content: not null, not blank and not the text "null". */
    public static boolean isNotEmpty(String value) {
        // "  " is empty, but " null" counts as content because only the untrimmed text is compared
        // with "null".
        return value != null && !value.trim().isEmpty() && !value.equals("null");
    }

    /** The text with its first letter in upper case. */
    public static String capitalize(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        // Only the first character changes; null and "" are returned as given.
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    /** The number with at least two digits, e.g. 7 gives "07". */
    public static String checkTwoDigitNumber(int number) {
        // Negative numbers are only sign-prefixed, e.g. -5 gives "-5".
        return String.format(Locale.US, "%02d", number);
    }

    /** Tinted buttons need Lollipop. */
    public static boolean checkVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** Suggestions for the product search. */
    public static ArrayList<String> getProductName() {
        return new ArrayList<>(Arrays.asList("Milk", "Curd", "Butter", "Buttermilk", "Ghee", "Paneer", "Cheese", "Lassi"));
    }

    /** A 10-digit number not starting with 0; otherwise a snackbar says so and false is returned. */
    public static boolean isValidMobileNumber(String number, View view, FragmentActivity activity) {
        // The whole text must match, so spaces, a "+" prefix or a country code fail, and a null
        // number throws.
        if (number.matches("[1-9][0-9]{9}")) {
            return true;
        }
        MessageUtils.showSnackBar(activity, view, "Enter a Valid Mobile Number");
        return false;
    }

    /** Lets the field take digits only, at most 10. */
    public static void validateMobileNumber(CustomTextEditView editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Replaces any input filters the field already had.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }

    /** The window resizes for the keyboard, so the layout stays above it. */
    public static void showKeyboardBelowLayout(FragmentActivity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** Opens the dialler with the number. */
    public static void callDial(String number, FragmentActivity activity) {
        // A null number throws here; surrounding spaces are removed before dialling.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim())));
    }

    public static boolean appInstalledOrNot(String packageName, Context context) {
        try {
            // Flags 0 asks only whether the package exists; NameNotFoundException means it is not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Folder for the camera pictures of complaints. */
    public static File storeFileInLocation() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Milk");
    }

    public static void changeDialogTexts(String title, String message, String cancel, String accept,
                                         CustomTextView titleView, CustomTextView messageView,
                                         CustomTextView cancelView, CustomTextView acceptView) {
        titleView.setText(title);
        messageView.setText(message);
        cancelView.setText(cancel);
        acceptView.setText(accept);
    }

    /** Card of a vertical list: side margins, and more space above the first and below the last. */
    public static RecyclerView.LayoutParams setParamsCommon(int position, int size) {
        return listParams(position, size, 8, 8, 4);
    }

    /** Row of an invoice or payment list: narrower margins than setParamsCommon. */
    public static RecyclerView.LayoutParams setParamsForInvoice(int position, int size) {
        return listParams(position, size, 4, 8, 2);
    }

    /** Cart row: no space between rows (they have their own divider), space at both ends. */
    public static RecyclerView.LayoutParams setParamsForListView(int position, List<ResponseItem> items) {
        return listParams(position, items.size(), 0, 8, 0);
    }

    /** Card of a two-column grid. */
    public static GridLayoutManager.LayoutParams setParamsForGridView(int position, int size) {
        // The first position of the last row, e.g. size 5 gives 4 and size 6 gives 4.
        int lastRowStart = size - (size % 2 == 0 ? 2 : 1);
        return gridParams(position % 2 == 0, position % 2 == 1, position < 2, position >= lastRowStart);
    }

    /** Card of a three-column grid. */
    public static GridLayoutManager.LayoutParams setParamsForGridViewThreeItem(int position) {
        // No item is treated as the last row, so every bottom margin is 4dp.
        return gridParams(position % 3 == 0, position % 3 == 2, position < 3, false);
    }

    private static RecyclerView.LayoutParams listParams(int position, int size, int side, int end, int between) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first item gets the end margin on top and the last gets it below; a single item gets
        // it on both. Neighbours add up, e.g. setParamsCommon gives 4 + 4 = 8dp between cards,
        // matching the 8dp ends.
        params.setMargins(dp(side), dp(position == 0 ? end : between), dp(side), dp(position == size - 1 ? end : between));
        return params;
    }

    private static GridLayoutManager.LayoutParams gridParams(boolean firstColumn, boolean lastColumn, boolean firstRow, boolean lastRow) {
        GridLayoutManager.LayoutParams params = new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inner edges use 4dp each, so the 8dp gap between cards equals the 8dp outer margin.
        params.setMargins(dp(firstColumn ? 8 : 4), dp(firstRow ? 8 : 4), dp(lastColumn ? 8 : 4), dp(lastRow ? 8 : 4));
        return params;
    }

    private static int dp(int value) {
        // Uses the system display density, not the context's, e.g. 8dp at density 2.75 rounds to
        // 22px.
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Puts the count into the icon's "ic_badge" layer; a count of 0 shows no badge.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
        BadgeDrawable badge = new BadgeDrawable(context, count);
        // Mutating first means the swapped layer changes only this drawable, not others sharing
        // state from the same resource.
        icon.mutate();
        // The icon needs a layer with id ic_badge; otherwise nothing is replaced.
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }

    /** A red circle with the count in white, in the top right corner of its bounds. */
    private static class BadgeDrawable extends Drawable {

        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int count;

        BadgeDrawable(Context context, int count) {
            this.count = count;
            circlePaint.setColor(0xFFF44336);
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Scaled density gives 10sp, so the count follows the user's font size.
            textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
            textPaint.setFakeBoldText(true);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            // A zero or negative count draws nothing, leaving the layer blank.
            if (count <= 0) {
                return;
            }
            // Counts above 99 are capped, e.g. 100 shows "99+".
            String text = count > 99 ? "99+" : String.valueOf(count);
            Rect bounds = getBounds();
            // A quarter of the shorter side, e.g. 24x24 bounds give radius 6: a 12px circle
            // touching the top and right edges.
            float radius = Math.min(bounds.width(), bounds.height()) / 4f;
            float centerX = bounds.right - radius;
            float centerY = bounds.top + radius;
            canvas.drawCircle(centerX, centerY, radius, circlePaint);
            Rect textBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // The baseline is moved down by half the text height so the digits sit centred in the
            // circle.
            canvas.drawText(text, centerX, centerY + textBounds.height() / 2f, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because only part of the bounds is painted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
