/*
 * Runs the complaints home screen, which has category tiles that open a complaint list and count
 * tiles for resolved, in-progress and open issues. onViewCreated finds the views, makes this
 * fragment the click listener for all six tiles and calls noOfComplaints. When online, that method
 * fetches the counts through onReadCounts and writes them into the count texts. onClick later
 * reads those same texts, so a count tile opens its screen only after a count other than empty or
 * "0" has been shown. The static mDob field links the date field of the form dialog built in
 * showalert to the static DatePickerFragment, which writes the picked date into it.
 */
package com.solderia.milk.fragments.complaints;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.common.Details;
import com.solderia.milk.models.complaints.counts.NoOfComplaints;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomTextEditView;
import customviews.CustomTextView;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportorComplaints extends Fragment implements View.OnClickListener {

    private LinearLayout delivery, product, cash, resolved_layout, progress_layout, issues_layout;
    private Snackbar snackbar;
    private CustomTextView progressTxt, issuesTxt, resolvedTxt;
    private ConstraintLayout all_layouts;
    private LinearLayout counting_layout;
    private CustomTextView no_data;
    /**
     * Serves both as the error message and as a retry button: it replaces the counts layout when
     * counts can't be loaded.
     */
    private CustomTextView noOfCounts;
    private LinearLayout snack_view;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity) getActivity()).disableNavigationView(getString(R.string.nav_complaints));
        // Inflated with no parent; the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.report_or_complaints, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        delivery = (LinearLayout) view.findViewById(R.id.delivery);
        snack_view = view.findViewById(R.id.snack_view);
        cash = (LinearLayout) view.findViewById(R.id.cash);
        product = (LinearLayout) view.findViewById(R.id.products);
        resolved_layout = (LinearLayout) view.findViewById(R.id.resolved_layout);
        progress_layout = (LinearLayout) view.findViewById(R.id.progress_layout);
        issues_layout = view.findViewById(R.id.issues_layout);
        all_layouts = view.findViewById(R.id.all_views);
        progressTxt = view.findViewById(R.id.progress);
        counting_layout = view.findViewById(R.id.counting_layout);
        no_data = view.findViewById(R.id.no_data);
        noOfCounts = view.findViewById(R.id.no_counts);
        issuesTxt = view.findViewById(R.id.issues);
        resolvedTxt = view.findViewById(R.id.resolved);

        // All six tiles share the onClick method below, which dispatches on the view id.
        cash.setOnClickListener(this);
        delivery.setOnClickListener(this);
        product.setOnClickListener(this);
        resolved_layout.setOnClickListener(this);
        issues_layout.setOnClickListener(this);
        progress_layout.setOnClickListener(this);

        // Counts are requested once each time the view is created.
        noOfComplaints();

        // Tapping the message view retries the whole online check and count request.
        noOfCounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noOfComplaints();
            }
        });
    }

    private void noOfComplaints() {
        // When online, the message view is hidden and the counts layout shown before the request
        // starts. When offline, the message view shows the no-internet text and stays tappable for
        // a retry, and an action snackbar appears.
        if (NetworkTester.isNetworkAvailable(getActivity())) {
            noOfCounts.setVisibility(View.GONE);
            counting_layout.setVisibility(View.VISIBLE);
            onReadCounts();
        } else {
            noOfCounts.setVisibility(View.VISIBLE);
            noOfCounts.setText(getString(R.string.no_internet_connection));
            counting_layout.setVisibility(View.GONE);
            snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view, getString(R.string.no_internet_connection));
        }
    }

    private void onReadCounts() {
        try {

            // The call object is created before the dialog so the dialog's key listener can cancel
            // it.
            Call<NoOfComplaints> counts = Utils.getRetroService(getActivity())
                    .onNoOfCompilaints(Details.generateHeaderToken(getActivity()),
                            Details.API_TYPE, Details.getLocalIpAddress());
            Dialog dialog = MessageUtils.showDialog(getActivity());

            // Any key on the dialog, Back included, closes it and cancels the request; returning
            // false keeps normal key handling in place.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    MessageUtils.dismissDialog(dialog);
                    counts.cancel();
                    return false;
                }
            });

            counts.enqueue(new Callback<NoOfComplaints>() {
                @Override
                public void onResponse(Call<NoOfComplaints> call, Response<NoOfComplaints> response) {

                    // The whole handler sits in a try block. An exception from the body, such as a
                    // null response object, is only printed, and the views stay as they were apart
                    // from the closed dialog.
                    try {
                        MessageUtils.dismissDialog(dialog);

                        if (response.isSuccessful()) {
                            NoOfComplaints noOfComplaints = response.body();
                            // A successful status with an empty body changes nothing on screen.
                            if (noOfComplaints != null) {
                                noOfCounts.setVisibility(View.GONE);
                                counting_layout.setVisibility(View.VISIBLE);
                                // The body carries its own code, compared as the text "200" and
                                // separate from the HTTP status. With "200", only the resolved and
                                // unresolved counts are written, and progressTxt keeps its current
                                // text.
                                if (noOfComplaints.getResponsecode().equals("200")) {
                                    resolvedTxt.setText(noOfComplaints.getResponse().getRESOLVEDCOMPLAINTS() + "");
                                    issuesTxt.setText(noOfComplaints.getResponse().getUNRESOLVEDCOMPLAINTS() + "");

                                } else {
                                    // Any other body code sets all three counts to "0", so each
                                    // count tile then answers with its "not found" snackbar
                                    // instead of opening a screen.
                                    resolvedTxt.setText("0");
                                    issuesTxt.setText("0");
                                    progressTxt.setText("0");
                                }
                            }

                        } else {
                            // A non-2xx status hides the counts and shows the mapped message in
                            // the retry view.
                            String message = MessageUtils.showFailureCode(response.code());
                            noOfCounts.setVisibility(View.VISIBLE);
                            noOfCounts.setText("" + message);
                            counting_layout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<NoOfComplaints> call, Throwable t) {
                    // Network failures, and a cancel from the dialog, show the message both as a
                    // snackbar and in the retry view.
                    MessageUtils.dismissDialog(dialog);
                    String message = MessageUtils.showFailureMessage(t.getMessage());
                    snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, message);
                    noOfCounts.setVisibility(View.VISIBLE);
                    noOfCounts.setText("" + message);
                    counting_layout.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            // Exceptions raised while building the request or showing the dialog are only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // A new list fragment and bundle are made on every click, although only the three category
        // cases use them.
        Fragment f = new ListOfComplaints();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Category tiles need a network connection. Each one passes a "title" key naming the
            // category and a "tool_bar_title" for the toolbar; for example, the cash tile sends
            // "payment" and "Invoice".
            case R.id.delivery:
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    bundle.putString("title", "delivery");
                    bundle.putString("tool_bar_title", "Delivery");
                    f.setArguments(bundle);
                    Utils.passFragmentBackStack(getActivity(), f);
                } else {
                    MessageUtils.showToastMessage(getActivity(), getString(R.string.no_internet_connection));
                }
                break;

            case R.id.products:
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    bundle.putString("title", "products");
                    bundle.putString("tool_bar_title", "Products");
                    f.setArguments(bundle);
                    Utils.passFragmentBackStack(getActivity(), f);
                } else {
                    MessageUtils.showToastMessage(getActivity(), getString(R.string.no_internet_connection));
                }
                break;

            case R.id.cash:
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    bundle.putString("title", "payment");
                    bundle.putString("tool_bar_title", "Invoice");
                    f.setArguments(bundle);
                    Utils.passFragmentBackStack(getActivity(), f);
                } else {
                    MessageUtils.showToastMessage(getActivity(), getString(R.string.no_internet_connection));
                }
                break;

            // Count tiles skip the network check and instead gate on the displayed count: "3"
            // opens ResolvedFragment, while "" or "0" shows a snackbar.
            case R.id.resolved_layout:
                Fragment resolved = new ResolvedFragment();
                Bundle resolvedBundle = new Bundle();
                resolvedBundle.putString("tool_bar_title", "Resolved");
                resolved.setArguments(resolvedBundle);
                String reso = resolvedTxt.getText().toString();
                if (!reso.isEmpty() && !reso.equals("0")) {
                    Utils.passFragmentBackStack(getActivity(), resolved);
                } else {
                    snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, "No Resolved Issues found");
                }
                break;

            // ProgressFragment reads "tool_bar_title" in onCreateView, so this argument must be
            // set before the fragment is shown.
            case R.id.progress_layout:
                Fragment progress = new ProgressFragment();
                Bundle progressBundle = new Bundle();
                progressBundle.putString("tool_bar_title", "Progress");
                progress.setArguments(progressBundle);
                // onReadCounts writes progressTxt only when the body code is not "200"; otherwise
                // this check sees the text that came from the layout.
                String p = progressTxt.getText().toString();
                if (!p.isEmpty() && !p.equals("0")) {
                    Utils.passFragmentBackStack(getActivity(), progress);
                } else {
                    snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, "No Progress Issues found");
                }
                break;

            case R.id.issues_layout:
                Fragment issues = new IssuseFragment();
                Bundle issuesBundle = new Bundle();
                issuesBundle.putString("tool_bar_title", "Issues");
                issues.setArguments(issuesBundle);
                String i = issuesTxt.getText().toString();
                if (!i.isEmpty() && !i.equals("0")) {
                    Utils.passFragmentBackStack(getActivity(), issues);
                } else {
                    snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, "No Issues found");
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The snackbar is anchored to snack_view, which belongs to the view being destroyed, so it
        // is dismissed here.
        MessageUtils.dismissSnackBar(snackbar);
    }

    /**
     * Set when showalert shows its dialog; the Send button reads its text.
     */
    private EditText message;

    /**
     * Builds a complaint form dialog that has a message box and an issue-date field.
     */
    private void showalert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        builder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only echoes the typed message in a toast; nothing else is done with it here.
                Toast.makeText(getActivity(), "Message" + ": " + message.getText().toString(), Toast.LENGTH_SHORT).show();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog dialog = builder.create();
        LayoutInflater layoutInflater = getLayoutInflater();
        View convertView = layoutInflater.inflate(R.layout.dialog_complaint_form, null);
        dialog.setView(convertView);
        // requestWindowFeature has to run before show(), which installs the dialog content;
        // Android rejects window features requested after that point.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);


        // Views are looked up from the inflated form after it has been set on the dialog and
        // shown.
        message = convertView.findViewById(R.id.message);

        mDob = convertView.findViewById(R.id.issuedate);

        // Tapping the date field opens DatePickerFragment, which writes into mDob through the
        // static field.
        mDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
            }
        });

    }

    /**
     * Static so that the static DatePickerFragment can reach it; it holds the date field of the
     * form dialog that was shown most recently.
     */
    static CustomTextEditView mDob;

    /**
     * A static nested class, so the fragment manager can recreate it without needing an outer
     * instance.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // Default the picker to tomorrow's date
            final Calendar c = Calendar.getInstance();
            // Adding one day lets Calendar roll over month and year ends; for example, the last
            // day of a year becomes day 1 of month 0 of the next year.
            c.add(Calendar.DAY_OF_YEAR, 1);
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so it is
            // passed unchanged.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog mDatePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            mDatePickerDialog.setOnDateSetListener(this);
            return mDatePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The month arrives zero-based from the picker and is passed to DateUtils.addPrefix as
            // it is.
            mDob.setText(DateUtils.addPrefix(year, month, day));
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            // Cancelling the picker clears any date already in the field.
            mDob.setText("");
        }
    }
}
