/*
 * Loads the user's complaints from the server and lists them newest first. onViewCreated binds the
 * views and, when a network is available, starts onLoadIssues; otherwise it shows the
 * no-connection text. onLoadIssues shows a progress dialog and enqueues the Retrofit call. Its
 * callbacks switch between two display states: the list with snack_view visible, or mNoData with a
 * message and snack_view hidden. ItemIssues and HolderIssue render each row, and the snackbar
 * field is shared by the callbacks and onPause.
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
import com.solderia.milk.models.complaints.issue.ModelIssue;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IssuseFragment extends Fragment {
    /**
     * Shown instead of the list in the no-network, cancelled, empty, server-error and failure
     * cases.
     */
    @BindView(R.id.no_data)
    CustomTextView mNoData;
    @BindView(R.id.cmsrecycler)
    RecyclerView mRecycler;
    public static final int LOCATION_PERMISSION_CODE = 0;
    private Unbinder unbinder;
    String mobile_no = "";
    private Dialog dialog;
    private Snackbar snackbar;
    @BindView(R.id.snack_view)
    LinearLayout snack_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The arguments must carry tool_bar_title, which is appended to the Complaint prefix for
        // the toolbar.
        String title = getArguments().getString("tool_bar_title");
        ((MainActivity) getActivity()).disableNavigationView("Complaint - " + title);
        return inflater.inflate(R.layout.cms, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // A grid with a span count of 1 lays the items out as a single vertical column.
        mRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        if (NetworkTester.isNetworkAvailable(getActivity())) {
            onLoadIssues();
        } else {
            mNoData.setText(getString(R.string.no_internet_connection));
            mNoData.setVisibility(View.VISIBLE);
            snack_view.setVisibility(View.GONE);
            // snack_view is passed as the snackbar's view, and the result is stored so onPause can
            // dismiss it.
            snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view, getString(R.string.no_internet_connection));
        }

    }

    private void onLoadIssues() {
        dialog = MessageUtils.showDialog(getActivity());
        // Sends the header token, API type and local IP address from Details. The call is final so
        // the key listener can cancel it.
        final Call<ModelIssue> modelIssueCall = Utils.getRetroService(getActivity()).onLoadIssue(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress());
        // The listener does not check which key was pressed, so any key event reaching the dialog
        // closes it, cancels the request and shows the user-cancel text. Returning false leaves
        // the key to default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                MessageUtils.dismissDialog(dialog);
                modelIssueCall.cancel();
                mNoData.setVisibility(View.VISIBLE);
                snack_view.setVisibility(View.GONE);
                mNoData.setText(getString(R.string.user_cancel));
                return false;
            }
        });
        modelIssueCall.enqueue(new Callback<ModelIssue>() {
            @Override
            public void onResponse(Call<ModelIssue> call, Response<ModelIssue> response) {
                // Dismissed before the try block, so the progress dialog closes even when handling
                // the body throws.
                MessageUtils.dismissDialog(dialog);
                try {

                    if (response.isSuccessful()) {
                        final ModelIssue modelIssue = response.body();
                        // responsecode is the server's own status string inside the body, checked
                        // apart from the HTTP status tested above.
                        if (modelIssue.getResponsecode().equals("200")) {
                            // One or more issues shows the list. An empty list falls to the else
                            // branch, which shows the server's message instead.
                            if (modelIssue.getResponse().size() >= 1) {
                                mNoData.setVisibility(View.GONE);
                                snack_view.setVisibility(View.VISIBLE);
                                mRecycler.setVisibility(View.VISIBLE);
                                List<com.solderia.milk.models.complaints.issue.Response> response1 = modelIssue.getResponse();
                                // newest issue date first
                                Collections.sort(response1, new Comparator<com.solderia.milk.models.complaints.issue.Response>() {
                                    @Override
                                    public int compare(com.solderia.milk.models.complaints.issue.Response response, com.solderia.milk.models.complaints.issue.Response t1) {
                                        try {
                                            // Both dates are rewritten from day-month-year to
                                            // year-month-day so the comparison follows calendar
                                            // order. Comparing t1 against response puts the later
                                            // date first, and an unparseable date makes the pair
                                            // compare as equal.
                                            return DateUtils.convertDates(t1.getIssueDate(), DateUtils.DD_MM_YYYY, DateUtils.YYYY_MM_DD).compareTo(DateUtils.convertDates(response.getIssueDate(), DateUtils.DD_MM_YYYY, DateUtils.YYYY_MM_DD));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        return 0;
                                    }
                                });
                                mRecycler.setAdapter(new ItemIssues(getActivity(), response1));
                            } else {
                                mNoData.setVisibility(View.VISIBLE);
                                snack_view.setVisibility(View.GONE);
                                // Appending an empty string turns a null message into the text
                                // null rather than failing.
                                mNoData.setText(modelIssue.getMessage() + "");
                            }
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            snack_view.setVisibility(View.GONE);
                            mNoData.setText(modelIssue.getMessage() + "");
                        }
                    } else {
                        // For a non-2xx HTTP status, the code is turned into a message shown both
                        // in mNoData and in a snackbar.
                        String errorBody = MessageUtils.showFailureCode(response.code());
                        mNoData.setVisibility(View.VISIBLE);
                        snack_view.setVisibility(View.GONE);
                        mNoData.setText(errorBody);
                        snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, errorBody);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ModelIssue> call, Throwable t) {
                MessageUtils.dismissDialog(dialog);
                try {
                    // Transport failures land here, and so does cancellation by the key listener.
                    // The throwable's message is mapped to display text.
                    Utils.loge("dffdsgdgfhfgh", "F" + t.getMessage());
                    String errorBody = MessageUtils.showFailureMessage(t.getMessage());
                    snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, errorBody);
                    mNoData.setVisibility(View.VISIBLE);
                    snack_view.setVisibility(View.GONE);
                    mNoData.setText(errorBody);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the last stored snackbar when the fragment leaves the foreground.
        MessageUtils.dismissSnackBar(snackbar);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Holds one issue row's views, looked up by id once per holder.
     */
    class HolderIssue extends RecyclerView.ViewHolder {
        CustomTextView mIssueType, mIssueStatus, mIssueMsg, status, resolved_msg;
        private ImageView issue_call;

        public HolderIssue(View itemView) {
            super(itemView);
            mIssueType = (CustomTextView) itemView.findViewById(R.id.issue_type);
            mIssueStatus = (CustomTextView) itemView.findViewById(R.id.issue_status_txt);
            mIssueMsg = (CustomTextView) itemView.findViewById(R.id.issue_msg);
            issue_call = (ImageView) itemView.findViewById(R.id.issue_call);
            status = (CustomTextView) itemView.findViewById(R.id.status);
            resolved_msg = (CustomTextView) itemView.findViewById(R.id.resolved_msg);
            // The resolved message is always hidden, since every row is shown as unresolved.
            resolved_msg.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the sorted issue list, reading it by position. Each row shows category and type, a
     * formatted date, the description and a fixed status.
     */
    class ItemIssues extends RecyclerView.Adapter<HolderIssue> {
        private final List<com.solderia.milk.models.complaints.issue.Response> listOfIssues;
        private final FragmentActivity context;

        public ItemIssues(FragmentActivity fragmentActivity, List<com.solderia.milk.models.complaints.issue.Response> response) {
            this.context = fragmentActivity;
            this.listOfIssues = response;
        }

        @Override
        public HolderIssue onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the application context and no parent; the RecyclerView attaches the
            // row itself.
            return new HolderIssue(View.inflate(context.getApplicationContext(), R.layout.item_issue, null));
        }

        @Override
        public void onBindViewHolder(HolderIssue holder, final int position) {
            // Category and issue type are joined with a hyphen, for example category A and type B
            // give A-B.
            holder.mIssueType.setText(listOfIssues.get(position).getCategory() + "-" + listOfIssues.get(position).getIssueType());
            try {
                // Converts the day-month-year issue date to a short month name, day and year. On a
                // parse failure the date text is not set for this row.
                holder.mIssueStatus.setText(DateUtils.convertDates(listOfIssues.get(position).getIssueDate(), "dd-MM-yyyy", "MMM dd, yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.mIssueMsg.setText(listOfIssues.get(position).getDescription());
            // Status is the literal Unresolved for every row, whatever the issue data holds.
            holder.status.setText("Unresolved");
        }

        @Override
        public int getItemCount() {
            return listOfIssues.size();
        }
    }
}
