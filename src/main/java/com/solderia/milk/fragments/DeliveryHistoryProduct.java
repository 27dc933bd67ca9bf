/*
 * Shows a list of past product deliveries, fetched from the server in one request when the view is
 * created. onViewCreated stores the root view and calls initialiasation, which finds the widgets
 * and, when the network is available, starts the Retrofit call behind a loading dialog. The
 * callback either sorts the returned items with StringDateComparator and hands them to the inner
 * ProductDeliveryHistoryAdapter, or hides the list and puts a message in mNoData. The adapter
 * colours each row by delivery status. The last snackbar created is kept in a field so
 * onDestroyView can dismiss it.
 */
package com.solderia.milk.fragments;

import android.annotation.SuppressLint;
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

/**
 * Widget references are found once in initialiasation and are valid only while this fragment's
 * view exists.
 */
public class DeliveryHistoryProduct extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    private ArrayList<PDH> items;
    private ProductDeliveryHistoryAdapter productsAdapter;
    private CustomTextView mNoData;
    private RetrofitService retrofitService;
    /**
     * Holds the last snackbar shown by any branch. Each new message replaces the reference, so
     * onDestroyView dismisses only the latest one.
     */
    private Snackbar snackbar;
    private LinearLayout snack_view;
    View header_produt_include;
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity) getActivity()).disableNavigationView(getString(R.string.product_history));
        return inflater.inflate(R.layout.cms, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept because initialiasation and its callbacks look up and change child views through
        // this field.
        this.view = view;
        initialiasation();
    }

    private void initialiasation() {
        header_produt_include = view.findViewById(R.id.header_produt_include);
        header_produt_include.setVisibility(View.VISIBLE);

        items = new ArrayList<>();

        recyclerView = (RecyclerView) view.findViewById(R.id.cmsrecycler);
        mNoData = (CustomTextView) view.findViewById(R.id.no_data);

        snack_view = (LinearLayout) view.findViewById(R.id.snack_view);

        // A one-column grid lays the rows out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        retrofitService = Utils.getRetroService(getActivity());
        // Without a connection no request is made and no dialog appears; only the snackbar in the
        // else branch is shown.
        if (NetworkTester.isNetworkAvailable(getActivity())) {
            // The request carries a header token, the API type and the device's local IP address,
            // all built by Details.
            Call<PDH> callpdh = retrofitService.PDH(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress());
            final Dialog dialog = MessageUtils.showDialog(getActivity());
            // Any key event while the loader is up, the back key included, cancels the request and
            // reports it as a user cancel. Returning false leaves the key event unconsumed.
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    MessageUtils.dismissDialog(dialog);
                    callpdh.cancel();
                    mNoData.setVisibility(View.VISIBLE);
                    snack_view.setVisibility(View.GONE);
                    mNoData.setText(getString(R.string.user_cancel));
                    return false;
                }
            });
            callpdh.enqueue(new Callback<PDH>() {
                @Override
                public void onResponse(Call<PDH> call, Response<PDH> response) {
                    try {
                        // The loader is dismissed first so that it closes even if the handling
                        // below throws.
                        MessageUtils.dismissDialog(dialog);
                        if (response.isSuccessful()) {
                            PDH res = response.body();
                            // Success is checked twice: first the HTTP status through
                            // isSuccessful, then the body's own responsecode, which must be the
                            // string "200".
                            if (res.getResponsecode().equals("200")) {
                                List<ResponseItem> response1 = res.getResponse();

                                // An empty list that comes with code "200" is treated as no data
                                // and shows the server's message in mNoData.
                                if (response1.size() != 0) {
                                    mNoData.setVisibility(View.GONE);
                                    try {
                                        // A sort failure is only logged, so the rows are then
                                        // shown in the server's order.
                                        Collections.sort(response1, new StringDateComparator());
                                    } catch (NullPointerException ex) {
                                        ex.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    snack_view.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // A new adapter is built for each response; it keeps the
                                    // response list itself, not a copy.
                                    productsAdapter = new ProductDeliveryHistoryAdapter(response1);
                                    recyclerView.setAdapter(productsAdapter);
                                } else {
                                    snack_view.setVisibility(View.GONE);
                                    mNoData.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    mNoData.setText(res.getMessage());
                                }
                            } else {
                                // A body code other than "200" hides the list and shows the body's
                                // message.
                                mNoData.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);

                                snack_view.setVisibility(View.GONE);
                                mNoData.setText(res.getMessage());
                            }
                        } else {
                            // For an HTTP error, MessageUtils turns the status code into both a
                            // snackbar and an mNoData text. The snackbar is kept so onDestroyView
                            // can dismiss it.
                            snackbar = MessageUtils.setErrorMessage(getActivity(), snack_view, response.code());
                            mNoData.setVisibility(View.VISIBLE);
                            mNoData.setText(MessageUtils.showFailureCode(response.code()));
                            recyclerView.setVisibility(View.GONE);
                            snack_view.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<PDH> call, Throwable t) {
                    // Network or conversion failures show the same message, built from
                    // t.getMessage(), in mNoData and in a snackbar.
                    MessageUtils.dismissDialog(dialog);
                    mNoData.setText(MessageUtils.showFailureMessage(t.getMessage()));
                    snackbar = MessageUtils.setFailureMessage(getActivity(), snack_view, MessageUtils.showFailureMessage(t.getMessage()));
                    mNoData.setVisibility(View.VISIBLE);
                    snack_view.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
            });
            items.clear();
        } else {
            // The snackbar is stored so that onDestroyView dismisses it.
            snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view, getString(R.string.no_internet_connection));
        }

    }

    /**
     * A non-static inner class, so onBindViewHolder can call the fragment's getResources and
     * getActivity. Binding therefore needs the fragment to still be attached.
     */
    class ProductDeliveryHistoryAdapter extends RecyclerView.Adapter<ProductDeliveryHistoryAdapter.MyproAdapter> {

        List<ResponseItem> items;

        /**
         * View holder that caches a row's child views, so binding avoids repeated findViewById
         * calls.
         */
        class MyproAdapter extends RecyclerView.ViewHolder {
            TextView productnamequantity;
            TextView time;
            TextView status;
            TextView quantity;

            LinearLayout backgroundcolor;


            MyproAdapter(View itemView) {
                super(itemView);

                productnamequantity = (TextView) itemView.findViewById(R.id.productname);
                backgroundcolor = (LinearLayout) itemView.findViewById(R.id.backgroundcolor);

                time = (TextView) itemView.findViewById(R.id.date);
                status = (TextView) itemView.findViewById(R.id.status);
                quantity = (TextView) itemView.findViewById(R.id.quantity);
            }
        }


        ProductDeliveryHistoryAdapter(List<ResponseItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public MyproAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with the parent but not attached, so RecyclerView adds the row itself and
            // the layout params from R.layout.pro_detaisl are kept.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pro_detaisl, parent, false);
            MyproAdapter tvh = new MyproAdapter(itemView);
            return tvh;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull MyproAdapter holder, int position) {
            holder.status.setText(items.get(position).getDeliveryStatus());
            String date = items.get(position).getUpdatedAt();
            String[] dateSplit = date.split("T")[0].split("-");
            Calendar cal = Calendar.getInstance();
            cal.set(Integer.parseInt(dateSplit[0]), Integer.parseInt(dateSplit[1]) - 1, Integer.parseInt(dateSplit[2]));
            SimpleDateFormat format = new SimpleDateFormat("EEE");

            // The date shown comes from the item's year, month and day. The 1-based month is
            // shifted to Calendar's 0-based month.
            cal.set(items.get(position).getYear(), items.get(position).getMonth() - 1, items.get(position).getDay());
            // For month 3 and day 7, the text is months[2], two spaces, 7, a space, then the short
            // weekday name for that date from the EEE pattern in the default locale.
            holder.time.setText(MySubscription.months[cal.get(Calendar.MONTH)] + "  " + cal.get(Calendar.DAY_OF_MONTH) + " " + format.format(cal.getTime()));
            String weight = "";
            // If the product weight is null, its toString throws, the exception is printed and
            // weight stays empty, so the row shows the product name alone. Otherwise the row reads
            // as name - weight metric.
            try {
                weight = " - " + Utils.validateNull(items.get(position).getProductWeight().toString()) + " " + Utils.validateNull(items.get(position).getProductmetric());
            }catch (Exception e){
                e.printStackTrace();
            }
            holder.productnamequantity.setText(items.get(position).getProductName() + weight);
            holder.quantity.setText(items.get(position).getQuantity());


            // Statuses are matched ignoring case, and the chosen colour is written back to the
            // item through setBackcolor.
            if (items.get(position).getDeliveryStatus().toLowerCase().equals("NOT DELIVERED".toLowerCase())) {
                items.get(position).setBackcolor(Details.red);
            } else if (items.get(position).getDeliveryStatus().toLowerCase().equals("DELIVERED".toLowerCase())) {
                items.get(position).setBackcolor(Details.green);
            } else if (items.get(position).getDeliveryStatus().toLowerCase().equals("PARTIALDELIVERED".toLowerCase())) {
                items.get(position).setBackcolor(Details.orange);
            }

            // Rows take their drawables from the stored backcolor. A status matching none of the
            // three leaves backcolor as it was, and any value other than green or orange is drawn
            // with the red rectangle.
            if (items.get(position).getBackcolor() == Details.green) {
                holder.time.setBackground(getResources().getDrawable(R.drawable.greendatarectangle));
                holder.status.setBackground(getResources().getDrawable(R.drawable.greendatarectangle));
                holder.productnamequantity.setBackground(getResources().getDrawable(R.drawable.greendatarectangle));
                holder.quantity.setBackground(getResources().getDrawable(R.drawable.greendatarectangle));
            } else if (items.get(position).getBackcolor() == Details.orange) {
                holder.time.setBackground(getResources().getDrawable(R.drawable.orange_rectangle));
                holder.status.setBackground(getResources().getDrawable(R.drawable.orange_rectangle));
                holder.productnamequantity.setBackground(getResources().getDrawable(R.drawable.orange_rectangle));
                holder.quantity.setBackground(getResources().getDrawable(R.drawable.orange_rectangle));
            } else {
                holder.time.setBackground(getResources().getDrawable(R.drawable.reddatarectangle));
                holder.status.setBackground(getResources().getDrawable(R.drawable.reddatarectangle));
                holder.productnamequantity.setBackground(getResources().getDrawable(R.drawable.reddatarectangle));
                holder.quantity.setBackground(getResources().getDrawable(R.drawable.reddatarectangle));
            }
            // Text is white on every row, whatever the status.
            holder.time.setTextColor(getActivity().getResources().getColor(R.color.white));
            holder.status.setTextColor(getActivity().getResources().getColor(R.color.white));
            holder.productnamequantity.setTextColor(getActivity().getResources().getColor(R.color.white));
            holder.quantity.setTextColor(getActivity().getResources().getColor(R.color.white));
        }


        @Override
        public int getItemCount() {
            return items.size();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the last snackbar so it does not outlive this screen's view.
        MessageUtils.dismissSnackBar(snackbar);
    }
}
