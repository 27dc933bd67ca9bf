/*
 * Connects WalletPassBook's @BindView fields to views of its inflated layout and releases them
 * again. The constructor looks up six views by id in the given root view. unbind nulls the same
 * six fields and works only once.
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

public class WalletPassBook_ViewBinding implements Unbinder {
    private WalletPassBook target;

    @UiThread
    public WalletPassBook_ViewBinding(WalletPassBook target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // naming the field in the message.
        target.cmsrecycler = Utils.findRequiredViewAsType(source, R.id.cmsrecycler, "field 'cmsrecycler'", RecyclerView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", CustomTextView.class);
        target.snackView = Utils.findRequiredViewAsType(source, R.id.snack_view, "field 'snackView'", LinearLayout.class);
        target.myBalance = Utils.findRequiredViewAsType(source, R.id.mybalance, "field 'myBalance'", CustomTextView.class);
        target.wallet_balance_lay = Utils.findRequiredViewAsType(source, R.id.wallet_balance_lay, "field 'wallet_balance_lay'", LinearLayout.class);
        // Bound as a plain View, so only presence is checked, not type.
        target.item_bank = Utils.findRequiredView(source, R.id.item_bank, "field 'item_bank'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletPassBook target = this.target;
        // Clearing target on the first call makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cmsrecycler = null;
        target.noData = null;
        target.snackView = null;
        target.myBalance = null;
        target.wallet_balance_lay = null;
        target.item_bank = null;
    }
}
