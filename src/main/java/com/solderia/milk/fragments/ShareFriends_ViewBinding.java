/*
 * Connects the views that ShareFriends annotates with BindView to their layout IDs. The
 * constructor assigns each field from the inflated view tree, and unbind sets the same fields back
 * to null.
 */
package com.solderia.milk.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solderia.milk.R;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import customviews.CustomTextView;

/**
 * ButterKnife.bind in ShareFriends returns an instance of this class as its Unbinder.
 */
public class ShareFriends_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind; it doubles as the "already unbound"
     * flag.
     */
    private ShareFriends target;

    public ShareFriends_ViewBinding(ShareFriends target, View source) {
        this.target = target;

        // Each lookup both finds the view and casts it. ButterKnife throws an
        // IllegalStateException naming the field if the ID is missing or the type does not match.
        target.mShareWhatsApp = Utils.findRequiredViewAsType(source, R.id.share_whats_app, "field 'mShareWhatsApp'", LinearLayout.class);
        target.mShareEmail = Utils.findRequiredViewAsType(source, R.id.share_email, "field 'mShareEmail'", LinearLayout.class);
        target.mShareMore = Utils.findRequiredViewAsType(source, R.id.share_more, "field 'mShareMore'", LinearLayout.class);
        target.mReffralId = Utils.findRequiredViewAsType(source, R.id.referral_id, "field 'mReffralId'", CustomTextView.class);
        target.mTerms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'mTerms'", JustifiedTextView.class);
        target.snack_view = Utils.findRequiredViewAsType(source, R.id.opt_snak_view, "field 'snack_view'", ConstraintLayout.class);
        target.mNoData = Utils.findRequiredViewAsType(source, R.id.referral_no_data, "field 'mNoData'", CustomTextView.class);
        target.mReferralMsg = Utils.findRequiredViewAsType(source, R.id.referral_message, "field 'mReferralMsg'", CustomTextView.class);
        target.mShowAll = Utils.findRequiredViewAsType(source, R.id.show_all, "field 'mShowAll'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        ShareFriends target = this.target;
        // Calling unbind a second time fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the views are nulled, so any later call hits the check above.
        this.target = null;

        target.mShareWhatsApp = null;
        target.mShareEmail = null;
        target.mShareMore = null;
        target.mReffralId = null;
        target.mTerms = null;
        target.snack_view = null;
        target.mNoData = null;
        target.mReferralMsg = null;
        target.mShowAll = null;
    }
}
