/*
 * Loads the user's cart from the server each time the fragment resumes and shows the items, the
 * item, tax and payable totals, and the pay bar. Pay opens a confirmation dialog that lists each
 * item, then a payment-options message. Its OK asks the server for a payment order and opens the
 * Razorpay Checkout with the order data that comes back. The cart load stores the items and the
 * views in static fields. The pay summary and clearAll read those items, so both depend on a load
 * having run first. The fragment passes itself to MainActivity as the ClearCardAllItem callback,
 * and clearAll empties the cart on the server.
 */
package com.solderia.milk.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.adapters.AddtoCartAdapter;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.intermediateClass.ClearCardAllItem;
import com.solderia.milk.models.cartClear.ModelClearAllCartItems;
import com.solderia.milk.models.payment.RayzorPaymentResponse;
import com.solderia.milk.models.products.cart.CartItems;
import com.solderia.milk.models.products.cart.ResponseItem;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.razorpay.Checkout;

import customviews.CustomTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This fragment shows the products added to the cart
 * From here the products can be paid for or cleared from the cart
 */

public class Cart extends Fragment implements ClearCardAllItem {
    /**
     * Static, so it always refers to the list view of the most recently created instance;
     * onViewCreated reassigns it, together with the other static views, every time a view is
     * built.
     */
    public static RecyclerView recyclerView;
    private AddtoCartAdapter addtoCartAdapter;
    private RetrofitService retrofitService;
    /**
     * Shows the payable amount, the sum of each item's total amount, set only when a load returns
     * at least one item.
     */
    public static TextView totalprice;
    /**
     * Holds the last snackbar shown by any path in this fragment, so onDestroyView can dismiss
     * whichever one is still on screen.
     */
    public static Snackbar snackbar;
    /**
     * Cart items stored by the last load whose body code was "200". It stays null until such a
     * load happens, and it is not cleared when later loads fail. The pay summary and clearAll both
     * read it.
     */
    public static List<ResponseItem> items;
    /**
     * pay_layout is visible only after a load finds at least one item; every other outcome hides
     * it.
     */
    public static LinearLayout pay_layout, cart_total_lay;
    /**
     * no_data replaces the list with a message: the server's message for an empty cart, a failure
     * text, a no-internet text or the user-cancel text.
     */
    public static CustomTextView no_data, mItemToal, mTaxTotal, mTotlaPyableAmt;
    /**
     * Wraps the list and totals; it is hidden on every outcome except a load that returns items.
     */
    public static NestedScrollView mValidateLay;
    /**
     * Set to this in onCreateView and handed to MainActivity.clearAllItem and to the adapter, so
     * clearAll can be called back on this fragment.
     */
    private ClearCardAllItem clearCardAllItem;
    private CustomTextView txtAddMore;
    /**
     * Enabled by each load that returns items, and disabled once the server creates a payment
     * order, so a second order cannot start from the same screen.
     */
    private Button pay;
    /**
     * Anchor view for most snackbars; the pay flow's no-internet message inside the confirmation
     * dialog uses the dialog's own layout instead.
     */
    RelativeLayout snack_view;
    /**
     * Progress dialog of clearAll, kept in a field so the key listener and both callbacks dismiss
     * the same instance.
     */
    private Dialog dialog;

