/*
 * Attaches the complaint list fragment's recycler, empty-state text and snackbar anchor to their
 * views by id, and detaches them on unbind.
 */
package com.solderia.milk.fragments.complaints;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solderia.milk.R;

import customviews.CustomTextView;

public class IssuseFragment_ViewBinding implements Unbinder {
  private IssuseFragment target;

  public IssuseFragment_ViewBinding(IssuseFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the requested class.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.cmsrecycler, "field 'mRecycler'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoData'", CustomTextView.class);
    target.snack_view = Utils.findRequiredViewAsType(source, R.id.snack_view, "field 'snack_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IssuseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail with the already-cleared message.
    this.target = null;

    target.mRecycler = null;
    target.mNoData = null;
    target.snack_view = null;
  }
}
