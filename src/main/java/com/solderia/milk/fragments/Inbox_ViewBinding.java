/*
 * Connects Inbox's three view fields to the views with matching ids inside the given root, and
 * fails at once if one is missing or of another type. unbind clears those fields and the stored
 * target.
 */
package com.solderia.milk.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solderia.milk.R;

import customviews.CustomTextView;

public class Inbox_ViewBinding implements Unbinder {
  private Inbox target;

  @UiThread
  public Inbox_ViewBinding(Inbox target, View source) {
    this.target = target;

    target.notificationsrecycler = Utils.findRequiredViewAsType(source, R.id.cmsrecycler, "field 'notificationsrecycler'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", CustomTextView.class);
    target.snackView = Utils.findRequiredViewAsType(source, R.id.snack_view, "field 'snackView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Inbox target = this.target;
    // The target is cleared on the first call, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationsrecycler = null;
    target.noData = null;
    target.snackView = null;
  }
}
