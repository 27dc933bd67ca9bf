/*
 * Runs the home screen. It loads today's delivery summary through Retrofit and shows product and
 * subscription tiles that scroll on their own. A Firebase Realtime Database listener keeps the
 * notification badge up to date, and each card tap opens another screen. On first use, a
 * three-step showcase tour runs and the data load waits until the tour ends or is skipped. The
 * cached TodaysDelivery response is drawn by setTextAfterResumeAndLoad after each load and again
 * on every resume, and that drawing can open the feedback prompt, the location map or the sign-up
 * bonus date dialog. Static fields carry badge counts, the picked date and the server time between
 * this fragment, its nested date picker and the options menu.
 */
package com.solderia.milk.fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.firebasePushNotify.AnalyticsUtils;
import com.solderia.milk.fragments.complaints.ReportorComplaints;
import com.solderia.milk.fragments.registorLoginCredentials.Login;
import com.solderia.milk.fragments.subscriptionOrTypesOfMilk.SubscriptionOrTypesOfMilk;
import com.solderia.milk.models.message.ModelMessageShowInDialog;
import com.solderia.milk.models.todaysdelivery.ModelFeedBack;
import com.solderia.milk.models.todaysdelivery.ProductDeliveryItem;
import com.solderia.milk.models.todaysdelivery.SubscriptionDeliveryItem;
import com.solderia.milk.models.todaysdelivery.TodaysDelivery;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.ImageUtils;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import customviews.CustomButton;
import customviews.CustomEditText;
import customviews.CustomTextEditView;
import customviews.CustomTextView;
import customviews.VerticalMarqueeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.Context.MODE_PRIVATE;
import static com.solderia.milk.activity.MainActivity.mUserMobileNo;
import static com.solderia.milk.activity.MainActivity.mUserName;
import static com.solderia.milk.common.Details.API_TYPE;
import static com.solderia.milk.common.Details.generateHeaderToken;
import static com.solderia.milk.utils.MessageUtils.setType;
import static com.solderia.milk.utils.Utils.FREE_MILK;
import static com.solderia.milk.utils.Utils.IS_MAP_SHOWED_FIRST_TIME;
import static com.solderia.milk.utils.Utils.IS_SHOW;
import static com.solderia.milk.utils.Utils.IS_SHOW_CASE;
import static com.solderia.milk.utils.Utils.IS_SHOW_OFFERS;
import static com.solderia.milk.utils.Utils.callDial;
import static com.solderia.milk.utils.Utils.checkVersion;
import static com.solderia.milk.utils.Utils.getRetrofitServiceForPHP;
import static java.util.concurrent.TimeUnit.DAYS;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

public class Home extends Fragment implements View.OnClickListener {
    /**
     * notifications_item is taken from the current menu in onCreateOptionsMenu, so it always
     * points at the menu built most recently.
     */
    public static MenuItem monthName, notifications_item;
    /**
     * Holds the last snackbar shown by any error or offline path, so onDestroyView can dismiss it
     * and it does not outlive the view.
     */
    private Snackbar snackbar;
    /**
     * ButterKnife fields like this one stay null until onViewCreated binds them, and unbind in
     * onDestroy clears them again, so code that runs outside that span must not touch them.
     */
    @BindView(R.id.total_today_delivery_ll)
    LinearLayout mTotalTodayDelviery;
    @BindView(R.id.snack_view)
    LinearLayout snack_view;
    @BindView(R.id.lay_change_my_sub)
    CardView mChangeMySub;
    @BindView(R.id.lay_complaints)
    CardView mComplaints;
    @BindView(R.id.lay_delivery)
    CardView mDelivery;
    @BindView(R.id.lay_diary_products)
    CardView mDiaryProducts;
    @BindView(R.id.ll_help)
    CardView mLLHelp;
    @BindView(R.id.lay_my_subscription)
    CardView mMySub;
    @BindView(R.id.lay_my_billings)
    CardView mMyBillings;
    @BindView(R.id.ll_wallet)
    CardView mLLWallet;
    @BindView(R.id.today_delivery_product)
    CardView mTodayDelvieryProduct;
    @BindView(R.id.today_delivery_subscription)
    CardView mTodayDelvierySubscription;
    @BindView(R.id.today_delivey_date)
    CustomTextView today_delivey_date;
    @BindView(R.id.today_delivey_title)
    CustomTextView today_delivey_title;
    /**
     * Holds the notification snapshots that passed the age filter in the Firebase listener. A new
     * list is built on each data change, and the field is public and static, so code outside this
     * fragment can read the latest one.
     */
    public static ArrayList<DataSnapshot> items;
    /**
     * These badge counts are read by onCreateOptionsMenu. mCartcount comes from the delivery
     * response's CARTCOUNT, and mNotificationsCount comes from the unseen tally in the Firebase
     * listener.
     */
    public static int mCartcount, mNotificationsCount;
    public static MenuItem cartitem;
    /**
     * Posts the delayed scroll steps for the product tiles. Only the newest step is kept in
     * runnable, and that is the one onPause removes.
     */
    private Handler handler = new Handler();
    private static final String TAG = "Home_log";
    private LocationManager manager;
    private Unbinder unbinder;
    private Handler handlerMilk = new Handler();
    private Runnable runnableMilk;
    private Runnable runnable;
    /**
     * Index of the next product tile that focus() scrolls to. onResume resets it to 0 so the loop
     * starts from the top.
     */
    private int viewAdd = 0;
    /**
     * Same role as viewAdd, for the subscription tiles that focusMilk() drives.
     */
    private int viewMilk = 0;
    /**
     * Unseen notifications counted during the current pass of the Firebase listener. It is reset
     * at the start of each data change.
     */
    private int unseen = 0;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private int itemcount;
    /**
     * The last successful today's-delivery response, kept so onResume can draw it again without a
     * new request. It is null until the first response arrives.
     */
    private TodaysDelivery todaysDelivery;
    @BindView(R.id.first_lay)
    LinearLayout mFirstLay;
    @BindView(R.id.second_lay)
    LinearLayout mSecondLay;
    @BindView(R.id.products)
    LinearLayout prolinear;
    @BindView(R.id.milk)
    LinearLayout milklinear;
    @BindView(R.id.sampl)
    VerticalMarqueeTextView sampl;
    @BindView(R.id.sampl_non)
    VerticalMarqueeTextView sampl_non;
    @BindView(R.id.sampl_milk)
    VerticalMarqueeTextView sampl_milk;
    @BindView(R.id.sampl_milk_non)
    VerticalMarqueeTextView sampl_milk_non;
    @BindView(R.id.products_scroll)
    ScrollView products_scroll;
    /**
     * These are filled by the spinner listener in showFreeMilkSelectDate. productId is what the OK
     * button submits, and an empty bonusProductName stops submission with a toast.
     */
    String bonusQty = "", bonusProductName = "", productId = "";
    /**
     * Built once by showFreeMilkSelectDate and never set back to null, so the bonus dialog is
     * created at most once for each fragment instance.
     */
    private Dialog freeMilkDialog;
    /**
     * The date picked in DatePickerFragment, formatted as dd-MM-yyyy. It is static because the
     * nested static picker class writes it and the bonus dialog's OK button reads it. An empty
     * value means no date has been picked yet.
     */
    static String selected_date = "";
    /**
     * The location-rationale dialog. It is non-null while that dialog is up, which stops
     * showLocationPermissionEnable from stacking a second copy. Both of its buttons set it back to
     * null.
     */
    AlertDialog alert11 = null;
    /**
     * Server clock parts copied from the delivery response: Date, Month as 1-12, Year, Hour and
     * Minute. DatePickerFragment reads them to bound its calendar, so they must be filled before
     * the picker opens.
     */
    static HashMap<String, Integer> onlinetimeHASH;
    /**
     * Set when the tour is cancelled or when its last step is built. The tour's completion
     * listener writes is_show only while this is still false.
     */
    boolean isSkipNow = false;
    public static DatabaseReference databaseReference;
    /**
     * Copy of the is_show preference, read in onViewCreated. True means an earlier tour was
     * finished or skipped, so the data loads without the tour.
     */
    private boolean status = false;
    /**
     * The three-step showcase tour built in enableShowCase. Each step's buttons hide the current
     * step or cancel the whole queue through this field.
     */
    private FancyShowCaseQueue queue;
    /**
     * The Retrofit API used by every request in this fragment. It is assigned in onViewCreated,
     * before loadInitData can reach callMyTodayList.
     */
    RetrofitService retrofitService;

    private Call<TodaysDelivery> todaysDeliveryCall;
    /**
     * onStart registers this query and listener pair, and onStop removes them together. That way
     * the badge listener only runs while the fragment is started.
     */
    private Query notificationQuery;
    private ValueEventListener notificationListener;
    /**
     * Firebase child key for this user's notifications. onViewCreated reads it from the mailid
     * preference before onStart builds the query with it.
     */
    public static String phonenumber;

