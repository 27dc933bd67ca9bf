/*
 * Shows a list of complaint topics and, for most rows, opens a bottom-anchored form that files a
 * complaint with the server. The constructor fetches the server's current time into the static map
 * serve; the form and DatePickerFragment parse that map to pre-fill the issue date and to bound
 * the picker, so it must be filled before a form opens. A photo is attached by checking camera and
 * storage permissions, registering an upload callback with MainActivity.onSetImage and then
 * launching the camera. The upload stores the returned image path in
 * ListOfComplaints.imageUrlPath, which the form's send button later passes to addComplaint. Static
 * fields carry views and the time map to the static upload method and the nested date picker.
 */
package com.solderia.milk.adapters;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.api.imageApi.RetrofitCallImage;
import com.solderia.milk.api.imageApi.RetrofitServiceImage;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.ChangeMySubscription;
import com.solderia.milk.fragments.complaints.ListOfComplaints;
import com.solderia.milk.fragments.complaints.ReportorComplaints;
import com.solderia.milk.fragments.userProfile.UserProfile;
import com.solderia.milk.models.imageFileUpload.ModelUploadImageFile;
import com.solderia.milk.models.register.ModelOTP;
import com.solderia.milk.models.time.Servertime;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;

import customviews.CustomTextEditView;
import customviews.CustomTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.solderia.milk.activity.MainActivity.COMPLAINT_FILE_NAME;
import static com.solderia.milk.activity.MainActivity.IMAGE_URI_FOR_CAPTURE_COMPLAINT;
import static com.solderia.milk.activity.MainActivity.TAKE_PHOTO_CODE;
import static com.solderia.milk.common.Details.API_TYPE;
import static com.solderia.milk.common.Details.getLocalIpAddress;
import static com.solderia.milk.utils.MessageUtils.dismissDialog;
import static com.solderia.milk.utils.MessageUtils.showDialog;
import static com.solderia.milk.utils.MessageUtils.showFailureCode;
import static com.solderia.milk.utils.MessageUtils.showSnackBar;
import static com.solderia.milk.utils.MessageUtils.showSnackBarAction;
import static com.solderia.milk.utils.MessageUtils.showToastMessage;
import static com.solderia.milk.utils.NetworkTester.isNetworkAvailable;

public class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.MyComplaintsVH> {

    private FragmentActivity context;
    /**
     * Row labels; itemsIcon is indexed by the same position, so it must be at least as long as
     * items, which alone sets getItemCount.
     */
    private String[] items;
    private Integer[] itemsIcon;
    private LayoutInflater layoutInflater;
    private AlertDialog dialog;
    CustomTextView heading, send, cancel;
    /**
     * Static so the static DatePickerFragment can write the chosen date into the open form; it
     * holds the field from the most recently opened form.
     */
    static CustomTextEditView setted_date;
    FragmentManager fragmentManager;
    /**
     * Static because the static setImageAndUploadInServer fills these form views, so showAlert
     * must have assigned them before a photo is taken.
     */
    public static CustomTextEditView imageName;
    public static ImageView take_img;
    ImageView img_select_date;
    /**
     * Indexed by the constructor's category argument, so that argument must be 0, 1 or 2 or the
     * send button throws an ArrayIndexOutOfBoundsException.
     */
    private String[] categorys = {"Delivery", "Product", "Invoice"};
    CustomTextEditView message;
    private int category;
    /**
     * Server time as strings under the keys Year, Month, Date, Hour and Minute; it is empty from
     * the moment callservertime starts until a response with code "200" arrives.
     */
    public static HashMap<String, String> serve;
    private LinearLayout snackview;
    private RetrofitService retrofitService;

    public ComplaintsAdapter(String[] items, Integer[] itemsIcon, FragmentActivity context, FragmentManager fragmentManager, LayoutInflater layoutInflater, int category, LinearLayout snackview) {
        this.context = context;
        this.items = items;
        this.itemsIcon = itemsIcon;
        this.layoutInflater = layoutInflater;
        this.fragmentManager = fragmentManager;
        this.category = category;
        this.snackview = snackview;
        // The Retrofit service must be assigned before callservertime runs, since that method
        // builds its request from it.
        retrofitService = Utils.getRetroService(context);
        // Starting the fetch here gives the time map the best chance of being filled before the
        // user opens any form.
        callservertime();
    }