    /**
     * The host must be a MainActivity, because the cast fails for any other activity. It switches
     * the host into cart mode with the cart title and registers this fragment as the clear-all
     * callback before the layout is inflated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainActivity) getActivity()).disableNavigationView(getString(R.string.my_cart));
        clearCardAllItem = this;
        View view = inflater.inflate(R.layout.reycleraddtocart, container, false);
        return view;
    }

    /**
     * Binds the views and the click handlers only. The cart itself is fetched in onResume, which
     * runs after this method.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        retrofitService = Utils.getRetroService(getActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.addtocartrecycler);
        no_data = view.findViewById(R.id.no_data);
        pay_layout = (LinearLayout) view.findViewById(R.id.pay_layout);
        totalprice = (TextView) view.findViewById(R.id.totalprice);
        txtAddMore = view.findViewById(R.id.txtAddMore);
        pay = (Button) view.findViewById(R.id.pay);
        snack_view = (RelativeLayout) view.findViewById(R.id.snack_view);
        cart_total_lay = (LinearLayout) view.findViewById(R.id.cart_total_lay);
        mValidateLay = view.findViewById(R.id.cart_list_lay);
        mItemToal = (CustomTextView) view.findViewById(R.id.cart_item_total);
        mTaxTotal = (CustomTextView) view.findViewById(R.id.cart_taxt_total);
        mTotlaPyableAmt = (CustomTextView) view.findViewById(R.id.cart_taxt_totals);
        // Hidden until a load in onResume finds items, so Pay cannot be pressed before items is
        // filled.
        pay_layout.setVisibility(View.GONE);
        // A grid with a span count of 1 lays the cart rows out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // Replaces the container with the product list without calling addToBackStack, so back
        // does not return to this cart.
        txtAddMore.setOnClickListener(v -> getActivity().getSupportFragmentManager()
                .beginTransaction().replace(R.id.container_body, new DairyProduct()).commit());
        // The pay flow has three steps. A confirmation dialog comes first, then a payment-options
        // message, and that message's OK calls callProceedPayment.
        pay.setOnClickListener(v -> {

            /**
             * Checking the internet connection
             * if available, will open a confirmation dialog for doing a payment
             */
            if (NetworkTester.isNetworkAvailable(getActivity())) {
                try {
                    // This local dialog is separate from the field used by clearAll. The listeners
                    // below capture this one.
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_payment_confirmation_in_cart);
                    // The back key does not close the confirmation, so only its Pay or cancel
                    // button dismisses it.
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
                    dialog.getWindow().setWindowAnimations(R.style.grow);
                    dialog.show();

                    LinearLayout snackBar_layout = (LinearLayout) dialog.findViewById(R.id.dialog_snack);
                    CustomTextView cancel = (CustomTextView) dialog.findViewById(R.id.view_invent_cancel);
                    CustomTextView totalAmt = dialog.findViewById(R.id.total_amt_confirmation);
                    RecyclerView ordered_list = (RecyclerView) dialog.findViewById(R.id.list_of_order);
                    ordered_list.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                    ordered_list.setHasFixedSize(false);
                    // One text line per cart item, in the order of items. It is handed to
                    // ItemOrderConfirmation for the dialog list.
                    final ArrayList<String> orderLength = new ArrayList<>();
                    try {
                        // Three running sums over items. getAmount adds to itemTotal,
                        // getTotalAmount to itemAmt and getTaxAmount to taxAmt. For example, two
                        // items with amounts "100" and "50", taxes "5" and "2.5" and totals "105"
                        // and "52.5" give 150, 7.5 and 157.5.
                        double itemTotal = 0, itemAmt = 0, taxAmt = 0;
                        Iterator<ResponseItem> itemTotalIt = items.iterator();
                        ResponseItem itemValue;
                        while (itemTotalIt.hasNext()) {
                            // Reset for each item, so an item without order dates shows 0 days
                            // rather than the previous item's count.
                            int orderedTimes = 0;
                            itemValue = itemTotalIt.next();
                            itemTotal = itemTotal + Double.parseDouble(itemValue.getAmount());
                            itemAmt = itemAmt + Double.parseDouble(itemValue.getTotalAmount());
                            taxAmt = taxAmt + Double.parseDouble(itemValue.getTaxAmount());
                            if (itemValue.getOrderDates() != null) {
                                orderedTimes = itemValue.getOrderDates().size();
                            }
                            // Builds a line from the name, the quantity, the unit price with its
                            // tax percentage applied by Utils.calculatePriceWithPercentage, the
                            // number of order dates and the item's total amount formatted to two
                            // digits.
                            orderLength.add(itemValue.getProductName() + "  " +
                                    itemValue.getQuantity() + " x " + Utils.calculatePriceWithPercentage
                                    (itemValue.getProductPrice(), itemValue.getTax()) + " x " + orderedTimes + " Days  = "
                                    + Details.INR + " "
                                    + Utils.convertDoubleTwoDigits("" + itemValue.getTotalAmount()));
                        }
                        // The dialog's total text reuses the three sums. The last figure is
                        // itemAmt, the same value the cart screen shows as payable.
                        totalAmt.setText("Item Total Amount =  " + Details.INR + Utils.convertDoubleTwoDigits("" + itemTotal) +
                                "\nTax Amount =  " + Details.INR + " " + Utils.convertDoubleTwoDigits("" + taxAmt)
                                + "\n Total Paid Amount =  " + Details.INR + " " + Utils.convertDoubleTwoDigits("" + itemAmt));
                    } catch (Exception io) {
                        io.printStackTrace();
                    }
                    // The adapter is created after the loop, so it shows whatever lines were
                    // collected, possibly none.
                    ItemOrderConfirmation paymentConfirmation = new ItemOrderConfirmation(getActivity(), orderLength);
                    ordered_list.setAdapter(paymentConfirmation);
                    CustomTextView okay = (CustomTextView) dialog.findViewById(R.id.view_invent_accept);
                    // The accept button of the shared layout is relabelled so this dialog reads as
                    // a payment step.
                    okay.setText("Pay");
                    okay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // The network is checked again at click time, since the dialog can
                                // stay open while the connection changes.
                                if (NetworkTester.isNetworkAvailable(getActivity())) {
                                    /**
                                     * Close the order confirmation dialog
                                     */
                                    try {
                                        // The confirmation is closed before the options message
                                        // opens, so only one of the two dialogs shows at a time.
                                        MessageUtils.dismissDialog(dialog);
                                    } catch (Exception io) {
                                        io.printStackTrace();
                                    }
                                    // This okay is still the confirmation's Pay button captured
                                    // from the outer scope, because the inner okay is declared
                                    // only further down. Disabling it blocks repeat clicks.
                                    okay.setEnabled(false);

                                    // The options message uses the default cancelable dialog, so
                                    // back closes it without starting a payment.
                                    final Dialog messageDialog = new Dialog(getActivity());
                                    messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    messageDialog.setContentView(R.layout.dialog_message);
                                    messageDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
                                    CustomTextView title = (CustomTextView) messageDialog.findViewById(R.id.msg_title);
                                    CustomTextView message = (CustomTextView) messageDialog.findViewById(R.id.dialog_message);
                                    CustomTextView cancel = (CustomTextView) messageDialog.findViewById(R.id.view_invent_cancel);
                                    // From here on, okay names the message dialog's own button and
                                    // hides the captured Pay button.
                                    CustomTextView okay = (CustomTextView) messageDialog.findViewById(R.id.view_invent_accept);
                                    okay.setText(R.string.ok);
                                    title.setText(getActivity().getString(R.string.payment_options));
                                    message.setText(getActivity().getString(R.string.payment_option));
                                    message.setTextColor(getActivity().getResources().getColor(R.color.red));
                                    messageDialog.show();

                                    // OK closes the message and starts the order request, passing
                                    // the fragment's snack_view as the snackbar anchor.
                                    okay.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            /**
                                             * Close the message dialog
                                             */
                                            MessageUtils.dismissDialog(messageDialog);

                                            /**
                                             * Calling the method to proceed payment for the ordered products
                                             */
                                            callProceedPayment(snack_view);
                                        }
                                    });

                                    // Cancel only closes the message. The confirmation is already
                                    // gone, so the user must press Pay on the cart screen again.
                                    cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            /**
                                             * Cancel the dialog
                                             */
                                            MessageUtils.dismissDialog(messageDialog);
                                        }
                                    });

                                } else {
                                    // The snackbar is anchored in the confirmation dialog's layout
                                    // so it appears over the dialog, which is still open on this
                                    // path.
                                    snackbar = MessageUtils.showSnackBarAction(getActivity(), snackBar_layout,
                                            getString(R.string.no_internet_connection));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                MessageUtils.dismissDialog(dialog);
                            } catch (Exception io) {
                                io.printStackTrace();
                            }
                        }
                    });
                } catch (InflateException io) {
                    // Only an InflateException from building the dialog is caught here; the inner
                    // steps catch their own exceptions.
                    io.printStackTrace();
                }
            } else {
                /**
                 * Showing the no internet message in place of the cart list
                 */
                no_data.setVisibility(View.VISIBLE);
                // Without a connection the list is swapped for the message. It comes back with the
                // next load in onResume.
                recyclerView.setVisibility(View.GONE);
                no_data.setText(getString(R.string.no_internet_connection));
                snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                        getString(R.string.no_internet_connection));
            }
        });
    }

    /**
     * This method is used to get the products added to the cart from the server
     */
    private void onCartDetailsCalling(RelativeLayout snack_view) {
        // The snack_view parameter hides the field of the same name; onResume passes the field
        // itself, so both refer to the same view.
        if (NetworkTester.isNetworkAvailable(getActivity())) {
            /**
             * Calling the cart details from service side
             */
            final Call<CartItems> cartItems = retrofitService.CartItemView(
                    Details.generateHeaderToken(getActivity()), Details.API_TYPE,
                    Details.getLocalIpAddress());
            // The progress dialog stays up until the response or the failure callback dismisses
            // it.
            Dialog dialog = MessageUtils.showDialog(getActivity());
            /**
             * Cancel the service call when a key is pressed on the progress dialog
             */
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    try {
                        MessageUtils.dismissDialog(dialog);
                    } catch (Exception ie) {
                        ie.printStackTrace();
                    }
                    /**
                     * request will be canceled     */
                    cartItems.cancel();
                    no_data.setText(getString(R.string.user_cancel));
                    no_data.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return false;
                }
            });

            // Retrofit delivers these callbacks on the Android main thread, so they can change the
            // views directly.
            cartItems.enqueue(new Callback<CartItems>() {
                @Override
                public void onResponse(Call<CartItems> call, Response<CartItems> response) {
                    try {
                        /**
                         * closing the dialog
                         */
                        MessageUtils.dismissDialog(dialog);
                        if (response.isSuccessful()) {
                            CartItems cartItems = response.body();
                            // The body carries its own response code as a string, separate from
                            // the HTTP status checked just above.
                            String code = cartItems.getResponsecode();
                            if (code.equals("200")) {
                                // Stored in the static field before the checks below, so the pay
                                // summary and clearAll see this list even when it is empty.
                                items = cartItems.getResponse();
                                /**
                                 * check whether items came back for the cart
                                 */
                                if (items != null) {
                                    // Each amount string is parsed as a float and widened into a
                                    // double sum, so the totals carry float precision before the
                                    // two-digit formatting.
                                    double itemTotal = 0.0, itemAmt = 0.0, taxAmt = 0.0;
                                    Iterator<ResponseItem> itemTotalIt = items.iterator();
                                    ResponseItem itemValue;
                                    while (itemTotalIt.hasNext()) {
                                        itemValue = itemTotalIt.next();
                                        itemTotal = itemTotal + Float.parseFloat(itemValue.getAmount());
                                        itemAmt = itemAmt + Float.parseFloat(itemValue.getTotalAmount());
                                        taxAmt = taxAmt + Float.parseFloat(itemValue.getTaxAmount());
                                    }
                                    Utils.log("taxAmountsdsd", taxAmt + " + " + itemAmt + " = " + itemTotal);
                                    // The three totals take the currency prefix from resources. If
                                    // setting them throws, the visibility changes below still run.
                                    try {
                                        mItemToal.setText(getActivity().getString(R.string.inr) + Utils
                                                .convertDoubleTwoDigits("" + itemTotal));
                                        mTaxTotal.setText(getActivity().getString(R.string.inr) + Utils
                                                .convertDoubleTwoDigits("" + taxAmt));
                                        mTotlaPyableAmt.setText(getActivity().getString(R.string.inr) + Utils
                                                .convertDoubleTwoDigits("" + itemAmt));
                                    } catch (Exception io) {
                                        io.printStackTrace();
                                    }
                                    /**
                                     * Empty cart hides the list and shows the message,
                                     * clear all is enabled only for more than one item
                                     */
                                    if (items.size() == 0) {
                                        MainActivity.clearAllItem(clearCardAllItem, false);
                                        pay_layout.setVisibility(View.GONE);
                                        no_data.setVisibility(View.VISIBLE);
                                        no_data.setText(cartItems.getMessage());
                                        mValidateLay.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.GONE);
                                    } else {
                                        if (items.size() > 1) {
                                            MainActivity.clearAllItem(clearCardAllItem, true);
                                        } else {
                                            MainActivity.clearAllItem(clearCardAllItem, false);
                                        }
                                        recyclerView.setVisibility(View.VISIBLE);
                                        try {
                                            // Shows itemAmt, the same sum as the payable total, in
                                            // the pay bar.
                                            totalprice.setText(getActivity().getString(R.string.inr)
                                                    + " " + Utils
                                                    .convertDoubleTwoDigits("" + itemAmt));
                                        } catch (Exception io) {
                                            io.printStackTrace();
                                        }
                                        pay_layout.setVisibility(View.VISIBLE);
                                        // Re-enabled on every load with items, which undoes the
                                        // disabling done by callProceedPayment once the user
                                        // returns from checkout.
                                        pay.setEnabled(true);
                                        mValidateLay.setVisibility(View.VISIBLE);
                                        no_data.setVisibility(View.GONE);
                                        // A new adapter is built on each load.
                                        // Cart.this.snack_view names the field explicitly, since
                                        // the parameter of the same name is in scope.
                                        addtoCartAdapter = new AddtoCartAdapter(items, retrofitService,
                                                getActivity(), Cart.this.snack_view, clearCardAllItem);
                                        recyclerView.setAdapter(addtoCartAdapter);
                                    }
                                } else {
                                    // A null list gets the same treatment as a non-200 body code:
                                    // clear-all off, list hidden, server message shown.
                                    MainActivity.clearAllItem(clearCardAllItem, false);
                                    mValidateLay.setVisibility(View.GONE);
                                    pay_layout.setVisibility(View.GONE);
                                    no_data.setText(cartItems.getMessage());
                                    no_data.setVisibility(View.VISIBLE);
                                }
                            } else {
                                MainActivity.clearAllItem(clearCardAllItem, false);
                                mValidateLay.setVisibility(View.GONE);
                                pay_layout.setVisibility(View.GONE);
                                no_data.setText(cartItems.getMessage());
                                no_data.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An HTTP error turns its status code into one message, shown both as
                            // a snackbar and in place of the list.
                            MainActivity.clearAllItem(clearCardAllItem, false);
                            mValidateLay.setVisibility(View.GONE);
                            pay_layout.setVisibility(View.GONE);
                            snackbar = MessageUtils.showSnackBar(getActivity(), snack_view,
                                    MessageUtils.showFailureCode(response.code()));
                            no_data.setText(MessageUtils.showFailureCode(response.code()));
                            no_data.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * Shows the failure message when the request could not be completed
                 */
                @Override
                public void onFailure(Call<CartItems> call, Throwable t) {
                    // Also reached after the key listener cancels the call, with the text derived
                    // from the throwable's message.
                    pay_layout.setVisibility(View.GONE);
                    try {
                        MessageUtils.dismissDialog(dialog);
                    } catch (Exception io) {
                        io.printStackTrace();
                    }
                    mValidateLay.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                    String message = MessageUtils.showFailureMessage(t.getMessage());
                    no_data.setText(message);
                    Cart.snackbar = MessageUtils.showSnackBar(getActivity(), snack_view,
                            message);
                }
            });
        } else {
            // No connection hides the list and totals, but pay_layout and recyclerView keep their
            // current visibility.
            mValidateLay.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
            no_data.setText(getString(R.string.no_internet_connection));
            snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                    getString(R.string.no_internet_connection));
        }
    }

    /**
     * This method requests the payment order for the cart and opens the Razorpay checkout
     */
    final void callProceedPayment(final View snack_view) {
        // Written to the shared static Details before the request starts, and kept there after
        // this call returns.
        Details.CurrentPayType = "Product";
        // The request carries only the header token, the API type and the local IP address. No
        // amounts or items are sent from here.
        Call<RayzorPaymentResponse> utilityPaymentResponseCall = retrofitService.ProPayment(Details
                        .generateHeaderToken(getActivity()), Details.API_TYPE,
                Details.getLocalIpAddress());
        // The progress dialog is dismissed first in both callbacks, before any message is shown.
        final Dialog dialog = MessageUtils.showDialog(getActivity());
        utilityPaymentResponseCall.enqueue(new Callback<RayzorPaymentResponse>() {
            @Override
            public void onResponse(Call<RayzorPaymentResponse> call, Response<RayzorPaymentResponse>
                    response) {
                /**
                 * Closing the dialog
                 */
                try {
                    MessageUtils.dismissDialog(dialog);
                    if (response.isSuccessful()) {
                        RayzorPaymentResponse rayzorPaymentResponse = response.body();
                        // Code "200" refreshes the list and shows the server message. It then
                        // disables Pay and opens checkout. Code "400" shows a toast and moves to a
                        // fresh Cart through passFragmentBackStack, whose onResume reloads the
                        // cart. Any other code shows the message only.
                        if (rayzorPaymentResponse.getResponsecode().equals("200")) {
                            addtoCartAdapter.notifyDataSetChanged();
                            snackbar = MessageUtils.showSnackBar(getActivity(), snack_view,
                                    rayzorPaymentResponse.getMessage());
                            // Pay stays disabled after the order is created, until the cart is
                            // loaded again, as on the return from checkout.
                            pay.setEnabled(false);
                            callRazorPay(rayzorPaymentResponse);
                        } else if (rayzorPaymentResponse.getResponsecode().equals("400")) {
                            MessageUtils.showToastMessage(getActivity(), rayzorPaymentResponse.getMessage());
                            Utils.passFragmentBackStack(getActivity(), new Cart());
                        } else {
                            snackbar = MessageUtils.showSnackBar(getActivity(), snack_view,
                                    rayzorPaymentResponse.getMessage());
                        }
                    } else {
                        String errorMessage = MessageUtils.showFailureCode(response.code());
                        snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, errorMessage);
                    }
                } catch (Exception io) {
                    io.printStackTrace();
                    // Show a failure message when the response could not be handled
                    try {
                        snackbar = MessageUtils.showSnackBar(getActivity(), snack_view,
                                MessageUtils.showFailureMessage(io.getMessage()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<RayzorPaymentResponse> call, Throwable t) {
                // Unlike in onResponse, the dismissal here is outside the try, so an exception
                // from it is not caught in this method.
                MessageUtils.dismissDialog(dialog);
                try {
                    String errorMessage = MessageUtils.showFailureMessage(t.getMessage());
                    snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, errorMessage);

                } catch (Exception io) {
                    io.printStackTrace();
                }
            }
        });
    }

    /**
     * This is used to open the Razorpay checkout
     */
    private void callRazorPay(RayzorPaymentResponse utilityPaymentResponse) {
        // Builds the Checkout options from the order the server returned: key, currency, amount,
        // order id and name, plus an empty description, prefill contact details, an empty address
        // note and a theme colour.
        JSONObject rayzorPay = new JSONObject();
        try {
            rayzorPay.put("key", utilityPaymentResponse.getResponse().getAPIKEY());
            rayzorPay.put("currency", utilityPaymentResponse.getResponse().getCURRENCY());
            // The amount is appended to an empty string and sent as the server gave it, without
            // any unit conversion here.
            rayzorPay.put("amount", utilityPaymentResponse.getResponse().getAMOUNT() + "");
            rayzorPay.put("order_id", utilityPaymentResponse.getResponse().getORDERID());
            rayzorPay.put("name", utilityPaymentResponse.getResponse().getNAME());
            rayzorPay.put("description", "");

            JSONObject prefill = new JSONObject();
            prefill.put("name", utilityPaymentResponse.getResponse().getNAME());
            prefill.put("email", utilityPaymentResponse.getResponse().getEMAIL());
            prefill.put("contact", utilityPaymentResponse.getResponse().getCONTACT());

            rayzorPay.put("prefill", prefill);
            JSONObject notes = new JSONObject();
            notes.put("address", "");

            rayzorPay.put("notes", notes);

            JSONObject theme = new JSONObject();
            theme.put("color", "#F37254");

            rayzorPay.put("theme", theme);
            Utils.log("optionssdsd", rayzorPay + "");
            // The activity is taken once and used both to open checkout and to set the transition.
            final Activity activity = getActivity();

            // The key is also set on the Checkout instance itself. The payment result is not
            // handled in this fragment; it goes to the activity that opened checkout.
            final Checkout co = new Checkout();
            co.setKeyID(utilityPaymentResponse.getResponse().getAPIKEY());
            co.open(activity, rayzorPay);
            // Passing 0 for both animations suppresses the transition when checkout opens.
            activity.overridePendingTransition(0, 0);

        } catch (Exception e) {
            // A JSON or checkout error is only printed, so the user gets no message, and Pay stays
            // disabled until the next load.
            e.printStackTrace();
        }
    }

    /**
     * Dismisses any pending snackbar and turns clear-all off, so MainActivity no longer offers
     * clearing for a fragment that has lost its view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /**
         * Dismiss the Snackbar
         */
        MessageUtils.dismissSnackBar(snackbar);
        /**
         * Disabling clear item
         */
        MainActivity.clearAllItem(clearCardAllItem, false);
    }

    /**
     * Adds nothing beyond the default start behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The cart reloads on every resume, which covers both the first display and the return from
     * checkout.
     */
    @Override
    public void onResume() {
        super.onResume();
        /**
         * Reload the cart each time the fragment is shown
         */
        if (NetworkTester.isNetworkAvailable(getActivity())) {
            onCartDetailsCalling(snack_view);
        } else {
            /**
             * Showing the no internet message
             */
            no_data.setText(getString(R.string.no_internet_connection));
            // Without a connection only the text changes; the visibility of the views stays as it
            // was.
            snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                    getString(R.string.no_internet_connection));
        }
    }

    /**
     * Runs only when the stored list has at least one item. If no load has stored items yet, items
     * is null and the exception that follows is caught and printed, so nothing happens.
     */
    @Override
    public void clearAll() {
        try {
            if (items.size() != 0) {
                dialog = MessageUtils.showDialog(getActivity());
                // Gets a new service from Utils rather than reusing retrofitService, with the same
                // header token, API type and IP values as the other calls.
                Call<ModelClearAllCartItems> orderResponseCall = Utils.getRetroService(getActivity()).clearAllItemsFromCart(Details.generateHeaderToken(getActivity()),
                        Details.API_TYPE,
                        Details.getLocalIpAddress());
                // As in the cart load, any key on the progress dialog dismisses it and cancels the
                // request, and returning false leaves the event unconsumed.
                dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
                    /**
                     * Dismiss the dialog
                     */
                    MessageUtils.dismissDialog(dialog);
                    /**
                     * request will be canceled
                     */
                    orderResponseCall.cancel();

                    return false;
                });
                orderResponseCall.enqueue(new Callback<ModelClearAllCartItems>() {
                    @Override
                    public void onResponse(Call<ModelClearAllCartItems> call, Response<ModelClearAllCartItems> response) {
                        try {
                            MessageUtils.dismissDialog(dialog);
                            if (response.isSuccessful()) {
                                // This local items is the clear response and hides the static cart
                                // list. Its response code is compared as an int, not a string.
                                ModelClearAllCartItems items = response.body();
                                if (items.getResponsecode() == 200) {
                                    /**
                                     * Showing the cart cleared message
                                     */
                                    MessageUtils.showToastMessage(getActivity(), items.getMessage());
                                    // On success clear-all is turned off and the fragment goes
                                    // back. isAdded guards against a response that arrives after
                                    // the fragment has left its activity.
                                    MainActivity.clearAllItem(clearCardAllItem, false);
                                    if (isAdded()) {
                                        getActivity().onBackPressed();
                                    }
                                } else {
                                    // A non-200 body shows the server's message as an action
                                    // snackbar and leaves the cart as it is.
                                    snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                                            items.getMessage());
                                }
                            } else {
                                snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                                        MessageUtils.showFailureCode(response.code()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    /**
                     * Shows the failure message when the request could not be completed
                     */
                    @Override
                    public void onFailure(Call<ModelClearAllCartItems> call, Throwable t) {
                        try {
                            MessageUtils.dismissDialog(dialog);

                            // A request that fails or is cancelled shows a message built from the
                            // throwable; the cart is not reloaded.
                            snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                                    MessageUtils.showFailureMessage(t.getMessage()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the single text view of one confirmation row.
     */
    class HolderOrderConrfirmation extends RecyclerView.ViewHolder {
        CustomTextView mOrderDetails;

        public HolderOrderConrfirmation(View itemView) {
            super(itemView);
            mOrderDetails = itemView.findViewById(R.id.text1);
        }
    }

    /**
     * Shows one confirmation line per string, in list order. The list is the same one the pay flow
     * filled, not a copy.
     */
    private class ItemOrderConfirmation extends RecyclerView.Adapter<HolderOrderConrfirmation> {

        private final FragmentActivity activity;
        private final ArrayList<String> contentLength;

        public ItemOrderConfirmation(FragmentActivity lifecycleActivity, ArrayList<String> orderLength) {
            this.activity = lifecycleActivity;
            this.contentLength = orderLength;
        }

        /**
         * Inflates a fresh row from the dropdown item layout, which must contain a view with id
         * text1 for the holder.
         */
        @Override
        public HolderOrderConrfirmation onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.simple_spinner_dropdown_item, parent, false);
            return new HolderOrderConrfirmation(v);
        }

        /**
         * The empty-string prefix turns each entry into text, and a null entry shows as "null".
         */
        @Override
        public void onBindViewHolder(HolderOrderConrfirmation holder, final int position) {
            holder.mOrderDetails.setText("" + contentLength.get(position));
        }

        /**
         * An empty list gives an empty confirmation list, while the dialog's Pay button still
         * works.
         */
        @Override
        public int getItemCount() {
            return contentLength.size();
        }
    }
}