    /**
     * Logs the user out. It removes the stored header, mailid and password preferences, then
     * replaces the screen with Login without a back-stack entry, so Back cannot return here. It is
     * used when the server answers 401. Any exception, such as a NullPointerException from a null
     * activity, is printed and swallowed.
     */
    public static void clearMe(FragmentActivity fragmentActivity) {
        try {
            SharedPreferences sharedPreferences = fragmentActivity.
                    getSharedPreferences(Details.SHARED_FILE_NAME, MODE_PRIVATE);
            SharedPreferences.Editor mEdit = sharedPreferences.edit();
            mEdit.remove("header");
            mEdit.remove("mailid");
            mEdit.remove("password");
            mEdit.commit(); //saves the value syncronously

            Utils.passFragmentWithoutBackStack(fragmentActivity, new Login());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forces the options menu to be rebuilt. That runs onCreateOptionsMenu again, which redraws
     * the cart badge from whatever the static mCartcount holds at that moment.
     */
    public static void setCartCount(FragmentActivity fragmentActivity) {
        fragmentActivity.invalidateOptionsMenu();
    }

    /**
     * Marks Home as the current entry in MainActivity's navigation view, then inflates the layout.
     * The cast requires the host activity to be MainActivity, or it throws.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).enableNavigationView(getString(R.string.home), 0);
        return inflater.inflate(R.layout.frag_home, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.d("loadInitDataOnCreate", "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen first, because every step below reads a bound view.
        unbinder = ButterKnife.bind(this, view);
        // Must be assigned before loadInitData runs, since that leads to callMyTodayList, which
        // sends its request through this service.
        retrofitService = Utils.getRetroService(getActivity());
        // Without this call, onCreateOptionsMenu would not run for this fragment, and the cart and
        // notification badges would never be drawn from the static counts.
        setHasOptionsMenu(true);

        sharedPreferences = getActivity().getSharedPreferences(Details.SHARED_FILE_NAME, MODE_PRIVATE);
        editor = sharedPreferences.edit();

        AnalyticsUtils.setProperty("Home Page", "scree_view");

        // is_show is written true when the tour ends or is skipped, so false means the tour has
        // not yet been completed on this install.
        status = sharedPreferences.getBoolean("is_show", false);

        Log.d("IS_SHOW_OFFERS", "" + IS_SHOW_OFFERS);

        // Kept for onRequestPermissionsResult, which asks this manager whether the GPS provider is
        // on before opening the map.
        manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        try {

            // The drawer header views are static fields on MainActivity and may not exist yet,
            // which is why each one is null-checked.
            if (mUserName != null)
                mUserName.setText("" + Utils.capitalize(Details.getUserName(getActivity())));

            if (mUserMobileNo != null) {
                mUserMobileNo.setText("" + Details.getMobileNo(getActivity()));
            }
            CustomTextView.marquee(today_delivey_date);
            // The tour runs only when neither the saved preference nor the in-process IS_SHOW_CASE
            // flag says it has already run. In that case the tour's completion listener or
            // skipShowCase calls loadInitData later, instead of loading here.
            if (!status) {
                if (!IS_SHOW_CASE) {
                    enableShowCase();
                } else {
                    loadInitData();
                }

            } else {
                loadInitData();
            }

            // Saved so that showFreeMilkFeedback can check isFinishing on this activity before it
            // shows its dialog.
            MainActivity.setFragmentActivity(getActivity());
            mMySub.setOnClickListener(this);
            mDiaryProducts.setOnClickListener(this);
            mChangeMySub.setOnClickListener(this);
            mMyBillings.setOnClickListener(this);
            mComplaints.setOnClickListener(this);
            mDelivery.setOnClickListener(this);
            mLLHelp.setOnClickListener(this);
            mLLWallet.setOnClickListener(this);
            // onStart uses this as the Firebase child path. In the fragment lifecycle
            // onViewCreated runs before onStart, so the value is in place when the query is built.
            phonenumber = sharedPreferences.getString("mailid", "");
            Date today = new Date();
            long twoWeeksInMillis = today.getTime() - MILLISECONDS.convert(10, DAYS);

        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialogForInformationPassed() {
        Log.d("locationspop", "checked " + Utils.IS_SHOW_OFFERS);
        getRetrofitServiceForPHP(getActivity()).callMessageInPHP(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {

                                Gson gson = new Gson();
                                ModelMessageShowInDialog modelMessageShowInDialog = gson.fromJson(response.body().string(), ModelMessageShowInDialog.class);
                                if (modelMessageShowInDialog.getResponsecode().equals("200")) {
                                    if (modelMessageShowInDialog.getResponse() != null) {
                                        if (modelMessageShowInDialog.getResponse().getIsValidate().toLowerCase().equals("yes".toLowerCase())) {
                                            if (isAdded())
                                                showMessageDialog(modelMessageShowInDialog.getResponse().getContent(), modelMessageShowInDialog.getResponse().getImg());
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    private Dialog dialogOffer;

    private void showMessageDialog(String content, String imgUrl) {
        if (!IS_SHOW_OFFERS) {
            sharedPreferences = getActivity().getSharedPreferences(Details.SHARED_FILE_NAME, MODE_PRIVATE);
            String city = sharedPreferences.getString("city", "");
            if (dialogOffer != null) {
                if (!dialogOffer.isShowing()) {
                    dialogOffer.show();
                }
            } else {
                dialogOffer = new Dialog(Objects.requireNonNull(getActivity()));
                dialogOffer.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogOffer.setContentView(R.layout.dialog_show_info);
                Objects.requireNonNull(dialogOffer.getWindow()).setBackgroundDrawableResource(R.color.dialog_trans);
                dialogOffer.setCancelable(false);
                dialogOffer.show();
            }
            Button btnClose = dialogOffer.findViewById(R.id.btnClose);
            ImageView imgInfo = dialogOffer.findViewById(R.id.imgInfo);
            ImageView imgClose = dialogOffer.findViewById(R.id.imgClose);
            TextView infoDialogContent = dialogOffer.findViewById(R.id.infoDialogContent);

            if (!content.isEmpty()) {
                infoDialogContent.setVisibility(View.VISIBLE);
                infoDialogContent.setText(content);
            } else {
                infoDialogContent.setVisibility(View.GONE);
            }
            ImageUtils.setImageLive(imgInfo, imgUrl, getActivity());
            imgClose.setOnClickListener((view) -> {
                IS_SHOW_OFFERS = true;
                MessageUtils.dismissDialog(dialogOffer);
            });
            new Handler().postDelayed(() -> {
                IS_SHOW_OFFERS = true;
                MessageUtils.dismissDialog(dialogOffer);
            }, 15000L);
        }
    }

    /**
     * With a network, this hands off to callMyTodayList. Offline, both tile rows get the "- -"
     * placeholder and the date label shows tomorrow. The no-internet snackbar then appears on
     * every other offline load: if IS_SHOW is false it becomes true and the snackbar shows; on the
     * next call it goes back to false with no snackbar; the third call shows it again.
     */
    private void loadInitData() {
        try {
            if (NetworkTester.isNetworkAvailable(getActivity())) {
                if (isAdded())
                    callMyTodayList();
            } else {
                setNoTextProduct();
                setNoTextSubscription();
                // Offline there is no server hour to choose between today and tomorrow, so
                // tomorrow's date is shown.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1);
                String begin = DateUtils.addPrefix(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                today_delivey_date.setText("" + DateUtils.convertDates(begin, "dd-MM-yyyy", "MMM dd, EEE"));
                if (!IS_SHOW) {
                    IS_SHOW = true;
                    snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view, getString(R.string.no_internet_connection));
                } else {
                    IS_SHOW = false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts both auto-scroll loops from the first tile, since onPause stopped them, and draws
     * the cached response again. Before the first response todaysDelivery is null and nothing is
     * drawn. After that, every resume repeats the whole drawing, including any feedback, map or
     * bonus prompt it triggers.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            viewAdd = 0;
            viewMilk = 0;
            focus();
            focusMilk();
            setTextAfterResumeAndLoad();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((MainActivity) getActivity()).enableNavigationView(getString(R.string.home), 0);
    }

    /**
     * Subscribes to the user's notification node to keep the badge count current. It fetches the
     * last Utils.NO_OF_COUNT children by key. Each change rebuilds items and the unseen count from
     * scratch, then rebuilds the menu so the badge shows the new count.
     */
    @Override
    public void onStart() {
        super.onStart();

        try {

            Date today = new Date();
            // Cut-off set ten days before now; only notifications created after this moment are
            // counted.
            long twoWeeksInMillis = today.getTime() - MILLISECONDS.convert(10, DAYS);

            databaseReference = FirebaseDatabase.getInstance().getReference();
            Query query = databaseReference.child(phonenumber).orderByKey().limitToLast(Utils.NO_OF_COUNT);

            notificationQuery = query;
            // addValueEventListener returns the listener it was given, and keeping it lets onStop
            // remove exactly that one.
            notificationListener = query.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // A fresh list is built on each change, so notifications that were removed
                        // drop out instead of piling up.
                        items = new ArrayList<>();
                        itemcount = 0;
                        items.clear();
                        unseen = 0;
                        if (dataSnapshot.getChildrenCount() != 0) {
                            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                String time = "";
                                // A child without createdAt throws here, outside the inner try.
                                // The outer NullPointerException catch then ends the pass before
                                // mNotificationsCount is updated, so the badge keeps its old
                                // value.
                                time = postSnapshot.child("createdAt").getValue().toString();
                                try {
                                    long createdAt = 0;
                                    try {
                                        // A value that will not parse leaves createdAt at 0. That
                                        // is never after the cut-off, so the child is skipped.
                                        createdAt = Long.parseLong(time);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    long currentTime = System.currentTimeMillis();
                                    // Keeps only entries in the window from the cut-off up to now;
                                    // timestamps in the future are left out as well. Example: if
                                    // now is 1,000,000,000,000 ms, the cut-off is 999,136,000,000
                                    // ms, because ten days are 864,000,000 ms.
                                    if (twoWeeksInMillis < createdAt && currentTime >= createdAt) {
                                        try {
                                            if (postSnapshot != null) {
                                                items.add(postSnapshot);
                                                // seen must hold a Boolean. If it is missing, the
                                                // unboxing throws and the catch below handles it,
                                                // but the snapshot has already been added to items
                                                // and is simply not counted as unseen.
                                                if (!((boolean) postSnapshot.child("seen").getValue())) {
                                                    unseen++;
                                                }
                                            }
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                        Utils.loge("Un Seen Messages Count", "" + unseen);
                        mNotificationsCount = unseen;
                        // The listener can fire after the fragment is detached. getActivity()
                        // would then be null, so the menu is only rebuilt while the fragment is
                        // attached.
                        if (isAdded()) {
                            getActivity().invalidateOptionsMenu();
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // The failure is only logged; the badge keeps its previous count.
                    Utils.loge("Un Seen Messages Cancel", databaseError.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * API call for delivery product and subscription list
     */
    private void callMyTodayList() {
        // A blocking progress dialog stays up until one of the two callbacks dismisses it. Any
        // exception while building the request is printed and the screen is left as it was.
        try {
            todaysDeliveryCall = retrofitService.callTodayDeliveryDetails(generateHeaderToken(getActivity()), API_TYPE, Details.getLocalIpAddress());
            final Dialog dialog = MessageUtils.showDialog(getActivity());
            todaysDeliveryCall.enqueue(new Callback<TodaysDelivery>() {
                @Override
                public void onResponse(@NonNull Call<TodaysDelivery> call, @NonNull Response<TodaysDelivery> response) {
                    try {
                        MessageUtils.dismissDialog(dialog);
                        Log.d("ldkflsd", "sdslkd");
                        // Drawing happens only on an HTTP success while the fragment is still
                        // attached. The placeholder helpers in the else branch do nothing once the
                        // fragment is detached.
                        if (response.isSuccessful() && isAdded()) {

                            Log.d("ldkflsd", "sdslkd after");
                            // Kept in the field so that onResume can draw it again without another
                            // request.
                            todaysDelivery = response.body();
                            setTextAfterResumeAndLoad();
                        } else {
                            setNoTextProduct();
                            setNoTextSubscription();
                            String result = MessageUtils.showFailureCode(response.code());
                            // An HTTP 401, or a failure text that names it, means the stored
                            // header token is no longer accepted. A toast is shown and clearMe
                            // logs the user out.
                            if (result.contains("Un authorised error") || result.contains("401 -> Unauthorized") || response.code() == 401) {

                                try {
                                    MessageUtils.showToastMessage(getActivity(), result);
                                    clearMe(getActivity());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // Any other HTTP error only gets a snackbar, and the tiles keep
                                // their placeholders.
                                snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, result);

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<TodaysDelivery> call, @NonNull Throwable t) {
                    try {
                        MessageUtils.dismissDialog(dialog);

                        setNoTextProduct();
                        setNoTextSubscription();
                        // On a network or parsing failure, the dialog is closed, both rows fall
                        // back to placeholders, and the failure text is mapped to a user message
                        // in the snackbar.
                        snackbar = MessageUtils.setFailureMessage(getActivity(), snack_view, MessageUtils.showFailureMessage(t.getMessage()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws todaysDelivery: the tiles and cart badge, the delivery-date label, a feedback prompt
     * when FEEDBACK has entries, and the map or the sign-up bonus dialog when needed. Any response
     * code other than "200" empties the tiles, and "401" also logs the user out. It does nothing
     * while todaysDelivery is null. It runs after each successful load and on every resume.
     */
    private void setTextAfterResumeAndLoad() {
        try {
            Log.d("ldkflsd", "come " + Utils.IS_SHOW_OFFERS);

            if (todaysDelivery != null) {
                if (todaysDelivery.getResponsecode().equals("200")) {
                    Log.d("ldkflsd", "sdslkd 200");
                    addDynamicViews(todaysDelivery);
                    mCartcount = todaysDelivery.getResponse().getCARTCOUNT();
                    // Rebuilds the menu so onCreateOptionsMenu shows the CARTCOUNT just stored in
                    // mCartcount.
                    getActivity().invalidateOptionsMenu();
                    CustomTextView.marquee(today_delivey_date);
                    Calendar calendar = Calendar.getInstance();

                    if (todaysDelivery.getResponse().getDATE() != null) {
                        int year = Integer.parseInt(todaysDelivery.getResponse().getDATE().getYEAR());
                        // The server sends months as 1-12, while Calendar uses 0-11, so one is
                        // subtracted.
                        int month = Integer.parseInt(todaysDelivery.getResponse().getDATE().getMONTH()) - 1;
                        int date = Integer.parseInt(todaysDelivery.getResponse().getDATE().getDAY());
                        int hour = Integer.parseInt(todaysDelivery.getResponse().getDATE().getHOUR());
                        calendar.set(year, month, date);
                        // From noon on server time, the label shows the next day. Example: server
                        // month 3, day 31, hour 14 sets Calendar month index 2, day 31, and adding
                        // one day rolls it over to month index 3, day 1. At hour 11 the label
                        // stays on day 31.
                        if (hour >= 12) {
                            calendar.add(Calendar.DATE, 1);
                            String begin = DateUtils.addPrefix(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                            try {
                                today_delivey_date.setText(DateUtils.convertDates(begin, "dd-MM-yyyy", "MMM dd, EEE"));
                                today_delivey_title.setText("Delivery");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Before noon, the server's own day is shown without any roll-over.
                            String begin = DateUtils.addPrefix(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                            try {
                                today_delivey_date.setText(DateUtils.convertDates(begin, "dd-MM-yyyy", "MMM dd, EEE"));
                                today_delivey_title.setText("Delivery");
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // With no server date, the label shows a placeholder and the title is
                        // cleared.
                        today_delivey_date.setText("-- -- ----");
                        today_delivey_title.setText("");
                    }

                    Log.d("ldkflsd", "456789 " + Utils.IS_SHOW_OFFERS);

                    // A null FEEDBACK list is treated as empty, so no prompt is shown.
                    int feedBackSize = todaysDelivery.getResponse().getFEEDBACK() != null ? todaysDelivery.getResponse().getFEEDBACK().size() : 0;
                    if (feedBackSize > 0) {
                        String productname = "";
                        int count = 0;
                        for (ModelFeedBack modelFeedBack : todaysDelivery.getResponse().getFEEDBACK()) {
                            // Joins the names with commas but leaves no trailing comma. Names A, B
                            // and C give "A,B,C".
                            if (count == todaysDelivery.getResponse().getFEEDBACK().size() - 1) {
                                productname = productname + modelFeedBack.getProductName();
                            } else {
                                productname = productname + modelFeedBack.getProductName() + ",";
                            }
                            count++;
                        }
                        Log.d("ldkflsd", "low " + Utils.IS_SHOW_OFFERS);

                        try {
                            // While feedback is pending, this replaces the label set above with
                            // the server's own day, without the noon roll-over. It needs DATE to
                            // be non-null. Otherwise the NullPointerException goes to the method's
                            // outer catch, and neither the prompt below nor the bonus section
                            // runs.
                            today_delivey_date.setText("" + DateUtils.convertDates(todaysDelivery.getResponse().getDATE().getDAY() + "-"
                                    + todaysDelivery.getResponse().getDATE().getMONTH() + "-"
                                    + todaysDelivery.getResponse().getDATE().getYEAR(), "dd-MM-yyyy", "MMM dd, EEE"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The prompt lists every name, but it carries the id of the first entry,
                        // and that id is what callFeedbackAPI submits.
                        showFreeMilkFeedback(productname, todaysDelivery.getResponse().getFEEDBACK().get(0).getId(), Utils.FREE_MILK);
                    }

                    // Covers the case where the bonus is not yet claimed and at least one bonus
                    // product is on offer. getSignUpBonusProductList must not be null here, or the
                    // size() call throws and the outer catch stops the drawing.
                    if (!todaysDelivery.getResponse().getSIGNUPBONUS() &&
                            todaysDelivery.getResponse().getSignUpBonusProductList().size() != 0) {

                        Log.d("ldkflsd", "low after " + Utils.IS_SHOW_OFFERS);

                        // Saves the server time for DatePickerFragment, which sets its earliest
                        // and latest dates from it.
                        onlinetimeHASH = new HashMap<>();
                        Calendar today = Calendar.getInstance();
                        if (todaysDelivery.getResponse().getDATE() != null) {
                            int date = Integer.parseInt(todaysDelivery.getResponse().getDATE().getDAY());
                            // The month is stored 1-based here; DatePickerFragment subtracts one
                            // when it builds its Calendar.
                            int month = Integer.parseInt(todaysDelivery.getResponse().getDATE().getMONTH());
                            int year = Integer.parseInt(todaysDelivery.getResponse().getDATE().getYEAR());
                            int minute = Integer.parseInt(todaysDelivery.getResponse().getDATE().getMINUTE());
                            int hour = Integer.parseInt(todaysDelivery.getResponse().getDATE().getHOUR());

                            onlinetimeHASH.put("Date", date);
                            onlinetimeHASH.put("Month", month);
                            onlinetimeHASH.put("Year", year);
                            onlinetimeHASH.put("Hour", hour);
                            onlinetimeHASH.put("Minute", minute);

                            if (hour >= 15) {
                                today.set(year, month - 1, date + 1);
                            } else {
                                today.set(year, month - 1, date);
                            }
                            Log.d("alskdlas", "" + todaysDelivery.getResponse().isLocation() + "  bonus "
                                    + todaysDelivery.getResponse().getSIGNUPBONUS() + " offer " + IS_SHOW_OFFERS);
                            if (isAdded()) {
                                // Location comes first. With no saved location the map opens and
                                // the bonus dialog is left for a later drawing; otherwise the
                                // bonus dialog opens.
                                if (!todaysDelivery.getResponse().isLocation()) {
                                    showMap();
                                } else if (!todaysDelivery.getResponse().getSIGNUPBONUS()) {
                                    showFreeMilkSelectDate(todaysDelivery.getResponse().isLocation(), todaysDelivery.getResponse().getSignUpBonusProductList());
                                }
                            }
                        }
                    } else {
                        Log.d("locationspop", "check");
                        // With no bonus to offer, the map opens on its own only while
                        // IS_MAP_SHOWED_FIRST_TIME is set. The flag is cleared before opening, so
                        // later drawings and resumes do not open it again.
                        if (!todaysDelivery.getResponse().isLocation()) {
                            Log.d("locationspop", "location not set");
                            if (IS_MAP_SHOWED_FIRST_TIME) {
                                IS_MAP_SHOWED_FIRST_TIME = false;
                                showMap();

                            }
                        } else {
                            Log.d("locationspop", "" + Utils.IS_SHOW_OFFERS);
                        }

                    }
                } else {
                    setNoTextProduct();
                    setNoTextSubscription();
                    // A 401 code inside the response body is handled like the HTTP 401: a toast
                    // with the server message, then logout.
                    if (todaysDelivery.getResponsecode().equals("401")) {
                        try {
                            MessageUtils.showToastMessage(getActivity(), todaysDelivery.getMessage());
                            clearMe(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any other server code shows its message twice, once as a toast and once
                        // as a snackbar on the home view.
                        MessageUtils.showToastMessage(getActivity(), todaysDelivery.getMessage());
                        snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, todaysDelivery.getMessage());
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sign up Bonus List shows here
     */
    private void showFreeMilkSelectDate(boolean isLocation, ArrayList<com.solderia.milk.models.todaysdelivery.Response.SignUpBonusProduct> validateList) {
        // Builds and shows the sign-up bonus dialog. It has a product spinner filled from
        // validateList, a date field that opens DatePickerFragment, and OK and Cancel buttons.
        // isLocation is passed into the submit and cancel paths so the map can open afterwards
        // when no location is saved. It only builds while freeMilkDialog is null, and that field
        // is never reset, so later calls do nothing.
        try {
            if (freeMilkDialog == null) {
                freeMilkDialog = new Dialog(getActivity());
                freeMilkDialog.getWindow().setWindowAnimations(R.style.grow);
                // Clears any earlier pick so that OK requires a new date for this dialog.
                selected_date = "";
                freeMilkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                freeMilkDialog.setContentView(R.layout.dialog_free_milk_date_choose);
                freeMilkDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
                freeMilkDialog.setCancelable(false);
                freeMilkDialog.getWindow().setGravity(Gravity.CENTER);
                if (isAdded())
                    freeMilkDialog.show();
                CustomTextView milkname = freeMilkDialog.findViewById(R.id.milkname);
                LinearLayout chooseDateLayout = freeMilkDialog.findViewById(R.id.choose_date_layout);
                CustomEditText datepicker = freeMilkDialog.findViewById(R.id.datepicker);
                LinearLayout snackview = freeMilkDialog.findViewById(R.id.date_snack);
                CustomButton cancel = freeMilkDialog.findViewById(R.id.cancel);
                Spinner mSignUpBonus = freeMilkDialog.findViewById(R.id.list_of_sign_up_bonus_sp);
                Spinner mSignUpBonusQty = freeMilkDialog.findViewById(R.id.list_of_sign_up_bonus_qty_sp);
                LinearLayout mSpinnerQty = freeMilkDialog.findViewById(R.id.qty_layout);
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, 1);
                DateUtils.addPrefix(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                CustomButton ok = freeMilkDialog.findViewById(R.id.ok);

                ArrayList<String> productList = new ArrayList<>();
                try {
                    // Each label reads as the name, " - ", the net weight, then the metric in
                    // lower case in brackets, for example "Cow Milk - 500(ml)". The selection
                    // listener searches this same list, so the label order must match
                    // validateList.
                    for (int i = 0; i < validateList.size(); i++) {
                        String imageName = validateList.get(i).getmName();
                        String type = validateList.get(i).getmMetric();
                        productList.add(imageName + " - " + validateList.get(i).getmNetWeight() + "(" + type.toLowerCase() + ")");
                    }

                    ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getActivity(),
                            R.layout.simple_spinner_dropdown_item, R.id.text1, productList);
                    spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    mSignUpBonus.setAdapter(spinnerAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A Spinner reports its first selection after layout, so bonusProductName and
                // productId are usually filled with the first product even before any tap.
                mSignUpBonus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            bonusProductName = mSignUpBonus.getSelectedItem().toString();
                            // Maps the label back to its product by position. If two labels are
                            // the same, indexOf returns the first one, so that product's id is
                            // used.
                            int index = productList.indexOf(bonusProductName);
                            productId = String.valueOf(validateList.get(index).getmId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                mSignUpBonusQty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            bonusQty = mSignUpBonusQty.getSelectedItem().toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                ok.setOnClickListener(view -> {
                    if (NetworkTester.isNetworkAvailable(getActivity())) {
                        // Submission needs a network, a picked date and a picked product. Each
                        // missing item gets its own message, and the dialog stays open.
                        if (!selected_date.equals("")) {
                            if (!bonusProductName.isEmpty()) {
                                callBonusSelectionSubmit(selected_date, isLocation, productId);
                                // The dialog closes as soon as the request is queued.
                                // callBonusSelectionSubmit reports success or failure later with a
                                // toast.
                                MessageUtils.dismissDialog(freeMilkDialog);
                            } else {
                                MessageUtils.showToastMessage(getActivity(), "Select Bonus Product Name");
                            }
                        } else {
                            MessageUtils.showToastMessage(getActivity(), "Choose a date");
                        }
                    } else {
                        snackbar = MessageUtils.showSnackBarAction(getActivity(), snackview, getString(R.string.no_internet_connection));
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling still follows the one-time map rule when no location is
                        // saved, so the map can open after the dialog closes.
                        MessageUtils.dismissDialog(freeMilkDialog);
                        if (!isLocation) {
                            if (IS_MAP_SHOWED_FIRST_TIME) {
                                IS_MAP_SHOWED_FIRST_TIME = false;
                                showMap();
                            }
                        }

                    }
                });
                chooseDateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the layout and the field itself open the picker. The field is
                        // passed through the Bundle so that onDateSet can write the picked date
                        // into it.
                        DatePickerFragment datePlanDatePicker = new DatePickerFragment();
                        Bundle b = new Bundle();
                        b.putSerializable("datepick", datepicker);
                        datePlanDatePicker.setArguments(b);
                        datePlanDatePicker.show(getFragmentManager(), "datePicker");
                    }
                });
                datepicker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DatePickerFragment datePlanDatePicker = new DatePickerFragment();
                        Bundle b = new Bundle();
                        b.putSerializable("datepick", datepicker);
                        datePlanDatePicker.setArguments(b);
                        datePlanDatePicker.show(getFragmentManager(), "datePicker");
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * API call Free Milk Selected Date
     */
    private void callBonusSelectionSubmit(String selected_date, boolean isLocation, String productId) {
        // Sends the picked date and product id. The reply is held in a local variable that shadows
        // the todaysDelivery field, so it does not refresh the cached home data. On code "200" the
        // one-time map prompt follows when no location is saved.
        try {
            retrofitService.callSelectedDate(generateHeaderToken(getActivity()), API_TYPE, Details.getLocalIpAddress(), selected_date
                    , productId)
                    .enqueue(new Callback<TodaysDelivery>() {
                        @Override
                        public void onResponse(@NonNull Call<TodaysDelivery> call, @NonNull Response<TodaysDelivery> response) {
                            // Responses outside the 2xx range show the mapped HTTP error text as a
                            // toast.
                            if (response.isSuccessful()) {
                                TodaysDelivery todaysDelivery = response.body();
                                if (todaysDelivery.getResponsecode().equals("200")) {
                                    MessageUtils.showToastMessage(getActivity(), todaysDelivery.getMessage());
                                    if (!isLocation) {
                                        if (IS_MAP_SHOWED_FIRST_TIME) {
                                            IS_MAP_SHOWED_FIRST_TIME = false;
                                            showMap();
                                        }
                                    }
                                } else {
                                    MessageUtils.showToastMessage(getActivity(), todaysDelivery.getMessage());
                                }
                            } else {
                                MessageUtils.showToastMessage(getActivity(), MessageUtils.showFailureCode(response.code()));
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<TodaysDelivery> call, @NonNull Throwable t) {
                            MessageUtils.showToastMessage(getActivity(), MessageUtils.showFailureMessage(t.getMessage()));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Feedback Alerts
     */
    private void showFreeMilkFeedback(String productName, int feedbackId, String feedBckType) {
        // Asks for a rating and a comment about delivered items. A feedBckType equal to FREE_MILK
        // picks the free-sample wording here and the free-sample endpoint in callFeedbackAPI. A
        // new dialog is created on every call, so each drawing with feedback entries opens another
        // one.
        try {
            // This local alert11 shadows the field of the same name, so this dialog and the
            // location prompt's guard do not affect each other.
            final AlertDialog alert11 = new AlertDialog.Builder(getActivity()).create();
            alert11.getWindow().setWindowAnimations(R.style.grow);
            final View view = getLayoutInflater().inflate(R.layout.dialog_free_milk_feedback, null);
            final RatingBar ratingBar = view.findViewById(R.id.ratingBar);
            // The rating starts at five stars, so the zero-rating check below only triggers if the
            // user clears all the stars.
            ratingBar.setRating(5f);
            CustomTextView nameofmilk = view.findViewById(R.id.freemilkname);
            CardView snack_view = view.findViewById(R.id.layFreeMilkFeedBack);
            CustomTextEditView feedback = view.findViewById(R.id.feedback);
            feedback.setText("");
            feedback.setSelection(feedback.getText().toString().length());
            if (feedBckType.equals(FREE_MILK)) {
                nameofmilk.setText("Kindly give us your valuable feedback on the free Sample of  " + productName + " delivered to you.");
            } else {
                nameofmilk.setText("Kindly give us your valuable feedback on the " + productName + " delivered to you.");
            }
            Button ok = view.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (NetworkTester.isNetworkAvailable(getActivity())) {
                            if (ratingBar.getRating() != 0.0) {
                                // An empty comment is refused. The message shows in a snackbar
                                // anchored inside the dialog's own card, not on the home view.
                                if (feedback.getText().toString().equals("")) {
                                    snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, "Please enter your feed bck!");
                                } else {
                                    // The dialog is passed along so it only closes once the server
                                    // replies with an HTTP success.
                                    callFeedbackAPI(feedbackId, feedback.getText().toString(), ratingBar.getRating(), alert11, feedBckType);
                                }
                            } else {
                                snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, "Please select a rating !");
                            }
                        } else {
                            snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, "" + getString(R.string.no_internet_connection));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alert11.setView(view);
            alert11.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert11.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);

            // Checks the activity saved in onViewCreated and skips showing the dialog when that
            // activity is already finishing.
            if (!MainActivity.fragmentActivity.isFinishing())
                alert11.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When fine location is already granted, this opens AddressMaps in "add" mode on the back
     * stack. The mode is set both on the static AddressMaps.apiStatus and in the fragment
     * arguments. Without the permission, showLocationPermissionEnable explains the need first.
     */
    private void showMap() {
        if (isEnableLocation()) {
            manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            AddressMaps confirmLocationFromMapFragment = new AddressMaps();
            Bundle b = new Bundle();
            AddressMaps.apiStatus = "add";
            b.putString("status", "add");
            confirmLocationFromMapFragment.setArguments(b);
            Utils.passFragmentBackStack(getActivity(), confirmLocationFromMapFragment);
        } else {
            showLocationPermissionEnable();
        }
    }

    /**
     * Checks ACCESS_FINE_LOCATION only, so having just coarse location still counts as not
     * enabled.
     */
    private boolean isEnableLocation() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Explains why location is needed. Continue requests the permission. Not Now closes the dialog
     * and shows it again right away, so the prompt keeps returning until Continue is picked. Both
     * buttons set alert11 back to null first, because that field is the guard against showing two
     * copies.
     */
    private void showLocationPermissionEnable() {
        if (alert11 == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.enable_location);
            builder.setCancelable(false);
            builder.setPositiveButton("Continue",
                    (dialog, id) -> {
                        dialog.cancel();
                        alert11 = null;
                        checkLocationPermission();
                    });
            builder.setNegativeButton("Not Now",
                    (dialog, id) -> {
                        dialog.cancel();
                        alert11 = null;
                        showLocationPermissionEnable();
                    });
            alert11 = builder.create();
            alert11.show();

        }
    }

    /**
     * Returns true when fine location is already granted. Otherwise it starts the system request
     * and returns false right away; the user's answer comes back later, tagged with
     * AddressMaps.MY_PERMISSIONS_REQUEST_LOCATION.
     */
    public boolean checkLocationPermission() {

        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION)) {

                // Both branches request the permission with the location request code, which
                // onRequestPermissionsResult matches.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        AddressMaps.MY_PERMISSIONS_REQUEST_LOCATION);


            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        AddressMaps.MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only answers tagged with the location request code are handled. If the permission is
     * granted, the map opens when the GPS provider is on; otherwise the system location settings
     * open so the user can turn it on. A denial, or an empty result, shows a "Permission denied"
     * toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case AddressMaps.MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        // manager was set in onViewCreated and again in showMap, so it is
                        // available here.
                        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            showMap();
                        } else {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    /**
     * Posts the id, rating and comment to either the free-sample or the product feedback endpoint,
     * depending on feedBckType. The rating is sent as text, so 5 stars becomes "5.0" and 4.5 stars
     * becomes "4.5". The dialog closes only on an HTTP success. On an error or failure it stays
     * open so the user can try again, and a toast reports the result.
     */
    private void callFeedbackAPI(int id, String feedTxt, float rating, AlertDialog viewInstance, String feedBckType) {
        try {
            Call<TodaysDelivery> todaysDeliveryCall;
            if (feedBckType.equals(FREE_MILK)) {
                todaysDeliveryCall = retrofitService.calledFeedBackSend(generateHeaderToken(getActivity()), API_TYPE, Details.getLocalIpAddress(), "" + id, "" + rating, feedTxt);
            } else {
                todaysDeliveryCall = retrofitService.calledFeedBackForProduct(generateHeaderToken(getActivity()), API_TYPE, Details.getLocalIpAddress(), "" + id, "" + rating, feedTxt);
            }
            todaysDeliveryCall.enqueue(new Callback<TodaysDelivery>() {
                @Override
                public void onResponse(Call<TodaysDelivery> call, Response<TodaysDelivery> response) {
                    if (response.isSuccessful()) {
                        MessageUtils.dismissDialog(viewInstance);
                        TodaysDelivery todaysDelivery = response.body();
                        if (todaysDelivery.getResponsecode().equals("200")) {
                            MessageUtils.showToastMessage(getActivity(), todaysDelivery.getMessage());
                        } else {
                            MessageUtils.showToastMessage(getActivity(), todaysDelivery.getMessage());
                        }
                    } else {
                        MessageUtils.showToastMessage(getActivity(), MessageUtils.showFailureCode(response.code()));
                    }
                }

                @Override
                public void onFailure(Call<TodaysDelivery> call, Throwable t) {
                    MessageUtils.showToastMessage(getActivity(), MessageUtils.showFailureMessage(t.getMessage()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not inflate a menu. It expects the activity's menu to already contain cartnotification
     * and notifications items whose icons are LayerDrawables, and throws if they are not. It runs
     * each time invalidateOptionsMenu is called, which is how the static counts become visible
     * badges.
     */
    @Override

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        cartitem = menu.findItem(R.id.cartnotification);
        notifications_item = menu.findItem(R.id.notifications);
        cartitem.setVisible(true);
        notifications_item.setVisible(true);
        LayerDrawable icon = (LayerDrawable) cartitem.getIcon();
        LayerDrawable icon_noti = (LayerDrawable) notifications_item.getIcon();
        Utils.setBadgeCount(getActivity(), icon, mCartcount);
        Utils.setBadgeCount(getActivity(), icon_noti, mNotificationsCount);
    }

    /**
     * Replaces both tile rows from the response. Each item gets one tile: green when its status is
     * exactly "DELIVERED", red for anything else. A null or empty list gets the single "- -"
     * placeholder. Once a row has tiles, its auto-scroll loop starts. Nothing happens while the
     * fragment is detached, because the inflater and resources need the activity.
     */
    private void addDynamicViews(TodaysDelivery todaysDelivery) {
        try {
            if (isAdded()) {
                // Clearing first stops repeated drawings from piling up duplicate tiles.
                prolinear.removeAllViews();
                milklinear.removeAllViews();
                List<ProductDeliveryItem> productdelivery = todaysDelivery.getResponse().getPRODUCTDELIVERY() != null ? todaysDelivery.getResponse().getPRODUCTDELIVERY() : null;
                List<SubscriptionDeliveryItem> subscriptiondelivery = todaysDelivery.getResponse().getSUBSCRIPTIONDELIVERY() != null
                        ? todaysDelivery.getResponse().getSUBSCRIPTIONDELIVERY() : null;
                if (productdelivery != null) {
                    if (productdelivery.size() >= 1) {
                        StringBuffer deliveredproducts = new StringBuffer();
                        StringBuffer notdeliveredproducts = new StringBuffer();

                        for (ProductDeliveryItem pro : productdelivery) {
                            View view = getLayoutInflater().inflate(R.layout.simple_item, null);
                            CustomTextView mTodayProduct = view.findViewById(R.id.delivert_txt);
                            mTodayProduct.setBackground(getActivity().getResources().getDrawable(R.drawable.datarectangle));
                            // A null delivery status throws here. The outer catch then stops the
                            // rest of the drawing, which can leave the product row only partly
                            // filled and the subscription row unchanged.
                            if (pro.getDeliveryStatus().equals("DELIVERED")) {
                                deliveredproducts.append(pro.getProduct().getName() + " " + pro.getQuantity() + " " + "\n");
                                mTodayProduct.setBackgroundColor(getActivity().getResources().getColor(R.color.green));
                            } else {
                                notdeliveredproducts.append(pro.getProduct().getName() + " " + pro.getQuantity() + " " + "\n");
                                mTodayProduct.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
                            }
                            mTodayProduct.setTextColor(Color.WHITE);
                            mTodayProduct.setGravity(Gravity.CENTER);
                            mTodayProduct.setTypeface(setType(getActivity(), "ProximaNovaRegular.ttf"));
                            mTodayProduct.setTextSize(12.0f);
                            // The tile shows the product name, then the quantity, each followed by
                            // a space.
                            mTodayProduct.setText(pro.getProduct().getName() + " " + pro.getQuantity() + " ");

                            prolinear.addView(view);
                        }

                        focus();
                    } else {
                        setNoTextProduct();
                    }
                } else {
                    setNoTextProduct();
                }

                if (subscriptiondelivery != null) {
                    if (subscriptiondelivery.size() >= 1) {
                        StringBuffer deliveredproducts = new StringBuffer();
                        StringBuffer notdeliveredproducts = new StringBuffer();

                        for (SubscriptionDeliveryItem pro : subscriptiondelivery) {
                            View view = getLayoutInflater().inflate(R.layout.simple_item, null);
                            CustomTextView mTodayProduct = view.findViewById(R.id.delivert_txt);
                            mTodayProduct.setBackground(getActivity().getResources().getDrawable(R.drawable.datarectangle));
                            // Subscription items use getStatus and the short milk name, not the
                            // product fields used above.
                            if (pro.getStatus().equals("DELIVERED")) {
                                deliveredproducts.append(pro.getMilkShortName() + " " + pro.getQuantity() + " " + "\n");
                                mTodayProduct.setBackgroundColor(getActivity().getResources().getColor(R.color.green));
                            } else {
                                notdeliveredproducts.append(pro.getMilkShortName() + " " + pro.getQuantity() + " " + "\n");
                                mTodayProduct.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
                            }
                            mTodayProduct.setTextColor(Color.WHITE);
                            mTodayProduct.setGravity(Gravity.CENTER);
                            mTodayProduct.setTypeface(setType(getActivity(), "ProximaNovaRegular.ttf"));
                            mTodayProduct.setTextSize(12.0f);
                            mTodayProduct.setText(pro.getMilkShortName() + " " + pro.getQuantity() + " ");
                            milklinear.addView(view);


                        }

                        focusMilk();
                    } else {
                        setNoTextSubscription();
                    }
                } else {
                    setNoTextSubscription();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a single red "- -" tile. The focus() call then finds only one child and schedules
     * nothing, since the loop needs at least two tiles.
     */
    private void setNoTextProduct() {
        try {
            if (isAdded()) {
                prolinear.removeAllViews();
                prolinear.addView(createTextView("- -", "1"));
                focus();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one step of the product auto-scroll loop. length is the last child index, so the loop
     * only runs with two or more tiles. Each step moves viewAdd forward and schedules setFocus,
     * whose runnable calls focus again, so the cycle never ends on its own. With three tiles
     * (length 2): 0 to 1 focuses tile 1, 1 to 2 focuses tile 2, then viewAdd equals length, so it
     * resets to 0 and focuses tile 0.
     */
    private void focus() {
        try {

            if (prolinear != null) {
                int length = prolinear.getChildCount() - 1;
                if (length >= 1) {
                    // Returning false leaves touches unconsumed, so the user can still scroll the
                    // tiles by hand.
                    prolinear.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return false;
                        }
                    });
                    if (viewAdd < length) {
                        setFocus(++viewAdd);
                        if (viewAdd == 0) {
                            viewAdd = 1;
                        }
                    } else {
                        viewAdd = 0;
                        setFocus(0);
                    }
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 1.5 seconds, then asks the row's parent to bring the tile at index into view, and
     * continues the loop through focus. The child count is checked again when the step runs,
     * because the row may have been rebuilt during the delay; the loop keeps going even if that
     * index no longer exists.
     */
    private void setFocus(final int index) {
        try {
            if (prolinear != null) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (prolinear != null) {
                            if (prolinear.getChildCount() - 1 >= index) {
                                prolinear.getParent().requestChildFocus(prolinear.getChildAt(index), prolinear.getChildAt(index));
                            }
                            focus();
                        }
                    }
                };
                // Only the newest runnable is kept in the field, and that is what onPause removes
                // from the handler.
                handler.postDelayed(runnable, 1500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The same loop as focus, for the subscription row, using viewMilk for position and
     * handlerMilk for timing. It needs at least two tiles to run.
     */
    private void focusMilk() {
        try {
            if (milklinear != null) {
                int length = milklinear.getChildCount() - 1;
                if (length >= 1) {
                    milklinear.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            return false;
                        }
                    });
                    if (viewMilk < length) {
                        setFocusMilk(++viewMilk);
                        if (viewMilk == 0) {
                            viewMilk = 1;
                        }
                    } else {
                        viewMilk = 0;
                        setFocusMilk(0);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscription version of setFocus, with the same 1.5-second delay and the same index check
     * when the step runs.
     */
    private void setFocusMilk(final int index) {
        try {
            if (milklinear != null) {
                runnableMilk = new Runnable() {
                    @Override
                    public void run() {
                        if (milklinear != null) {
                            if (milklinear.getChildCount() - 1 >= index) {
                                milklinear.getParent().requestChildFocus(milklinear.getChildAt(index), milklinear.getChildAt(index));
                            }

                            focusMilk();
                        }

                    }
                };
                handlerMilk.postDelayed(runnableMilk, 1500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subscription version of setNoTextProduct: a single red "- -" tile, and no scrolling because
     * there is only one child.
     */
    private void setNoTextSubscription() {
        try {
            if (isAdded()) {
                milklinear.removeAllViews();
                milklinear.addView(createTextView("- -", "0"));
                focusMilk();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one red tile with white, centred, 12-point text from the shared simple_item layout,
     * styled like the delivery tiles so the placeholder fits in with them.
     */
    private View createTextView(String text, String status) {
        final View view = getLayoutInflater().inflate(R.layout.simple_item, null);
        final CustomTextView mTodayProduct = view.findViewById(R.id.delivert_txt);
        mTodayProduct.setBackground(getActivity().getResources().getDrawable(R.drawable.datarectangle));
        mTodayProduct.setTextColor(Color.WHITE);
        mTodayProduct.setTypeface(setType(getActivity(), "ProximaNovaRegular.ttf"));
        mTodayProduct.setTextSize(12.0f);
        mTodayProduct.setBackgroundColor(getActivity().getResources().getColor(R.color.red));
        mTodayProduct.setGravity(Gravity.CENTER);
        mTodayProduct.setText(text);
        return view;
    }

    /**
     * Unbinds the ButterKnife views and clears IS_SHOW_CASE. A later Home instance then decides
     * about the tour from the is_show preference alone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        IS_SHOW_CASE = false;
    }

    /**
     * Clears the one-time map flag, so the map only opens on its own again if the flag is set back
     * to true. Also dismisses any snackbar attached to the view being destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        IS_MAP_SHOWED_FIRST_TIME = false;
        MessageUtils.dismissSnackBar(snackbar);
    }

    /**
     * Cancels the pending scroll steps for both rows. onResume starts both loops again from the
     * first tile.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
        handlerMilk.removeCallbacks(runnableMilk);
    }

    /**
     * Removes the Firebase listener added in onStart, so badge updates stop while the screen is
     * not visible and the next onStart can register a fresh one.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (notificationQuery != null && notificationListener != null) {
            notificationQuery.removeEventListener(notificationListener);
        }
        notificationListener = null;
    }

    /**
     * Each card opens its own screen on the back stack, but only with a network connection;
     * offline, the no-internet snackbar shows instead. Help dials customer care directly and needs
     * no network check.
     */
    @Override
    public void onClick(View view) {
        FragmentActivity fragmentActivity = getActivity();
        switch (view.getId()) {
            case R.id.lay_my_subscription:
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    Utils.passFragmentBackStack(fragmentActivity, new SubscriptionOrTypesOfMilk());
                } else {
                    snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                            getString(R.string.no_internet_connection));
                }
                break;
            case R.id.lay_diary_products:
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    Utils.passFragmentBackStack(fragmentActivity, new DairyProduct());
                } else {
                    snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                            getString(R.string.no_internet_connection));
                }
                break;
            case R.id.lay_change_my_sub:
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    Utils.passFragmentBackStack(fragmentActivity, new ChangeMySubscription());
                } else {
                    snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                            getString(R.string.no_internet_connection));
                }
                break;
            case R.id.lay_my_billings:
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    Utils.passFragmentBackStack(fragmentActivity, new MyBillings());
                } else {
                    snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                            getString(R.string.no_internet_connection));
                }
                break;
            case R.id.lay_complaints:
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    Utils.passFragmentBackStack(fragmentActivity, new ReportorComplaints());
                } else {
                    snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                            getString(R.string.no_internet_connection));
                }
                break;
            case R.id.lay_delivery:
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    Utils.passFragmentBackStack(fragmentActivity, new DeliveryHistoryPaymentAll());
                } else {
                    snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                            getString(R.string.no_internet_connection));
                }
                break;
            case R.id.ll_wallet:
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    // The wallet screen is told, through the "from" argument, that it was opened
                    // from home.
                    Fragment passWallet = new WalletPassBook();
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "home");
                    passWallet.setArguments(bundle);
                    Utils.passFragmentBackStack(getActivity(), passWallet);
                } else {
                    snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view,
                            getString(R.string.no_internet_connection));
                }
                break;
            case R.id.ll_help:
                callForHelp();
                break;
        }
    }

    private void showHelp() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_show_customer_care);
        TextView cancel = dialog.findViewById(R.id.txtCancel);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        TextView txtCall = dialog.findViewById(R.id.txtCall);
        cancel.setOnClickListener(view -> MessageUtils.dismissDialog(dialog));

        txtMessage.setText("Dear Customer\n" +
                "\n" +
                "Hope you and your family are Safe at Home.\n\n" +
                "Due to COVID restrictions, there might be possible delay in deliveries or short supplies." +
                "   Kindly bear with us for any delay and reachout to us" +
                " on our customer care number for any support. We are trying our best to make every delivery smooth." +
                " Your safety and our teams' safety is our utmost priority. \n" +
                "\n" +
                "For any suggestions and complaints use the complaint module in the App.\n" +
                "If you wish to connect with your delivery executive, kindly go to profile in your app.");
        txtCall.setText("To reach customer care \n" +
                "5550100123");
        txtCall.setOnClickListener(v -> {
            MessageUtils.dismissDialog(dialog);
            callForHelp();
        });

        dialog.show();

    }


    private void callHelpDialog() {
        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_help);
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);

        dialog.show();

        FloatingActionButton helpVideo = dialog.findViewById(R.id.help_video);
        FloatingActionButton helpCall = dialog.findViewById(R.id.help_call);
        LinearLayout linearHelp = dialog.findViewById(R.id.ll_help);
        if (checkVersion()) {
            helpVideo.setBackgroundTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.white)));
            helpCall.setBackgroundTintList(ColorStateList.valueOf(getActivity().getResources().getColor(R.color.white)));
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

        (dialog.findViewById(R.id.ll_help_video)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUtils.dismissDialog(dialog);
                videoForHelp();
            }
        });
        (dialog.findViewById(R.id.ll_help_call)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUtils.dismissDialog(dialog);
                callForHelp();
            }
        });
        linearHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageUtils.dismissDialog(dialog);
            }
        });
    }

    private void videoForHelp() {
        try {
            if (NetworkTester.isNetworkAvailable(getActivity())) {
                final Dialog dialog1 = new Dialog(getActivity());
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setCancelable(false);
                dialog1.setContentView(R.layout.dialog_internet);
                CustomTextView title = dialog1.findViewById(R.id.message_title);
                dialog1.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
                CustomTextView message = dialog1.findViewById(R.id.message);
                CustomTextView mCancel = dialog1.findViewById(R.id.cancel);
                mCancel.setVisibility(View.GONE);
                CustomTextView mGotoSt = dialog1.findViewById(R.id.gotoSt);
                mGotoSt.setText("Done");
                title.setText("Content Not Found");
                message.setText("Video Uploaded on v6.1");
                dialog1.show();
                mGotoSt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageUtils.dismissDialog(dialog1);
                    }
                });

            } else {
                MessageUtils.showToastMessage(getActivity(), getString(R.string.no_internet_connection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dials the fixed customer-care number through Utils.callDial. Any failure is printed and
     * otherwise ignored.
     */
    private void callForHelp() {
        try {
            callDial("5550100123", getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checking the permission are enable or not
     * returns the boolean value
     *
     * @param permission
     */
    private boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(getActivity(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * showcase Enable
     */
    private void enableShowCase() {
        // Runs the three-step first-use tour, which highlights the delivery summary, then the
        // first card row, then the second. Placeholders and tomorrow's date are set first so the
        // highlighted summary has content. In each step's custom view, btn_action_1 hides the
        // current step, btn_action_2 cancels the queue, and btn_action_3 calls skipShowCase. The
        // data load waits for the queue's completion listener or for skipShowCase.
        mTotalTodayDelviery.setVisibility(View.VISIBLE);

        try {

            setNoTextProduct();
            setNoTextSubscription();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, 1);
            String begin = DateUtils.addPrefix(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            today_delivey_date.setText("" + DateUtils.convertDates(begin, "dd-MM-yyyy", "MMM dd, EEE"));
            // Three blink animations, reused across the steps' icons.
            Animation anim1 = AnimationUtils.loadAnimation(getActivity(), R.anim.blink_anim);
            Animation anim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.blink_anim_1);
            Animation anim3 = AnimationUtils.loadAnimation(getActivity(), R.anim.blink_anim_2);

            FancyShowCaseView fancyShowCaseView = new FancyShowCaseView.Builder(getActivity())
                    .focusOn(mTotalTodayDelviery)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .titleGravity(Gravity.CENTER)
                    .fitSystemWindows(true)
                    .enableAutoTextPosition()
                    .customView(R.layout.layout_my_custom_view_1, view -> {
                        try {
                            TextView title = view.findViewById((R.id.tv_custom_view));
                            title.setText("Delivery Date");
                            CustomTextView mMyTodayDelivery = view.findViewById(R.id.text_2);
                            mMyTodayDelivery.setText("MySubscription Delivery Info");
                            CustomTextView mProductTodayDelivery = view.findViewById(R.id.text_3);
                            mProductTodayDelivery.setText("Product Delivery Info");
                            ImageView mDate = view.findViewById(R.id.img_1);
                            ImageView mMySub = view.findViewById(R.id.img_2);
                            ImageView mProductSub = view.findViewById(R.id.img_3);
                            mDate.setAnimation(anim1);
                            mMySub.setAnimation(anim2);
                            mProductSub.setAnimation(anim3);

                            view.findViewById(R.id.btn_action_1).setOnClickListener(v -> {
                                try {
                                    queue.getCurrent().hide();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                            view.findViewById(R.id.btn_action_2).setOnClickListener(v -> {
                                try {
                                    isSkipNow = true;
                                    queue.cancel(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                            view.findViewById(R.id.btn_action_3).setOnClickListener((v) -> skipShowCase());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .closeOnTouch(true)
                    .build();

            FancyShowCaseView fancyShowCaseView1 = new FancyShowCaseView.Builder(getActivity())
                    .focusOn(mFirstLay)
                    .fitSystemWindows(true)
                    .titleGravity(Gravity.CENTER)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .enableAutoTextPosition()
                    .customView(R.layout.layout_my_custom_view_2, view -> {
                        TextView title = view.findViewById(R.id.tv_custom_view);
                        title.setText("Click here to Subscribe Milk");
                        CustomTextView mMyTodayDelivery = view.findViewById((R.id.text_2));
                        mMyTodayDelivery.setText("Click here to Buy Dairy Products");
                        ImageView mMySub = view.findViewById(R.id.img_1);
                        ImageView mProductSub = view.findViewById(R.id.img_2);
                        mMySub.setAnimation(anim2);
                        mProductSub.setAnimation(anim3);

                        view.findViewById(R.id.btn_action_2).setOnClickListener(v -> {
                            try {
                                isSkipNow = true;
                                queue.cancel(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        view.findViewById(R.id.btn_action_1).setOnClickListener((v) -> {
                            try {
                                queue.getCurrent().hide();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                        view.findViewById(R.id.btn_action_3).setOnClickListener((v) -> skipShowCase());
                    })
                    .closeOnTouch(true)
                    .build();

            FancyShowCaseView fancyShowCaseView2 = new FancyShowCaseView.Builder(getActivity())
                    .focusOn(mSecondLay)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .fitSystemWindows(true)
                    .titleGravity(Gravity.CENTER)
                    .enableAutoTextPosition()
                    .customView(R.layout.layout_my_custom_view_3, view -> {
                        try {
                            TextView title = view.findViewById((R.id.tv_custom_view));
                            title.setText("Add / Reduce Milk Required");
                            CustomButton skip = view.findViewById(R.id.btn_action_1);
                            CustomTextView mMyTodayDelivery = view.findViewById((R.id.text_2));
                            mMyTodayDelivery.setText("Check your Bills and Payment History");
                            skip.setText("Done");
                            ImageView mDate = view.findViewById(R.id.img_1);
                            ImageView mMySub = view.findViewById(R.id.img_2);
                            mDate.setAnimation(anim1);
                            mMySub.setAnimation(anim3);
                            // Building the last step's view sets isSkipNow. After that, the
                            // completion listener below leaves out its preference write whenever
                            // the tour reaches this step.
                            isSkipNow = true;
                            skip.setOnClickListener((v) -> {
                                try {
                                    queue.getCurrent().hide();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                            (view.findViewById(R.id.btn_action_2)).setVisibility(View.INVISIBLE);
                            (view.findViewById(R.id.btn_action_2)).setOnClickListener(v -> {
                                try {
                                    isSkipNow = true;
                                    queue.cancel(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                            (view.findViewById(R.id.btn_action_3)).setOnClickListener((v) -> skipShowCase());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    })
                    .closeOnTouch(true)
                    .build();

            // The steps are shown in the order they are added.
            queue = new FancyShowCaseQueue()
                    .add(fancyShowCaseView)
                    .add(fancyShowCaseView1)
                    .add(fancyShowCaseView2);
            queue.show();
            // On completion, IS_SHOW_CASE is set so this process does not run the tour again.
            // is_show is written only if nothing has set isSkipNow, then the delivery data is
            // loaded. If anything throws, a fresh Home is pushed instead.
            queue.setCompleteListener(() -> {
                IS_SHOW_CASE = true;
                try {
                    ContentValues cv = new ContentValues();
                    cv.put("user_id", sharedPreferences.getString("mailid", ""));
                    if (!isSkipNow) {
                        // status is false whenever the tour started from onViewCreated, so this is
                        // the path that stores is_show as true.
                        if (!status) {
                            cv.put("show", "false");
                            editor.putBoolean("is_show", true);
                        } else {
                            cv.put("show", "true");
                            editor.putBoolean("is_show", false);
                        }
                    }
                    editor.commit();
                    loadInitData();
                } catch (Exception e) {
                    Utils.passFragmentBackStack(getActivity(), new Home());
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the tour early. It stores is_show as true so the tour is not shown again, commits
     * synchronously, cancels the queue, and loads the delivery data. It only runs while status is
     * false, which holds whenever the tour is active. Any failure pushes a fresh Home instead.
     */
    private void skipShowCase() {
        try {
            if (!status) {
                ContentValues cv = new ContentValues();
                cv.put("user_id", sharedPreferences.getString("mailid", ""));
                if (!status) {
                    cv.put("show", "false");
                    editor.putBoolean("is_show", true);
                } else {
                    cv.put("show", "true");
                    editor.putBoolean("is_show", false);
                }
                editor.commit();
                try {

                    queue.cancel(true);
                    loadInitData();

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.passFragmentBackStack(getActivity(), new Home());
                }

            }
        } catch (Exception e) {
            Utils.passFragmentBackStack(getActivity(), new Home());
            e.printStackTrace();
        }
    }

    /**
     * Date picker for the sign-up bonus. It is bounded by the server time in onlinetimeHASH and
     * writes the pick into selected_date and into the CustomEditText passed in its arguments.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        CustomEditText datePick;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // onlinetimeHASH must already hold all five entries, filled by
            // setTextAfterResumeAndLoad, because unboxing a missing entry throws.
            final Calendar calMin = Calendar.getInstance();
            final Calendar calMax = Calendar.getInstance();

            // Both calendars start at the server's current time. The picker opens on that day,
            // since year, month and day are read before the limits are moved.
            calMin.set(onlinetimeHASH.get("Year"), onlinetimeHASH.get("Month") - 1, onlinetimeHASH.get("Date"), onlinetimeHASH.get("Hour"), onlinetimeHASH.get("Minute"));
            calMax.set(onlinetimeHASH.get("Year"), onlinetimeHASH.get("Month") - 1, onlinetimeHASH.get("Date"), onlinetimeHASH.get("Hour"), onlinetimeHASH.get("Minute"));
            calMax.add(Calendar.DATE, 7);

            int year, month, day;
            year = calMin.get(Calendar.YEAR);
            month = calMin.get(Calendar.MONTH);
            day = calMin.get(Calendar.DAY_OF_MONTH);
            datePick = (CustomEditText) getArguments().getSerializable("datepick");
            final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity()
                    , this, year, month, day);
            datePickerDialog.getWindow().setWindowAnimations(R.style.grow);
            // From 16:00 server time, the earliest date is two days ahead and the latest is pushed
            // one day later. Before 16:00, the range is tomorrow to seven days ahead. Example:
            // server day 10 at hour 17 allows days 12 to 18; at hour 9 it allows days 11 to 17.
            if (onlinetimeHASH.get("Hour") >= 16) {
                calMin.add(Calendar.DATE, 2);
                calMax.add(Calendar.DATE, 1);
            } else {
                calMin.add(Calendar.DATE, 1);
            }
            datePickerDialog.getDatePicker().setMinDate(calMin.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(calMax.getTimeInMillis());
            return datePickerDialog;
        }

        /**
         * Formats the pick as dd-MM-yyyy into the static selected_date, which the bonus OK button
         * reads, and copies it into the dialog's date field. month arrives 0-based and
         * Calendar.set takes it as it is, so month index 2 is formatted as 03.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyyy");
            Calendar newDate = Calendar.getInstance();
            newDate.set(year, month, day);
            selected_date = spf.format(newDate.getTime());
            datePick.setText(selected_date);
        }
    }


}