    @Override
    public ComplaintsAdapter.MyComplaintsVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_complaint, parent, false);
        return new MyComplaintsVH(itemView);
    }

    @Override
    public void onBindViewHolder(ComplaintsAdapter.MyComplaintsVH holder, int position) {

        try {
            // The layout params depend on the row's position and the total row count.
            holder.item_complaints_lay.setLayoutParams(Utils.setParamsCommon(position, items.length));
            holder.name.setText(items[position]);
            holder.item_complaints_icon.setImageResource(itemsIcon[position]);
            holder.itemView.setOnClickListener(v -> {
                if (isNetworkAvailable(context)) {
                    // Labels are matched exactly after trimming; the two navigation labels open
                    // other screens and any other label opens the complaint form.
                    if (holder.name.getText().toString().trim().equals("Edit My MySubscription")) {
                        Utils.passFragmentBackStack(context, new ChangeMySubscription());
                    } else if (holder.name.getText().toString().trim().equals("Change Delivery Address")) {
                        Utils.passFragmentBackStack(context, new UserProfile());
                    } else {
                        // The row stays disabled while its form is open so repeated taps cannot
                        // stack dialogs; only the form's cancel button or a successful send
                        // enables it again.
                        holder.itemView.setEnabled(false);
                        showAlert(holder.name.getText().toString(), position, holder);
                    }
                } else {
                    ListOfComplaints.snackbar = showSnackBarAction(context, snackview, context.getString(R.string.no_internet_connection));
                }
            });
        } catch (Exception e) {
            // Any binding error shows a toast and moves to ReportorComplaints instead of leaving a
            // half-bound row.
            e.printStackTrace();
            showToastMessage(context,"Something went wrong");
            Utils.passFragmentBackStack(context, new ReportorComplaints());
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public class MyComplaintsVH extends RecyclerView.ViewHolder {
        TextView name;
        CardView item_complaints_lay;
        ImageView item_complaints_icon;

        public MyComplaintsVH(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.complaintname);
            item_complaints_lay = itemView.findViewById(R.id.item_complaints_lay);
            item_complaints_icon = itemView.findViewById(R.id.item_complaints_icon);
        }
    }

    /**
     * Builds and shows the complaint form for one row, wiring its photo, send, cancel and date
     * controls and pre-filling the issue date from serve.
     */
    private void showAlert(String s, int position, MyComplaintsVH holder) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Clears any image path left by an earlier form, so a complaint without a new photo is
            // sent with an empty image value.
            ListOfComplaints.imageUrlPath = "";
            dialog = builder.create();
            dialog.getWindow().setWindowAnimations(R.style.UpDownDialog_Anim);
            View view = layoutInflater.inflate(R.layout.dialog_complaint_form, null);
            dialog.setView(view);
            // Not cancelable, so only the cancel button or a successful send closes the form, and
            // those are the paths that re-enable the row.
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
            dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            message = view.findViewById(R.id.message);
            heading = view.findViewById(R.id.heading);
            send = view.findViewById(R.id.view_invent_accept);
            cancel = view.findViewById(R.id.view_invent_cancel);
            img_select_date = view.findViewById(R.id.img_select_date);
            LinearLayout layout = view.findViewById(R.id.complaints_date_layout);
            take_img = view.findViewById(R.id.take_img);
            imageName = view.findViewById(R.id.take_image_name);
            take_img.setOnClickListener(v -> {
                try {
                    // When a permission is missing the request is only raised here and nothing
                    // else happens, so the user must tap the image again after granting it.
                    if (checkAndRequestPermissions()) {
                        setImageAndUploadInServer(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            send.setOnClickListener(v -> {
                if (isNetworkAvailable(context)) {
                    // The date is checked before the description, so an empty form reports the
                    // missing date first; both messages appear on the form's date layout.
                    if (!setted_date.getText().toString().isEmpty()) {
                        if (!message.getText().toString().isEmpty()) {
                            // The row label is sent as the issue type, the constructor's category
                            // picks the category text, and the image path is whatever the upload
                            // callback last stored.
                            addComplaint(message.getText().toString().trim(), setted_date.getText().toString().trim(), items[position], categorys[category], ListOfComplaints.imageUrlPath, dialog, holder);

                        } else {
                            ListOfComplaints.snackbar = showSnackBar(context, layout, "Enter Details of Issue");
                        }
                    } else {
                        ListOfComplaints.snackbar = showSnackBar(context, layout, "Select Issue Date");
                    }
                } else {
                    ListOfComplaints.snackbar = showSnackBarAction(context, layout, context.getResources().getString(R.string.no_internet_connection));
                }
            });
            cancel.setOnClickListener(v -> {
                holder.itemView.setEnabled(true);
                dismissDialog(dialog);
            });

            heading.setText(s);
            // Found only after the send listener is registered; that listener reads it later, when
            // the button is tapped.
            setted_date = view.findViewById(R.id.issuedate);
            Calendar calendar = Calendar.getInstance();
            Calendar calendar1 = Calendar.getInstance();
            try {
                // Calendar months are zero-based, so a Month value of "3" becomes index 2, which
                // is March; a parse failure here is logged and calendar keeps the device's current
                // time.
                calendar.set(Integer.parseInt(serve.get("Year")), Integer.parseInt(serve.get("Month")) - 1, Integer.parseInt(serve.get("Date")), Integer.parseInt(serve.get("Hour")), Integer.parseInt(serve.get("Minute")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This parse is outside the inner try, so if serve is still empty it throws, and the
            // outer catch shows a toast and moves to ReportorComplaints.
            calendar1.set(Integer.parseInt(serve.get("Year")), Integer.parseInt(serve.get("Month")) - 1, Integer.parseInt(serve.get("Date")), Integer.parseInt(serve.get("Hour")), Integer.parseInt(serve.get("Minute")));
            calendar1.add(Calendar.DAY_OF_MONTH, -2);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The month given here is zero-based, the same convention DatePickerDialog uses in
            // onDateSet, so both paths hand addPrefix the same kind of value.
            String s2 = DateUtils.addPrefix(year, month, day);
            Utils.log("dayssssdsd", "" + s2);
            setted_date.setText("" + s2);
            setted_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFragment newFragment = new DatePickerFragment();
                    newFragment.show(fragmentManager, "datePicker");
                }
            });
            img_select_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogFragment newFragment = new DatePickerFragment();
                    newFragment.show(fragmentManager, "datePicker");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showToastMessage(context,"Something went wrong");
            Utils.passFragmentBackStack(context, new ReportorComplaints());
        }
    }

    /**
     * Registers an upload callback, prepares a capture URI and launches the camera; it needs
     * network at the start, and without it nothing is registered or launched.
     */
    public static void setImageAndUploadInServer(FragmentActivity context) {
        if (isNetworkAvailable(context)) {
            // The callback runs later with the captured file; a missing file does nothing, so
            // take_img, imageName and imageUrlPath keep their previous values.
            MainActivity.onSetImage(files -> {
                Utils.log("salkdlsakd", String.valueOf(files) + " files " + COMPLAINT_FILE_NAME);
                if (files.exists()) {
                    // The whole image file is decoded into a bitmap for the preview in the form.
                    Bitmap BM = BitmapFactory.decodeFile(files.getAbsolutePath());
                    take_img.setImageBitmap(BM);
                    imageName.setText("" + files.getName());
                    Utils.log("filesdsdsd", "" + COMPLAINT_FILE_NAME);
                    Dialog progressDialog = showDialog(context);
                    RetrofitServiceImage retrofitService = RetrofitCallImage.getClient().create(RetrofitServiceImage.class);
                    // The multipart body is built from MainActivity's COMPLAINT_FILE_NAME, not
                    // from the callback's files argument, and that file's name is sent as a second
                    // form field.
                    RequestBody imgpart = RequestBody.create(MediaType.parse("multipart/form-data"), COMPLAINT_FILE_NAME);
                    Call<ModelUploadImageFile> modelResetPasswordCall = retrofitService.onSubmitImageFile(
                            MultipartBody.Part.createFormData("file", COMPLAINT_FILE_NAME.getName(), imgpart),
                            RequestBody.create(MediaType.parse("multipart/form-data"), COMPLAINT_FILE_NAME.getName()));
                    // Enqueuing a clone leaves the original Call unexecuted; the response arrives
                    // asynchronously, after this method has returned.
                    modelResetPasswordCall.clone().enqueue(new Callback<ModelUploadImageFile>() {
                        @Override
                        public void onResponse(Call<ModelUploadImageFile> call, Response<ModelUploadImageFile> response) {
                            try {
                                if (response.isSuccessful()) {
                                    ModelUploadImageFile modelUploadImage = response.body();
                                    dismissDialog(progressDialog);
                                    if (modelUploadImage != null) {
                                        // A null inner response records "NA" as the path; after an
                                        // HTTP error the path keeps its earlier value, which is
                                        // empty right after showAlert.
                                        ListOfComplaints.imageUrlPath = modelUploadImage.getResponse() != null ? modelUploadImage.getResponse().image : "NA";
                                        showToastMessage(MainActivity.fragmentActivity, modelUploadImage.getMessage());
                                        // The local file is deleted only after a successful upload
                                        // that returned a body.
                                        COMPLAINT_FILE_NAME.delete();
                                    } else {
                                        ListOfComplaints.imageUrlPath = "NA";
                                    }
                                } else {
                                    dismissDialog(progressDialog);
                                    // The toast shows the text that showFailureCode gives for the
                                    // HTTP status.
                                    String error = showFailureCode(response.code());
                                    Utils.log("fileUploda", "" + error);
                                    showToastMessage(context, error);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ModelUploadImageFile> call, Throwable t) {
                            dismissDialog(progressDialog);
                            String error = MessageUtils.showFailureMessage(t.getMessage());
                            showToastMessage(context, error);
                        }
                    });
                }
            });
            // The capture URI is a new file named from the current epoch milliseconds with a .jpg
            // extension, stored in MainActivity's static field, so each capture gets a different
            // name.
            File dir = Utils.storeFileInLocation();
            dir.mkdirs();
            IMAGE_URI_FOR_CAPTURE_COMPLAINT = Uri.fromFile(new File(dir, System.currentTimeMillis() + ".jpg"));
            Log.d("sldkslkd", "" + IMAGE_URI_FOR_CAPTURE_COMPLAINT);
            // Started through the activity with TAKE_PHOTO_CODE, so the result is delivered to
            // that activity, not to this adapter.
            context.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO_CODE);
        } else {
            showToastMessage(context, "" + context.getString(R.string.no_internet_connection));
        }
    }

    /**
     * Returns true only when camera and storage permissions are both granted; otherwise it asks
     * for just the missing ones under Utils.MY_PERMISSIONS_REQUEST_STORAGE and returns false at
     * once, without waiting for the answer.
     */
    private boolean checkAndRequestPermissions() {

        int permissionCamera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), Utils.MY_PERMISSIONS_REQUEST_STORAGE);
            return false;
        }
        return true;
    }

    /**
     * Posts the complaint together with header token, API type and local IP, and closes the form
     * only on success.
     */
    private void addComplaint(String message, String issueDate, String issueType, String category, String imageUrl, Dialog dialog, MyComplaintsVH holder) {
        Log.d("imageUrlPathsdsd", "" + imageUrl);
        HashMap<String, String> params = new HashMap<>();
        params.put("description", message);
        params.put("category", category);
        params.put("issuetype", issueType);
        params.put("issueDate", issueDate);
        params.put("image", imageUrl);
        Call<ModelOTP> call = retrofitService.onAddComplaints(Details.generateHeaderToken(context),API_TYPE,getLocalIpAddress(),category, issueType, issueDate, message, imageUrl);
        // The progress dialog is shown after the call is built and is dismissed in both callbacks.
        Dialog pd = MessageUtils.showDialog(context);
        call.enqueue(new Callback<ModelOTP>() {
            @Override
            public void onResponse(Call<ModelOTP> call, Response<ModelOTP> response) {
                try {
                    // Dismissing first means the spinner closes even if the code below throws, for
                    // example when the body is null.
                    dismissDialog(pd);
                    if (response.isSuccessful()) {
                        ModelOTP mdo = response.body();
                        // Success is judged by the body's response code string "200", not only by
                        // the HTTP status; any other code keeps the form open so the user can edit
                        // and resend.
                        if (mdo.getResponsecode().equals("200")) {
                            showToastMessage(context, response.body().getMessage());
                            MessageUtils.dismissDialog(dialog);
                            // Re-enabling the row here pairs with disabling it in
                            // onBindViewHolder's click handler.
                            holder.itemView.setEnabled(true);
                        } else {
                            showToastMessage(context, mdo.getMessage());
                        }
                    } else {
                        showToastMessage(context, MessageUtils.showFailureMessage(response.message()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ModelOTP> call, Throwable t) {
                // A network failure leaves the form open and the row disabled, so the user can
                // retry or cancel.
                ListOfComplaints.snackbar = MessageUtils.setFailureMessage(context, snackview, MessageUtils.showFailureMessage(t.getMessage()));
                MessageUtils.dismissDialog(pd);
            }
        });
    }

    /**
     * Static nested fragment, so it reads the shared serve map and writes to the static
     * setted_date field rather than to adapter fields.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar calendar = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            try {
                calendar.set(Integer.parseInt(serve.get("Year")), Integer.parseInt(serve.get("Month")) - 1, Integer.parseInt(serve.get("Date")), Integer.parseInt(serve.get("Hour")), Integer.parseInt(serve.get("Minute")));
                calendar2.set(Integer.parseInt(serve.get("Year")), Integer.parseInt(serve.get("Month")) - 1, Integer.parseInt(serve.get("Date")), Integer.parseInt(serve.get("Hour")), Integer.parseInt(serve.get("Minute")));
                // Issue dates are limited to the last two days up to the server's current time
                calendar2.add(Calendar.DAY_OF_MONTH, -2);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // The picker opens on the server's date, not the device's.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
                datePickerDialog.getWindow().setWindowAnimations(R.style.grow);
                // With a server day of 10, the minimum becomes day 8 at the server's hour and
                // minute and the maximum day 10, so only three calendar days can be picked.
                datePickerDialog.getDatePicker().setMinDate(calendar2.getTimeInMillis());
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                return datePickerDialog;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when serve is empty or unparsable, so no picker dialog is built.
            return null;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The month from DatePicker is zero-based, the same form showAlert used to pre-fill
            // the field.
            String s = DateUtils.addPrefix(year, month, day);
            setted_date.setText(s);
        }
    }

    /**
     * Replaces serve with a new empty map, then fills it asynchronously; until the callback
     * succeeds, every reader of serve sees no keys.
     */
    public void callservertime() {
        serve = new HashMap<String, String>();
        Call<Servertime> requestCall = retrofitService.callServerTime(Details.generateHeaderToken(context),API_TYPE,getLocalIpAddress());
        Dialog dialog = MessageUtils.showDialog(context);
        // Any key press while loading, including Back, closes the spinner, cancels the request and
        // shows a cancel snackbar; returning false leaves the key event unconsumed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                MessageUtils.dismissDialog(dialog);
                requestCall.cancel();
                ListOfComplaints.snackbar = MessageUtils.showSnackBar(context, snackview, context.getString(R.string.user_cancel));
                return false;
            }
        });
        requestCall.enqueue(new Callback<Servertime>() {
            @Override
            public void onResponse(Call<Servertime> call, Response<Servertime> response) {
                try {
                    dismissDialog(dialog);
                    if (response.isSuccessful()) {
                        Servertime servertime = response.body();
                        if (servertime.getResponsecode().equals("200")) {
                            com.solderia.milk.models.time.Response resp = servertime.getResponse();
                            // The server's DAY value is stored under "Date", which is the key
                            // showAlert and DatePickerFragment read.
                            serve.put("Date", resp.getDAY());
                            serve.put("Month", resp.getMONTH());
                            serve.put("Year", resp.getYEAR());
                            serve.put("Hour", resp.getHOUR());
                            serve.put("Minute", resp.getMINUTE());
                        } else {
                            // A non-"200" body code leaves serve empty, so opening a form
                            // afterwards fails in showAlert's unguarded parse.
                            MessageUtils.showToastMessage(context, servertime.getMessage());
                        }
                    } else {
                        ListOfComplaints.snackbar = showSnackBar(context, snackview, showFailureCode(response.code()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Servertime> call, Throwable t) {
                MessageUtils.dismissDialog(dialog);
                ListOfComplaints.snackbar = MessageUtils.setFailureMessage(context, snackview, MessageUtils.showFailureMessage(t.getMessage()));
            }
        });
    }
}
