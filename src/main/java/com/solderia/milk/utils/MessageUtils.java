/*
 * Shows user-facing feedback for an Android activity: snackbars styled with a black background,
 * white 16sp text and an asset font; centered toasts; a non-cancelable progress dialog; and a
 * no-internet dialog. Snackbar helpers fall back to a short toast when the anchor view or activity
 * is null, and they skip showing anything while the activity is finishing. HTTP status codes and
 * network exception messages are mapped to readable strings, which setErrorMessage and
 * setFailureMessage pass to showSnackBar. Dialogs and snackbars are returned to the caller so they
 * can later be closed through dismissDialog and dismissSnackBar.
 */
package com.solderia.milk.utils;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.solderia.milk.R;
import com.solderia.milk.fragments.paidDetails.UnPaidBills;
import com.google.android.material.snackbar.Snackbar;

import java.net.HttpURLConnection;

public class MessageUtils {

    /**
     * Returns the shown snackbar, or null when it falls back to a toast or the activity is
     * finishing. Only IllegalArgumentException is caught in the snackbar branch, which
     * Snackbar.make throws when it finds no suitable parent for the view.
     */
    public static Snackbar showSnackBar(FragmentActivity activity1, View view_, String message) {

        Snackbar snack = null;

        if (view_ == null || activity1 == null) {
            try {
                // A null activity still reaches showToastMessage, where calling isFinishing throws
                // inside that method's own try, so nothing is shown and nothing propagates.
                showToastMessage(activity1, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!activity1.isFinishing()) {

            try {
                snack = Snackbar.make(view_, message, Snackbar.LENGTH_LONG);
                View view = snack.getView();
                view.setBackgroundColor(activity1.getResources().getColor(R.color.black));

                // snackbar_text is the material library's id for the message TextView inside the
                // snackbar layout.
                TextView snackbarMessage = view.findViewById(R.id.snackbar_text);
                snackbarMessage.setTypeface(Typeface.createFromAsset(activity1.getAssets(), "ProximaNovaRegular.ttf"));
                snackbarMessage.setTextSize(16);
                snackbarMessage.setTextColor(Color.WHITE);
                snack.show();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        return snack;
    }

    /**
     * String.valueOf turns a null msg into the text "null" rather than failing; any exception,
     * including from a null activity, is printed and swallowed.
     */
    public static void showToastMessage(FragmentActivity activity, String msg) {
        try {
            if (!activity.isFinishing()) {
                Toast toast = Toast.makeText(activity, String.valueOf(msg), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Same as showToastMessage but with Toast.LENGTH_LONG.
     */
    public static void showToastMessageLong(final FragmentActivity activity, String message) {
        try {
            if (!activity.isFinishing()) {
                Toast toast = Toast.makeText(activity, String.valueOf(message), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The Dialog is built before the finishing check, so a finishing activity gets back a dialog
     * that was never shown. Because it is not cancelable, the caller must close it, for example
     * with dismissDialog.
     */
    public static Dialog showDialog(final FragmentActivity activity) {
        Dialog progress = new Dialog(activity);
        try {
            if (!activity.isFinishing()) {
                progress.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ProgressBar mProgress = new ProgressBar(activity);
                // An indeterminate ProgressBar with a custom drawable is the dialog's only
                // content, on a window background taken from dialog_trans.
                mProgress.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.my_progress_indeterminate));
                progress.getWindow().setWindowAnimations(R.style.grow);
                progress.setContentView(mProgress);
                progress.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
                progress.setCancelable(false);
                progress.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progress;
    }

    /**
     * Shows the dialog_internet layout, which must contain views with ids gotoSt and cancel, or
     * the cast and listener setup throws and is caught. The returned dialog is the same instance
     * the button listeners close.
     */
    public static Dialog showNetworkDialog(final FragmentActivity activity) {

        final Dialog netWorkDialog = new Dialog(activity);

        try {
            if (!activity.isFinishing()) {
                netWorkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                netWorkDialog.setContentView(R.layout.dialog_internet);
                netWorkDialog.setCancelable(false);
                netWorkDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
                netWorkDialog.getWindow().setWindowAnimations(R.style.grow);
                ((TextView) netWorkDialog.findViewById(R.id.gotoSt)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        MessageUtils.dismissDialog(netWorkDialog);
                        try {
                            Intent intent = new Intent();
                            // An explicit component for the system Settings app; if it cannot be
                            // started, the exception is caught and a check-connection toast is
                            // shown instead.
                            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToastMessage(activity, activity.getString(R.string.check_network_connection));
                        }
                    }
                });
                ((View) netWorkDialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
                    // The cancel button closes the dialog and then finishes the calling activity.
                    public void onClick(View view) {
                        MessageUtils.dismissDialog(netWorkDialog);
                        activity.finish();
                        showToastMessageLong(activity, activity.getResources().getString(R.string.no_internet_connection));
                    }
                });
                netWorkDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return netWorkDialog;
    }


    /**
     * Works like showSnackBar and adds a "Go" action that dismisses the snackbar and opens system
     * Settings. Unlike showSnackBar, exceptions from Snackbar.make here are not caught.
     */
    public static Snackbar showSnackBarAction(final FragmentActivity activity, View layoutid, String message) {
        Snackbar snack = null;
        if (layoutid == null || activity == null) {
            try {
                showToastMessage(activity, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!activity.isFinishing()) {
            snack = Snackbar.make(layoutid, String.valueOf(message), Snackbar.LENGTH_LONG);
            View view = snack.getView();
            view.setBackgroundColor(activity.getResources().getColor(R.color.black));
            TextView snackbarMessage = (TextView) view.findViewById(R.id.snackbar_text);
            snackbarMessage.setTextSize(16);
            snackbarMessage.setTypeface(Typeface.createFromAsset(activity.getAssets(), "ProximaNovaRegular.ttf"));
            snackbarMessage.setTextColor(Color.WHITE);
            snackbarMessage.setText(message);
            snack.show();
            // Copied into an effectively final local so the action lambda can capture it.
            final Snackbar finalSnack = snack;
            snack.setAction(Html.fromHtml("<b><i>Go</i><b>"), view1 -> {
                finalSnack.dismiss();
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastMessage(activity, activity.getString(R.string.check_network_connection));
                }
            });
        }

        return snack;
    }


    /**
     * Loads a Typeface from the app assets; a null fontName becomes the file name "null" through
     * String.valueOf.
     */
    public static Typeface setType(FragmentActivity activity, String fontName) {
        return Typeface.createFromAsset(activity.getAssets(), String.valueOf(fontName));
    }

    /**
     * Example: code 401 shows "Authentication is required and has failed", while an unlisted code
     * such as 418 shows "Something went wrong".
     */
    public static Snackbar setErrorMessage(FragmentActivity activity, View View, int code) {
        return showSnackBar(activity, View, showFailureCode(code));
    }

    /**
     * Maps an HTTP status code to a fixed message; codes without a constant in HttpURLConnection
     * (429, 503, 422, 421, 403) are matched as literals, and every other code falls to the default
     * text.
     */
    public static String showFailureCode(int statusCode) {
        try {
            switch (statusCode) {
                case HttpURLConnection.HTTP_CREATED:
                    return "The request was successful and one or more resources was created";
                case HttpURLConnection.HTTP_NO_CONTENT:
                    return "No content. When an action was executed successfully, but there is no content to return.";
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    return "Request not processed due to client error";
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    return "Authentication is required and has failed";
                case HttpURLConnection.HTTP_NOT_FOUND:
                    return "Requesting Resource Not Found";
                case HttpURLConnection.HTTP_PARTIAL:
                    return "Partial content. Useful when you have to return a paginated list of resources.";
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    return "Something happened on our side, try again later";
                case HttpURLConnection.HTTP_BAD_METHOD:
                    return "A request method is not supported for the requested resource";
                case 429:
                    return "Too many requests in a 60 second period";
                case 503:
                    return "Service unavailable";
                case 422:
                    return "The request was well-formed but unable to process the contained instructions";
                case 421:
                    return "The request was made to the wrong server";
                case 403:
                    return "Forbidden. The user is authenticated.";
                default:
                    return "Something went wrong";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    public static Snackbar setFailureMessage(FragmentActivity activity, View view, String failureMsg) {
        return showSnackBar(activity, view, showFailureMessage(failureMsg));
    }

    /**
     * Maps a raw network or parse error message to shorter text by case-insensitive substring
     * tests, lowercasing both sides. The first matching branch wins, so order matters. Example:
     * "Unable to resolve host \"api\"" returns "Please check your connection". A text that equals
     * "No Internet Connection" in any case is returned as given. A null message makes toLowerCase
     * throw, and the exception's own message is returned instead.
     */
    public static String showFailureMessage(String failureMsg) {
        Utils.loge("RESPONSE FOR ERROR", "" + failureMsg);
        try {
            if (failureMsg.toLowerCase().contains("Unable to resolve host".toLowerCase())) {
                return "Please check your connection";
            } else if (failureMsg.toLowerCase().contains("Server not found".toLowerCase())) {
                return "Server not found";
            } else if (failureMsg.toLowerCase().contains("No route to host".toLowerCase())) {
                return "No route to host";
            } else if (failureMsg.toLowerCase().contains("Failed to connect to".toLowerCase())) {
                return "Failed to connect to Server";
            } else if (failureMsg.toLowerCase().contains("connect timed out".toLowerCase())) {
                return "Connection timed out";
            } else if (failureMsg.toLowerCase().equals("No Internet Connection".toLowerCase())) {
                return failureMsg;
            } else if (failureMsg.toLowerCase().contains("Expected BEGIN_ARRAY but was STRING at line".toLowerCase())) {
                return "Server response not found or not format";
            } else if (failureMsg.toLowerCase().contains("Software caused connection abort".toLowerCase())) {
                return failureMsg + ". Check Network Connection.";
            } else if (failureMsg.toLowerCase().contains("Failed to connect".toLowerCase()) || failureMsg.toLowerCase().contains("ssl handshake aborted".toLowerCase())) {
                return "No Internet Connection or Bad Network Connection.";
            } else if (failureMsg.toLowerCase().contains("No route to host".toLowerCase())) {
                return "No route to host";
            } else if (failureMsg.toLowerCase().contains("Failed to connect to".toLowerCase())) {
                return "Failed to connect to Server";
            } else {
                return "Please try again later.";
            }
        } catch (Exception e) {
            failureMsg = e.getMessage();
        }
        return failureMsg;
    }

    /**
     * Null-tolerant; any exception from dismiss is printed and swallowed.
     */
    public static void dismissSnackBar(Snackbar snackbar) {
        try {
            if (snackbar != null) {
                snackbar.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null after dismissing a showing dialog, and returns the argument unchanged when it
     * is null or not showing, so callers can assign the result back to their reference.
     */
    public static Dialog dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Builds the same styled snackbar as showSnackBarAction but with a "View" action that
     * dismisses it and pushes an UnPaidBills fragment through Utils.passFragmentBackStack. The
     * outer try makes every exception in here print and return the snackbar built so far, or null.
     */
    public static Snackbar gotoPreviousMonthActivity(FragmentActivity context, View view_, String message) {

        Snackbar sncak_ = null;
        try {

            if (view_ == null || context == null) {
                try {
                    showToastMessage(context, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!context.isFinishing()) {
                sncak_ = Snackbar.make(view_, String.valueOf(message), Snackbar.LENGTH_LONG);
                View view = sncak_.getView();
                view.setBackgroundColor(context.getResources().getColor(R.color.black));
                TextView snackbarMessage = (TextView) view.findViewById(R.id.snackbar_text);
                snackbarMessage.setTextSize(16);
                snackbarMessage.setTypeface(Typeface.createFromAsset(context.getAssets(), "ProximaNovaRegular.ttf"));
                snackbarMessage.setTextColor(Color.WHITE);
                snackbarMessage.setText(message);
                sncak_.show();
                final Snackbar finalSncak_ = sncak_;
                sncak_.setAction(Html.fromHtml("View"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finalSncak_.dismiss();
                        try {
                            Utils.passFragmentBackStack(context, new UnPaidBills());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the fragment transaction throws, the user sees the
                            // check-connection toast.
                            showToastMessage(context, context.getString(R.string.check_network_connection));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sncak_;
    }

}
