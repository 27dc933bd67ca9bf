/*
 * Shows resolved complaint issues as a sorted one-column list. onViewCreated binds the views and,
 * when a network is available, onLoadResolvedIssues shows a progress dialog and enqueues a
 * Retrofit call. Its callbacks dismiss the dialog and either hand the sorted results to the inner
 * ItemResolved adapter or show a message in mNoData. The dialog, pending call and snackbar are
 * kept in fields so a key press, onPause and onDestroy can dismiss or cancel them. Views must be
 * bound before any of these paths touch them.
 */
package com.solderia.milk.fragments.complaints;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.common.Details;
import com.solderia.milk.models.complaints.resolved.ResolvedIssueModel;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomTextView;

import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResolvedFragment extends Fragment {

    private static final int LOCATION_PERMISSION_CODE = 0;
    @BindView(R.id.cmsrecycler)
    RecyclerView mRecycler;
    @BindView(R.id.no_data)
    CustomTextView mNoData;
    @BindView(R.id.snack_view)
    LinearLayout snack_view;
    /**
     * Returned by ButterKnife.bind in onViewCreated; onDestroy calls unbind on it, which sets the
     * three bound view fields back to null.
     */
    private Unbinder unbinder;
    /**
     * Last snackbar shown, kept so onPause can dismiss it; it is null until a snackbar has been
     * shown.
     */
    private Snackbar snackbar;
    /**
     * Progress dialog for the running request; the key listener reaches it through
     * ResolvedFragment.this because the listener's own parameter has the same name.
     */
    private Dialog dialog;
    /**
     * Kept so onDestroy can cancel a request that is still pending.
     */
    private Call<ResolvedIssueModel> resolvedIssueCall;
    String mobile_no = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The arguments must exist and carry tool_bar_title, since requireNonNull throws
        // NullPointerException when none were set. The cast on the next line requires the host
        // activity to be a MainActivity.
        String toolbarTitle = Objects.requireNonNull(getArguments()).getString("tool_bar_title");
        ((MainActivity) getActivity()).disableNavigationView("Complaint - " + toolbarTitle
        );
        return inflater.inflate(R.layout.cms, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills mRecycler, mNoData and snack_view from the inflated layout; every later access to
        // those fields depends on this running first.
        unbinder = ButterKnife.bind(this, view);
        // A span count of 1 lays the issues out in a single column.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        if (NetworkTester.isNetworkAvailable(getActivity())) {
            onLoadResolvedIssues();
        } else {
            mNoData.setText(getString(R.string.no_internet_connection));
            mNoData.setVisibility(View.VISIBLE);
            snack_view.setVisibility(View.GONE);
            // The returned snackbar is stored so onPause can dismiss it.
            snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view, getString(R.string.no_internet_connection));
        }
    }

    /**
     * Issues one request for resolved issues, passing a header token, the API type and the local
     * IP address from Details. A successful body with a non-empty list is sorted newest first and
     * shown. An empty or missing list shows the server's message instead. An HTTP error or a
     * transport failure shows text derived from the status code or the throwable.
     */
    private void onLoadResolvedIssues() {
        dialog = MessageUtils.showDialog(getActivity());
        Call<ResolvedIssueModel> modelIssueCall =
                Utils.getRetroService(getActivity()).onLoadResolvedIssue(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress());
        resolvedIssueCall = modelIssueCall;
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                MessageUtils.dismissDialog(ResolvedFragment.this.dialog);
                // Cancelling drops the pending request, and Retrofit then reports it through
                // onFailure; returning false leaves the key event unconsumed.
                modelIssueCall.cancel();
                mNoData.setVisibility(View.VISIBLE);
                snack_view.setVisibility(View.GONE);
                mNoData.setText(getString(R.string.user_cancel));
                return false;
            }
        });
        modelIssueCall.enqueue(new Callback<ResolvedIssueModel>() {
            @Override
            public void onResponse(Call<ResolvedIssueModel> call, Response<ResolvedIssueModel> response) {
                try {
                    // Dismissed before the body is examined, so the dialog closes on every HTTP
                    // response, whether it succeeded or failed.
                    MessageUtils.dismissDialog(dialog);
                    Utils.log("sdsds", "111");
                    if (response.isSuccessful()) {
                        ResolvedIssueModel model = response.body();
                        // Size stays 0 when getResponse returns null, so a missing list takes the
                        // same empty branch as an empty one.
                        int size = 0;
                        if (model.getResponse() != null) {
                            size = model.getResponse().size();
                        }
                        Utils.log("sdsd", "" + size);
                        if (size != 0) {
                            mNoData.setVisibility(View.GONE);
                            mRecycler.setVisibility(View.VISIBLE);
                            snack_view.setVisibility(View.VISIBLE);
                            List<com.solderia.milk.models.complaints.resolved.Response> objects = model.getResponse();
                            // newest issue first
                            Collections.sort(objects, new Comparator<com.solderia.milk.models.complaints.resolved.Response>() {
                                @Override
                                public int compare(com.solderia.milk.models.complaints.resolved.Response o1, com.solderia.milk.models.complaints.resolved.Response o2) {
                                    try {
                                        // Each issue date is reformatted from DateUtils.DD_MM_YYYY
                                        // to DateUtils.YYYY_MM_DD, and the strings are compared
                                        // with o2 first, which reverses the order. When the target
                                        // form is year first, say o1 = 2020-01-20 and o2 =
                                        // 2021-03-05, compare returns a positive value and the
                                        // 2021 issue sorts ahead.
                                        String new_date1 = DateUtils.convertDates(o1.getIssueDate(),
                                                DateUtils.DD_MM_YYYY, DateUtils.YYYY_MM_DD);
                                        String new_date2 = DateUtils.convertDates(o2.getIssueDate(),
                                                DateUtils.DD_MM_YYYY, DateUtils.YYYY_MM_DD);
                                        return new_date2.compareTo(new_date1);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // A date that fails to parse makes the pair compare as equal.
                                    return 0;
                                }
                            });
                            // A new adapter is built over the sorted list each time a non-empty
                            // response arrives.
                            mRecycler.setAdapter(new ItemResolved(getActivity(), objects));
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            snack_view.setVisibility(View.GONE);
                            mNoData.setText(model.getMessage());
                        }
                    } else {
                        Utils.log("sdsd", "qqqq");
                        // MessageUtils.showFailureCode maps the HTTP status code to the text shown
                        // both in mNoData and in the snackbar.
                        String message = MessageUtils.showFailureCode(response.code());
                        mNoData.setVisibility(View.VISIBLE);
                        snack_view.setVisibility(View.GONE);
                        mNoData.setText(message);
                        snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, message);
                    }
                } catch (Exception e) {
                    // Any exception raised while reading the body or updating views is printed and
                    // not rethrown, so the callback returns normally.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResolvedIssueModel> call, Throwable t) {
                Utils.log("sdsd", "qqqq");
                MessageUtils.dismissDialog(dialog);
                // The view is gone when the failure or cancellation arrives after the fragment's
                // view was destroyed; returning here keeps the bound fields from being used.
                if (getView() == null) {
                    return;
                }
                String message = MessageUtils.showFailureMessage(t.getMessage());
                snackbar = MessageUtils.showSnackBar(Objects.requireNonNull(getActivity()), snack_view, message);
                mNoData.setVisibility(View.VISIBLE);
                snack_view.setVisibility(View.GONE);
                mNoData.setText(message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resolvedIssueCall != null) {
            resolvedIssueCall.cancel();
        }
        // Sets the bound view fields to null; the getView() check in onFailure keeps a callback
        // that arrives later from using them.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps a snackbar from staying up while the fragment is off screen;
        // snackbar may still be null at this point.
        MessageUtils.dismissSnackBar(snackbar);
    }

    /**
     * Adapter over the already-sorted issue list; it keeps the list reference it was given, so
     * getItemCount follows that list's size.
     */
    class ItemResolved extends RecyclerView.Adapter<HolderResolved> {

        private final List<com.solderia.milk.models.complaints.resolved.Response> listOfIssues;
        private final androidx.fragment.app.FragmentActivity context;

        public ItemResolved(FragmentActivity context, List<com.solderia.milk.models.complaints.resolved.Response> listOfIssues) {
            this.context = context;
            this.listOfIssues = listOfIssues;
        }

        @NonNull
        @Override
        public HolderResolved onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Each row is inflated from item_issue with the application context and no parent.
            return new HolderResolved(View.inflate(context.getApplicationContext(), R.layout.item_issue, null));
        }

        @Override
        public void onBindViewHolder(@NonNull HolderResolved holder, int position) {
            holder.mIssueType.setText(listOfIssues.get(position).getCategory() + " - " +
                    listOfIssues.get(position).getIssueType());
            // The status label is the same fixed text for every row.
            holder.status.setText("Resolved");
            holder.resolved_msg.setText("" + listOfIssues.get(position).getResolutionComments());
            try {
                // Reformats the issue date for display, so 05-03-2021 becomes Mar 05, 2021. On a
                // ParseException the stack trace is printed and the date text is left as it was.
                holder.mIssueStatus.setText(DateUtils.convertDates(listOfIssues.get(position).getIssueDate(),
                        "dd-MM-yyyy", "MMM dd, yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.mIssueMsg.setText(listOfIssues.get(position).getDescription());

        }

        @Override
        public int getItemCount() {
            return listOfIssues.size();
        }
    }

    class HolderResolved extends RecyclerView.ViewHolder {
        CustomTextView mIssueType, mIssueStatus, mIssueMsg, status, resolved_msg;
        private ImageView issue_call;

        /**
         * Looks up each row view once, so onBindViewHolder can set text without searching the
         * layout again.
         */
        public HolderResolved(View itemView) {
            super(itemView);
            mIssueType = itemView.findViewById(R.id.issue_type);
            mIssueStatus = itemView.findViewById(R.id.issue_status_txt);
            mIssueMsg = itemView.findViewById(R.id.issue_msg);
            issue_call = itemView.findViewById(R.id.issue_call);
            status = itemView.findViewById(R.id.status);
            resolved_msg = itemView.findViewById(R.id.resolved_msg);

        }
    }
}
