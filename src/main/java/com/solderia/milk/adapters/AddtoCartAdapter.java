/*
 * Shows each cart item as a row, with its name, image, price breakdown and subscribed order dates,
 * and lets the user view those dates or remove the item. Removing asks for confirmation, then
 * sends a delete request with the item id. If the server answers "200", calladdtocart reloads the
 * whole cart, recomputes the totals and replaces the RecyclerView adapter. State is shared through
 * static fields on Cart (items, totals, layouts, recyclerView, snackbar), which these callbacks
 * write directly. Every network step shows a progress dialog, and pressing any key on that dialog
 * cancels the pending call.
 */
package com.solderia.milk.adapters;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.BottomSheetFragment;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.Cart;
import com.solderia.milk.intermediateClass.ClearCardAllItem;
import com.solderia.milk.models.editmysub.Edit;
import com.solderia.milk.models.products.cart.CartItems;
import com.solderia.milk.models.products.cart.ResponseItem;
import com.solderia.milk.utils.ImageUtils;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;

import customviews.CustomTextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds a list of ResponseItem cart entries to item_cart rows. The list reference is also handed
 * to Cart.items after a reload, so both point at the same list.
 */
public class AddtoCartAdapter extends RecyclerView.Adapter<AddtoCartAdapter.MycartVH> {

    /**
     * Host activity, used for dialogs, string resources, network checks, image loading and the
     * fragment manager of the bottom sheet.
     */
    FragmentActivity fragmentActivity;

    RetrofitService retrofitService;
    /**
     * Rows read this by position, and calladdtocart clears and then reassigns it. Each listener
     * captures the position it was bound with, so it indexes this list at that position when
     * clicked.
     */
    List<ResponseItem> items;
    /**
     * Passed to MainActivity.clearAllItem after a reload, together with a flag that is true when
     * more than one item remains.
     */
    private final ClearCardAllItem clearCardAllItem;
    /**
     * Anchor view for every snackbar this adapter shows.
     */
    private RelativeLayout view;
    int totalpriceint;

    /**
     * Stores the list as given, without copying it, so later changes to it are seen by both this
     * adapter and any other holder of the reference.
     */
    public AddtoCartAdapter(List<ResponseItem> response, RetrofitService retrofitService, FragmentActivity fragmentActivity, RelativeLayout view, ClearCardAllItem clearCardAllItem) {
        this.fragmentActivity = fragmentActivity;
        this.retrofitService = retrofitService;
        this.items = response;
        this.clearCardAllItem = clearCardAllItem;
        this.view = view;
        this.totalpriceint = totalpriceint;

    }

