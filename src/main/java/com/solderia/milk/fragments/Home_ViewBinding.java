/*
 * Binds Home's view fields to the views with matching ids under source, and clears them again on
 * unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws an
 * IllegalStateException naming the field when the id is missing, and a cast error when the view
 * has another type. Construction therefore either fills every field or throws. unbind may run only
 * once per binding: it drops the target reference and sets each field back to null.
 */
package com.solderia.milk.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solderia.milk.R;

import customviews.CustomTextView;
import customviews.VerticalMarqueeTextView;

public class Home_ViewBinding implements Unbinder {
  /**
   * The Home whose fields are filled. unbind sets it to null, which marks this binding as cleared.
   */
  private Home target;

  /**
   * The source view must contain every id below. Home's fields must be reachable from this
   * package, because they are assigned directly.
   */
  public Home_ViewBinding(Home target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or has the
    // wrong type.
    target.mMySub = Utils.findRequiredViewAsType(source, R.id.lay_my_subscription, "field 'mMySub'", CardView.class);
    target.mDiaryProducts = Utils.findRequiredViewAsType(source, R.id.lay_diary_products, "field 'mDiaryProducts'", CardView.class);
    target.mChangeMySub = Utils.findRequiredViewAsType(source, R.id.lay_change_my_sub, "field 'mChangeMySub'", CardView.class);
    target.mMyBillings = Utils.findRequiredViewAsType(source, R.id.lay_my_billings, "field 'mMyBillings'", CardView.class);
    target.mComplaints = Utils.findRequiredViewAsType(source, R.id.lay_complaints, "field 'mComplaints'", CardView.class);
    target.mDelivery = Utils.findRequiredViewAsType(source, R.id.lay_delivery, "field 'mDelivery'", CardView.class);
    target.prolinear = Utils.findRequiredViewAsType(source, R.id.products, "field 'prolinear'", LinearLayout.class);
    target.products_scroll = Utils.findRequiredViewAsType(source, R.id.products_scroll, "field 'products_scroll'", ScrollView.class);
    target.milklinear = Utils.findRequiredViewAsType(source, R.id.milk, "field 'milklinear'", LinearLayout.class);
    target.snack_view = Utils.findRequiredViewAsType(source, R.id.snack_view, "field 'snack_view'", LinearLayout.class);
    // These marquee fields are typed as VerticalMarqueeTextView, so the layout must use that class
    // for these ids.
    target.sampl = Utils.findRequiredViewAsType(source, R.id.sampl, "field 'sampl'", VerticalMarqueeTextView.class);
    target.sampl_milk = Utils.findRequiredViewAsType(source, R.id.sampl_milk, "field 'sampl_milk'", VerticalMarqueeTextView.class);
    target.today_delivey_date = Utils.findRequiredViewAsType(source, R.id.today_delivey_date, "field 'today_delivey_date'", CustomTextView.class);
    target.today_delivey_title = Utils.findRequiredViewAsType(source, R.id.today_delivey_title, "field 'today_delivey_title'", CustomTextView.class);
    target.sampl_non = Utils.findRequiredViewAsType(source, R.id.sampl_non, "field 'sampl_non'", VerticalMarqueeTextView.class);
    target.sampl_milk_non = Utils.findRequiredViewAsType(source, R.id.sampl_milk_non, "field 'sampl_milk_non'", VerticalMarqueeTextView.class);
    target.mTodayDelvierySubscription = Utils.findRequiredViewAsType(source, R.id.today_delivery_subscription, "field 'mTodayDelvierySubscription'", CardView.class);
    target.mTodayDelvieryProduct = Utils.findRequiredViewAsType(source, R.id.today_delivery_product, "field 'mTodayDelvieryProduct'", CardView.class);
    target.mTotalTodayDelviery = Utils.findRequiredViewAsType(source, R.id.total_today_delivery_ll, "field 'mTotalTodayDelviery'", LinearLayout.class);
    target.mFirstLay = Utils.findRequiredViewAsType(source, R.id.first_lay, "field 'mFirstLay'", LinearLayout.class);
    target.mSecondLay = Utils.findRequiredViewAsType(source, R.id.second_lay, "field 'mSecondLay'", LinearLayout.class);
    target.mLLHelp = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'mLLHelp'", CardView.class);
    target.mLLWallet = Utils.findRequiredViewAsType(source, R.id.ll_wallet, "field 'mLLWallet'", CardView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local so the field can be cleared before the views are released.
    Home target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the view hierarchy be freed while Home lives on. Any later use of
    // these fields then fails with a NullPointerException.
    target.mMySub = null;
    target.mDiaryProducts = null;
    target.mChangeMySub = null;
    target.mMyBillings = null;
    target.mComplaints = null;
    target.mDelivery = null;
    target.prolinear = null;
    target.products_scroll = null;
    target.milklinear = null;
    target.snack_view = null;
    target.sampl = null;
    target.sampl_milk = null;
    target.today_delivey_date = null;
    target.today_delivey_title = null;
    target.sampl_non = null;
    target.sampl_milk_non = null;
    target.mTodayDelvierySubscription = null;
    target.mTodayDelvieryProduct = null;
    target.mTotalTodayDelviery = null;
    target.mFirstLay = null;
    target.mSecondLay = null;
    target.mLLHelp = null;
    target.mLLWallet = null;
  }
}
