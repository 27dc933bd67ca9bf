/*
 * Shows a single-column list of complaint issues fetched from the server, newest issue date first.
 * onCreateView titles the host MainActivity from the "tool_bar_title" argument. onViewCreated
 * binds the views and, when the network is up, calls onLoadResolvedIssues. Its Retrofit callback
 * either fills the list through the inner ItemResolved adapter and HolderResolved holder, or shows
 * a message in the no-data text. The pending call and the progress dialog are kept in fields so
 * that a key press on the dialog or onDestroy can cancel the request, and snackbar is kept so
 * onPause can dismiss it.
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

public class ProgressFragment extends Fragment {
    private static final int LOCATION_PERMISSION_CODE = 0;

    @BindView(R.id.cmsrecycler)
    RecyclerView mRecycler;

    @BindView(R.id.no_data)
    CustomTextView mNoData;

    @BindView(R.id.snack_view)
    LinearLayout snack_view;

    /**
     * Progress dialog of the current request. It is a field so the key listener, whose own
     * parameter is also named dialog, can still reach it through ProgressFragment.this.
     */
    private Dialog dialog;
    private Unbinder unbinder;
    private Snackbar snackbar;
    /**
     * Held only so onDestroy can cancel a request that is still in flight.
     */
    private Call<ResolvedIssueModel> resolvedIssueCall;
    String mobile_no = "";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Requires arguments with a "tool_bar_title" entry and a MainActivity host;
        // ReportorComplaints passes "Progress", which gives the toolbar title "Complaint -
        // Progress".
        String title = getArguments().getString("tool_bar_title");

        ((MainActivity) getActivity()).disableNavigationView("Complaint - " + title);

        return inflater.inflate(R.layout.cms, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must happen before any @BindView field is used below; the Unbinder is released
        // in onDestroy.
        unbinder = ButterKnife.bind(this, view);

        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // Starts in a placeholder state, with the message visible and the list hidden until data
        // arrives.
        mNoData.setText("Waiting ");
        mNoData.setVisibility(View.VISIBLE);
        mRecycler.setVisibility(View.GONE);

        // When offline, the message goes into the no-data text and an action snackbar, and the
        // method returns before any request exists, so resolvedIssueCall stays null.
        if (!NetworkTester.isNetworkAvailable(getActivity())) {
            mNoData.setText(getString(R.string.no_internet_connection));
            mNoData.setVisibility(View.VISIBLE);
            snack_view.setVisibility(View.GONE);
            snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view, getString(R.string.no_internet_connection));
            return;
        }

        onLoadResolvedIssues();


    }

    private void onLoadResolvedIssues() {

        // The dialog is shown before the request is queued, and every callback path dismisses it
        // again.
        dialog = MessageUtils.showDialog(getActivity());
        Call<ResolvedIssueModel> modelIssueCall = Utils.getRetroService(getActivity())
                .onLoadResolvedIssue(Details.generateHeaderToken(getActivity()),
                        Details.API_TYPE, Details.getLocalIpAddress());
        resolvedIssueCall = modelIssueCall;

        // Any key event on the dialog, Back included, closes it, cancels the request and shows the
        // user-cancel message. Returning false lets the dialog still handle the key as usual.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                MessageUtils.dismissDialog(ProgressFragment.this.dialog);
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
                // The dialog is dismissed before the view check so it closes even when the
                // fragment's view is already gone; with getView() null nothing else is touched.
                MessageUtils.dismissDialog(dialog);
                if (getView() == null) {
                    return;
                }

                Utils.log("sdsds", "111");
                // A non-2xx HTTP status is mapped to a message that is shown both inline and in a
                // snackbar.
                if (!response.isSuccessful()) {
                    Utils.log("sdsd", "qqqq");
                    String message = MessageUtils.showFailureCode(response.code());
                    mNoData.setVisibility(View.VISIBLE);
                    snack_view.setVisibility(View.GONE);
                    mNoData.setText(message);
                    snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, message);
                } else {

                    ResolvedIssueModel model = response.body();
                    // A null list in the body counts as size 0 and falls through to the branch
                    // that shows the server's message.
                    int size = 0;
                    if (model.getResponse() != null) {
                        size = model.getResponse().size();
                    }

                    Utils.log("sdsd", size + "");

                    if (size != 0) {
                        mNoData.setVisibility(View.GONE);
                        mRecycler.setVisibility(View.VISIBLE);
                        snack_view.setVisibility(View.VISIBLE);
                        List<com.solderia.milk.models.complaints.resolved.Response> listOfIssues = model.getResponse();
                        // Newest issue date first
                        Collections.sort(listOfIssues, new Comparator<com.solderia.milk.models.complaints.resolved.Response>() {
                            @Override
                            public int compare(com.solderia.milk.models.complaints.resolved.Response o1, com.solderia.milk.models.complaints.resolved.Response o2) {
                                // Both dates are rewritten from dd-MM-yyyy to yyyy-MM-dd so that
                                // text order matches date order, and o2 is compared with o1 to get
                                // descending order. Example: day 28 of month 02 beats day 05 of
                                // month 03 as written ("28" > "05"), but in year-month-day form
                                // the month 03 date is larger and so comes first.
                                try {
                                    return DateUtils.convertDates(o2.getIssueDate(), DateUtils.DD_MM_YYYY, DateUtils.YYYY_MM_DD).compareTo(DateUtils.convertDates(o1.getIssueDate(), DateUtils.DD_MM_YYYY, DateUtils.YYYY_MM_DD));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // A date that fails to parse makes the pair compare as equal.
                                return 0;
                            }
                        });
                        // The adapter keeps a reference to this sorted list and reads rows from it
                        // directly.
                        ItemResolved adapter = new ItemResolved(getActivity(), listOfIssues);
                        mRecycler.setAdapter(adapter);
                    } else {
                        mNoData.setVisibility(View.VISIBLE);
                        snack_view.setVisibility(View.GONE);
                        // An empty result keeps the list hidden and shows the message supplied by
                        // the server.
                        mNoData.setText(model.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResolvedIssueModel> call, Throwable t) {
                // Retrofit also reports a cancelled call here, so a cancel from the dialog's key
                // listener ends in this method as well.
                Utils.log("sdsd", "qqqq");
                MessageUtils.dismissDialog(dialog);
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
        // The call is null when the fragment was opened offline, because no request was made.
        if (resolvedIssueCall != null) {
            resolvedIssueCall.cancel();
        }
        // Releases the ButterKnife bindings made in onViewCreated.
        unbinder.unbind();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Any snackbar this fragment showed is dismissed when the fragment leaves the foreground.
        MessageUtils.dismissSnackBar(snackbar);
    }


    class HolderResolved extends RecyclerView.ViewHolder {

        CustomTextView mIssueType, mIssueStatus, mIssueMsg, status, resolved_msg;
        private ImageView issue_call;

        /**
         * Each row view is looked up once here, so binding a row only has to set text.
         */
        public HolderResolved(View view) {
            super(view);

            mIssueType = view.findViewById(R.id.issue_type);
            mIssueStatus = view.findViewById(R.id.issue_status_txt);
            mIssueMsg = view.findViewById(R.id.issue_msg);
            issue_call = view.findViewById(R.id.issue_call);
            status = view.findViewById(R.id.status);
            resolved_msg = view.findViewById(R.id.resolved_msg);
        }
    }


    /**
     * Binds one row per issue; every row is labelled "Resolved" and shows its date reformatted for
     * display.
     */
    class ItemResolved extends RecyclerView.Adapter<HolderResolved> {

        private final FragmentActivity context;
        private final List<com.solderia.milk.models.complaints.resolved.Response> listOfIssues;

        public ItemResolved(FragmentActivity lifecycleActivity, List<com.solderia.milk.models.complaints.resolved.Response> listOfIssues) {
            this.context = lifecycleActivity;
            this.listOfIssues = listOfIssues;
        }

        @NonNull
        @Override
        public HolderResolved onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = View.inflate(context.getApplicationContext(), R.layout.item_issue, null);
            return new HolderResolved(v);
        }

        @Override
        public void onBindViewHolder(@NonNull HolderResolved holder, int position) {
            holder.mIssueType.setText(listOfIssues.get(position).getCategory() + " - " + listOfIssues.get(position).getIssueType());
            holder.status.setText("Resolved");
            holder.resolved_msg.setText("");

            try {
                // Converts the stored dd-MM-yyyy date into the "MMM dd, yyyy" display form. If
                // parsing fails, the date view keeps whatever text it already had.
                holder.mIssueStatus.setText(DateUtils.convertDates(listOfIssues.get(position).getIssueDate(), "dd-MM-yyyy", "MMM dd, yyyy"));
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


}
