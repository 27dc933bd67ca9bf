/*
 * Connects ResolvedFragment's three annotated view fields to views in its layout and later
 * disconnects them. The constructor assigns each field from the source view by id, and unbind
 * resets them to null.
 */
package com.solderia.milk.fragments.complaints;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solderia.milk.R;

import customviews.CustomTextView;

public class ResolvedFragment_ViewBinding implements Unbinder {
  private ResolvedFragment target;

  @UiThread
  public ResolvedFragment_ViewBinding(ResolvedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the string names the field in that message.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.cmsrecycler, "field 'mRecycler'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", CustomTextView.class);
    target.snack_view = Utils.findRequiredViewAsType(source, R.id.snack_view, "field 'snack_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResolvedFragment target = this.target;
    // Clearing target before the fields makes a second unbind call fail with this exception rather
    // than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mNoData = null;
    target.snack_view = null;
  }
}
