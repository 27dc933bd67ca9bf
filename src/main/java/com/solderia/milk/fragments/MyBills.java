/*
 * Shows the user's billed months as a one-column list of cards and opens a bill table for a tapped
 * month. onViewCreated finds the views and calls CallBilledMonths only when the network is
 * reachable. CallBilledMonths enqueues a Retrofit request behind a progress dialog. Its callback
 * either fills the list through MonthsAdapter or writes a message into the no-data text and hides
 * snack_view. Each MonthsAdapter row turns its stored month string into a month name and year, and
 * a tap passes the raw string to MyBillsTable. The snackbar field keeps the last snackbar shown so
 * that onDestroy can dismiss it.
 */
package com.solderia.milk.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.subscriptionOrTypesOfMilk.MySubscription;
import com.solderia.milk.models.mybills.billedmonths.BilledMonths;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBills extends Fragment {

    private ArrayList<String> items;

    private RecyclerView monthsrecyclerview;

    private RetrofitService retrofitService;

    private CustomTextView mNoData;
    private LinearLayout snack_view;
    /**
     * Holds the last snackbar created by any branch so that onDestroy can dismiss it when the
     * fragment goes away.
     */
    private Snackbar snackbar;


    /**
     * The cast requires the fragment to be hosted by MainActivity, whose navigation entry for my
     * bills is set before inflating. The layout is inflated with a null parent, so it gets no
     * layout params from container.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity) getActivity()).disableNavigationView(getString(R.string.nav_my_bills));
        View v = inflater.inflate(R.layout.cms, null);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        items = new ArrayList<>();

        monthsrecyclerview = view.findViewById(R.id.cmsrecycler);
        snack_view = view.findViewById(R.id.snack_view);
        retrofitService = Utils.getRetroService(getActivity());
        mNoData = (CustomTextView) view.findViewById(R.id.no_data);

        // A GridLayoutManager with a span of one lays the cards out as a single vertical column.
        monthsrecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        // With no network the request is never sent. The no-data text explains why, snack_view is
        // hidden, and the snackbar is kept for later dismissal.
        if (NetworkTester.isNetworkAvailable(getActivity())) {

            CallBilledMonths();

        } else {
            mNoData.setVisibility(View.VISIBLE);
            snack_view.setVisibility(View.GONE);
            mNoData.setText("" + getResources().getString(R.string.check_network_connection));
            snackbar=MessageUtils.showSnackBarAction(getActivity(), snack_view, getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Builds the bill-months call from the header token, API type and local IP supplied by
     * Details, then shows a progress dialog before enqueueing, so the result arrives on Retrofit's
     * callback.
     */
    private void CallBilledMonths() {

        Call<BilledMonths> billedmonthscall = retrofitService.GetBillMonths(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress());
        Dialog dialog = MessageUtils.showDialog(getActivity());
        // The listener is attached before enqueueing, so any key press while waiting, such as
        // Back, dismisses the dialog and cancels the request. A cancelled Retrofit call reports
        // through onFailure. Returning false leaves the key event to normal handling.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                MessageUtils.dismissDialog(dialog);
                billedmonthscall.cancel();
                return false;
            }
        });
        billedmonthscall.enqueue(new Callback<BilledMonths>() {
            @Override
            public void onResponse(Call<BilledMonths> call, Response<BilledMonths> response) {
                // The dialog is dismissed first, so it closes whether the body holds data, an
                // error message or nothing usable.
                MessageUtils.dismissDialog(dialog);
                if (response.isSuccessful()) {

                    BilledMonths billedmonths = response.body();

                    // HTTP success alone is not enough, because the body carries its own
                    // responsecode string. Only "200" there leads to the list, and any other value
                    // shows the body's message.
                    if (billedmonths.getResponsecode().equals("200")) {

                        List<String> mbills_response = billedmonths.getResponse();

                        // A null list shows the body's message, while an empty list shows the
                        // fixed "No Data Found" text. Both cases hide snack_view.
                        if (mbills_response != null) {

                            if (mbills_response.size() > 0) {

                                snack_view.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.GONE);
                                monthsrecyclerview.setVisibility(View.VISIBLE);
                                // One or two months go to the adapter unchanged, in the order
                                // received.
                                if(mbills_response.size()<=2)
                                {
                                    monthsrecyclerview.setAdapter(new MonthsAdapter(mbills_response));
                                }
                                else
                                {
                                    // only the two most recent months are listed
                                    List<String> new_bills=new ArrayList<>();
                                    // The last element is added first, so the pair is reversed:
                                    // with five months, index 4 and then index 3 are shown.
                                    new_bills.add(mbills_response.get(mbills_response.size() - 1));
                                    new_bills.add(mbills_response.get(mbills_response.size() - 2));

                                    monthsrecyclerview.setAdapter(new MonthsAdapter(new_bills));
                                }

                            } else {
                                mNoData.setVisibility(View.VISIBLE);
                                mNoData.setText("No Data Found");
                                snack_view.setVisibility(View.GONE);
                            }

                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mNoData.setText(billedmonths.getMessage());
                            snack_view.setVisibility(View.GONE);
                        }

                    } else {
                        mNoData.setVisibility(View.VISIBLE);
                        mNoData.setText(billedmonths.getMessage());
                        snack_view.setVisibility(View.GONE);
                    }

                } else {
                    // For a non-2xx HTTP status, MessageUtils maps the status code to a message.
                    // That message goes both into a snackbar and into the no-data text.
                    String failure_message = MessageUtils.showFailureCode(response.code());
                    snackbar=MessageUtils.showSnackBar(getActivity(), snack_view, failure_message);
                    mNoData.setVisibility(View.VISIBLE);
                    mNoData.setText(MessageUtils.showFailureCode(response.code()));
                    snack_view.setVisibility(View.GONE);

                }

            }

            @Override
            public void onFailure(Call<BilledMonths> call, Throwable t) {
                MessageUtils.dismissDialog(dialog);
                // Transport errors and cancellations both land here, and MessageUtils turns the
                // throwable's message into user-facing text.
                mNoData.setText(MessageUtils.showFailureMessage(t.getMessage()));
                snackbar=MessageUtils.setFailureMessage(getActivity(), snack_view, MessageUtils.showFailureMessage(t.getMessage()));
                mNoData.setVisibility(View.VISIBLE);
                snack_view.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Adapter over a fixed list of month strings. It keeps the list it is given and never changes
     * it.
     */
    class MonthsAdapter extends RecyclerView.Adapter<MonthsAdapter.MyMonthsVh> {

        List<String> items;

        public MonthsAdapter(List<String> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public MyMonthsVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_months, parent, false);
            return new MyMonthsVh(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyMonthsVh holder, int position) {

            // Utils computes each card's layout params from its position and the item count, so a
            // card's size depends on where it sits in the list.
            holder. bills_card.setLayoutParams(Utils.setParamsForInvoice(position, items.size()));

            String monthfrommodel = items.get(position);

            // month entries come as "MM-YYYY"
            String spicmonth[] = monthfrommodel.split("-");
            // The month part is one-based, so 1 is subtracted to index MySubscription.months:
            // "03-..." gives index 2. A non-numeric month part throws NumberFormatException, and a
            // value outside 01 to 12 indexes out of range.
            int monthdigit = Integer.parseInt(spicmonth[0]) - 1;

            // The year part is appended unchanged after a space.
            String newmonthwtihyear = MySubscription.months[monthdigit] + " " + spicmonth[1];

            holder.month.setText(newmonthwtihyear);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // MyBillsTable receives the raw month string, not the formatted label, under
                    // the "month" key. Utils then pushes the table onto the back stack.
                    android.os.Bundle mybill_table = new Bundle();
                    MyBillsTable myBillsTable = new MyBillsTable();
                    mybill_table.putString("month", items.get(position));
                    myBillsTable.setArguments(mybill_table);
                    Utils.passFragmentBackStack(getActivity(), myBillsTable);
                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class MyMonthsVh extends RecyclerView.ViewHolder {

            TextView month;
            CardView bills_card;

            public MyMonthsVh(@NonNull View itemView) {
                super(itemView);

                month = itemView.findViewById(R.id.month);
                bills_card = itemView.findViewById(R.id.bills_card);
            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses whichever snackbar was stored last, covering every branch that created one.
        MessageUtils.dismissSnackBar(snackbar);
    }

}
