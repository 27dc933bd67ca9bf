/*
 * Shows the product catalogue as a grid of cards, one per ProductListItem, and lets the user set a
 * quantity, pick delivery dates in a calendar dialog and add the product to the cart. Each change
 * to quantity, dates or removal reprices the item in place as unit price × quantity × number of
 * dates plus tax. It then reports the totals over all dated items to the CheckCounts callback
 * stored through checkCount(). Cart posts go through the Retrofit service, and on success the
 * product screen is reloaded. A name filter swaps the shown list against a snapshot taken at
 * construction.
 */
package com.solderia.milk.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.BottomSheetFragment;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.DairyProduct;
import com.solderia.milk.fragments.subscriptionOrTypesOfMilk.SubscriptionOrTypesOfMilk;
import com.solderia.milk.intermediateClass.CheckCounts;
import com.solderia.milk.models.pasCartValues.PassCartModels;
import com.solderia.milk.models.products.Cartcount;
import com.solderia.milk.models.products.ProductListItem;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.ImageUtils;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.timessquare.CalendarPickerView;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import customviews.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RecyclerView adapter over a mutable product list that is also Filterable. Click listeners are
 * wired on every bind and read items.get(position) at click time, using the position captured when
 * the row was bound.
 */
@SuppressWarnings("all")
public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.HolderProducts> implements Filterable {
    /**
     * The list the rows show. It is the caller's own list object, and the filter and the cart flow
     * clear and refill it in place.
     */
    private List<ProductListItem> items;
    /**
     * Snapshot of the items present at construction. The filter searches this list, so items that
     * later replace entries in items are not seen here.
     */
    private List<ProductListItem> itemsFull;
    private FragmentActivity context;
    /**
     * Static callback that receives cart totals. It must be set through checkCount() before any
     * quantity or date change, because checkCountsForCartButtonShow calls it without a null check.
     */
    private static CheckCounts checkCountsList;
    /**
     * The calendar dialog while it is open. openCalender only builds a new one when this is null,
     * so a second tap cannot stack two calendars.
     */
    private Dialog dialogLayout;
    /**
     * Shared across instances so that the next plus or minus tap can dismiss whatever snackbar the
     * previous action left showing.
     */
    public static Snackbar snackbar;
    private RetrofitService retrofitService;
    /**
     * Points at the most recently constructed adapter.
     */
    public static ProductsAdapter productsAdapter;
    /**
     * Anchor view for every snackbar this adapter shows.
     */
    private CoordinatorLayout view;
    /**
     * Bottom sheet whose text is set to the chosen dates, one dd-MM-yyyy date per line, with a
     * "Selected Dates N" title.
     */
    private BottomSheetFragment mBottomExpandableView;
    /**
     * While the calendar dialog is open, this is the list that date taps are added to and removed
     * from; openCalender() points it at a copy of the product's own list or at a new one.
     */
    private ArrayList<Date> localDateSelection = new ArrayList<>();

    /**
     * Keeps references to the given list, service and views, and registers this instance in the
     * static productsAdapter field.
     */
    public ProductsAdapter(List<ProductListItem> items, FragmentActivity context, RetrofitService retrofitService, CoordinatorLayout view, BottomSheetFragment mBottomExpandableView) {
        this.retrofitService = retrofitService;
        this.mBottomExpandableView = mBottomExpandableView;
        this.items = items;
        this.context = context;
        productsAdapter = this;
        this.view = view;
        // A copy is needed because publishResults clears items. Taking only a reference would
        // empty the filter's source too.
        itemsFull = new ArrayList<>(items);
        // Every item is handed the same list object, the initial localDateSelection, so items
        // alias one list until Select in the calendar or Remove gives an item its own.
        for (ProductListItem productItem : items) {
            productItem.setSelectedDatesFromModel(localDateSelection);
        }
    }

    @Override
    public Filter getFilter() {
        return productFilter;
    }

    /**
     * Installs the callback used for cart totals; the value is static and shared by all adapter
     * instances.
     */
    public static void checkCount(CheckCounts checkCountList) {
        checkCountsList = checkCountList;
    }

    /**
     * Inflates one product card. The view type is ignored because every row uses the same layout.
     */
    public ProductsAdapter.HolderProducts onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_product_view, parent, false);
        return new ProductsAdapter.HolderProducts(v);
    }

    /**
     * Fills a card from items.get(position) and attaches all of its click listeners. Everything
     * sits inside one try, so an exception at any step leaves the rest of that card unbound.
     */
    public void onBindViewHolder(final ProductsAdapter.HolderProducts holder, @SuppressLint("RecyclerView") final int position) {
        try {
            // Large and extra-large screens use the three-column card parameters. Smaller screens
            // get parameters that also depend on the list size.
            if (((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) ||
                    (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                holder.lay_params.setLayoutParams(Utils.setParamsForGridViewThreeItem(position));
            } else {
                holder.lay_params.setLayoutParams(Utils.setParamsForGridView(position, items.size()));
            }
            String Product_NameCate = items.get(position).getName();
            try {
                // If getMetric() returns null, toLowerCase throws, and the fallback line
                // concatenates the metric unchanged, so "null" appears in the text.
                holder.pro_qty.setText(items.get(position).getNetWeight() + " " + items.get(position).getMetric().toLowerCase());
            } catch (Exception e) {
                e.printStackTrace();
                holder.pro_qty.setText(items.get(position).getNetWeight() + " " + items.get(position).getMetric());
            }
            holder.proname.setText(Product_NameCate);
            holder.quantity.setText("" + items.get(position).getQuantity());
            try {
                // Unit price including tax. For example, a price of 50 at 5 percent gives 2.5 of
                // tax, so the card shows 52.50.
                double addTax = ((items.get(position).getSingleQuantityPrice()) * (items.get(position).getTaxPercentage())) / 100;
                double price = addTax + items.get(position).getSingleQuantityPrice();
                holder.proprice.setText(context.getString(R.string.inr) + Utils.convertDoubleTwoDigits("" + price));
            } catch (Exception e) {
                e.printStackTrace();
                holder.proprice.setText(context.getString(R.string.inr) + Utils.convertDoubleTwoDigits("" + items.get(position).getSingleQuantityPrice()));
            }
            try {
                // With saved dates, the card shows the date count and the added-items row, and the
                // bottom sheet is refilled with this product's dates.
                if (items.get(position).getSelectedDatesFromModel() != null && items.get(position).getSelectedDatesFromModel().size() > 0) {
                    String datevalu = "";
                    for (Date l1 : items.get(position).getSelectedDatesFromModel()) {
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                        datevalu = datevalu + "\n" + formatter.format(l1);
                    }
                    mBottomExpandableView.setText(datevalu, "Selected Dates " + items.get(position).getSelectedDatesFromModel().size());
                    holder.selectdate.setText("Selected Date" + " (" + items.get(position).getSelectedDatesFromModel().size() + ")");
                    holder.mItemsAddLay.setVisibility(View.VISIBLE);
                } else {
                    holder.mItemsAddLay.setVisibility(View.GONE);
                    holder.selectdate.setText("Select date");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // A disabled product keeps its image and date controls unclickable and also shows the
            // isNotEnabled layer.
            if (items.get(position).isEnabled()) {
                holder.isEnable.setVisibility(View.VISIBLE);
                holder.isNotEnabled.setVisibility(View.GONE);
                holder.proimage.setClickable(true);
                holder.selectdate.setClickable(true);
                holder.item_view_dates.setClickable(true);
            } else {
                holder.proimage.setClickable(false);
                holder.selectdate.setClickable(false);
                holder.item_view_dates.setClickable(false);
                holder.isNotEnabled.setVisibility(View.VISIBLE);
                holder.isEnable.setVisibility(View.VISIBLE);
            }
            // The plus button is hidden exactly at the maximum and the minus button exactly at the
            // minimum, matching the guards in their click handlers.
            if (items.get(position).getQuantity() == items.get(position).getMaxQuantity())
                holder.plusbutton.setVisibility(View.INVISIBLE);
            else
                holder.plusbutton.setVisibility(View.VISIBLE);

            if (items.get(position).getQuantity() == items.get(position).getMinQuantity())
                holder.minusbutton.setVisibility(View.INVISIBLE);
            else
                holder.minusbutton.setVisibility(View.VISIBLE);
            // The remove icon and the running total appear only when the item has a nonzero total
            // and at least one date. The total then overwrites the unit price shown above.
            if (items.get(position).getTotalpirce() == 0.0 || items.get(position).getSelectedDatesFromModel().size() == 0l) {
                holder.imgRemove.setVisibility(View.GONE);
            } else {
                holder.proprice.setText("₹ " + Utils.convertDoubleTwoDigits("" + items.get(position).getTotalpirce()));
                holder.imgRemove.setVisibility(View.VISIBLE);
            }
            // Loads the product image from its URL into the card.
            ImageUtils.loadurl(holder.proimage, items.get(position).getImageURL(), context);

            // Raises the quantity by one, up to getMaxQuantity(), and reprices the item.
            holder.plusbutton.setOnClickListener(new View.OnClickListener() {
                int currentQuantity;

                @SuppressLint("SetText")
                @Override
                public void onClick(View view) {
                    try {
                        currentQuantity = items.get(position).getQuantity();
                        MessageUtils.dismissSnackBar(snackbar);
                        // Below the minimum the plus button is hidden and a message asks for the
                        // minimum quantity instead of incrementing.
                        if (currentQuantity >= items.get(position).getMinQuantity()) {
                            if (currentQuantity < items.get(position).getMaxQuantity()) {
                                holder.minusbutton.setVisibility(View.VISIBLE);
                                currentQuantity += 1;
                                double amountForDays;
                                // Without dates the price covers a single delivery. Example: unit
                                // 30, quantity rising from 2 to 3 with 4 dates gives 30 × 3 × 4 =
                                // 360, plus 5 percent tax of 18, for 378.
                                if (items.get(position).getSelectedDatesFromModel() != null && items.get(position).getSelectedDatesFromModel().size() > 0) {
                                    amountForDays = ((items.get(position).getSingleQuantityPrice()) * currentQuantity) * items.get(position).getSelectedDatesFromModel().size();
                                } else {
                                    amountForDays = (items.get(position).getSingleQuantityPrice()) * currentQuantity;
                                }
                                // Tax is applied to the whole amount, not to each unit, which
                                // gives the same result for a flat percentage.
                                double addTax = (amountForDays * items.get(position).getTaxPercentage()) / 100;
                                double price = amountForDays + addTax;
                                holder.proprice.setText("₹ " + Utils.convertDoubleTwoDigits("" + price));
                                holder.quantity.setText("" + currentQuantity);
                                // The model is updated before the callback so the totals it
                                // receives include this change.
                                items.get(position).setQuantity(currentQuantity);
                                items.get(position).setTotalpirce(price);
                                checkCountsForCartButtonShow(position);
                                if (currentQuantity == items.get(position).getMaxQuantity()) {
                                    holder.plusbutton.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                // Reached only when the stored quantity is already at or above the
                                // maximum.
                                holder.plusbutton.setVisibility(View.INVISIBLE);
                                snackbar = MessageUtils.showSnackBar(context, ProductsAdapter.this.view, "Reached the Maximum Quantity");
                            }
                        } else {
                            holder.plusbutton.setVisibility(View.INVISIBLE);
                            snackbar = MessageUtils.showSnackBar(context, ProductsAdapter.this.view, "Please Order Minimum " + items.get(position).getMinQuantity() + " Quantity");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Lowers the quantity by one while it stays above getMinQuantity() and reprices the
            // item. Dropping to zero rebuilds the item without dates.
            holder.minusbutton.setOnClickListener(new View.OnClickListener() {
                int currentQuantity;

                @SuppressLint("SetText")
                @Override
                public void onClick(View view) {
                    try {
                        MessageUtils.dismissSnackBar(snackbar);
                        currentQuantity = items.get(position).getQuantity();
                        // At the minimum nothing changes: the button is hidden and the minimum
                        // message is shown.
                        if (currentQuantity > items.get(position).getMinQuantity()) {
                            currentQuantity -= 1;
                            MessageUtils.dismissSnackBar(snackbar);
                            holder.plusbutton.setVisibility(View.VISIBLE);
                            if (currentQuantity > 0) {
                                if (currentQuantity == 0) {
                                    int size = items.get(position).getSelectedDatesFromModel() != null ? items.get(position).getSelectedDatesFromModel().size() : 0;
                                    if (size != 0) {
                                        double items_total = (items.get(position).getSingleQuantityPrice()) * items.get(position).getSelectedDatesFromModel().size();
                                        double addTax = (items_total * items.get(position).getTaxPercentage()) / 100;
                                        double price = items_total + addTax;
                                        holder.proprice.setText("₹ " + Utils.convertDoubleTwoDigits("" + price));
                                        items.get(position).setTotalpirce(price);
                                        checkCountsForCartButtonShow(position);
                                    } else {
                                        checkCountsForCartButtonShow(position);
                                    }
                                } else {
                                    // Same pricing as plus. Example: unit 30, quantity falling
                                    // from 3 to 2 with 4 dates gives 240, plus 5 percent tax of
                                    // 12, for 252.
                                    holder.quantity.setText("" + currentQuantity);
                                    double amountForDays;
                                    if (items.get(position).getSelectedDatesFromModel() != null && items.get(position).getSelectedDatesFromModel().size() > 0) {
                                        amountForDays = ((items.get(position).getSingleQuantityPrice()) * currentQuantity) * items.get(position).getSelectedDatesFromModel().size();
                                    } else {
                                        amountForDays = (items.get(position).getSingleQuantityPrice()) * currentQuantity;
                                    }
                                    double addTax = (amountForDays * items.get(position).getTaxPercentage()) / 100;
                                    double price = amountForDays + addTax;
                                    holder.proprice.setText("₹ " + Utils.convertDoubleTwoDigits("" + price));
                                    items.get(position).setTotalpirce(price);
                                }
                                // Stores the new quantity, then reports the new totals.
                                items.get(position).setQuantity(currentQuantity);
                                checkCountsForCartButtonShow(position);
                            } else {
                                // Reaching zero replaces the item with a fresh copy whose selected
                                // dates are a new empty list, dropping this product's
                                // dates.
                                localDateSelection = new ArrayList<>();
                                // Copies every field except quantity and selected dates, so the
                                // quantity is whatever a new ProductListItem starts with. The copy
                                // shares the new empty localDateSelection list.
                                ProductListItem data_date = new ProductListItem();
                                data_date.setSelectedDatesFromModel(localDateSelection);

                                data_date.setCreatedAt(items.get(position).getCreatedAt());
                                data_date.setUpdatedAt(items.get(position).getUpdatedAt());
                                data_date.setSingleQuantityPrice(items.get(position).getSingleQuantityPrice());
                                data_date.setTotalpirce(items.get(position).getTotalpirce());
                                data_date.setTaxPercentage(items.get(position).getTaxPercentage());
                                data_date.setDescription(items.get(position).getDescription());
                                data_date.setEnabled(items.get(position).isEnabled());
                                data_date.setId(items.get(position).getId());
                                data_date.setImageURL(items.get(position).getImageURL());
                                data_date.setMaxQuantity(items.get(position).getMaxQuantity());
                                data_date.setShortName(items.get(position).getShortName());
                                data_date.setName(items.get(position).getName());
                                data_date.setNetWeight(items.get(position).getNetWeight());
                                data_date.setMaxDaysAllow(items.get(position).getMaxDaysAllow());
                                data_date.setEnableForSubscription(items.get(position).isEnableForSubscription());
                                data_date.setPrepaidEnabled(items.get(position).isPrepaidEnabled());
                                data_date.setMetric(items.get(position).getMetric());
                                data_date.setMinQuantity(items.get(position).getMinQuantity());
                                data_date.setPostpaidEnabled(items.get(position).isPostpaidEnabled());
                                data_date.setPostpaidPrice(items.get(position).getPostpaidPrice());
                                data_date.setPrepaidPrice(items.get(position).getPrepaidPrice());
                                data_date.setProductOrderIndex(items.get(position).getProductOrderIndex());
                                data_date.setPostpaidMaxQuantity(items.get(position).getPostpaidMaxQuantity());
                                data_date.setPostpaidMinQuantity(items.get(position).getPostpaidMinQuantity());
                                data_date.setPrepaidMaxQuantity(items.get(position).getPrepaidMaxQuantity());
                                data_date.setPrepaidMinQuantity(items.get(position).getPrepaidMinQuantity());
                                data_date.setPerDayMaxQauntity(items.get(position).getPerDayMaxQauntity());

                                // Replaces the entry in items only; itemsFull still holds the old
                                // object.
                                items.set(position, data_date);

                                // The new item has an empty date list, so this is 0 and the else
                                // branch runs. Example: unit 40 at 5 percent stores a total of 42,
                                // one unit with tax.
                                int multiply_item_size = items.get(position).getSelectedDatesFromModel() != null ? items.get(position).getSelectedDatesFromModel().size() : 0;
                                double price;
                                if (multiply_item_size != 0) {
                                    double items_total = (items.get(position).getSingleQuantityPrice()) * multiply_item_size;
                                    double addTax = (items_total * items.get(position).getTaxPercentage()) / 100;
                                    price = items_total + addTax;
                                    holder.proprice.setText("₹ " + Utils.convertDoubleTwoDigits("" + price));
                                } else {
                                    double items_total = items.get(position).getSingleQuantityPrice();
                                    double addTax = (items_total * items.get(position).getTaxPercentage()) / 100;
                                    price = items_total + addTax;
                                    holder.proprice.setText("₹ " + Utils.convertDoubleTwoDigits("" + price));
                                }
                                items.get(position).setTotalpirce(price);
                                checkCountsForCartButtonShow(position);
                                // Rebinds every card so this row shows the rebuilt item.
                                notifyDataSetChanged();
                            }

                        } else {
                            // Reached when the quantity is already at or below the minimum.
                            holder.minusbutton.setVisibility(View.INVISIBLE);
                            snackbar = MessageUtils.showSnackBar(context, ProductsAdapter.this.view, "Please Order Minimum " + items.get(position).getMinQuantity() + " Quantity");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Clears the item back to its minimum quantity, with no dates and a zero total, then
            // reports the new totals. A zero total means it was already cleared, so nothing
            // happens.
            holder.imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (items.get(position).getTotalpirce() != 0.0) {
                        items.get(position).setTotalpirce(0.0);
                        items.get(position).setQuantity(items.get(position).getMinQuantity());
                        items.get(position).setSelectedDatesFromModel(new ArrayList<Date>());
                        notifyDataSetChanged();
                        checkCountsForCartButtonShow(position);

                    }
                }
            });
            // Posts this product, its quantity and its dates to the cart.
            holder.addtocart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network connection, only a no-connection snackbar with an action
                    // is shown.
                    if (NetworkTester.isNetworkAvailable(context)) {
                        // Acts only while the button text is exactly "Add". Any other label makes
                        // the tap do nothing.
                        if (holder.addtocart.getText().toString().equals("Add")) {
                            try {
                                // Each date is sent as dd-MM-yyyy, in the order stored on the
                                // item; the calendar's Select sorts them ascending.
                                if (items.get(position).getSelectedDatesFromModel() != null && items.get(position).getSelectedDatesFromModel().size() > 0) {
                                    String productIdwithDates[] = new String[items.get(position).getSelectedDatesFromModel().size()];
                                    int i = 0;
                                    ArrayList<PassCartModels> passCartModelsArrayList = new ArrayList<>();
                                    for (Date dates : items.get(position).getSelectedDatesFromModel()) {
                                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                                        String dateOfPurchase = formatter.format(dates);
                                        productIdwithDates[i] = dateOfPurchase;
                                        i++;
                                    }
                                    PassCartModels passCartModels = new PassCartModels("" + items.get(position).getId(), "" + items.get(position).getQuantity(), productIdwithDates);
                                    passCartModelsArrayList.add(passCartModels);
                                    // The request carries a generated header token, the API type,
                                    // the local IP address, the product id, the quantity as text
                                    // and the date strings.
                                    Call<Cartcount> addtocart = retrofitService.AddtoCart(Details.generateHeaderToken(context), Details.API_TYPE, Details.getLocalIpAddress(), items.get(position).getId(), "" + items.get(position).getQuantity(), productIdwithDates);
                                    // A progress dialog covers the request and is dismissed first
                                    // in both onResponse and onFailure.
                                    final Dialog pDialog = MessageUtils.showDialog(context);
                                    addtocart.enqueue(new Callback<Cartcount>() {
                                        @Override
                                        @SuppressLint("RestrictedApi")
                                        public void onResponse(@NonNull Call<Cartcount> call, @NonNull Response<Cartcount> response) {
                                            MessageUtils.dismissDialog(pDialog);
                                            if (response.isSuccessful()) {
                                                Cartcount Cartcount = response.body();
                                                // Success is judged by the body's responsecode being
                                                // "200", not only by the HTTP status. Any other code
                                                // shows the body's message.
                                                if (Cartcount.responsecode.equals("200")) {
                                                    // The new cart count goes into the static count on
                                                    // DairyProduct, and the options menu is invalidated
                                                    // so it redraws with that count.
                                                    DairyProduct.mNotificationsCount = Integer.parseInt(Cartcount.count);
                                                    context.invalidateOptionsMenu();
                                                    // Empties the shown list and reloads the product
                                                    // screen, so every item starts fresh with no
                                                    // quantity or dates carried over.
                                                    items.clear();
                                                    notifyDataSetChanged();
                                                    callProducts();
                                                    context.invalidateOptionsMenu();
                                                } else {
                                                    snackbar = MessageUtils.showSnackBar(context, view, Cartcount.message);
                                                }
                                            } else {
                                                // An HTTP error shows a message derived from the
                                                // status code.
                                                snackbar = MessageUtils.showSnackBar(context, view, MessageUtils.showFailureCode(response.code()));
                                            }
                                        }

                                        @Override
                                        public void onFailure(@NonNull Call<Cartcount> call, @NonNull Throwable t) {
                                            MessageUtils.dismissDialog(pDialog);
                                            snackbar = MessageUtils.showSnackBar(context, view, MessageUtils.showFailureMessage(t.getMessage()));
                                        }
                                    });
                                } else {
                                    // Nothing is sent without at least one date.
                                    snackbar = MessageUtils.showSnackBar(context, view, "Select Date");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Shows the no-connection snackbar, which has an action.
                        snackbar = MessageUtils.showSnackBarAction(context, view, context.getString(R.string.no_internet_connection));
                    }
                }
            });

            holder.selectdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCalender(holder, position);
                }
            });

            // For an enabled product, shows the chosen dates in the bottom sheet, or opens the
            // calendar when there are none. A disabled product ignores the tap.
            holder.item_view_dates.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (items.get(position).isEnabled()) {
                        // A null date list and an empty one are handled the same way: both open
                        // the calendar.
                        if (items.get(position).getSelectedDatesFromModel() != null) {
                            if (items.get(position).getSelectedDatesFromModel().size() != 0) {
                                String datevalu = "";
                                for (Date l1 : items.get(position).getSelectedDatesFromModel()) {
                                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                                    datevalu = datevalu + "\n" + formatter.format(l1);
                                }
                                mBottomExpandableView.setText(datevalu, "Selected Dates " + items.get(position).getSelectedDatesFromModel().size());
                                mBottomExpandableView.show(context.getSupportFragmentManager(), "TAG");
                            } else {
                                openCalender(holder, position);
                            }
                        } else {
                            openCalender(holder, position);
                        }
                    }

                }
            });
            // The select_date layout and the isEnable layer are further targets that open the
            // calendar. openCalender itself ignores disabled products.
            holder.select_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCalender(holder, position);
                }
            });
            holder.isEnable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCalender(holder, position);
                }
            });

            // For an enabled product, opens a dialog with the card's name as its title and the
            // product description below it.
            holder.proimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (items.get(position).isEnabled()) {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_content_of_milk);
                        dialog.getWindow().setWindowAnimations(R.style.grow);
                        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
                        CustomTextView milk_title = dialog.findViewById(R.id.milk_title);
                        JustifiedTextView milk_description = dialog.findViewById(R.id.milk_description);
                        CustomTextView dialog_cancel = dialog.findViewById(R.id.dialog_cancel);
                        milk_title.setText(holder.proname.getText().toString());
                        // The two leading tabs indent the first line of the justified text.
                        milk_description.setText("\t\t" + items.get(position).getDescription());
                        dialog_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View _view) {
                                MessageUtils.dismissDialog(dialog);
                            }
                        });
                        dialog.show();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a multi-select calendar limited to the product's allowed delivery window. The chosen
     * dates are written to the item only when the user taps Select.
     */
    private void openCalender(final HolderProducts holder, final int position) {
        try {
            // Opens nothing when the product is disabled or a calendar dialog is already showing.
            if (items.get(position).isEnabled() && dialogLayout == null) {
                dialogLayout = new Dialog(context);
                dialogLayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so the dialog closes only through Cancel, Select or the
                // subscription prompt, each of which resets dialogLayout.
                dialogLayout.setCancelable(false);
                dialogLayout.setContentView(R.layout.dialog_multicalendar);
                dialogLayout.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
                dialogLayout.getWindow().setWindowAnimations(R.style.grow);
                dialogLayout.show();
                final CalendarPickerView calendar_view = dialogLayout.findViewById(R.id.calendar_view);
                CustomTextView view_invent_cancel = dialogLayout.findViewById(R.id.view_invent_cancel);
                CustomTextView view_invent_accept = dialogLayout.findViewById(R.id.view_invent_accept);
                Calendar nextYearCalendar = Calendar.getInstance();
                calendar_view.setDateTypeface(MessageUtils.setType(context, "ProximaNovaRegular.ttf"));
                calendar_view.setTitleTypeface(MessageUtils.setType(context, "Proxima Nova Bold.otf"));
                Calendar todayCalendar = Calendar.getInstance();

                // The window is based on the date and hour held in DairyProduct.proserver, not the
                // device clock, except in the festival branch below.
                int Current_Dates = DairyProduct.proserver.get(Calendar.DATE);
                int Current_Month = DairyProduct.proserver.get(Calendar.MONTH);
                int Current_year = DairyProduct.proserver.get(Calendar.YEAR);
                int Current_Hours = DairyProduct.proserver.get(Calendar.HOUR_OF_DAY);
                int TotalDays = items.get(position).getMaxDaysAllow();

                Log.d("serverDates", Current_Dates + "-" + Current_Month + "-" + Current_year + "-" + Current_Hours + " TotalDays " + TotalDays);

                // Looks for the first festival entry whose id, parsed as an integer, equals the
                // product id. A match switches to the festival's own date range.
                int festival_index = 0;
                boolean isRepeat = false;
                if (DairyProduct.festivalDates.size() != 0) {
                    for (int i = 0; i < DairyProduct.festivalDates.size(); i++) {
                        if (Integer.parseInt(DairyProduct.festivalDates.get(i).getId()) == items.get(position).getId()) {
                            isRepeat = true;
                            festival_index = i;
                            break;
                        }
                    }
                }

                Log.d("sdlfkldfkd", isRepeat + "  " + festival_index);
                // A matching festival defines the window directly, and getMaxDaysAllow() is not
                // used.
                if (isRepeat) {
                    // The device's current date in yyyy-MM-dd is compared with the festival's
                    // start date, both as milliseconds.
                    long millsCurrentDates = DateUtils.convertDateToMilles(DateUtils.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd");
                    long millsFestivalDate = DateUtils.convertDateToMilles(DairyProduct.festivalDates.get(festival_index).getFromDate(), "yyyy-MM-dd");
                    Log.d("sdlfkldfkd", DateUtils.getCurrentDate("yyyy-MM-dd") + " " + millsFestivalDate + "  " + millsCurrentDates + " " + DairyProduct.festivalDates.get(festival_index).getFromDate());

                    int yearStart = DairyProduct.festivalDates.get(festival_index).getFromDates().getYear();
                    // Months are shifted down by one before Calendar.set, whose months count from
                    // zero.
                    int monthStart = DairyProduct.festivalDates.get(festival_index).getFromDates().getMonth() - 1;
                    int dayStart = DairyProduct.festivalDates.get(festival_index).getFromDates().getDate();

                    int yearEnd = DairyProduct.festivalDates.get(festival_index).getToDates().getYear();
                    int monthEnd = DairyProduct.festivalDates.get(festival_index).getToDates().getMonth() - 1;
                    int dayEnd = DairyProduct.festivalDates.get(festival_index).getToDates().getDate();
                    // After the festival has started, the window opens 24 hours from the device's
                    // current time instead of on the festival's first day.
                    if (millsCurrentDates > millsFestivalDate) {
                        Calendar calendarTemp = Calendar.getInstance();
                        calendarTemp.add(Calendar.MILLISECOND, (24 * 60 * 60 * 1000));
                        Date date = calendarTemp.getTime();
                        todayCalendar.setTime(date);
                        // One day is added to the end because CalendarPickerView treats the max
                        // date passed to init as exclusive, which keeps the festival's last day
                        // selectable.
                        nextYearCalendar.set(yearEnd, monthEnd, dayEnd);
                        nextYearCalendar.add(Calendar.DATE, 1);
                    } else {
                        todayCalendar.set(yearStart, monthStart, dayStart);
                        nextYearCalendar.set(yearEnd, monthEnd, dayEnd);
                        nextYearCalendar.add(Calendar.DATE, 1);
                    }
                } else {
                    // Normal window: ordering cuts off at 16:00 server time, after which the first
                    // date moves from tomorrow to the day after. Example: server time on the 10th
                    // at 17:00 with 7 days allowed gives a start on the 12th and an exclusive end
                    // on the 19th.
                    todayCalendar.set(Current_year, Current_Month, Current_Dates);
                    nextYearCalendar.set(Current_year, Current_Month, Current_Dates);
                    try {
                        if (Current_Hours >= 16) {
                            todayCalendar.add(Calendar.DATE, 2);
                            nextYearCalendar.add(Calendar.DATE, 2);
                        } else {
                            todayCalendar.add(Calendar.DATE, 1);
                            nextYearCalendar.add(Calendar.DATE, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The end is moved getMaxDaysAllow() days past the start, and the exclusive
                    // max date makes that many days selectable.
                    nextYearCalendar.add(Calendar.DATE, TotalDays);
                }
                Log.d("datecheker", "TodayTime " + todayCalendar.getTime() + " NextTime " + nextYearCalendar.getTime());
                // With saved dates the shared selection starts as a copy of the product's own list,
                // so taps in the calendar reach the product only through Select.
                if (items.get(position).getSelectedDatesFromModel() != null && items.get(position).getSelectedDatesFromModel().size() != 0) {
                    // The saved dates are also pre-marked in the picker. The listener is attached
                    // after init, so these pre-marked dates are not added to the copy a second
                    // time.
                    localDateSelection = new ArrayList<>(items.get(position).getSelectedDatesFromModel());
                    calendar_view.init(todayCalendar.getTime(), nextYearCalendar.getTime())
                            .inMode(CalendarPickerView.SelectionMode.MULTIPLE).withSelectedDates(items.get(position).getSelectedDatesFromModel());
                } else {
                    localDateSelection = new ArrayList<>();
                    calendar_view.init(todayCalendar.getTime(), nextYearCalendar.getTime())
                            .inMode(CalendarPickerView.SelectionMode.MULTIPLE);
                }
                // Keeps localDateSelection in step with taps in the picker.
                calendar_view.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        localDateSelection.add(date);
                        // The subscription prompt appears at the moment the eighth date is picked.
                        // It fires again only if the count drops and returns to 8.
                        if (localDateSelection.size() == 8) {
                            showProductDescription(context, dialogLayout);
                        }
                    }

                    @Override
                    public void onDateUnselected(Date date) {
                        // Removes by equals, so the Date the picker reports must equal the stored
                        // one.
                        localDateSelection.remove(date);
                    }
                });
                view_invent_accept.setText("Select");
                view_invent_cancel.setText(R.string.cancel);
                view_invent_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {
                        // dialogLayout takes whatever dismissDialog returns, and openCalender
                        // opens again only if that value is null.
                        dialogLayout = MessageUtils.dismissDialog(dialogLayout);
                    }
                });

                view_invent_accept.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint({"SetTextI18n", "RestrictedApi"})
                    @Override
                    public void onClick(View view) {
                        // Sorts the dates ascending so the bottom sheet and the cart request list
                        // them in calendar order.
                        Collections.sort(localDateSelection, new Comparator<Date>() {
                            @Override
                            public int compare(Date o1, Date o2) {
                                return o1.compareTo(o2);
                            }
                        });
                        // Hands over the list itself, not a copy, so the item and
                        // localDateSelection share it until the next openCalender reassigns the
                        // field.
                        items.get(position).setSelectedDatesFromModel(localDateSelection);
                        String datevalu = "";
                        for (Date l1 : localDateSelection) {
                            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                            datevalu = datevalu + "\n" + formatter.format(l1);
                        }
                        // With dates, the card label, bottom sheet and added-items row are updated
                        // here.
                        if (items.get(position).getSelectedDatesFromModel().size() != 0) {
                            holder.selectdate.setText("Selected Date" + " (" + items.get(position).getSelectedDatesFromModel().size() + ")");
                            mBottomExpandableView.setText(datevalu, "Selected Dates " + items.get(position).getSelectedDatesFromModel().size());
                            holder.mItemsAddLay.setVisibility(View.VISIBLE);
                        } else {
                            // Confirming with no dates resets the quantity to the minimum and sets
                            // the total to the bare unit price without tax.
                            items.get(position).setTotalpirce(items.get(position).getSingleQuantityPrice());
                            items.get(position).setQuantity(items.get(position).getMinQuantity());
                        }
                        // With dates, the total becomes quantity × unit × dates plus tax. Example:
                        // quantity 2 at 25 over 3 dates with no tax stores 150.
                        int multiply_item_size = items.get(position).getSelectedDatesFromModel().size();
                        if (multiply_item_size > 0) {
                            if (items.get(position).getQuantity() == 0) {
                                int qty = items.get(position).getQuantity();
                                items.get(position).setQuantity(qty);
                            }
                            double items_total = (items.get(position).getQuantity() * items.get(position).getSingleQuantityPrice()) * multiply_item_size;
                            double addTax = (items_total * items.get(position).getTaxPercentage()) / 100;
                            double price = items_total + addTax;
                            items.get(position).setTotalpirce(price);
                            holder.proprice.setText("₹ " + Utils.convertDoubleTwoDigits("" + items.get(position).getTotalpirce()));
                        }

                        // Rebinds all cards, reports totals, then closes the calendar and resets
                        // dialogLayout.
                        notifyDataSetChanged();
                        checkCountsForCartButtonShow(position);
                        dialogLayout = MessageUtils.dismissDialog(dialogLayout);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the calendar closes it, resets dialogLayout and shows the
            // exception message as a toast.
            dialogLayout = MessageUtils.dismissDialog(dialogLayout);
            MessageUtils.showToastMessage(context, e.getMessage() + "");
        }
    }

    /**
     * Sends the product id, the summed quantity, this product's dd-MM-yyyy dates and the summed
     * total to checkCounts(). It does nothing when the product at position has no dates.
     */
    private void checkCountMulitpleItems(int position) {
        int multiply_item_size = 0;
        double total_prices = 0;
        int qty = 0;
        // Only items with at least one date count toward the totals, whatever their stored total.
        for (int i = 0; i <= items.size() - 1; i++) {
            multiply_item_size = items.get(i).getSelectedDatesFromModel() != null ? items.get(i).getSelectedDatesFromModel().size() : 0;
            if (multiply_item_size != 0) {
                total_prices = total_prices + items.get(i).getTotalpirce();
                qty = qty + items.get(i).getQuantity();
            }
        }
        if (items.get(position).getSelectedDatesFromModel() != null && items.get(position).getSelectedDatesFromModel().size() > 0) {
            String productIdwithDates[] = new String[items.get(position).getSelectedDatesFromModel().size()];
            int i = 0;
            for (Date l1 : items.get(position).getSelectedDatesFromModel()
            ) {
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                String dateOfPurchase = formatter.format(l1);
                productIdwithDates[i] = dateOfPurchase;
                i++;
            }
            // Quantity and total are passed as text; the total is the double as Java prints it,
            // for example "152.5".
            checkCountsList.checkCounts(items.get(position).getId(), qty + "", productIdwithDates, total_prices + "");
        }
    }

    /**
     * Reports cart totals after any change. The sums cover only items with dates, and the whole
     * list goes to passMultipleItems. Example: dated items totalling 100 and 52.5 with quantities
     * 2 and 1 send "152.5" and "3".
     */
    private void checkCountsForCartButtonShow(int position) {
        int multiply_item_size = 0;
        double total_prices = 0;
        int qty = 0;
        for (int i = 0; i <= items.size() - 1; i++) {
            multiply_item_size = items.get(i).getSelectedDatesFromModel() != null ? items.get(i).getSelectedDatesFromModel().size() : 0;
            if (multiply_item_size != 0) {
                total_prices = total_prices + items.get(i).getTotalpirce();
                qty = qty + items.get(i).getQuantity();
            }
        }

        // Both branches make the same call, so the callback runs whether or not the changed item
        // still has dates.
        if (items.get(position).getSelectedDatesFromModel() != null && items.get(position).getSelectedDatesFromModel().size() > 0) {
            String productIdwithDates[] = new String[items.get(position).getSelectedDatesFromModel().size()];
            int i = 0;
            for (Date l1 : items.get(position).getSelectedDatesFromModel()
            ) {
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                String dateOfPurchase = formatter.format(l1);
                productIdwithDates[i] = dateOfPurchase;
                i++;
            }
            checkCountsList.passMultipleItems(items.get(position).getId(), position, items, total_prices + "", qty + "");
        } else {
            checkCountsList.passMultipleItems(items.get(position).getId(), position, items, total_prices + "", qty + "");
        }

    }

    /**
     * Reloads the product screen by giving a new DairyProduct fragment to
     * Utils.passFragmentWithoutBackStack.
     */
    private void callProducts() {
        Utils.passFragmentWithoutBackStack(context, new DairyProduct());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Filters by product name against itemsFull, not against the current list, so narrowing and
     * widening the search both work from the full set.
     */
    private Filter productFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<ProductListItem> filteredList = new ArrayList<>();
            // A null or empty query restores every item from the snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(itemsFull);
            } else {
                // The match is a case-insensitive substring match on getName(), with the query
                // trimmed. A null name throws here.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (ProductListItem item : itemsFull) {
                    if (item.getName().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Refills items in place so the caller's list object shows the filtered result as
            // well.
            items.clear();
            items.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    /*--------------------Holder Products--------------------*/

    public class HolderProducts extends RecyclerView.ViewHolder {
        TextView proname;
        TextView pro_qty;
        TextView proprice;
        ImageView proimage;
        Button addtocart;
        CustomTextView selectdate;
        TextView quantity;
        ImageView plusbutton;
        ImageView minusbutton;
        CardView lay_params;
        ImageView item_view_dates;
        LinearLayout mItemsAddLay, isNotEnabled, selectdate_lay, select_date;
        public ConstraintLayout isEnable;
        ImageView imgRemove;

        /**
         * Looks up every card view once per holder. By default the card is enabled-looking, the
         * disabled layer is hidden and the added-items row is hidden until bind decides.
         */
        HolderProducts(View view) {
            super(view);
            this.proname = view.findViewById(R.id.proname);
            this.pro_qty = view.findViewById(R.id.pro_qty);
            this.proprice = view.findViewById(R.id.proprice);
            this.proimage = view.findViewById(R.id.proimage);
            this.addtocart = view.findViewById(R.id.addtocart);
            this.selectdate = view.findViewById(R.id.selectDate);
            this.plusbutton = view.findViewById(R.id.plusbutton);
            this.minusbutton = view.findViewById(R.id.minusbutton);
            this.quantity = view.findViewById(R.id.quantity1);
            this.lay_params = view.findViewById(R.id.lay_params);
            this.item_view_dates = view.findViewById(R.id.item_view_dates);
            this.mItemsAddLay = view.findViewById(R.id.item_adds_lay);
            this.isNotEnabled = view.findViewById(R.id.isNotEnabled);
            this.isEnable = view.findViewById(R.id.isEnable);
            this.selectdate_lay = view.findViewById(R.id.selectdate_lay);
            this.select_date = view.findViewById(R.id.select_date);
            this.imgRemove = view.findViewById(R.id.imgRemove);
            isEnable.setVisibility(View.VISIBLE);
            isNotEnabled.setVisibility(View.GONE);
            mItemsAddLay.setVisibility(View.GONE);
        }
    }

    /**
     * Prompts the user to subscribe once eight dates are picked. Continue closes only this prompt
     * and leaves the calendar open.
     */
    private void showProductDescription(FragmentActivity context, Dialog dialogLayout) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_content_of_milk);
        dialog.getWindow().setWindowAnimations(R.style.slide);
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
        CustomTextView milk_title = dialog.findViewById(R.id.milk_title);
        JustifiedTextView milk_description = dialog.findViewById(R.id.milk_description);
        CustomTextView dialog_cancel = dialog.findViewById(R.id.dialog_cancel);
        CustomTextView send = dialog.findViewById(R.id.send);
        // The same dialog layout as the description popup, relabelled, with its second button made
        // visible.
        dialog_cancel.setText("Continue");
        send.setText("My Subscription");
        send.setVisibility(View.VISIBLE);
        milk_title.setText(context.getString(R.string.nav_daily_products));
        milk_description.setText("\t\tYou are trying to buy daily products continuously for more than a week. Please Goto Subscription Page to subscribe monthly,  you can also Edit " +
                " your product every day while subscribing.");
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                MessageUtils.dismissDialog(dialog);
            }
        });
        // Closes the calendar and clears dialogLayout, closes the prompt, and then opens the
        // subscription screen on the back stack.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View _view) {
                // The parameter dialogLayout hides the field of the same name, so the field is
                // assigned explicitly through ProductsAdapter.this.
                ProductsAdapter.this.dialogLayout = MessageUtils.dismissDialog(dialogLayout);
                MessageUtils.dismissDialog(dialog);
                Utils.passFragmentBackStack(context, new SubscriptionOrTypesOfMilk());
            }
        });
        dialog.show();
    }
}
