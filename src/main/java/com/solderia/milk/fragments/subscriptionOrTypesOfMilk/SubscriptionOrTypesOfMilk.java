/*
 * Loads, in one network request, the products a user can subscribe to and the user's current
 * subscriptions, and fills two grids with them. onCreateView sets up the host activity's
 * navigation and refresh item, and onViewCreated binds the views, many of them into static fields.
 * It then starts callMilkTypes only when a network is available; otherwise it shows a no-internet
 * message. The request's callback decides which of the product grid, the add-subscription button
 * and the empty-state texts are shown, and the loading dialog kept in progressDialog is shared
 * between methods and dismissed on pause. Static helpers animate a view's height or slide it up
 * from the bottom of the screen.
 */
package com.solderia.milk.fragments.subscriptionOrTypesOfMilk;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.adapters.ItemMySubscriptions;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.subscriptionOrTypesOfMilk.adapter.SubscriptionOrMilkTypesAdapter;
import com.solderia.milk.models.mysubscriptions.Mysubs;
import com.solderia.milk.models.mysubscriptions.ResponseItem;
import com.solderia.milk.models.products.ProductListItem;
import com.solderia.milk.models.subscribe.getListOfProductsAndSubscription.GetListOfProductsAndSubscription;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomCheckBox;
import customviews.CustomEditText;
import customviews.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The public static view fields are reassigned each time onViewCreated runs, so after a new view
 * is created they point at the newest one.
 */
