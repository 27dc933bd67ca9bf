/*
 * Connects the @BindView fields of MyBillings to views in the given root: the constructor looks up
 * each of the seven fields by id and expected class and fails if one is missing or of another
 * type. unbind sets the same seven fields back to null and clears the target, so a second unbind
 * throws IllegalStateException. btn_pay is not bound here, because MyBillings finds it itself.
 */
package com.solderia.milk.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solderia.milk.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import customviews.CustomTextView;

public class MyBillings_ViewBinding implements Unbinder {
  private MyBillings target;

  public MyBillings_ViewBinding(MyBillings target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the view is absent or of the wrong
    // class.
    target.history_card = Utils.findRequiredViewAsType(source, R.id.history_card, "field 'history_card'", CardView.class);
    target.my_bills_card = Utils.findRequiredViewAsType(source, R.id.my_bills_card, "field 'my_bills_card'", CardView.class);
    target.un_paid_card = Utils.findRequiredViewAsType(source, R.id.un_paid_card, "field 'un_paid_card'", CardView.class);
    target.mybalance = Utils.findRequiredViewAsType(source, R.id.mybalance, "field 'mybalance'", CustomTextView.class);
    target.snackview = Utils.findRequiredViewAsType(source, R.id.snackview, "field 'snackview'", LinearLayout.class);
    target.my_wallet_ll = Utils.findRequiredViewAsType(source, R.id.my_wallet_ll, "field 'my_wallet_ll'", LinearLayout.class);
    target.mPromoCode = Utils.findRequiredViewAsType(source, R.id.promo_code, "field 'mPromoCode'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    MyBillings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.history_card = null;
    target.my_bills_card = null;
    target.un_paid_card = null;
    target.mybalance = null;
    target.snackview = null;
    target.my_wallet_ll = null;
    target.mPromoCode = null;
  }
}
