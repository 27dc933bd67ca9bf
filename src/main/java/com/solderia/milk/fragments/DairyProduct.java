/*
 * Shows the daily product grid, lets the user pick a quantity and delivery dates for each product,
 * and submits the chosen products to the cart. On view creation it loads the product list and the
 * server time over Retrofit, sorts enabled products first and binds them to ProductsAdapter; two
 * search inputs filter that adapter. A bottom bar shows the running item count and amount, fed by
 * a CheckCounts callback and by the edit dialog. Submitting starts AddCartService once for each
 * product that has dates, and the CartInterface callbacks re-enable the button and open Cart when
 * the reply for the last such product arrives. Several fields are static, so every instance shares
 * them and they outlive the view.
 */
package com.solderia.milk.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.adapters.ProductsAdapter;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.BottomSheetFragment;
import com.solderia.milk.common.Details;
import com.solderia.milk.intermediateClass.CartInterface;
import com.solderia.milk.intermediateClass.CheckCounts;
import com.solderia.milk.models.products.Cartcount;
import com.solderia.milk.models.products.ProductListItem;
import com.solderia.milk.models.products.ProductsModel;
import com.solderia.milk.models.products.ServerTime;
import com.solderia.milk.models.products.festivalOffers.ResponseItem;
import com.solderia.milk.service.AddCartService;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.timessquare.CalendarPickerView;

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
 * Implements CartInterface so it can be passed to AddCartService.initViewsInterface and receive
 * addedCartValues and addedCartValuesFailure for the products it submits.
 */
public class DairyProduct extends Fragment implements CartInterface {

    private AutoCompleteTextView edtSearchView;
    private LinearLayout mBottomCartView;
    /**
     * Bottom-bar labels. Tapping the quantity label opens the edit dialog, and the amount label
     * shows the rupee total with two decimals.
     */
    private CustomTextView mCartViewQty, mCartViewAmt;
    private Snackbar snackbar;
    /**
     * Static, so it points at the grid of the most recently created view and is reassigned in
     * every onViewCreated.
     */
    public static RecyclerView recyclerView;
    private Dialog dialog;
    private ProductsAdapter productsAdapter;
    private RetrofitService retrofitService;
    /**
     * Working product list. It starts empty, is replaced as a whole by the server list in
     * callProducts, and is the source for submitting, editing and the bottom-bar totals. The
     * adapter built in onViewCreated keeps the first, empty list until callProducts binds a new
     * adapter.
     */
    private ArrayList<ProductListItem> itemsProductList;
    private String TAG = DairyProduct.class.getName();
    private MenuItem item;
    private CoordinatorLayout snack_view;
    /**
     * Server date and hour, set in callProducts. openCalender reads it to work out the earliest
     * and latest selectable delivery days. Until the response arrives it holds the device time set
     * in onViewCreated.
     */
    public static Calendar proserver;
    private SearchView searchView;
    private BottomSheetFragment mBootmExpandableView;
    /**
     * Loading dialog for the product request. It is static, so all instances share it, and it is
     * dismissed on response, on failure or on any key press.
     */
    public static Dialog progressDialog;
    public static ArrayList<ResponseItem> festivalDates = new ArrayList<>();
    private CustomTextView mSubmitCartBtn, no_data;
    /**
     * Adapter of the edit dialog; tryToEdit creates a new one each time it opens the dialog.
     */
    private EditSelectedProducts editSelectedProducts;
    private boolean breakLoop = true;
    /**
     * Last error message from a cart reply, written in addedCartValues.
     */
    private String breakMessage = "Something went wrong";
    /**
     * Cart badge count drawn in onCreateOptionsMenu. It is set from the product response, from
     * cart replies and by updateNotificationsBadge.
     */
    public static int mNotificationsCount = 0;
    /**
     * Id passed to the last CheckCounts or passMultipleItems call that showed the bottom bar;
     * checkCountsForCartButtonShow passes a product id here.
     */
    public static long userId;
    /**
     * String forms of the last quantity and amount shown in the bar, for example "3" and "217.5".
     */
    public static String qtys, prices;
    /**
     * Delivery dates from the last CheckCounts callback that showed the bar.
     */
    public static String[] date =null;
    /**
     * Index of the last product handed to AddCartService during a submit. addedCartValues opens
     * Cart only for the reply whose position equals this index.
     */
    private int itemValue = 0;
    public static boolean isNext =false;

