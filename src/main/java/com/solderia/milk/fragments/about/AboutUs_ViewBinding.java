/*
 * Connects the about fragment's three text fields to their views by id, and clears them again on
 * unbind.
 */
package com.solderia.milk.fragments.about;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solderia.milk.R;

import customviews.CustomTextView;

public class AboutUs_ViewBinding implements Unbinder {
  private AboutUs target;

  public AboutUs_ViewBinding(AboutUs target, View source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing or names a view of another type, and
    // the message carries the field name.
    target.about_info = Utils.findRequiredViewAsType(source, R.id.about_info, "field 'about_info'", CustomTextView.class);
    target.contact_info = Utils.findRequiredViewAsType(source, R.id.contact_info, "field 'contact_info'", CustomTextView.class);
    target.at_fresh_milk = Utils.findRequiredViewAsType(source, R.id.at_fresh_milk, "field 'at_fresh_milk'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    AboutUs target = this.target;
    // target is nulled before the fields, so a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.about_info = null;
    target.contact_info = null;
    target.at_fresh_milk = null;
  }
}