public class SubscriptionOrTypesOfMilk extends Fragment {
    private MenuItem editsubscription;
    private ArrayList<String> subscribeditems;
    private RecyclerView recyclerViewBookedSubscriptionMilks, recyclerViewTypesOfMilkList;
    private SubscriptionOrMilkTypesAdapter milkTypesAdapter;
    private ItemMySubscriptions mysubscriptions;
    private List<ProductListItem> milktypesitems;
    /**
     * Replaced as a whole by each response's subscription list and may become null when the
     * response carries none, which is why readers check it for null first.
     */
    public static List<ResponseItem> mysubsitems;
    /**
     * The single loading dialog shared by both request methods and by onPause; callMilkTypes
     * decides whether to reuse it or replace it.
     */
    private Dialog progressDialog;
    private TextView mysubheading;
    private CheckBox isPromoCode;
    public static Snackbar snackbar;
    public static LinearLayout snack_view;
    private NestedScrollView scrollView;
    public static CustomTextView no_data, milk_description_in_my_subscription;
    private CustomTextView mNoSubscriptionFound, mNoActiveSubscriptionTxt;
    private RetrofitService retrofitService;
    public static Button subscribebutton;
    public static RadioGroup radioselect;
    public static TextView priceadv, mTagAdvance;
    public static TextView pricedisplaycredit, mTagCredit;
    public static TextView addnew;
    public static LinearLayout layOfDeliverySlot, mPostpaidLayout, mPrepaidLayout, milk_description_lay;
    public static CustomCheckBox checkboxMorning, checkboxEvening;
    public static ScrollView milk_type_scrol_view;
    public static RadioButton advance, credit;
    private ConstraintLayout mAddSubscriptionBtnLay;
    boolean isVisiable = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity)getActivity()).disableNavigationView(getString(R.string.subscription));
        try {
            // The refresh menu item is shown while this screen is up and hidden again in
            // onDestroyView and onDestroy; any exception here is printed and view creation goes
            // on.
            if (MainActivity.itemRefresh != null)
                MainActivity.itemRefresh.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without this call, onCreateOptionsMenu below would never be invoked for this fragment.
        setHasOptionsMenu(true);
        // Inflating with a null parent means the layout root's own layout parameters are not
        // resolved against a container.
        return inflater.inflate(R.layout.milk_types, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity.setFragmentActivity(getActivity());
        recyclerViewBookedSubscriptionMilks = view.findViewById(R.id.recylerbookedsubs);
        recyclerViewTypesOfMilkList = view.findViewById(R.id.recylermilktyoes);
        layOfDeliverySlot = view.findViewById(R.id.layOfDeliverySlot);
        checkboxMorning = view.findViewById(R.id.checkboxMorning);
        checkboxEvening = view.findViewById(R.id.checkboxEvening);
        mPostpaidLayout = view.findViewById(R.id.postpaid_lay);
        mPrepaidLayout = view.findViewById(R.id.prepaid_lay);
        mAddSubscriptionBtnLay = view.findViewById(R.id.add_subscription_btn_lay);
        // Stays hidden until callMilkTypes receives at least one product.
        mAddSubscriptionBtnLay.setVisibility(View.GONE);
        milk_type_scrol_view = view.findViewById(R.id.milk_type_scrol_view);
        mysubheading = view.findViewById(R.id.mysubheading);
        radioselect = view.findViewById(R.id.radioselect);
        radioselect.setVisibility(View.GONE);
        subscribebutton = view.findViewById(R.id.subscribe);
        priceadv = view.findViewById(R.id.pricedisplayadv);
        mTagAdvance = view.findViewById(R.id.tag_advance);
        mTagCredit = view.findViewById(R.id.tadG_credit);
        pricedisplaycredit = view.findViewById(R.id.pricedisplaycredit);
        advance = view.findViewById(R.id.advanced);
        credit = view.findViewById(R.id.credit);
        addnew = view.findViewById(R.id.addnew);
        snack_view = view.findViewById(R.id.snack_view);
        mNoSubscriptionFound = view.findViewById(R.id.no_subscription_txt);
        mNoActiveSubscriptionTxt = view.findViewById(R.id.active_subscription_no_data);
        mNoSubscriptionFound.setVisibility(View.GONE);
        no_data = view.findViewById(R.id.no_data);
        scrollView = view.findViewById(R.id.scrollView);
        milk_description_lay = view.findViewById(R.id.milk_description_lay);
        milk_description_in_my_subscription = view.findViewById(R.id.milk_description_in_my_subscription);
        milk_description_in_my_subscription.setVisibility(View.GONE);
        isPromoCode = view.findViewById(R.id.isPromoCode);
        AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);

        // A span count of 1 gives a single-column list of subscriptions.
        recyclerViewBookedSubscriptionMilks.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // Created before any request so that the callbacks' clear() calls act on an existing list.
        mysubsitems = new ArrayList<>();


        // Products are laid out in two columns.
        recyclerViewTypesOfMilkList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        milktypesitems = new ArrayList<>();

        subscribeditems = new ArrayList<>();
        retrofitService = Utils.getRetroService(getActivity());
        // Only the combined product and subscription request is started here; without a network,
        // just the no_data text and a snackbar appear.
        if (NetworkTester.isNetworkAvailable(getActivity()))
            callMilkTypes();
        else {
            Utils.log("No_internet", "Yes");
            no_data.setVisibility(View.VISIBLE);
            no_data.setText("" + getActivity().getString(R.string.no_internet_connection));
            snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view, getActivity().getString(R.string.no_internet_connection));
        }

        addnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked again on each tap; when online, the product grid is made
                // visible and its parent is asked to bring it into view through requestChildFocus.
                if (NetworkTester.isNetworkAvailable(getActivity())) {
                    Utils.log("<<<<ADD_NEW_COUNT>>>>>", "" + ((mysubsitems != null) ? mysubsitems.size() : 0));
                    recyclerViewTypesOfMilkList.setVisibility(View.VISIBLE);
                    recyclerViewTypesOfMilkList.getParent().requestChildFocus(recyclerViewTypesOfMilkList, recyclerViewTypesOfMilkList);
                } else
                    snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view, "" + getString(R.string.no_internet_connection));
            }
        });

        // Only checking the box opens the promo dialog; unchecking it does nothing here.
        isPromoCode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked){
                Dialog dialog = new Dialog(getActivity());
                // The title feature has to be removed before setContentView, or the dialog keeps
                // its default title bar.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_add_promo_code);
                dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);


                CustomTextView cancelButton = dialog.findViewById(R.id.view_invent_cancel);
                CustomTextView acceptButton = dialog.findViewById(R.id.view_invent_accept);
                CustomEditText promoCodeEditText = dialog.findViewById(R.id.promo_code_edt);

                acceptButton.setOnClickListener(v->{
                    // The box is already checked at this point, so CompoundButton sees no change
                    // and does not call the listener, and no second dialog opens.
                    isPromoCode.setChecked(true);
                });

                cancelButton.setOnClickListener(v->{
                    MessageUtils.dismissDialog(dialog);
                    // Unchecking re-enters the listener with isChecked false, which falls through
                    // without opening a dialog.
                    isPromoCode.setChecked(false);
                });
                dialog.show();
            }
        });
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Utils.loge("ddsfgfg", "Milktypes IN");

        // findItem returns null if the activity's menu has no item with this id, and the icon must
        // be a LayerDrawable for the cast; the badge is set to 0.
        editsubscription = menu.findItem(R.id.editsubscription);
        editsubscription.setVisible(true);
        LayerDrawable icon = (LayerDrawable) editsubscription.getIcon();
        Utils.setBadgeCount(getActivity(), icon, 0);
    }

    /**
     * Requests only the user's subscriptions. A response code of "200" fills the subscription
     * grid, "404" hides add-new and shows the server message, and any other code shows the message
     * and dismisses the dialog.
     */
    private void callMySubscriptions() {
        Utils.log("sdss", "11");
        progressDialog = MessageUtils.showDialog(getActivity());
        retrofitService.GetMysubs(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress()).enqueue(new Callback<Mysubs>() {
            @Override
            public void onResponse(Call<Mysubs> call, Response<Mysubs> response) {
                // Any exception in the handler, such as one from a missing body, is caught and
                // only printed.
                try {
                    if (response.isSuccessful()) {
                        Mysubs mysubs = response.body();
                        if (mysubs.getResponsecode().equals("200")) {
                            Utils.loge("dfsgffg", mysubs.getMessage());
                            mysubsitems.clear();
                            // The old list is emptied, then the field is pointed at the server's
                            // list, which may be null.
                            mysubsitems = mysubs.getModelChangeMySubscription().getResponse();
                            mysubscriptions = new ItemMySubscriptions(mysubsitems, getActivity());
                            int item = 0;
                            if (mysubsitems != null)
                                item = mysubsitems.size();
                            Utils.log("SUBSC_COUNT____", "" + item);
                            if (item > 0) {

                                // The adapter is attached only when the first subscription has a
                                // start date; otherwise the grid keeps whatever it showed before.
                                if (mysubsitems.get(0).getStartFrom() != null)
                                    recyclerViewBookedSubscriptionMilks.setAdapter(mysubscriptions);
                            }
                            no_data.setVisibility(View.GONE);
                            addnew.setVisibility(View.VISIBLE);
                        } else if (mysubs.getResponsecode().equals("404")) {
                            no_data.setEnabled(false);
                            no_data.setVisibility(View.VISIBLE);
                            addnew.setVisibility(View.GONE);
                            no_data.setText(mysubs.getMessage());
                        } else {
                            addnew.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                            no_data.setText(mysubs.getMessage());
                            progressDialog = MessageUtils.dismissDialog(progressDialog);
                        }
                    } else {
                        progressDialog = MessageUtils.dismissDialog(progressDialog);
                        String fc = MessageUtils.showFailureCode(response.code());
                        snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, fc);
                        // The HTTP failure text is shown both in a snackbar and in the no_data
                        // view.
                        no_data.setText(fc);
                        no_data.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Mysubs> call, Throwable t) {
                progressDialog = MessageUtils.dismissDialog(progressDialog);
                String fm = MessageUtils.showFailureMessage(t.getMessage());
                snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, fm);
                no_data.setText(fm);
                no_data.setVisibility(View.VISIBLE);
            }

        });
    }

    private void callMilkTypes() {

        // Keeps one dialog on screen. A showing dialog is dismissed and replaced by a new one, a
        // dialog that exists but is hidden is reused as it is, and a new one is made when none
        // exists.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
                progressDialog = MessageUtils.showDialog(getActivity());
            }
        } else {
            progressDialog = MessageUtils.showDialog(getActivity());
        }
        // The call is built from the header token, API type and local IP address, the same
        // arguments callMySubscriptions passes.
        Call call = retrofitService.getNewSubscriptionListFoeNewConcept(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress());

        final Call milktypesCall = call;

        // Any key on the loading dialog cancels the request and leaves the screen
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The request is cancelled before leaving the screen, so its callback finds a
                // cancelled call rather than a live one; returning false leaves the key event
                // unconsumed.
                MessageUtils.dismissDialog(progressDialog);
                milktypesCall.cancel();
                getActivity().onBackPressed();
                return false;
            }
        });
        milktypesCall.enqueue(new Callback<GetListOfProductsAndSubscription>() {
            @Override
            public void onResponse(Call<GetListOfProductsAndSubscription> call, Response<GetListOfProductsAndSubscription> response) {
                try {
                    // The dialog is dismissed first, whatever the outcome of the response.
                    MessageUtils.dismissDialog(progressDialog);
                    if (response.isSuccessful()) {
                        GetListOfProductsAndSubscription mdl = response.body();
                        // The response code arrives as a String; any value other than "200" goes
                        // to the else branch and shows the server's message.
                        if (mdl.getResponsecode().equals("200")) {
                            milktypesitems.clear();
                            // The old list is cleared, then replaced by the server's product list,
                            // which may be null.
                            milktypesitems = mdl.getResponse().getProductList();
                            int item = 0;
                            if (milktypesitems != null)
                                item = milktypesitems.size();

                            Utils.log("SUBSC_COUNT", "" + item);
                            // For example, 3 products build an adapter over those 3 and show the
                            // add button, while 0 products or a null list hide the grid and the
                            // button and show the not-found text.
                            if (item >= 1) {
                                milkTypesAdapter = new SubscriptionOrMilkTypesAdapter(milktypesitems, getActivity());
                                recyclerViewTypesOfMilkList.setAdapter(milkTypesAdapter);
                                mAddSubscriptionBtnLay.setVisibility(View.VISIBLE);
                                mNoSubscriptionFound.setVisibility(View.GONE);

                            } else {
                                recyclerViewTypesOfMilkList.setVisibility(View.GONE);
                                mAddSubscriptionBtnLay.setVisibility(View.GONE);
                                mNoSubscriptionFound.setVisibility(View.VISIBLE);
                                mNoSubscriptionFound.setText("Not Found Available Subscription");
                            }

                            // The subscription list comes from the same response but is handled
                            // apart from the products, so zero products with two subscriptions
                            // still fills the subscription grid.
                            mysubsitems = mdl.getResponse().getSubscriptionList();
                            mysubscriptions = new ItemMySubscriptions(mysubsitems, getActivity());
                            int activeSubscription = 0;
                            if (mysubsitems != null)
                                activeSubscription = mysubsitems.size();
                            Utils.log("SUBSC_COUNT____", "" + item);
                            if (activeSubscription > 0) {
                                // As in callMySubscriptions, the grid is only filled when the
                                // first subscription has a start date.
                                if (mysubsitems.get(0).getStartFrom() != null) {
                                    mNoActiveSubscriptionTxt.setVisibility(View.GONE);
                                    recyclerViewBookedSubscriptionMilks.setAdapter(mysubscriptions);
                                }
                            } else {
                                mNoActiveSubscriptionTxt.setVisibility(View.GONE);
                                mNoActiveSubscriptionTxt.setText("Active Subscription Not Found");
                            }

                            if (mysubscriptions != null)
                                mysubscriptions.notifyDataSetChanged();

                        } else {
                            addnew.setVisibility(View.GONE);
                            mAddSubscriptionBtnLay.setVisibility(View.GONE);
                            snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, mdl.getMessage());
                            mNoSubscriptionFound.setVisibility(View.VISIBLE);
                            mNoSubscriptionFound.setText(mdl.getMessage());
                        }
                    } else {
                        // A non-2xx HTTP status leaves the add button hidden and shows the status
                        // text from showFailureCode in both places.
                        mAddSubscriptionBtnLay.setVisibility(View.GONE);
                        mNoSubscriptionFound.setVisibility(View.VISIBLE);
                        mNoSubscriptionFound.setText(MessageUtils.showFailureCode(response.code()));
                        snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, MessageUtils.showFailureCode(response.code()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<GetListOfProductsAndSubscription> call, Throwable t) {
                try {
                    // Views are only touched while the fragment is attached, so a failure that
                    // arrives after it has been removed does nothing.
                    if(isAdded()) {
                        MessageUtils.dismissDialog(progressDialog);
                        mAddSubscriptionBtnLay.setVisibility(View.GONE);
                        mNoSubscriptionFound.setVisibility(View.GONE);
                        mNoSubscriptionFound.setText(MessageUtils.
                                showFailureMessage(t.getMessage()));
                        snackbar = MessageUtils.showSnackBar(getActivity(),
                                snack_view,
                                MessageUtils.
                                        showFailureMessage(t.getMessage()));

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Neither the snackbar nor the loading dialog is left over once the screen is no longer in
        // the foreground.
        MessageUtils.dismissSnackBar(snackbar);
        MessageUtils.dismissDialog(progressDialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the refresh item shown in onCreateView once the view is gone.
        if (MainActivity.itemRefresh != null)
            MainActivity.itemRefresh.setVisible(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Does the same hide again on destroy, since onDestroy can run without this fragment
        // having a view.
        if (MainActivity.itemRefresh != null)
            MainActivity.itemRefresh.setVisible(false);
    }

    /**
     * Returns the default display's height in pixels, read through the activity's WindowManager,
     * so the activity must be attached.
     */
    int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public void animateOnScreen(View v) {
        int screenHeight = getScreenHeight();
        // Moves the view's top edge from the bottom of the screen up to 80% of its height; on a
        // 2000 px screen the y position goes from 2000 to 1600, leaving 400 px of the view
        // showing.
        ObjectAnimator animation = ObjectAnimator.ofFloat(v, "y", screenHeight, screenHeight * 0.8f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    /**
     * The view is made visible first and its layout height then animated from its current height
     * to targetHeight. Each frame writes the height and calls requestLayout; for example, 0 to 300
     * over 250 ms slows down as it ends.
     */
    public static void expand(final View v, int duration, int targetHeight) {
        // A view that has not been laid out, such as one that was GONE, reports 0, so the growth
        // starts from zero.
        int prevHeight = v.getHeight();
        v.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Works the same way as expand but never changes visibility, so the view stays VISIBLE at
     * targetHeight, even at 0.
     */
    public static void collapse(final View view, int duration, int targetHeight) {
        int prevHeight = view.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }
}
