/*
 * Connects DeepLinkReferral's annotated fields to views in its content and clears them again. The
 * one-argument constructor searches from the window's decor view, so it must run after
 * setContentView. The two-argument form looks up each required id, casts the view and assigns the
 * field. unbind nulls every field and refuses to run a second time.
 */
package com.solderia.milk.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solderia.milk.R;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import customviews.CustomTextView;

public class DeepLinkReferral_ViewBinding implements Unbinder {
  private DeepLinkReferral target;

  @UiThread
  public DeepLinkReferral_ViewBinding(DeepLinkReferral target) {
    // The decor view contains the whole window, so views from the content layout are found beneath
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeepLinkReferral_ViewBinding(DeepLinkReferral target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing or the view has another type, so
    // a layout change shows up at bind time.
    target.mShareWhatsApp = Utils.findRequiredViewAsType(source, R.id.share_whats_app, "field 'mShareWhatsApp'", LinearLayout.class);
    target.mShareEmail = Utils.findRequiredViewAsType(source, R.id.share_email, "field 'mShareEmail'", LinearLayout.class);
    target.mShareMore = Utils.findRequiredViewAsType(source, R.id.share_more, "field 'mShareMore'", LinearLayout.class);
    target.mReffralId = Utils.findRequiredViewAsType(source, R.id.referral_id, "field 'mReffralId'", CustomTextView.class);
    target.mTerms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'mTerms'", JustifiedTextView.class);
    target.snack_view = Utils.findRequiredViewAsType(source, R.id.opt_snak_view, "field 'snack_view'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepLinkReferral target = this.target;
    // Clearing target first makes a repeated unbind throw rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareWhatsApp = null;
    target.mShareEmail = null;
    target.mShareMore = null;
    target.mReffralId = null;
    target.mTerms = null;
    target.snack_view = null;
  }
}