    /**
     * Intent of the most recent service start, kept so that same service can be stopped after the
     * last reply or a failure.
     */
    private Intent intentService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast on the next line requires MainActivity as host; any other host throws
        // ClassCastException. The layout is inflated without attaching, because the fragment
        // manager adds it to the container itself.
        super.onCreateView(inflater, container, savedInstanceState);
        ((MainActivity) getActivity()).disableNavigationView(getString(R.string.nav_daily_products));
        return inflater.inflate(R.layout.diary_product, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is never invoked, and the cart
        // badge is not set up.
        setHasOptionsMenu(true);

        retrofitService = Utils.getRetroService(getActivity());
        // A fresh empty list on each view creation. It is filled only after callProducts succeeds,
        // so submit and edit do nothing before then.
        itemsProductList = new ArrayList<>();
        mBootmExpandableView = new BottomSheetFragment();

        edtSearchView = (AutoCompleteTextView) view.findViewById(R.id.edtSearchView);
        mBottomCartView = (LinearLayout) view.findViewById(R.id.bottom_cart_view);
        mCartViewQty = (CustomTextView) view.findViewById(R.id.cart_qty_count);
        mCartViewAmt = (CustomTextView) view.findViewById(R.id.cart_qty_amount);
        mSubmitCartBtn = (CustomTextView) view.findViewById(R.id.cart_goto);
        recyclerView = (RecyclerView) view.findViewById(R.id.productsrecycler);
        snack_view = (CoordinatorLayout) view.findViewById(R.id.snack_view);
        searchView = (SearchView) view.findViewById(R.id.searchView);
        no_data = (CustomTextView) view.findViewById(R.id.no_data);

        // The bar stays hidden until a callback reports a nonzero quantity or an amount of at
        // least 1.
        mBottomCartView.setVisibility(View.GONE);

        edtSearchView.setVisibility(View.VISIBLE);
        ArrayList<String> productName = Utils.getProductName();
        // A threshold of 1 shows product-name suggestions after the first typed character.
        edtSearchView.setThreshold(1);
        edtSearchView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.simple_item, R.id.delivert_txt, productName));

        // Initial adapter over the still-empty list. It is not attached to the grid here; only
        // callProducts attaches one. The filter listeners below read the field, so they reach
        // whichever adapter is current.
        productsAdapter = new ProductsAdapter(itemsProductList, getActivity(), retrofitService, snack_view, mBootmExpandableView);

        // Filtering runs on every change of the text. Submit is not consumed: returning false
        // leaves the default behaviour.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                DairyProduct.this.productsAdapter.getFilter().filter(newText);
                return false;
            }
        });

        // The autocomplete field drives the same filter. Exceptions from filtering are caught and
        // logged, so typing cannot crash the fragment.
        edtSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                try {
                    DairyProduct.this.productsAdapter.getFilter().filter(cs.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tablets get three columns, everything else two
        int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        } else
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Device time as a starting value; callProducts overwrites its day, month, year, hour and
        // minute with the server's values.
        proserver = Calendar.getInstance();
        // When offline no request is made. The message replaces the grid, and a snackbar with an
        // action is shown instead.
        if (NetworkTester.isNetworkAvailable(getActivity())) {


            callProducts();

        } else {
            no_data.setText(getString(R.string.no_internet_connection));
            no_data.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view, getString(R.string.no_internet_connection));
        }

        // Hands a CheckCounts callback to ProductsAdapter.checkCount. Both methods only update the
        // shared totals and the bottom bar. A parsing error, for example a quantity of "abc", is
        // caught and leaves the bar as it was.
        ProductsAdapter.checkCount(new CheckCounts() {
            @Override
            public void checkCounts(long userid, String quantity, String[] date, String price) {
                try {
                    // A null or empty quantity hides the bar. Otherwise a parsed value of 0 also
                    // hides it, and any other value, for example "2", stores the values and shows
                    // "2 Items".
                    if (quantity == null || quantity.isEmpty()) {
                        mBottomCartView.setVisibility(View.GONE);

                    } else {
                        if (Double.parseDouble(quantity) != 0) {
                            userId = userid;
                            qtys = quantity;
                            DairyProduct.date = date;
                            prices = price;
                            mCartViewQty.setText(qtys + " Items");
                            // Amount formatting is guarded on its own, so a failure there still
                            // lets the bar become visible.
                            try {
                                mCartViewAmt.setText(getActivity().getString(R.string.inr) + " " + Utils.convertDoubleTwoDigits("" + prices));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mBottomCartView.setVisibility(View.VISIBLE);
                        } else {
                            mBottomCartView.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void passMultipleItems(long userid, int position, List<ProductListItem> itemsProductList, String price, String quantity) {
                try {
                    // Here the amount decides, not the quantity: "0.5" hides the bar, while "1" or
                    // more shows it.
                    if (Double.parseDouble(price) >= 1) {
                        qtys = quantity;
                        userId = userid;
                        prices = price;
                        mCartViewQty.setText(qtys + " Items");
                        try {
                            mCartViewAmt.setText(getActivity().getString(R.string.inr) + " " + Utils.convertDoubleTwoDigits("" + prices));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        mBottomCartView.setVisibility(View.VISIBLE);
                    } else {
                        mBottomCartView.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        MainActivity.setFragmentActivity(getActivity());


        // Tapping the quantity label opens the edit dialog for the selected products.
        mCartViewQty.setOnClickListener(v -> tryToEdit());

        /* onclickListener for submitButton*/
        mSubmitCartBtn.setOnClickListener(v -> {

            // Submit flow: disable the button, show a progress dialog, then start AddCartService
            // once for each product that has dates. Only the CartInterface callbacks re-enable the
            // button.
            try {
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    breakLoop = true;


                    // Null-safe size. An empty list shows "Dairies not selected" and starts
                    // nothing.
                    int itemsListCount = itemsProductList != null ? itemsProductList.size() : 0;
                    if (itemsListCount != 0) {

                        // Passes this fragment and the activity to
                        // AddCartService.initViewsInterface before any service start below.
                        intiInterface();
                        try {
                            mSubmitCartBtn.setEnabled(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog = MessageUtils.showDialog(getActivity());
                        int datesSize=0;


                        // Products without selected dates are skipped. For each other product
                        // itemValue is overwritten, so after the loop it holds the last such
                        // index. Example: with dates on items 0 and 2, services start for 0 and 2,
                        // and itemValue ends at 2.
                        for (int i = 0; i <= itemsProductList.size() - 1; i++) {
                            if (breakLoop) {
                                datesSize = itemsProductList.get(i).getSelectedDatesFromModel() != null ? itemsProductList.get(i).getSelectedDatesFromModel().size() : 0;
                                if (datesSize != 0) {
                                    double totalPrice;
                                    int qty;
                                    String[] days;

                                    totalPrice = itemsProductList.get(i).getTotalpirce();
                                    qty = itemsProductList.get(i).getQuantity();

                                    days = new String[itemsProductList.get(i).getSelectedDatesFromModel().size()];

                                    int j = 0;
                                    // Dates go to the service as zero-padded day, month and
                                    // four-digit year joined by hyphens, in the list's order.
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

                                    for (Date date : itemsProductList.get(i).getSelectedDatesFromModel()) {
                                        days[j] = sdf.format(date);
                                        j++;
                                    }

                                    itemValue = i;
                                    // Each start carries the whole list, this product's dates and
                                    // its index as a string.
                                    intentService = new Intent(getActivity(), AddCartService.class);
                                    intentService.putExtra("item", itemsProductList);
                                    intentService.putExtra("date", days);
                                    intentService.putExtra("itemPosition", "" + i);
                                    getActivity().startService(intentService);

                                }
                            } else {
                                breakLoop = true;
                                return;
                            }


                        }
                    } else {
                        snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, "Dairies not selected");
                    }
                } else {
                    snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                            getString(R.string.no_internet_connection));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

    }

    /**
     * Opens a bottom dialog listing copies of the products that have a price and dates. Back and
     * outside touches cannot dismiss it, so the dialog closes only through its buttons. Done
     * writes the edited copies back into itemsProductList by id and refreshes the grid.
     */
    private void tryToEdit() {

        try {
            // With an empty list, or with no product that is both priced and dated, nothing opens.
            if (itemsProductList.size() != 0) {
                ArrayList<ProductListItem> items = generateListOfValues();
                if (items.size() != 0) {
                    Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_products_edit);
                    dialog.setCancelable(false);
                    dialog.getWindow().setWindowAnimations(R.style.UpDownDialog_Anim);
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.show();
                    RecyclerView recEditProducts = (RecyclerView) dialog.findViewById(R.id.recEditProducts);
                    CustomTextView view_invent_cancel = (CustomTextView) dialog.findViewById(R.id.view_invent_cancel);
                    CustomTextView view_invent_accept = (CustomTextView) dialog.findViewById(R.id.view_invent_accept);
                    View view = dialog.findViewById(R.id.view);
                    recEditProducts.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                    recEditProducts.setHasFixedSize(false);
                    // The adapter receives the same list object as items, so rows removed in the
                    // dialog also disappear from items.
                    editSelectedProducts = new EditSelectedProducts(getActivity(), view);
                    editSelectedProducts.addValues(items);
                    recEditProducts.setAdapter(editSelectedProducts);


                    // Cancel is hidden, which leaves Done as the only way out; a hidden view takes
                    // no taps, so the listener below is never reached.
                    view_invent_cancel.setVisibility(View.GONE);

                    view_invent_accept.setText(getActivity().getString(R.string.done));

                    view_invent_cancel.setOnClickListener(v -> {


                        MessageUtils.dismissDialog(dialog);

                        try {
                            if (productsAdapter != null) {
                                productsAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    });
                    /*
                     * Save Edited Values
                     * to Replace new ProductList
                     */

                    view_invent_accept.setOnClickListener(v -> {


                        MessageUtils.dismissDialog(dialog);
                        try {


                            // For each edited copy, find the original with the same id, replace
                            // it, then recompute the bar totals over the whole list. Example: a
                            // copy with id 7 that matches index 3 replaces the entry at index 3
                            // and triggers a recalculation with position 3.
                            for (int i = 0; i < items.size(); i++) {
                                int id = items.get(i).getId();


                                for (int j = 0; j < itemsProductList.size(); j++) {

                                    if (itemsProductList.get(j).getId() == id) {

                                        itemsProductList.set(j, items.get(i));
                                        checkCountsForCartButtonShow(j);
                                    } else {
                                        itemsProductList.set(j, itemsProductList.get(j));
                                    }


                                }
                            }

                            // items shrinks when rows are removed in the dialog, so removing every
                            // row hides the bar.
                            if (items.size() == 0) {
                                mBottomCartView.setVisibility(View.GONE);
                            } else {
                                mBottomCartView.setVisibility(View.VISIBLE);
                            }
                            // Refreshes the main grid so it shows the replaced objects.
                            if (productsAdapter != null) {
                                productsAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Generate the list items for edit in the model Fragment
     *
     * @return items to be populated in the edit dialog
     */
    private ArrayList<ProductListItem> generateListOfValues() {

        ArrayList<ProductListItem> items = new ArrayList<>();
        for (int i = 0; i < itemsProductList.size(); i++) {

            try {

                if (itemsProductList.get(i).getTotalpirce() != 0 && itemsProductList.get(i).getSelectedDatesFromModel().size() != 0) {
                    ProductListItem pr = itemsProductList.get(i);
                    ProductListItem productListItem = new ProductListItem();
                    productListItem.setEnabled(pr.isEnabled());
                    productListItem.setId(pr.getId());
                    productListItem.setTotalpirce(pr.getTotalpirce());
                    productListItem.setSelectedDatesFromModel(pr.getSelectedDatesFromModel());
                    productListItem.setQuantity(pr.getQuantity());
                    productListItem.setNetWeight(pr.getNetWeight());
                    productListItem.setMetric(pr.getMetric());
                    productListItem.setName(pr.getName());
                    productListItem.setMaxDaysAllow(pr.getMaxDaysAllow());
                    productListItem.setMaxQuantity(pr.getMaxQuantity());
                    productListItem.setMinQuantity(pr.getMinQuantity());
                    productListItem.setColor(pr.getColor());
                    productListItem.setTaxPercentage(pr.getTaxPercentage());
                    productListItem.setImageURL(pr.getImageURL());
                    productListItem.setShortName(pr.getShortName());
                    productListItem.setUpdatedAt(pr.getUpdatedAt());
                    productListItem.setCreatedAt(pr.getCreatedAt());
                    productListItem.setDescription(pr.getDescription());
                    productListItem.setEnableForSubscription(pr.isEnableForSubscription());
                    productListItem.setPostpaidEnabled(pr.isPostpaidEnabled());
                    productListItem.setPrepaidEnabled(pr.isPrepaidEnabled());
                    productListItem.setPostpaidPrice(pr.getPostpaidPrice());
                    productListItem.setPrepaidPrice(pr.getPrepaidPrice());
                    productListItem.setPostpaidMaxQuantity(pr.getPostpaidMaxQuantity());
                    productListItem.setPrepaidMaxQuantity(pr.getPrepaidMaxQuantity());
                    productListItem.setPostpaidMinQuantity(pr.getPostpaidMinQuantity());
                    productListItem.setPrepaidMinQuantity(pr.getPrepaidMinQuantity());
                    productListItem.setProductOrderIndex(pr.getProductOrderIndex());
                    productListItem.setPerDayMaxQauntity(pr.getPerDayMaxQauntity());
                    productListItem.setSingleQuantityPrice(pr.getSingleQuantityPrice());
                    items.add(productListItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return items;
    }

    /**
     * Calculate Values for the Different Items and makes the View Visible when a item is selected
     *
     * @param position holds the position of the item selected from the recylerView
     */
    private void checkCountsForCartButtonShow(int position) {
        // Sums the total price and quantity over every product that has at least one date,
        // whatever the position; position only supplies the id passed on. Example: totals 157.5
        // and 60 with quantities 2 and 1 give amount "217.5" and quantity "3", which shows the
        // bar.
        String[] days;
        int quantity = 0;

        int daysListSize = 0;
        double amount = 0.0;
        for (int i = 0; i <= itemsProductList.size() - 1; i++) {
            daysListSize = itemsProductList.get(i).getSelectedDatesFromModel() != null ? itemsProductList.get(i).getSelectedDatesFromModel().size() : 0;
            if (daysListSize != 0) {

                amount = amount + itemsProductList.get(i).getTotalpirce();
                quantity = quantity + itemsProductList.get(i).getQuantity();
            }
        }

        if (itemsProductList.get(position).getSelectedDatesFromModel() != null && itemsProductList.get(position).getSelectedDatesFromModel().size() > 0) {
            days = new String[itemsProductList.get(position).getSelectedDatesFromModel().size()];
            int k = 0;
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

            for (Date date : itemsProductList.get(position).getSelectedDatesFromModel()) {
                days[k] = sdf.format(date);
                k++;
            }

            passMultipleItems(itemsProductList.get(position).getId(), position, itemsProductList, "" + amount, "" + quantity);
        } else {
            passMultipleItems(itemsProductList.get(position).getId(), position, itemsProductList, "" + amount, "" + quantity);
        }

    }

    /**
     * Same rule as the callback's passMultipleItems. An amount below 1 hides the bar; otherwise
     * the shared values are stored and the count and two-decimal amount are shown. An amount that
     * cannot be parsed is caught and changes nothing.
     */
    private void passMultipleItems(long userid, int position, List<ProductListItem> itemsProductList, String price, String quantity) {
        try {
            if (Double.parseDouble(price) >= 1) {
                qtys = quantity;
                userId = userid;
                prices = price;
                mCartViewQty.setText(qtys + " Items");
                try {
                    mCartViewAmt.setText(getActivity().getString(R.string.inr) + " " + Utils.convertDoubleTwoDigits("" + prices));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mBottomCartView.setVisibility(View.VISIBLE);
            } else {
                mBottomCartView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes this fragment and its activity to AddCartService.initViewsInterface; the submit
     * button calls it before starting any service.
     */
    private void intiInterface() {
        AddCartService.initViewsInterface(this, getActivity());
    }

    /**
     * Adds an item to the cart and opens the cart after the last item
     *
     * @param itemCount    index of the last item to be added
     * @param position     index of the current item
     * @param id           id of the item
     * @param qty          quantity of the item
     * @param daysSelected selected delivery dates
     */
    private void addtoCart(int itemCount, int position, long id, String qty, String[] daysSelected) {

        // Copied into final locals for use in the callback. A successful reply opens Cart only
        // when the current index equals the last index, for example itemCount 2 and position 2.
        final int totalCount = itemCount;
        final int currentItem = position;

        Call<Cartcount> call = retrofitService.AddtoCart(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress(),
                id, qty, daysSelected);

        // Each call shows its own progress dialog, and both callbacks dismiss it first.
        Dialog dialog = MessageUtils.showDialog(getActivity());

        call.enqueue(new Callback<Cartcount>() {
            @Override
            public void onResponse(Call<Cartcount> call, Response<Cartcount> response) {

                try {
                    MessageUtils.dismissDialog(dialog);
                    // Any 2xx reply counts as 200. A non-2xx reply keeps its HTTP code, for
                    // example 404, which picks the failure message.
                    int responseCode = response.isSuccessful() == true ? 200 : response.code();

                    if (responseCode == 200) {
                        Cartcount cartcount = response.body();
                        // The body carries its own response code as a string, and only "200"
                        // counts; any other code shows the body's message. count must parse as an
                        // integer, otherwise the exception is caught and logged.
                        if (cartcount.responsecode.equals("200")) {

                            Utils.loge("dafsgffg", cartcount.message);
                            mNotificationsCount = Integer.parseInt(cartcount.count);
                            // The working list is cleared after every successful add, not only
                            // after the last one.
                            itemsProductList.clear();

                            if (totalCount == currentItem) {

                                Utils.passFragmentBackStack(getActivity(), new Cart());
                            }


                        } else {

                            snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, cartcount.message);
                        }
                    } else {
                        snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, MessageUtils.showFailureCode(response.code()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Cartcount> call, Throwable t) {
                MessageUtils.dismissDialog(dialog);
                String failureError = MessageUtils.showFailureMessage(t.getMessage());
                snackbar = MessageUtils.showSnackBar(getActivity(), snack_view,failureError );
            }
        });

    }

    /**
     * Requests the product list with the generated header token, the API type and the local IP
     * address. A progress dialog covers the screen meanwhile.
     */
    private void callProducts() {

        progressDialog = MessageUtils.showDialog(getActivity());

        String generatedKeyHeader = Details.generateHeaderToken(getActivity());
        Call<ProductsModel> productsModel = retrofitService.getProductDetails(generatedKeyHeader, Details.API_TYPE, Details.getLocalIpAddress());

        // The key listener fires for every key event, so any key, not only back, cancels the call
        // and calls onBackPressed. Returning false still lets the dialog handle the key itself.
        progressDialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {

            try {
                MessageUtils.dismissDialog(progressDialog);
                productsModel.cancel();
                getActivity().onBackPressed();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        });
        productsModel.enqueue(new Callback<ProductsModel>() {
            @Override
            public void onResponse(Call<ProductsModel> call, Response<ProductsModel> response) {
                try {

                    MessageUtils.dismissDialog(progressDialog);
                    // Any 2xx status is treated as 200; other statuses keep their code for the
                    // error text.
                    int responseCode = response.isSuccessful() == true ? 200 : response.code();

                    if (responseCode == 200) {

                        ProductsModel productListFesModel = response.body();

                        // The list and server time are applied only when the body's code is "200"
                        // and a server time is present. With a null server time the list field is
                        // replaced, but no adapter is bound and the grid visibility stays
                        // unchanged.
                        if (productListFesModel.getResponsecode().equals("200")) {
                            itemsProductList = productListFesModel.getResponse().getProductList();

                            ServerTime serverTime = productListFesModel.getResponse().getServerTime();
                            if (serverTime != null) {


                                if (itemsProductList.size() != 0) {
                                    for (int i = 0; i < itemsProductList.size(); i++) {
                                        // Every product starts at its minimum quantity.
                                        itemsProductList.get(i).setQuantity(itemsProductList.get(i).getMinQuantity());
                                    }

                                    // Calendar months are zero-based, so a server month of 3 is
                                    // stored as 2. Seconds and milliseconds keep the device values
                                    // from onViewCreated.
                                    proserver.set(Calendar.DATE, serverTime.getDay());
                                    proserver.set(Calendar.MONTH, serverTime.getMonth() - 1);
                                    proserver.set(Calendar.YEAR, serverTime.getYear());
                                    proserver.set(Calendar.HOUR_OF_DAY, serverTime.getHour());
                                    proserver.set(Calendar.MINUTE, serverTime.getMinute());

                                    // Compares the strings "true" and "false" in reverse order, so
                                    // enabled products come first. For a disabled lhs and an
                                    // enabled rhs, "true".compareTo("false") is positive, and lhs
                                    // moves after rhs. Collections.sort is stable, so the server
                                    // order holds within each group.
                                    Collections.sort(itemsProductList, (lhs, rhs) -> {

                                        String status = String.valueOf(lhs.isEnabled());
                                        String second = String.valueOf(rhs.isEnabled());

                                        return second.compareTo(status);
                                    });
                                    // isAdded guards against a reply that arrives after the
                                    // fragment was detached, when getActivity would return null.
                                    if (isAdded()) {
                                        productsAdapter = new ProductsAdapter(itemsProductList, getActivity(), retrofitService, snack_view, mBootmExpandableView);

                                        recyclerView.setAdapter(productsAdapter);
                                    }
                                    // The cart count must be an integer string. Invalidating the
                                    // options menu makes the activity rebuild it, which calls
                                    // onCreateOptionsMenu again and redraws the badge.
                                    mNotificationsCount = Integer.parseInt(productListFesModel.getResponse().getCartCount());
                                    try {
                                        getActivity().invalidateOptionsMenu();
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Shown even when the list came back empty, which leaves an empty
                                // grid instead of the no-data message.
                                no_data.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }


                        } else {
                            // An error from the server: its message goes to both the snackbar and
                            // the no-data view.
                            snackbar = MessageUtils.showSnackBar(getActivity(), snack_view,productListFesModel.getMessage() );
                            no_data.setText(productListFesModel.getMessage());
                            no_data.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }

                    } else {
                        // An HTTP error is mapped to a message from its status code and shown in
                        // both places.
                        String errorMsg = MessageUtils.showFailureCode(response.code());
                        snackbar = MessageUtils.showSnackBar(getActivity(), snack_view,errorMsg );
                        no_data.setText(errorMsg);
                        no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ProductsModel> call, Throwable t) {
                // Retrofit reports a cancelled call through onFailure. The key listener has
                // already dismissed the dialog and left the screen, so nothing more is done.
                if (call.isCanceled()) {
                    return;
                }
                MessageUtils.dismissDialog(progressDialog);
                String failureerror = MessageUtils.showFailureMessage(t.getMessage());
                no_data.setText(failureerror);
                no_data.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                snackbar = MessageUtils.showSnackBar(getActivity(), snack_view,failureerror );

            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any snackbar still showing, so it does not stay on screen over the next one.
        MessageUtils.dismissSnackBar(snackbar);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The cart item must already be in the menu, because there is no null check. Its icon must
        // be a LayerDrawable, and it is passed with the current count to Utils.setBadgeCount.
        item = menu.findItem(R.id.cartnotification);
        item.setVisible(true);
        LayerDrawable icon = (LayerDrawable) item.getIcon();
        Utils.setBadgeCount(getActivity(), icon, mNotificationsCount);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returning true consumes the tap after pushing a new Cart fragment.
        if (item.getItemId() == R.id.cartnotification) {

            Cart cart = new Cart();

            Utils.passFragmentBackStack(getActivity(), cart);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The count is static, so every instance shows the new value once its menu is rebuilt.
     */
    public void updateNotificationsBadge(int count, FragmentActivity activity) {
        mNotificationsCount = count;
        activity.invalidateOptionsMenu();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after onDestroyView, which has already cleared the text; both methods reset
        // MainActivity's cart flag.
        edtSearchView.setText("");
        MainActivity.enableCart(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        edtSearchView.setText("");
        MainActivity.enableCart(false);
    }


    /**
     * CartInterface result for one product. It closes the submit progress dialog and re-enables
     * the button on every reply, so with several products both happen at the first reply. Only a
     * success whose position equals itemValue stops the service and opens Cart. Earlier positions
     * only update the badge count, and errors record breakMessage and show a snackbar.
     */
    @Override
    public void addedCartValues(Response<Cartcount> response, int position) {

        try {
            Utils.log("isNextsdsd", position+" itemValue "+itemValue);

            MessageUtils.dismissDialog(dialog);
            try {
                enableBtnView();
            } catch (Exception e) {
                e.printStackTrace();
            }
            int responseCode = response.isSuccessful() == true ? 200 : response.code();

            if (responseCode == 200) {

                Cartcount cartcount = response.body();
                if (cartcount.responsecode.equals("200")) {

                    mNotificationsCount = Integer.parseInt(cartcount.count);

                    // Example: dates on items 0 and 2 give an itemValue of 2. The reply for
                    // position 0 only updates the count, and the reply for position 2 navigates to
                    // Cart.
                    if (position == itemValue) {

                        getActivity().stopService(intentService);
                        Utils.passFragmentBackStack(getActivity(), new Cart());

                    }


                } else {

                    breakMessage = cartcount.message;
                    snackbar = MessageUtils.showSnackBar(getActivity(), snack_view,cartcount.message );
                }
            } else {
                breakMessage = MessageUtils.showFailureCode(response.code());
                snackbar = MessageUtils.showSnackBar(getActivity(), snack_view,breakMessage );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * runOnUiThread lets this run from any thread; on the UI thread it runs at once. The button is
     * enabled only if it is currently disabled.
     */
    private void enableBtnView() {
        try {
            getActivity().runOnUiThread(() -> {
                if (!mSubmitCartBtn.isEnabled())
                    mSubmitCartBtn.setEnabled(true);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure path: re-enable the button, show the message and stop the service. If showing or
     * stopping throws, for example when the fragment has no activity, it falls back to
     * Utils.passFragmentBackStack with a new Cart.
     */
    @Override
    public void addedCartValuesFailure(String message) {


        try {
            enableBtnView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            snackbar = MessageUtils.showSnackBar(getActivity(), snack_view,message );
            getActivity().stopService(intentService);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.passFragmentBackStack(getActivity(), new Cart());
        }
    }

    /**
     * Static holder that caches the views of one edit row inflated from item_edit_products.
     */
    static class HolderEdit extends RecyclerView.ViewHolder {

        CustomTextView itemName, quantity, proprice, txtNoOfDays;
        ImageView plusButton, minusButton;
        ImageView itemRemoveImg;
        CardView itemEditCardView;
        LinearLayout selectDate;

        HolderEdit(View view) {
            super(view);
            plusButton = (ImageView) view.findViewById(R.id.plusButton);
            minusButton = (ImageView) view.findViewById(R.id.minusButton);
            itemName = (CustomTextView) view.findViewById(R.id.itemName);
            quantity = (CustomTextView) view.findViewById(R.id.mEditQty);
            proprice = (CustomTextView) view.findViewById(R.id.mItemEditTotal);
            itemEditCardView = (CardView) view.findViewById(R.id.itemEditCardView);
            txtNoOfDays = (CustomTextView) view.findViewById(R.id.txtNoOfDays);
            selectDate = (LinearLayout) view.findViewById(R.id.selectDate);
            itemRemoveImg = (ImageView) view.findViewById(R.id.mItemRemove);
        }
    }


    /**
     * Inner rather than static, because it reads and writes the fragment's itemsProductList,
     * productsAdapter, snackbar and proserver.
     */
    class EditSelectedProducts extends RecyclerView.Adapter<HolderEdit> {

        private List<ProductListItem> itemEdits;
        private final FragmentActivity context;
        private final View view;
        /**
         * Working copy of the dates while the calendar dialog is open. It is replaced each time
         * the dialog opens and is assigned to the item only on Select.
         */
        private ArrayList<Date> localDateSelection = new ArrayList<>();

        EditSelectedProducts(FragmentActivity activity, View view) {
            this.context = activity;
            this.view = view;
        }

        /**
         * Keeps the caller's list object rather than a copy, so removals here also affect the
         * caller's list.
         */
        void addValues(List<ProductListItem> list) {
            this.itemEdits = list;
            notifyDataSetChanged();
        }

        @Override
        public HolderEdit onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_products, parent, false);

            return new HolderEdit(itemView);
        }

        @Override
        public void onBindViewHolder(final HolderEdit holder, final int position) {

            try {

                holder.itemEditCardView.setLayoutParams(Utils.setParamsCommon(position, itemEdits.size()));

                // A zero total shows the single-unit price instead, for example 25.00 rather than
                // 0.00.
                if (itemEdits.get(position).getTotalpirce() != 0) {
                    holder.proprice.setText("\u20b9 " + Utils.convertDoubleTwoDigits("" + itemEdits.get(position).getTotalpirce()));

                } else {
                    holder.proprice.setText("\u20b9 " + Utils.convertDoubleTwoDigits("" + itemEdits.get(position).getSingleQuantityPrice()));
                }


                try {
                    holder.txtNoOfDays.setText("" + itemEdits.get(position).getSelectedDatesFromModel().size());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    holder.quantity.setText("" + itemEdits.get(position).getQuantity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The buttons hide exactly at the bounds: at the maximum quantity plus disappears,
                // and at the minimum quantity minus disappears.
                if (itemEdits.get(position).getQuantity() == itemEdits.get(position).getMaxQuantity()) {
                    holder.plusButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.plusButton.setVisibility(View.VISIBLE);
                }
                if (itemEdits.get(position).getQuantity() == itemEdits.get(position).getMinQuantity()) {
                    holder.minusButton.setVisibility(View.INVISIBLE);
                } else holder.minusButton.setVisibility(View.VISIBLE);

                String productName = itemEdits.get(position).getName();
                try {
                    // The metric is lowercased for display. If that throws, for example for a null
                    // metric, the label is rebuilt without lowercasing.
                    holder.itemName.setText(productName + " (" + itemEdits.get(position).getNetWeight() + " " + itemEdits.get(position).getMetric().toLowerCase() + ")");
                } catch (Exception e) {
                    holder.itemName.setText(productName + " (" + itemEdits.get(position).getNetWeight() + " " + itemEdits.get(position).getMetric() + ")");
                    e.printStackTrace();
                }

                // Removing resets the first original with the same id to a total of 0, its minimum
                // quantity and no dates, then drops the row and refreshes both lists. The removed
                // copy is never written back, because Done only walks the remaining rows.
                holder.itemRemoveImg.setOnClickListener(view1 -> {
                    int id = itemEdits.get(position).getId();


                    for (int j = 0; j < itemsProductList.size(); j++) {

                        if (itemsProductList.get(j).getId() == id) {
                            itemsProductList.get(j).setTotalpirce(0);
                            itemsProductList.get(j).setQuantity(itemsProductList.get(j).getMinQuantity());
                            itemsProductList.get(j).setSelectedDatesFromModel(new ArrayList<>());
                            break;
                        }


                    }

                    itemEdits.remove(position);
                    notifyDataSetChanged();
                    productsAdapter.notifyDataSetChanged();
                });


                // Each click rereads the quantity from the item, so the field c holds a value only
                // for the length of one click.
                holder.plusButton.setOnClickListener(new View.OnClickListener() {
                    int c;

                    @Override
                    public void onClick(View v) {
                        c = itemEdits.get(position).getQuantity();

                        double price;
                        MessageUtils.dismissSnackBar(snackbar);
                        // Within the bounds the quantity rises by one and the price is recomputed
                        // with tax. Example: single price 25, quantity going from 2 to 3, four
                        // dates: 25 × 3 × 4 = 300, and with 5% tax 300 + 15 = 315.
                        if (c >= itemEdits.get(position).getMinQuantity()) {
                            if (c < itemEdits.get(position).getMaxQuantity()) {
                                holder.minusButton.setVisibility(View.VISIBLE);
                                c++;
                                double totalprice;
                                // Without dates the price covers a single delivery only.
                                if (itemEdits.get(position).getSelectedDatesFromModel() != null && itemEdits.get(position).getSelectedDatesFromModel().size() > 0) {

                                    totalprice = (itemEdits.get(position).getSingleQuantityPrice()) * c * itemEdits.get(position).getSelectedDatesFromModel().size();
                                } else
                                    totalprice = (itemEdits.get(position).getSingleQuantityPrice()) * c;
                                double itemvalue = totalprice;

                                price = (itemvalue) + ((itemEdits.get(position).getTaxPercentage()) * (itemvalue)) / 100;
                                holder.proprice.setText("\u20b9 " + Utils.convertDoubleTwoDigits("" + price));
                                holder.quantity.setText("" + c);
                                itemEdits.get(position).setQuantity(c);
                                itemEdits.get(position).setTotalpirce(price);
                                if (c == itemEdits.get(position).getMaxQuantity()) {
                                    holder.plusButton.setVisibility(View.INVISIBLE);
                                }

                            } else {
                                holder.plusButton.setVisibility(View.INVISIBLE);
                                snackbar = MessageUtils.showSnackBar(context, view,"Reached the Maximum Quantity" );
                            }
                        } else {
                            snackbar = MessageUtils.showSnackBar(context,
                                    view, "Please Order Minimum " + itemEdits.get(position).getMinQuantity() + " Quantity");
                        }

                    }
                });

                holder.minusButton.setOnClickListener(new View.OnClickListener() {
                    int c;

                    @Override
                    public void onClick(View v) {
                        MessageUtils.dismissSnackBar(snackbar);
                        c = itemEdits.get(position).getQuantity();

                        double price = 0.0;
                        // Decrements only above the minimum. At or below it, the minus button is
                        // hidden and a snackbar names the minimum.
                        if (c > itemEdits.get(position).getMinQuantity()) {
                            c--;
                            holder.plusButton.setVisibility(View.VISIBLE);
                            if (c > 0) {

                                if (c == 0) {
                                    if ((itemEdits.get(position).getSelectedDatesFromModel() != null ? itemEdits.get(position).getSelectedDatesFromModel().size() : 0) == 0) {

                                    } else {

                                        double total = itemEdits.get(position).getSingleQuantityPrice() * itemEdits.get(position).getSelectedDatesFromModel().size();
                                        price = (total) + ((itemEdits.get(position).getTaxPercentage()) * (total)) / 100;
                                        holder.proprice.setText("\u20b9 " + Utils.convertDoubleTwoDigits("" + price));
                                        itemEdits.get(position).setTotalpirce(price);

                                    }
                                } else {

                                    // Same formula as the plus button. Example: single price 25,
                                    // quantity going from 3 to 2, four dates and 5% tax give 200 +
                                    // 10 = 210.
                                    holder.quantity.setText("" + c);
                                    double totalPrice;
                                    if (itemEdits.get(position).getSelectedDatesFromModel() != null && itemEdits.get(position).getSelectedDatesFromModel().size() > 0) {

                                        totalPrice = (itemEdits.get(position).getSingleQuantityPrice()) * c * itemEdits.get(position).getSelectedDatesFromModel().size();
                                    } else {
                                        totalPrice = (itemEdits.get(position).getSingleQuantityPrice()) * c;
                                    }
                                    double itemValue = totalPrice;
                                    price = (itemValue) + ((itemEdits.get(position).getTaxPercentage()) * (itemValue)) / 100;
                                    holder.proprice.setText("\u20b9 " + Utils.convertDoubleTwoDigits("" + price));
                                    itemEdits.get(position).setTotalpirce(price);
                                }
                                itemEdits.get(position).setQuantity(c);
                            }
                            // Rebinding recomputes both button visibilities from the new quantity.
                            notifyDataSetChanged();
                        } else {
                            holder.minusButton.setVisibility(View.INVISIBLE);
                            snackbar = MessageUtils.showSnackBar(context,
                                    view, "Please Order Minimum " + itemEdits.get(position).getMinQuantity() + " Quantity");

                        }
                    }
                });


                holder.selectDate.setOnClickListener(v -> openCalender(holder, position, itemEdits));


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Requires addValues to have run first, since itemEdits is null until then.
            return itemEdits.size();
        }

        /**
         * Opens a multi-select calendar, but only for an enabled product; a disabled product
         * ignores the tap. The range starts one or two days after the server date and ends
         * maxDaysAllow days after that start. Any exception shows its message as a toast.
         */
        private void openCalender(HolderEdit holder, int position, List<ProductListItem> itemEdits) {
            try {
                if (itemEdits.get(position).isEnabled()) {
                    final Dialog dialogLayout = new Dialog(getActivity());
                    dialogLayout.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogLayout.setCancelable(false);
                    dialogLayout.setContentView(R.layout.dialog_multicalendar);
                    dialogLayout.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
                    dialogLayout.show();


                    CalendarPickerView calendar_view = (CalendarPickerView) dialogLayout.findViewById(R.id.calendar_view);
                    CustomTextView view_invent_cancel = (CustomTextView) dialogLayout.findViewById(R.id.view_invent_cancel);
                    CustomTextView view_invent_accept = (CustomTextView) dialogLayout.findViewById(R.id.view_invent_accept);

                    // Both calendars start from the device's current time and are then set to the
                    // server's year, month and day; the time of day stays the device's.
                    Calendar nextYear = Calendar.getInstance();
                    int day = proserver.get(Calendar.DATE);
                    int month = proserver.get(Calendar.MONTH);
                    int year = proserver.get(Calendar.YEAR);
                    int hour = proserver.get(Calendar.HOUR_OF_DAY);
                    int maxValue = itemEdits.get(position).getMaxDaysAllow();

                    Calendar min = Calendar.getInstance();
                    calendar_view.setDateTypeface(MessageUtils.setType(context, "ProximaNovaRegular.ttf"));
                    calendar_view.setTitleTypeface(MessageUtils.setType(context, "Proxima Nova Bold.otf"));


                    min.set(year, month, day);
                    nextYear.set(year, month, day);
                    try {
                        // From 16:00 on, the earliest delivery date moves one day further
                        if (hour >= 16) {
                            min.add(Calendar.DATE, 2);
                            nextYear.add(Calendar.DATE, 2);
                        } else {
                            min.add(Calendar.DATE, 1);
                            nextYear.add(Calendar.DATE, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: a server time of 17:30 on day 10 with maxDaysAllow 7 gives a first
                    // day of 12 and an end of day 19. At 09:00 they would be 11 and 18.
                    nextYear.add(Calendar.DATE, maxValue);


                    // Existing dates are preselected and copied into localDateSelection, so Cancel
                    // leaves the item's own list untouched.
                    if (itemEdits.get(position).getSelectedDatesFromModel() != null && itemEdits.get(position).getSelectedDatesFromModel().size() != 0) {
                        localDateSelection = new ArrayList<>(itemEdits.get(position).getSelectedDatesFromModel());
                        calendar_view
                                .init(min.getTime(), nextYear.getTime())
                                .inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                                .withSelectedDates(itemEdits.get(position).getSelectedDatesFromModel());
                    } else {
                        localDateSelection = new ArrayList<>();
                        calendar_view
                                .init(min.getTime(), nextYear.getTime())
                                .inMode(CalendarPickerView.SelectionMode.MULTIPLE);
                    }

                    // Tracks picks one at a time; unselecting removes the matching date by equals.
                    calendar_view.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
                        @Override
                        public void onDateSelected(Date date) {
                            localDateSelection.add(date);
                        }

                        @Override
                        public void onDateUnselected(Date date) {
                            localDateSelection.remove(date);
                        }
                    });

                    view_invent_accept.setText("Select");
                    view_invent_cancel.setText(R.string.cancel);


                    view_invent_cancel.setOnClickListener(v -> MessageUtils.dismissDialog(dialogLayout));

                    view_invent_accept.setOnClickListener(v -> {
                        // Dates are sorted ascending before they are stored, whatever order they
                        // were tapped in.
                        Collections.sort(localDateSelection, new Comparator<Date>() {
                            @Override
                            public int compare(Date lhs, Date rhs) {
                                return lhs.compareTo(rhs);
                            }
                        });
                        itemEdits.get(position).setSelectedDatesFromModel(localDateSelection);
                        String tsts = "";
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        for (Date date : localDateSelection) {
                            tsts = tsts + "\n" + sdf.format(date);
                        }
                        double tota;
                        // Clearing every date resets the item to quantity 1 and the single-unit
                        // price.
                        if (itemEdits.get(position).getSelectedDatesFromModel().size() != 0) {
                            holder.txtNoOfDays.setText("" + itemEdits.get(position).getSelectedDatesFromModel().size());
                        } else {
                            itemEdits.get(position).setTotalpirce(itemEdits.get(position).getSingleQuantityPrice());
                            itemEdits.get(position).setQuantity(1);
                        }
                        int subsize = itemEdits.get(position).getSelectedDatesFromModel().size();
                        if (subsize > 0) {

                            if (itemEdits.get(position).getQuantity() == 0) {
                                tota = itemEdits.get(position).getQuantity();
                                itemEdits.get(position).setTotalpirce(tota);
                            }
                            // The price is quantity × unit price × number of dates, plus tax.
                            // Example: 2 × 25 × 3 = 150, and with 5% tax 157.5.
                            double total = itemEdits.get(position).getQuantity() * itemEdits.get(position).getSingleQuantityPrice() * subsize;
                            double price = (total) + ((itemEdits.get(position).getTaxPercentage()) * (total)) / 100;
                            itemEdits.get(position).setTotalpirce(price);
                            holder.proprice.setText("\u20b9 " + Utils.convertDoubleTwoDigits("" + itemEdits.get(position).getTotalpirce()));


                        }
                        // Rebinding updates the count, price and buttons of every row before the
                        // dialog closes.
                        notifyDataSetChanged();
                        MessageUtils.dismissDialog(dialogLayout);

                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                MessageUtils.showToastMessage(context, "" + e.getMessage());
            }

        }
    }
}
