/*
 * Shows one paged payment history list, using the tab index in its arguments to choose
 * subscription, product or wallet payments. onViewCreated turns the index into a tab title,
 * attaches the matching inner adapter and, if the network check passes, requests page 0. A scroll
 * listener then asks for the next page of the same kind. Each request goes through Retrofit,
 * appends rows to the adapter and updates the shared paging state isLoading, isLastPage and
 * TOTAL_PAGES, which the listener reads back. While no rows are on screen, server messages, HTTP
 * failure text or network errors take the list's place in tab_count; once rows exist, these
 * outcomes leave the list as it is.
 */
package com.solderia.milk.fragments.paymentHistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.adapters.PaymentAdapterHistory;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.InvoiceList;
import com.solderia.milk.models.paymentHistoryTab.products.ModelPaymentHistoryProduct;
import com.solderia.milk.models.paymentHistoryTab.subscription.ModelPaymentHistorySubscription;
import com.solderia.milk.models.paymentHistoryTab.wallet.ModelPaymentHistoryWallet;
import com.solderia.milk.models.paymentHistoryTab.wallet.Result;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.PaginationScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicPaymentHistoryFragment extends Fragment {

    /**
     * Tab name taken from TAB_NAMES at index val. Every branch compares it case-insensitively with
     * the first three names to decide which kind this fragment loads.
     */
    private String title;
    /**
     * Tab index read from the "someInt" argument. It must be a valid index into
     * PaymentHistoryActivity.TAB_NAMES.
     */
    private int val;
    /**
     * All three adapters are created for every instance. Only the one that matches the title is
     * attached to the list and filled by its request.
     */
    AdapterSubscriptionPaymentHistory adapterSubscriptionPaymentHistory;
    AdapterProductPaymentHistory adapterProductPaymentHistory;
    AdapterWalletPaymentHistory adapterWalletPaymentHistory;
    /**
     * Holds whichever of the three adapters this tab uses, for all three kinds.
     */
    private RecyclerView mListOfSubscription;
    private LinearLayout mSnackView;
    private ProgressBar mProgressBar;
    /**
     * Message view that replaces the list. It shows the offline text, server messages or failure
     * text.
     */
    private TextView tab_count;
    /**
     * Kept so onDestroyView can dismiss a snackbar raised when a first load failed.
     */
    private Snackbar snackbar;

    /**
     * Zero-based page indexes, one per kind. Only the counter for this tab's kind changes. It goes
     * up before each next-page request and back down by one if that request fails while rows are
     * already shown.
     */
    private int PAGE_SUB = 0;
    private int PAGE_PRO = 0;
    private int PAGE_WALLET = 0;
    /**
     * Page size kept as a string. It goes into the request unchanged and is parsed to a double
     * when TOTAL_PAGES is computed.
     */
    private String LIMIT = "20";
    /**
     * Paging flags returned by the scroll listener overrides. loadMoreItems sets isLoading, and
     * handlers for later pages clear it. Nothing in this class ever resets isLastPage to false
     * once it is set.
     */
    private boolean isLoading;
    private boolean isLastPage;
    /**
     * Starts at 1 and is replaced by the count from each non-empty response.
     */
    private int TOTAL_PAGES = 1;

    /**
     * Builds an unattached instance. Only the index goes into the arguments; onViewCreated derives
     * the tab title from it through TAB_NAMES.
     */
    public static DynamicPaymentHistoryFragment newInstance(int someInt, String someTitle) {
        DynamicPaymentHistoryFragment myFragment = new DynamicPaymentHistoryFragment();

        Bundle args = new Bundle();
        args.putInt("someInt", someInt);
        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * Builds an instance with the same arguments and commits a replace into R.id.frame_layout of
     * the given activity. The returned fragment is already scheduled for display, so callers must
     * not add it again.
     */
    public static DynamicPaymentHistoryFragment getInstance(FragmentActivity context, int myInteger) {
        DynamicPaymentHistoryFragment myFragment = new DynamicPaymentHistoryFragment();

        Bundle args = new Bundle();
        args.putInt("someInt", myInteger);
        myFragment.setArguments(args);

        FragmentManager fragmentManager = context.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, myFragment).commit();
        return myFragment;
    }

    /**
     * Only inflates the layout. All view lookups and the first request happen in onViewCreated,
     * once the view exists.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.content_payment_history, null);
    }

    /**
     * Finds the views and hides both the list and the message until a request answers. It then
     * resolves the tab and either starts page 0 or shows the offline text. The scroll listener is
     * attached in both cases.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tab_count = (TextView) view.findViewById(R.id.tab_count);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_view);
        mListOfSubscription = (RecyclerView) view.findViewById(R.id.listOfValues);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mListOfSubscription.setLayoutManager(linearLayoutManager);
        mListOfSubscription.setVisibility(View.GONE);
        tab_count.setVisibility(View.GONE);
        mSnackView = (LinearLayout) view.findViewById(R.id.snack_payment_history);
        // Defaults to 0 if the argument is missing. An index outside TAB_NAMES makes the next line
        // throw.
        val = getArguments().getInt("someInt", 0);
        title = PaymentHistoryActivity.TAB_NAMES[val];

        adapterSubscriptionPaymentHistory = new AdapterSubscriptionPaymentHistory(getActivity());
        adapterProductPaymentHistory = new AdapterProductPaymentHistory(getActivity());
        adapterWalletPaymentHistory = new AdapterWalletPaymentHistory(getActivity());

        // The network check runs only here. If it fails, no page is requested from this method and
        // tab_count shows the connection message.
        if (NetworkTester.isNetworkAvailable(getActivity())) {
            tab_count.setVisibility(View.GONE);
            // Each of the three branches sets the adapter before its request, so the response
            // handler always adds rows to the adapter the list displays.
            if (title.toLowerCase().equals(PaymentHistoryActivity.TAB_NAMES[0].toLowerCase())) {
                mListOfSubscription.setAdapter(adapterSubscriptionPaymentHistory);
                callApiForMultiplePurpose(PAGE_SUB);
            } else if (title.toLowerCase().equals(PaymentHistoryActivity.TAB_NAMES[1].toLowerCase())) {
                mListOfSubscription.setAdapter(adapterProductPaymentHistory);
                callApiForProducts(PAGE_PRO);
            } else if (title.toLowerCase().equals(PaymentHistoryActivity.TAB_NAMES[2].toLowerCase())) {
                mListOfSubscription.setAdapter(adapterWalletPaymentHistory);
                callApiForWallets(PAGE_WALLET);
            }
        } else {
            tab_count.setVisibility(View.VISIBLE);
            tab_count.setText(getString(R.string.check_network_connection));
        }

        // The overrides below connect the listener to this fragment's paging state: the page
        // count, the last-page flag and the loading flag.
        mListOfSubscription.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the request starts. The handlers for that page clear it on rows, on
                // an empty page or on failure with rows shown.
                isLoading = true;
                mProgressBar.setVisibility(View.VISIBLE);
                if (title.toLowerCase().equals(PaymentHistoryActivity.TAB_NAMES[0].toLowerCase())) {
                    // The counter is advanced first. The request reads the field rather than its
                    // argument, so the incremented value is the page sent.
                    PAGE_SUB = PAGE_SUB + 1;
                    callApiForMultiplePurpose(PAGE_SUB);
                } else if (title.toLowerCase().equals(PaymentHistoryActivity.TAB_NAMES[1].toLowerCase())) {
                    PAGE_PRO = PAGE_PRO + 1;
                    callApiForProducts(PAGE_PRO);
                } else if (title.toLowerCase().equals(PaymentHistoryActivity.TAB_NAMES[2].toLowerCase())) {
                    PAGE_WALLET = PAGE_WALLET + 1;
                    callApiForWallets(PAGE_WALLET);
                }
            }

            // Returns the count last computed from totalRecords, or 1 before any rows have
            // arrived.
            @Override
            public int getTotalPageCount() {
                return TOTAL_PAGES;
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    /**
     * Reads the index from the arguments again. title is not recomputed here, so the tab kind
     * stays the one chosen in onViewCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        val = getArguments().getInt("someInt", 0);
    }

    /**
     * Requests one subscription page, sending the token, API type, local IP, the PAGE_SUB field
     * and LIMIT. Retrofit on Android delivers the callback on the main thread, so the handlers
     * update views directly.
     */
    private void callApiForMultiplePurpose(int page) {
        mProgressBar.setVisibility(View.VISIBLE);
        Utils.getRetroService(getActivity()).getPaymentHistorySubscription(Details.generateHeaderToken(getActivity()),
                Details.API_TYPE, Details.getLocalIpAddress(), PAGE_SUB, LIMIT).enqueue(new Callback<ModelPaymentHistorySubscription>() {
            @Override
            public void onResponse(Call<ModelPaymentHistorySubscription> call, Response<ModelPaymentHistorySubscription> response) {
                // Hides the progress bar and shows the message first. The branches below hide the
                // message again when rows arrive or when rows are already on screen.
                mProgressBar.setVisibility(View.GONE);
                tab_count.setVisibility(View.VISIBLE);
                if (response.isSuccessful()) {
                    ModelPaymentHistorySubscription responseturn = response.body();
                    // The body carries its own status code as a string. Only exactly "200" is read
                    // as data; any other code is handled like a refusal from the server.
                    if (responseturn.getResponsecode().equals("200")) {
                        // A null result list counts as zero rows.
                        int size = responseturn.getResponse().getResult() != null ? responseturn.getResponse().getResult().size() : 0;
                        if (size != 0) {
                            tab_count.setVisibility(View.GONE);
                            mListOfSubscription.setVisibility(View.VISIBLE);
                            // Rows are appended, so each page extends the pages loaded before it.
                            adapterSubscriptionPaymentHistory.add(responseturn.getResponse().getResult());

                            // Example: totalRecords 45 with LIMIT 20 gives ceil(2.25) = 3 pages,
                            // indexes 0 to 2.
                            TOTAL_PAGES = (int) Math.ceil(responseturn.getResponse().getTotalRecords() / Double.parseDouble(LIMIT));

                            // Page 0 is requested from onViewCreated, which does not set
                            // isLoading, so only later pages clear it. With 3 pages, page 2 gives
                            // 2 + 1 >= 3 and marks the last page. With totalRecords 20, page 0
                            // already gives 0 + 1 >= 1.
                            if (PAGE_SUB == 0) {
                                if (PAGE_SUB + 1 >= TOTAL_PAGES) isLastPage = true;
                            } else {
                                isLoading = false;
                                if (PAGE_SUB + 1 >= TOTAL_PAGES) isLastPage = true;
                            }
                        } else {
                            // A "200" code with no rows shows the server message in place of the
                            // list when nothing is on screen; otherwise it ends paging.
                            if (mListOfSubscription.getChildCount() == 0) {
                                tab_count.setText(responseturn.getMessage());
                                tab_count.setVisibility(View.VISIBLE);
                                mListOfSubscription.setVisibility(View.GONE);
                            } else {
                                tab_count.setVisibility(View.GONE);
                                isLoading = false;
                                isLastPage = true;
                            }
                        }
                    } else {
                        // For a status other than "200", the server message replaces the list if
                        // nothing is on screen. If rows exist, they stay and the message is
                        // hidden.
                        if (mListOfSubscription.getChildCount() == 0) {
                            tab_count.setText(responseturn.getMessage());
                            tab_count.setVisibility(View.VISIBLE);
                            mListOfSubscription.setVisibility(View.GONE);
                        } else {
                            tab_count.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // HTTP error status. When nothing is on screen, MessageUtils turns the status
                    // code into the text shown.
                    if (mListOfSubscription.getChildCount() == 0) {
                        tab_count.setText(MessageUtils.showFailureCode(response.code()));
                        tab_count.setVisibility(View.VISIBLE);
                        mListOfSubscription.setVisibility(View.GONE);
                    } else {
                        tab_count.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelPaymentHistorySubscription> call, Throwable e) {
                // Transport or conversion failure. getChildCount counts attached row views, so
                // zero means nothing is displayed yet; the error then appears both as a snackbar
                // and in the message view.
                if (mListOfSubscription.getChildCount() == 0) {
                    mProgressBar.setVisibility(View.GONE);
                    String mError = MessageUtils.showFailureMessage(e.getMessage());
                    snackbar = MessageUtils.showSnackBar(getActivity(), mSnackView, mError);
                    tab_count.setVisibility(View.VISIBLE);
                    tab_count.setText(mError);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    // With rows shown, the counter steps back so the next scroll requests the same
                    // page again, and isLoading is cleared so that request can start.
                    PAGE_SUB = PAGE_SUB - 1;
                    isLoading = false;
                    tab_count.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same flow as the subscription request, but driven by PAGE_PRO and the product adapter. The
     * request sends the field, not the argument.
     */
    private void callApiForProducts(int page) {
        mProgressBar.setVisibility(View.VISIBLE);
        Utils.getRetroService(getActivity()).getPaymentHistoryProduct(Details.generateHeaderToken(getActivity()),
                Details.API_TYPE, Details.getLocalIpAddress(), PAGE_PRO, LIMIT).enqueue(new Callback<ModelPaymentHistoryProduct>() {
            @Override
            public void onResponse(Call<ModelPaymentHistoryProduct> call, Response<ModelPaymentHistoryProduct> response) {
                mProgressBar.setVisibility(View.GONE);
                tab_count.setVisibility(View.VISIBLE);
                if (response.isSuccessful()) {
                    ModelPaymentHistoryProduct responseturn = response.body();
                    if (responseturn.getResponsecode().equals("200")) {
                        int size = responseturn.getResponse().getResult() != null ? responseturn.getResponse().getResult().size() : 0;
                        if (size != 0) {
                            tab_count.setVisibility(View.GONE);
                            mListOfSubscription.setVisibility(View.VISIBLE);
                            // Here the page count is computed before the rows are added. Neither
                            // step reads the other's result, so the order does not change the
                            // outcome.
                            TOTAL_PAGES = (int) Math.ceil(responseturn.getResponse().getTotalRecords() / Double.parseDouble(LIMIT));
                            adapterProductPaymentHistory.add(responseturn.getResponse().getResult());
                            // Same last-page rule as for subscriptions: page n is the last one
                            // when n + 1 >= TOTAL_PAGES.
                            if (PAGE_PRO == 0) {
                                if (PAGE_PRO + 1 >= TOTAL_PAGES) isLastPage = true;
                            } else {
                                isLoading = false;
                                if (PAGE_PRO + 1 >= TOTAL_PAGES) isLastPage = true;
                            }
                        } else {
                            // An empty "200" page shows the server message if nothing is on
                            // screen; otherwise it stops further paging.
                            if (mListOfSubscription.getChildCount() == 0) {
                                tab_count.setText(responseturn.getMessage());
                                tab_count.setVisibility(View.VISIBLE);
                                mListOfSubscription.setVisibility(View.GONE);
                            } else {
                                tab_count.setVisibility(View.GONE);
                                isLoading = false;
                                isLastPage = true;
                            }
                        }
                    } else {
                        // Same rule for a status other than "200": the message is shown only while
                        // the list has no rows on screen.
                        if (mListOfSubscription.getChildCount() == 0) {
                            tab_count.setText(responseturn.getMessage());
                            tab_count.setVisibility(View.VISIBLE);
                            mListOfSubscription.setVisibility(View.GONE);
                        } else {
                            tab_count.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (mListOfSubscription.getChildCount() == 0) {
                        tab_count.setText(MessageUtils.showFailureCode(response.code()));
                        tab_count.setVisibility(View.VISIBLE);
                        mListOfSubscription.setVisibility(View.GONE);
                    } else {
                        tab_count.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelPaymentHistoryProduct> call, Throwable e) {
                // A failed first product load shows the error as a snackbar and as text. The
                // counter stays at 0.
                if (mListOfSubscription.getChildCount() == 0) {
                    mProgressBar.setVisibility(View.GONE);
                    String mError = MessageUtils.showFailureMessage(e.getMessage());
                    snackbar = MessageUtils.showSnackBar(getActivity(), mSnackView, mError);
                    tab_count.setVisibility(View.VISIBLE);
                    tab_count.setText(mError);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    // Steps back so the failed product page is requested again on the next scroll.
                    PAGE_PRO = PAGE_PRO - 1;
                    isLoading = false;
                    tab_count.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Same flow again, driven by PAGE_WALLET and the wallet adapter, with wallet response models.
     */
    private void callApiForWallets(int page) {
        mProgressBar.setVisibility(View.VISIBLE);
        Utils.getRetroService(getActivity()).getPaymentHistoryWallet(Details.generateHeaderToken(getActivity()),
                Details.API_TYPE, Details.getLocalIpAddress(), PAGE_WALLET, LIMIT).enqueue(new Callback<ModelPaymentHistoryWallet>() {
            @Override
            public void onResponse(Call<ModelPaymentHistoryWallet> call, Response<ModelPaymentHistoryWallet> response) {
                mProgressBar.setVisibility(View.GONE);
                tab_count.setVisibility(View.VISIBLE);
                if (response.isSuccessful()) {
                    ModelPaymentHistoryWallet responseturn = response.body();
                    if (responseturn.getResponsecode().equals("200")) {
                        int size = responseturn.getResponse().getResult() != null ? responseturn.getResponse().getResult().size() : 0;
                        if (size != 0) {
                            tab_count.setVisibility(View.GONE);
                            mListOfSubscription.setVisibility(View.VISIBLE);
                            adapterWalletPaymentHistory.add(responseturn.getResponse().getResult());
                            TOTAL_PAGES = (int) Math.ceil(responseturn.getResponse().getTotalRecords() / Double.parseDouble(LIMIT));

                            // Page 0 leaves isLoading alone because no scroll set it. Later pages
                            // clear it before the last-page test.
                            if (PAGE_WALLET == 0) {
                                if (PAGE_WALLET + 1 >= TOTAL_PAGES) isLastPage = true;
                            } else {
                                isLoading = false;
                                if (PAGE_WALLET + 1 >= TOTAL_PAGES) isLastPage = true;
                            }
                        } else {
                            // An empty wallet page ends paging once rows are shown, or shows the
                            // server message if none are.
                            if (mListOfSubscription.getChildCount() == 0) {
                                tab_count.setText(responseturn.getMessage());
                                tab_count.setVisibility(View.VISIBLE);
                                mListOfSubscription.setVisibility(View.GONE);
                            } else {
                                tab_count.setVisibility(View.GONE);
                                isLoading = false;
                                isLastPage = true;
                            }
                        }
                    } else {
                        if (mListOfSubscription.getChildCount() == 0) {
                            tab_count.setText(responseturn.getMessage());
                            tab_count.setVisibility(View.VISIBLE);
                            mListOfSubscription.setVisibility(View.GONE);
                        } else {
                            tab_count.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (mListOfSubscription.getChildCount() == 0) {
                        tab_count.setText(MessageUtils.showFailureCode(response.code()));
                        tab_count.setVisibility(View.VISIBLE);
                        mListOfSubscription.setVisibility(View.GONE);
                    } else {
                        tab_count.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelPaymentHistoryWallet> call, Throwable e) {
                // Errors on the first wallet load are shown as a snackbar and in the message view.
                if (mListOfSubscription.getChildCount() == 0) {
                    mProgressBar.setVisibility(View.GONE);
                    String mError = MessageUtils.showFailureMessage(e.getMessage());
                    snackbar = MessageUtils.showSnackBar(getActivity(), mSnackView, mError);
                    tab_count.setVisibility(View.VISIBLE);
                    tab_count.setText(mError);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                    // Steps back so the failed wallet page is requested again on the next scroll.
                    PAGE_WALLET = PAGE_WALLET - 1;
                    isLoading = false;
                    tab_count.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Dismisses the snackbar from a failed first load along with the view. snackbar is still null
     * if no failure has shown one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageUtils.dismissSnackBar(snackbar);
    }

    /**
     * Product rows. It keeps every loaded page in one list, binds the amount, invoice id and date,
     * and opens InvoiceList for the tapped row.
     */
    class AdapterProductPaymentHistory extends RecyclerView.Adapter<PaymentAdapterHistory.Mypayment> {

        private FragmentActivity mContext;
        private List<com.solderia.milk.models.paymentHistoryTab.products.Result> mResult;

        AdapterProductPaymentHistory(FragmentActivity context) {
            mResult = new ArrayList<>();
            mContext = context;
        }

        /**
         * Appends a page and redraws the whole list. The response handlers only call it with a
         * non-empty result list.
         */
        public void add(List<com.solderia.milk.models.paymentHistoryTab.products.Result> item) {
            mResult.addAll(item);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PaymentAdapterHistory.Mypayment onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached, as RecyclerView
            // requires.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_history, parent, false);
            return new PaymentAdapterHistory.Mypayment(itemView);
        }

        @Override
        public void onBindViewHolder(PaymentAdapterHistory.Mypayment holder, final int position) {

            // Params are computed from the row position and the current list size. Because add
            // redraws every row, all rows are recomputed against the new size.
            holder.item_product_hostory_lay.setLayoutParams(Utils.setParamsForInvoice(position, mResult.size()));

            holder.product.setText(mResult.get(position).getTotalAmount());
            holder.paymentid.setText(mResult.get(position).getInvoiceID());
            holder.type.setText("PRODUCT");

            // Errors while formatting the amount are printed and skipped, so the money view is
            // left unchanged for that bind.
            try {
                holder.money.setText(Details.INR + Utils.convertDoubleTwoDigits(mResult.get(position).getTotalAmount()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The value is joined to an empty string before the emptiness check. An empty
                // value shows "-", and a date that DateUtils rejects is printed and skipped.
                if (Utils.isNotEmpty("" + mResult.get(position).getCreatedAt())) {
                    holder.date.setText(DateUtils.getDate(mResult.get(position).getCreatedAt(), DateUtils.MMM_DD_YYYY));
                } else {
                    holder.date.setText("-");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The click uses the position captured at bind time. mResult only ever has rows
            // appended, so that index keeps pointing at the same entry.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent invoice = new Intent(getActivity(), InvoiceList.class);
                    // InvoiceList receives the kind and the row id as strings. The id becomes a
                    // string by concatenation.
                    invoice.putExtra("type", "PRODUCT");
                    invoice.putExtra("id", "" + mResult.get(position).getId());
                    startActivity(invoice);
                    // Passing 0 for both animations turns off the activity transition.
                    mContext.overridePendingTransition(0, 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mResult.size();
        }
    }

    /**
     * Subscription rows. They bind like product rows, but the amount text can combine the paid
     * total with a wallet part.
     */
    class AdapterSubscriptionPaymentHistory extends RecyclerView.Adapter<PaymentAdapterHistory.Mypayment> {

        private final FragmentActivity mContext;
        private List<com.solderia.milk.models.paymentHistoryTab.subscription.Result> mResult;

        AdapterSubscriptionPaymentHistory(FragmentActivity context) {
            mResult = new ArrayList<>();
            mContext = context;
        }

        /**
         * Appends a page of subscription results and redraws every row.
         */
        public void add(List<com.solderia.milk.models.paymentHistoryTab.subscription.Result> item) {
            mResult.addAll(item);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PaymentAdapterHistory.Mypayment onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_history, parent, false);
            return new PaymentAdapterHistory.Mypayment(itemView);
        }

        @Override
        public void onBindViewHolder(PaymentAdapterHistory.Mypayment holder, final int position) {

            holder.item_product_hostory_lay.setLayoutParams(Utils.setParamsForInvoice(position, mResult.size()));

            holder.product.setText(mResult.get(position).getTotalAmount());
            holder.paymentid.setText(mResult.get(position).getInvoiceID());
            holder.type.setText("SUBSCRIPTION");

            // Three cases based on the wallet and total strings: total only, wallet only, or total
            // plus wallet. Any exception is printed and the money view is left as it was.
            try {
                String wallet = mResult.get(position).getWalletAmount();
                // The comparisons use exact strings: only "0.0" means no wallet part, and only
                // "0.00" means no paid total.
                if (wallet.equals("0.0")) {
                    holder.money.setText(Details.INR + Utils.convertDoubleTwoDigits(mResult.get(position).getTotalAmount()));
                } else if (mResult.get(position).getTotalAmount().equals("0.00")) {
                    holder.money.setText(Details.INR + wallet + "(Wal)");
                } else {
                    // Example: total "150" and wallet "50.0" shows the INR sign, the formatted
                    // 150, then " + 50.0(Wal)".
                    holder.money.setText(Details.INR + Utils.convertDoubleTwoDigits(mResult.get(position).getTotalAmount()) + " + " + wallet + "(Wal)");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Same date rule as for product rows: an empty value shows "-", and a failure
                // while formatting is printed.
                if (Utils.isNotEmpty("" + mResult.get(position).getCreatedAt())) {
                    holder.date.setText(DateUtils.getDate(mResult.get(position).getCreatedAt(), DateUtils.MMM_DD_YYYY));
                } else {
                    holder.date.setText("-");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent invoice = new Intent(getActivity(), InvoiceList.class);
                    // The kind passed is "SUBSCRIPTION", so InvoiceList gets the same id key as
                    // for products but with a different type.
                    invoice.putExtra("type", "SUBSCRIPTION");
                    invoice.putExtra("id", "" + mResult.get(position).getId());
                    startActivity(invoice);
                    mContext.overridePendingTransition(0, 0);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mResult.size();
        }
    }

    /**
     * Wallet rows. They bind the amount, invoice id and date like product rows, but this adapter
     * sets no click handler on its rows.
     */
    class AdapterWalletPaymentHistory extends RecyclerView.Adapter<PaymentAdapterHistory.Mypayment> {

        private FragmentActivity mContext;
        /**
         * Result here is the wallet model imported at the top. The other two adapters use fully
         * qualified names for their own Result types.
         */
        private List<Result> mResult;

        AdapterWalletPaymentHistory(FragmentActivity context) {
            mResult = new ArrayList<>();
            mContext = context;
        }

        /**
         * Appends a page of wallet results and redraws every row.
         */
        public void add(List<Result> item) {
            mResult.addAll(item);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PaymentAdapterHistory.Mypayment onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_history, parent, false);
            return new PaymentAdapterHistory.Mypayment(itemView);
        }

        @Override
        public void onBindViewHolder(PaymentAdapterHistory.Mypayment holder, final int position) {

            // Params are computed from the position and the grown list size, as in the other
            // adapters.
            holder.item_product_hostory_lay.setLayoutParams(Utils.setParamsForInvoice(position, mResult.size()));

            holder.product.setText(mResult.get(position).getTotalAmount());
            holder.paymentid.setText(mResult.get(position).getInvoiceID());
            holder.type.setText("WALLET");

            try {
                // Formatting errors are printed and the money view is left unchanged.
                holder.money.setText(Details.INR + Utils.convertDoubleTwoDigits(mResult.get(position).getTotalAmount()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // An empty created value shows "-". A date that DateUtils cannot format is printed
                // and skipped.
                if (Utils.isNotEmpty("" + mResult.get(position).getCreatedAt())) {
                    holder.date.setText(DateUtils.getDate(mResult.get(position).getCreatedAt(), DateUtils.MMM_DD_YYYY));
                } else {
                    holder.date.setText("-");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return mResult.size();
        }
    }
}
