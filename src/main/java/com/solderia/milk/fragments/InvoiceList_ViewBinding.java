/*
 * Connects InvoiceList's three view fields to the views with matching ids, and fails at once if
 * one is missing or of another type. unbind clears the fields and the stored target, so it may run
 * only once and throws IllegalStateException on a second call.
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

public class InvoiceList_ViewBinding implements Unbinder {
  private InvoiceList target;

  @UiThread
  public InvoiceList_ViewBinding(InvoiceList target) {
    // With no root given, the window's decor view is searched; it contains the layout set by
    // setContentView, so binding must follow that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceList_ViewBinding(InvoiceList target, View source) {
    this.target = target;

    target.invoicerecylerview = Utils.findRequiredViewAsType(source, R.id.invoicerecylerview, "field 'invoicerecylerview'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", CustomTextView.class);
    target.snackView = Utils.findRequiredViewAsType(source, R.id.snack_view, "field 'snackView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invoicerecylerview = null;
    target.noData = null;
    target.snackView = null;
  }
}