    @Override
    public AddtoCartAdapter.MycartVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates a row without attaching it, as RecyclerView requires; the holder looks up its
        // child views once.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart, parent, false);
        return new MycartVH(view);
    }

    @Override
    public void onBindViewHolder(final AddtoCartAdapter.MycartVH holder, final int position) {
        // Index of the last row. With 4 items, size is 3, so only the row at position 3 hides its
        // trailing mLastView.
        int size = items.size() - 1;

        if (size == position) {
            holder.mLastView.setVisibility(View.GONE);
        } else {
            holder.mLastView.setVisibility(View.VISIBLE);
        }

        // Layout params for the row come from Utils, based on its position in the list.
        holder.lay_params.setLayoutParams(Utils.setParamsForListView(position, items));


        holder.itemname.setText(items.get(position).getProductName());
        // Day count for the price line. An item with no order dates shows 0 days instead of
        // throwing.
        int date = 0;
        if (items.get(position).getOrderDates() != null) {
            date = items.get(position).getOrderDates().size();
        }
        try {
            // The unit price shown includes the item's tax percentage, as computed by Utils. Any
            // exception from this formatting is caught, so a bad value only leaves the price text
            // unchanged.
            String pricewithperc = Utils.calculatePriceWithPercentage(items.get(position).getProductPrice(), items.get(position).getTax());
            // Example: quantity 2 with 3 order dates reads "2x<price>x3 Days = " followed by the
            // INR sign and the server's total amount formatted by Utils.
            holder.totalitemprice.setText(items.get(position).getQuantity() + "x" + pricewithperc + "x" + date + " Days" + " = " + Details.INR + Utils.convertDoubleTwoDigits(items.get(position).getTotalAmount() + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageUtils.loadurl(holder.res_img, items.get(position).getImageURL(), fragmentActivity);


        try {
            // Builds a comma-joined date string that is only logged. Each new date is put in
            // front, so the list [a, b, c] gives "c,b,a".
            List<String> listString = items.get(position).getOrderDates();
            String dateItem = "";
            if (listString != null) {
                for (String s : listString) {
                    if (dateItem.isEmpty()) {
                        dateItem = s;
                    } else {
                        dateItem = s + "," + dateItem;
                    }
                }
            }

            Utils.log("dateconsdsds", "" + dateItem);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Tapping the date icon opens a bottom sheet listing this item's order dates.
        holder.pandq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the bind step above, an item without order dates is treated as having none.
                List<String> listString = items.get(position).getOrderDates();
                if (listString == null) {
                    listString = Collections.emptyList();
                }
                Collections.sort(listString, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return 0;
                    }
                });
                // Joins the dates with newlines, putting each new one in front. The list [a, b, c]
                // shows as c, b, a on separate lines.
                String dateItem = "";
                for (String s : listString) {
                    if (dateItem.isEmpty()) {
                        dateItem = s;
                    } else {
                        dateItem = s + "\n" + dateItem;
                    }
                }
                BottomSheetFragment mBottmSheetError = new BottomSheetFragment();
                mBottmSheetError.show(fragmentActivity.getSupportFragmentManager(), "Cart_item");
                // The title carries the number of dates: 3 dates give "Subscribed Days 3". An item
                // without dates gives an empty body and "Subscribed Days 0".
                mBottmSheetError.setText(dateItem, "Subscribed Days " + listString.size());

            }
        });

        // Removing an item first asks for confirmation in a dialog that cannot be cancelled, so
        // only its two buttons close it.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog dialog = new Dialog(fragmentActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setWindowAnimations(R.style.grow);
                dialog.setContentView(R.layout.dialog_item_delete);
                dialog.setCancelable(false);
                dialog.getWindow().setWindowAnimations(R.style.grow);
                CustomTextView custcancel = (CustomTextView) dialog.findViewById(R.id.view_invent_cancel);
                CustomTextView btn_acc = (CustomTextView) dialog.findViewById(R.id.view_invent_accept);
                btn_acc.setText("Remove");
                custcancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageUtils.dismissDialog(dialog);
                    }
                });

                btn_acc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation dialog is closed before the network check, so it is
                        // gone whether or not the request is sent.
                        MessageUtils.dismissDialog(dialog);
                        if (NetworkTester.isNetworkAvailable(fragmentActivity)) {

                            // The delete request is only built when the list still has items.
                            if (items.size() > 0) {
                                final Dialog progressDialog = MessageUtils.showDialog(fragmentActivity);
                                // Deletes by the id of the item at the bound position, sent as a
                                // string together with the header token, API type and local IP
                                // address.
                                final Call<Edit> deletecart = retrofitService.DeleteCart(Details.generateHeaderToken(fragmentActivity), Details.API_TYPE, Details.getLocalIpAddress(), items.get(position).getId() + "");
                                // Any key press on the progress dialog, back included, dismisses
                                // it, cancels the delete call and reports a user cancel. Returning
                                // false lets the event be handled further as well.
                                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        MessageUtils.dismissDialog(progressDialog);
                                        deletecart.cancel();
                                        Cart.snackbar = MessageUtils.showSnackBar(fragmentActivity, view, fragmentActivity.getString(R.string.user_cancel));
                                        return false;
                                    }
                                });
                                deletecart.enqueue(new Callback<Edit>() {
                                    @Override
                                    public void onResponse(Call<Edit> call, Response<Edit> response) {
                                        MessageUtils.dismissDialog(progressDialog);
                                        if (response.isSuccessful()) {
                                            Edit addtocart = response.body();
                                            // The HTTP status alone is not enough: the body's own
                                            // response code must also be "200" before the cart is
                                            // reloaded. Otherwise the server's message is shown.
                                            if (addtocart.getResponsecode().equals("200")) {
                                                if (NetworkTester.isNetworkAvailable(fragmentActivity)) {
                                                    calladdtocart();
                                                } else {
                                                    Cart.snackbar = MessageUtils.showSnackBarAction(fragmentActivity, view, fragmentActivity.getString(R.string.no_internet_connection));
                                                }
                                            } else {
                                                Cart.snackbar = MessageUtils.showSnackBar(fragmentActivity, view, addtocart.getMessage());
                                            }

                                        } else {
                                            Cart.snackbar = MessageUtils.showSnackBar(fragmentActivity, view, MessageUtils.showFailureCode(response.code()));
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Edit> call, Throwable t) {
                                        MessageUtils.dismissDialog(progressDialog);
                                        String failureMessage = MessageUtils.showFailureMessage(t.getMessage());
                                        Cart.snackbar = MessageUtils.showSnackBar(fragmentActivity, view, failureMessage);
                                    }
                                });
                            }
                        } else {
                            Cart.snackbar = MessageUtils.showSnackBarAction(fragmentActivity, view, fragmentActivity.getString(R.string.no_internet_connection));
                        }
                    }
                });
                dialog.show();

            }
        });


    }

    /**
     * Fetches the cart again and rebuilds the Cart screen from the response. The old lists and the
     * total text are cleared first, so a stale total is not left on screen while the request runs.
     */
    private void calladdtocart() {
        final Dialog progressDialog = MessageUtils.showDialog(fragmentActivity);

        Cart.totalprice.setText("");
        final Call<CartItems> cartitems = retrofitService.CartItemView(Details.generateHeaderToken(fragmentActivity), Details.API_TYPE, Details.getLocalIpAddress());
        // As with the delete call, any key on the progress dialog cancels the fetch and shows a
        // user-cancel snackbar.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                MessageUtils.dismissDialog(progressDialog);
                cartitems.cancel();
                Cart.snackbar = MessageUtils.showSnackBar(fragmentActivity, view, fragmentActivity.getString(R.string.user_cancel));
                return false;
            }
        });
        cartitems.enqueue(new Callback<CartItems>() {
            @Override
            public void onResponse(Call<CartItems> call, Response<CartItems> response) {
                // Runs for every response, success or not. Both lists are emptied and the adapter
                // is notified before the body is checked, so a failed reload leaves an empty list
                // behind.
                items.clear();
                Cart.items.clear();
                MessageUtils.dismissDialog(progressDialog);
                AddtoCartAdapter.this.notifyDataSetChanged();
                if (response.isSuccessful()) {
                    CartItems cartItems = response.body();
                    if (cartItems.getResponsecode().equals("200")) {
                        double itemTotal = 0.0, payableAmount = 0.0, taxableTotal = 0.0;
                        // The server's list replaces the adapter's list, and Cart.items is pointed
                        // at the same object.
                        items = cartItems.getResponse();
                        Cart.items = items;
                        // Sums three string fields as doubles. For example, two items with amounts
                        // "50.0" and "30.5" give an itemTotal of 80.5, which Utils then formats
                        // for display.
                        for (ResponseItem jsonItem : items) {
                            itemTotal += Double.parseDouble(jsonItem.getAmount());
                            payableAmount += Double.parseDouble(jsonItem.getTotalAmount());
                            taxableTotal += Double.parseDouble(jsonItem.getTaxAmount());

                        }
                        Cart.mItemToal.setText(fragmentActivity.getString(R.string.inr) + Utils.convertDoubleTwoDigits(itemTotal + ""));
                        Cart.mTaxTotal.setText(fragmentActivity.getString(R.string.inr) + Utils.convertDoubleTwoDigits(taxableTotal + ""));
                        Cart.mTotlaPyableAmt.setText(fragmentActivity.getString(R.string.inr) + Utils.convertDoubleTwoDigits(payableAmount + ""));


                        Utils.loge("dfszgfdhfghfh", "" + items.size());
                        // A "200" response with an empty list takes the no-data branch and shows
                        // the server's message.
                        if (items.size() != 0) {
                            try {
                                Cart.totalprice.setText(fragmentActivity.getString(R.string.inr) + Utils.convertDoubleTwoDigits(payableAmount + ""));

                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                            // Tells MainActivity through clearCardAllItem whether more than one
                            // item remains: true for 2 or more, false for exactly 1.
                            if (items.size() > 1) {
                                MainActivity.clearAllItem(clearCardAllItem, true);
                            } else {
                                MainActivity.clearAllItem(clearCardAllItem, false);
                            }
                            Cart.no_data.setVisibility(View.GONE);
                            Cart.pay_layout.setVisibility(View.VISIBLE);
                            Cart.mValidateLay.setVisibility(View.VISIBLE);
                            // A fresh adapter over the new list replaces this one on
                            // Cart.recyclerView, carrying over the same service, activity, anchor
                            // view and callback.
                            AddtoCartAdapter cartAdapter = new AddtoCartAdapter(items, retrofitService, fragmentActivity, view, clearCardAllItem);

                            Cart.recyclerView.setAdapter(cartAdapter);
                        } else {
                            // The empty-cart state shows the server message and hides both the
                            // validate and payment layouts.
                            Cart.no_data.setText(cartItems.getMessage());
                            Cart.no_data.setVisibility(View.VISIBLE);
                            Cart.mValidateLay.setVisibility(View.GONE);
                            Cart.pay_layout.setVisibility(View.GONE);
                        }
                    } else {
                        Cart.no_data.setText(cartItems.getMessage());
                        Cart.no_data.setVisibility(View.VISIBLE);
                        Cart.mValidateLay.setVisibility(View.GONE);
                        Cart.pay_layout.setVisibility(View.GONE);
                    }
                } else {
                    // A non-successful HTTP response puts the failure text from its status code
                    // both in the no-data view and in a snackbar.
                    String failureCode = MessageUtils.showFailureCode(response.code());
                    Cart.no_data.setText(failureCode);
                    Cart.no_data.setVisibility(View.VISIBLE);
                    Cart.mValidateLay.setVisibility(View.GONE);
                    Cart.pay_layout.setVisibility(View.GONE);
                    Cart.snackbar = MessageUtils.showSnackBar(fragmentActivity, view, failureCode);
                }
            }

            @Override
            public void onFailure(Call<CartItems> call, Throwable t) {
                MessageUtils.dismissDialog(progressDialog);
                Cart.pay_layout.setVisibility(View.GONE);
                String failureMessage = MessageUtils.showFailureMessage(t.getMessage());
                Cart.snackbar = MessageUtils.showSnackBar(fragmentActivity, view, failureMessage);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views of one item_cart row: name, price line, product image, the date icon (pandq)
     * that opens the date sheet, the remove icon, the row container whose params are set per
     * position, and the trailing view hidden on the last row.
     */
    public class MycartVH extends RecyclerView.ViewHolder {

        TextView itemname, totalitemprice;
        ImageView pandq, remove;
        ImageView res_img;
        LinearLayout mViewDatesLay;
        ConstraintLayout lay_params;
        private View mLastView;

        public MycartVH(View view) {
            super(view);
            itemname = (TextView) view.findViewById(R.id.cart_item_name);
            pandq = (ImageView) view.findViewById(R.id.cart_item_date_img);
            totalitemprice = (TextView) view.findViewById(R.id.cart_item_price);

            remove = (ImageView) view.findViewById(R.id.remove_img);

            res_img = (ImageView) view.findViewById(R.id.res_img);
            mViewDatesLay = view.findViewById(R.id.item_cart_view_dates_lay);
            lay_params = view.findViewById(R.id.item_cart_lay_params);
            mLastView = view.findViewById(R.id.item_cart_last_view);

        }
    }
}
