/*
 * Connects FiltersFragment's annotated fields to views from its layout and later removes that
 * connection. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it, then attaches a debounced click listener to the previous-month text. unbind nulls
 * those fields, detaches the listener and marks the binding as used.
 */
package com.solderia.milk;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import customviews.CustomTextView;

public class FiltersFragment_ViewBinding implements Unbinder {
  private FiltersFragment target;

  /**
   * Keeps the clickable view so unbind can remove its listener even after the fragment's field has
   * been cleared.
   */
  private View view2131362687;

  @UiThread
  public FiltersFragment_ViewBinding(final FiltersFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has a different type.
    target.mPreviousList = Utils.findRequiredViewAsType(source, R.id.previous_month_list, "field 'mPreviousList'", RecyclerView.class);
    target.mCurrentMonthList = Utils.findRequiredViewAsType(source, R.id.current_month_list, "field 'mCurrentMonthList'", RecyclerView.class);
    target.mCurrntNoData = Utils.findRequiredViewAsType(source, R.id.txt_no_data_Current_month, "field 'mCurrntNoData'", CustomTextView.class);
    // The lookup takes two steps so the same view object can be stored in the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.txt_no_data_previos_month, "field 'mPreviousNoData'");
    target.mPreviousNoData = Utils.castView(view, R.id.txt_no_data_previos_month, "field 'mPreviousNoData'", CustomTextView.class);
    view2131362687 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, then forwards the
    // click to the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaybeMissingClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FiltersFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviousList = null;
    target.mCurrentMonthList = null;
    target.mCurrntNoData = null;
    target.mPreviousNoData = null;

    view2131362687.setOnClickListener(null);
    view2131362687 = null;
  }
}
