/*
 * Loads the bonus delivery history from the server through Retrofit and shows it as a
 * single-column list of coloured rows. onViewCreated binds the views and starts the request only
 * when a network is available; otherwise it shows the offline message and a snackbar. While the
 * request runs, a loading dialog lets the user cancel it with a key press. Each response outcome
 * sets the visibility of the empty-state text, the list and snack_view together, and a successful
 * non-empty result is sorted with StringDateComparator before the inner adapter binds it.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.common.StringDateComparator;
import com.solderia.milk.fragments.subscriptionOrTypesOfMilk.MySubscription;
import com.solderia.milk.models.PDH.PDH;
import com.solderia.milk.models.PDH.ResponseItem;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeliveryHistoryBonus extends Fragment {


    private RecyclerView recyclerView;
    private ProDelAdapter productsAdapter;
    private RetrofitService retrofitService;
    private ArrayList<PDH> items;
    private CustomTextView mNoData;
    private View header_produt_include;
    /**
     * Assigned only on the offline path in onViewCreated, so it stays null whenever the request
     * was started; onDestroy passes it to MessageUtils.dismissSnackBar either way.
     */
    private Snackbar snackbar;
    private LinearLayout snack_view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).disableNavigationView(getString(R.string.bonus_history));
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.cms, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        header_produt_include = view.findViewById(R.id.header_produt_include);
        header_produt_include.setVisibility(View.VISIBLE);

        items = new ArrayList<>();


        recyclerView = view.findViewById(R.id.cmsrecycler);
        mNoData = view.findViewById(R.id.no_data);
        snack_view = view.findViewById(R.id.snack_view);
        // A span count of 1 makes the grid behave as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        retrofitService = Utils.getRetroService(getActivity());

        items.clear();
        // The request is made only when a network is available; offline, mNoData shows the
        // message, snack_view is hidden and the list is never filled.
        if (NetworkTester.isNetworkAvailable(getActivity()))
            callBonusHistory();
        else {
            mNoData.setText(getResources().getString(R.string.no_internet_connection));
            mNoData.setVisibility(View.VISIBLE);
            snack_view.setVisibility(View.GONE);
            snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view, getResources().getString(R.string.no_internet_connection));
        }

    }


    private void callBonusHistory() {

        //1.Create a call object
        Call<PDH> callpdh = retrofitService.BH(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress());


        //Display Dialog
        final Dialog dialog = MessageUtils.showDialog(getActivity());
        // Any key on the loading dialog, including back, closes it, cancels the call and shows the
        // user-cancel text. Returning false leaves the key event unconsumed, and the listener runs
        // for both key-down and key-up events.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                MessageUtils.dismissDialog(dialog);
                // Cancelling a Retrofit call makes it deliver onFailure, which sets mNoData's text
                // again from the failure message.
                callpdh.cancel();
                mNoData.setVisibility(View.VISIBLE);
                snack_view.setVisibility(View.GONE);
                mNoData.setText(getString(R.string.user_cancel));
                return false;
            }
        });


        //2.Enqueue the call
        callpdh.enqueue(new Callback<PDH>() {
            @Override
            public void onResponse(Call<PDH> call, Response<PDH> response) {
                // Any exception while handling the response, such as a null body, is only printed.
                // The dialog has already been dismissed by then, so the views keep whatever state
                // they had.
                try {

                    MessageUtils.dismissDialog(dialog);

                    if (response.isSuccessful()) {

                        PDH myres = response.body();

                        // The server's own responsecode string is checked separately from the HTTP
                        // status. Any value other than "200" shows the server's message in place
                        // of the list.
                        if (myres.getResponsecode().equals("200")) {
                            List<ResponseItem> histories = myres.getResponse();

                            // An empty list shows the server's message rather than an empty
                            // RecyclerView.
                            if (histories.size() != 0) {
                                mNoData.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                snack_view.setVisibility(View.VISIBLE);

                                try {
                                    // The list is sorted in place. If the comparator throws, the
                                    // exception is only printed and the list is shown in whatever
                                    // order it was left in.
                                    Collections.sort(histories, new StringDateComparator());
                                } catch (NullPointerException n) {
                                    n.printStackTrace();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                mNoData.setVisibility(View.GONE);
                                // A new adapter is created for each response and holds the
                                // server's list directly, not the fragment's items field.
                                productsAdapter = new ProDelAdapter(histories);
                                recyclerView.setAdapter(productsAdapter);

                            } else {
                                mNoData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                mNoData.setText(myres.getMessage());
                                snack_view.setVisibility(View.GONE);
                            }
                        } else {
                            snack_view.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            mNoData.setText(myres.getMessage());

                        }
                    } else {
                        snack_view.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                        // A non-2xx HTTP status is turned into a readable message from its code.
                        mNoData.setText(MessageUtils.showFailureCode(response.code()));
                        recyclerView.setVisibility(View.GONE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<PDH> call, Throwable t) {

                MessageUtils.dismissDialog(dialog);
                // Network errors and cancellations both end up here, and the throwable's message
                // is turned into user-facing text.
                mNoData.setText(MessageUtils.showFailureMessage(t.getMessage()));
                mNoData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                snack_view.setVisibility(View.GONE);

            }
        });


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the offline snackbar so it does not stay on screen after the fragment is gone.
        MessageUtils.dismissSnackBar(snackbar);
    }

    /**
     * Binds each ResponseItem to a row showing its date, delivery status, product name with
     * weight, and quantity, with green or red backgrounds according to the status.
     */
    class ProDelAdapter extends RecyclerView.Adapter<ProDelAdapter.MyBonusAdapter> {


        List<ResponseItem> items;

        ProDelAdapter(List<ResponseItem> items) {
            this.items = items;
        }

        @Override
        public MyBonusAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pro_detaisl, parent, false);
            return new MyBonusAdapter(v);
        }

        @Override
        public void onBindViewHolder(final MyBonusAdapter holder, int position) {


            holder.status.setText(items.get(position).getDeliveryStatus());
            // orderDate is expected as day-month-year joined by '-'. Index 2 is the year and index
            // 0 is the day. The month is reduced by one because Calendar months start at 0, so
            // "03" becomes index 2.
            String[] date = items.get(position).getOrderDate().split("-");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]));
            // "EE" formats the short weekday name in the default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EE");
            // The Calendar month (0 to 11) indexes MySubscription.months, followed by the day of
            // the month and the weekday.
            holder.time.setText(MySubscription.months[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.DATE) + " " + dateFormat.format(calendar.getTime()));

            String productqn = "";

            // The weight and metric are appended after " - ". If building this text throws,
            // productqn stays empty and only the product name is shown.
            try {
                productqn = " - " + Utils.validateNull(items.get(position).getProductWeight()) +
                        Utils.validateNull(items.get(position).getProductmetric());
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.productNameQuantity.setText(items.get(position).getProductName() + productqn);
            holder.quantity.setText(items.get(position).getQuantity());


            /*Green background for delivered items, red otherwise*/

            if (items.get(position).getDeliveryStatus().equals("NOT DELIVERED")) {
                items.get(position).setBackcolor(Details.red);
            }
            if (items.get(position).getDeliveryStatus().equals("DELIVERED")) {
                items.get(position).setBackcolor(Details.green);
            }

            // Only green gives green backgrounds; every other value, including one never set,
            // gives the red drawable.
            if (items.get(position).getBackcolor() == Details.green) {
                holder.time.setBackground(getResources().getDrawable(R.drawable.greendatarectangle));
                holder.status.setBackground(getResources().getDrawable(R.drawable.greendatarectangle));
                holder.productNameQuantity.setBackground(getResources().getDrawable(R.drawable.greendatarectangle));
                holder.quantity.setBackground(getResources().getDrawable(R.drawable.greendatarectangle));
            } else {
                holder.time.setBackground(getResources().getDrawable(R.drawable.reddatarectangle));
                holder.status.setBackground(getResources().getDrawable(R.drawable.reddatarectangle));
                holder.productNameQuantity.setBackground(getResources().getDrawable(R.drawable.reddatarectangle));
                holder.quantity.setBackground(getResources().getDrawable(R.drawable.reddatarectangle));
            }


            // The text is white on every row, whichever background was chosen.
            holder.time.setTextColor(getActivity().getResources().getColor(R.color.white));
            holder.status.setTextColor(getActivity().getResources().getColor(R.color.white));
            holder.productNameQuantity.setTextColor(getActivity().getResources().getColor(R.color.white));
            holder.quantity.setTextColor(getActivity().getResources().getColor(R.color.white));

        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        /**
         * Holds the row's views, found once when the row is created, so binding does not repeat
         * the lookups.
         */
        class MyBonusAdapter extends RecyclerView.ViewHolder {

            TextView productNameQuantity;
            LinearLayout backgroundcolor;
            TextView time;
            TextView status;
            TextView quantity;

            MyBonusAdapter(View itemView) {
                super(itemView);

                productNameQuantity = itemView.findViewById(R.id.productname);
                backgroundcolor = itemView.findViewById(R.id.backgroundcolor);
                time = itemView.findViewById(R.id.date);
                status = itemView.findViewById(R.id.status);
                quantity = itemView.findViewById(R.id.quantity);


            }

        }


    }
}
