/*
 * Builds the sheet's views in code: a vertical layout with 16dp padding that holds a title
 * TextView above a scrollable body TextView. setText stores the strings in fields, and showText
 * copies them to the views only while the views exist. Text set before the sheet is shown is
 * therefore applied when onCreateView runs, and onDestroyView drops the view references so later
 * calls only update the fields.
 */
package com.solderia.milk.common;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet with a title and a body text, used to list dates one per line. setText may be
 * called before the sheet is shown or while it is showing.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment {

    private String body = "";
    private String title = "";
    private TextView titleView;
    private TextView bodyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 16 dp converted to pixels for the screen's density; at density 2.0 this gives 32 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        layout.addView(titleView);

        // The body sits in a ScrollView so a long body can scroll while the title stays in place.
        ScrollView scrollView = new ScrollView(getContext());
        bodyView = new TextView(getContext());
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        scrollView.addView(bodyView);
        layout.addView(scrollView);

        // Applies any text that setText stored before the views existed.
        showText();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the references cleared, showText does nothing until onCreateView builds new views.
        titleView = null;
        bodyView = null;
    }

    public void setText(String body, String title) {
        this.body = body;
        this.title = title;
        showText();
    }

    private void showText() {
        // Both views are created together, so testing titleView covers bodyView too. The body is
        // trimmed, so leading or trailing blank lines and spaces are not shown.
        if (titleView != null) {
            titleView.setText(title);
            bodyView.setText(body.trim());
        }
    }
}
