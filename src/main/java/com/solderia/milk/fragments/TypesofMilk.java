/*
 * Shows the subscription screen: when online it starts two asynchronous Retrofit requests, one for
 * the milk type catalogue and one for the user's subscriptions, each filling its own RecyclerView.
 * The two callbacks share the item lists, the adapters and one progress dialog, and either may
 * finish first: the subscriptions callback builds the catalogue adapter from whatever list it
 * holds at that moment, and the catalogue callback replaces that adapter once non-empty items
 * arrive. A promo-code checkbox opens a dialog, server or network errors appear as a snackbar and
 * in the no-data text, and static helpers animate a view's height.
 */
package com.solderia.milk.fragments;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.adapters.ItemMySubscriptions;
import com.solderia.milk.adapters.MilkTypesAdapter;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.common.Details;
import com.solderia.milk.models.milktypes.Milktypes;
import com.solderia.milk.models.mysubscriptions.Mysubs;
import com.solderia.milk.models.mysubscriptions.ResponseItem;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomEditText;
import customviews.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TypesofMilk extends Fragment {
    private RetrofitService retrofitService;
    private Dialog progressDialog;
    private RecyclerView recyclerViewBookedSubscriptionMilks, recyclerViewTypesOfMilkList;
    private MilkTypesAdapter milkTypesAdapter;
    private ItemMySubscriptions mysubscriptions;
    /**
     * Static, so it can be read without an instance of this fragment and keeps its last list after
     * the view is gone; it is reset in onViewCreated and then replaced by the subscriptions
     * response.
     */
    public static List<ResponseItem> mysubsitems;
    private List<com.solderia.milk.models.milktypes.ResponseItem> milktypesitems;
    private TextView mysubheading;
    /**
     * These public static view references are rebound on every onViewCreated, so they always point
     * at the most recently created layout.
     */
    public static RadioGroup radioselect;
    public static Button subscribebutton;
    public static TextView pricedisplaycredit, priceadv, addnew;
    public static RadioButton advance, credit;
    public static Snackbar snackbar;
    private ArrayList<String> subscribeditems;
    private LinearLayout snack_view;
    private NestedScrollView scrollView;
    private CheckBox isPromoCode;

    private MenuItem editsubscription;
    public static ScrollView milk_type_scrol_view;

    public static CustomTextView no_data, milk_description_in_my_subscription;
    public static LinearLayout milk_description_lay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ((MainActivity) getActivity()).disableNavigationView(getString(R.string.subscription));
        // Without this the options-menu callback below is never invoked for this fragment.
        setHasOptionsMenu(true);

        // The layout is inflated without a parent, and the fragment manager attaches the returned
        // view to the container.
        return inflater.inflate(R.layout.milk_types, null);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerViewBookedSubscriptionMilks = view.findViewById(R.id.recylerbookedsubs);
        recyclerViewTypesOfMilkList = view.findViewById(R.id.recylermilktyoes);
        milk_type_scrol_view = view.findViewById(R.id.milk_type_scrol_view);
        mysubheading = view.findViewById(R.id.mysubheading);
        radioselect = view.findViewById(R.id.radioselect);
        subscribebutton = view.findViewById(R.id.subscribe);
        priceadv = view.findViewById(R.id.pricedisplayadv);
        pricedisplaycredit = view.findViewById(R.id.pricedisplaycredit);
        advance = view.findViewById(R.id.advanced);

        credit = view.findViewById(R.id.credit);
        addnew = view.findViewById(R.id.addnew);
        snack_view = view.findViewById(R.id.snack_view);
        no_data = view.findViewById(R.id.no_data);
        scrollView = view.findViewById(R.id.scrollView);
        milk_description_lay = view.findViewById(R.id.milk_description_lay);
        milk_description_in_my_subscription = view.findViewById(R.id.milk_description_in_my_subscription);
        milk_description_in_my_subscription.setVisibility(View.GONE);
        isPromoCode = view.findViewById(R.id.isPromoCode);
        AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);

        addnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkTester.isNetworkAvailable(getActivity())){
                    Utils.log("<<<<ADD_NEW_COUNT>>>>>", "" + (mysubsitems != null ? mysubsitems.size() : 0));
                    recyclerViewTypesOfMilkList.setVisibility(View.VISIBLE);
                    // Asks the list's parent to treat the list as its focused child, which
                    // scrolling containers use to scroll the newly shown catalogue into view.
                    recyclerViewTypesOfMilkList.getParent().requestChildFocus(recyclerViewTypesOfMilkList,recyclerViewTypesOfMilkList);

                }else { snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view, "" + getString(R.string.no_internet_connection));}
            }
        });

        recyclerViewBookedSubscriptionMilks.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // The lists must exist before the requests start, because each success callback calls
        // clear() on them before swapping in the server's list.
        mysubsitems = new ArrayList<>();

        recyclerViewTypesOfMilkList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        milktypesitems = new ArrayList<>();
        subscribeditems = new ArrayList<>();

        retrofitService = Utils.getRetroService(getActivity());

        // Both requests are queued back to back and run concurrently; offline, neither runs and
        // only the no-connection text and snackbar are shown.
        if (NetworkTester.isNetworkAvailable(getActivity())) {
            callMilkTypes();
            callMySubscriptions();
        } else {
            Utils.log("No_internet", "Yes");
            no_data.setVisibility(View.VISIBLE);
            no_data.setText("" + getActivity().getString(R.string.no_internet_connection));
            snackbar = MessageUtils.showSnackBarAction(getActivity(), snack_view, getActivity().getString(R.string.no_internet_connection));
        }

        isPromoCode.setOnCheckedChangeListener(new CompoundButton.	OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking opens the dialog; unchecking, including the setChecked(false) done
                // by Cancel, passes false and does nothing.
                if (isChecked){
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_add_promo_code);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_trans);
                    CustomTextView view_invent_cancel = dialog.findViewById(R.id.view_invent_cancel);
                    CustomTextView view_invent_accept = dialog.findViewById(R.id.view_invent_accept);
                    CustomEditText promo_code_edt = dialog.findViewById(R.id.promo_code_edt);

                    view_invent_accept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The box is already checked when this dialog is open, so this call
                            // causes no change and does not fire the listener again.
                            isPromoCode.setChecked(true);

                        }
                    });
                    view_invent_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel closes the dialog and clears the box, so a later tap on the
                            // checkbox opens a fresh dialog.
                            MessageUtils.dismissDialog(dialog);
                            isPromoCode.setChecked(false);

                        }
                    });
                    dialog.show();
                } }
        });

    }

    boolean isVisiable = false;

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @Nullable MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        Utils.loge("ddsfgfg", "Milktypes IN");
        // findItem returns null if the menu has no such item, and the icon must be a LayerDrawable
        // for the cast on the next line to succeed.
        editsubscription = menu.findItem(R.id.editsubscription);
        editsubscription.setVisible(true);
        LayerDrawable bdg = (LayerDrawable) editsubscription.getIcon();

        // The badge on the edit-subscription icon is always set to 0 here.
        Utils.setBadgeCount(getActivity(), bdg, 0);
    }

    private void callMySubscriptions() {
        Utils.log("sdss", "11");
        // The dialog shown here goes into the field it shares with callMilkTypes, whose callbacks
        // also dismiss it.
        progressDialog = MessageUtils.showDialog(getActivity());
        retrofitService.GetMysubs(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress()).enqueue(new Callback<Mysubs>() {
            @Override
            public void onResponse(Call<Mysubs> call, Response<Mysubs> response) {
                try {
                    if (response.isSuccessful()) {
                        Mysubs mysubs = response.body();
                        // responsecode is a string from the response body, separate from the HTTP
                        // status checked one line up, so it is compared with equals.
                        if (mysubs.getResponsecode().equals("200")) {
                            Utils.loge("dfsgffg", mysubs.getMessage());
                            mysubsitems.clear();
                            // The cleared list is replaced by the server's list, so the field can
                            // become null if the response has none; the size check below allows
                            // for that.
                            mysubsitems = mysubs.getModelChangeMySubscription().getResponse();
                            mysubscriptions = new ItemMySubscriptions(mysubsitems, getActivity());

                            int size = 0;
                            size = mysubsitems != null ? mysubsitems.size() : 0;
                            Utils.log("SUBSC_COUNT____", "" + size);
                            // The booked list gets an adapter only when there is at least one item
                            // and the first has a start date, so 3 items whose first start date is
                            // null leave that list without an adapter.
                            if (size > 0 && mysubsitems.get(0).getStartFrom() != null) {
                                recyclerViewBookedSubscriptionMilks.setAdapter(mysubscriptions);
                            }
                            // Built from the catalogue list as it stands now: empty if the milk
                            // types response has not arrived yet, and filled if it has.
                            milkTypesAdapter = new MilkTypesAdapter(milktypesitems, getActivity());
                            recyclerViewTypesOfMilkList.setAdapter(milkTypesAdapter);

                            no_data.setVisibility(View.GONE);
                            addnew.setVisibility(View.VISIBLE);

                        } else if (mysubs.getResponsecode().equals("404")) {
                            // A "404" in the body is the no-subscriptions case: the message goes
                            // into the disabled no-data text and the add-new link is hidden.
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
                        // This branch covers HTTP errors, and the status code is turned into a
                        // message shown both in the snackbar and in the no-data text.
                        String faliureMessage = MessageUtils.showFailureCode(response.code());
                        snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, faliureMessage);
                        no_data.setText(faliureMessage);
                        no_data.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // Any runtime error here, such as a null body or null response code, is only
                    // printed, so the screen keeps its previous state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Mysubs> call, Throwable t) {
                // Reached on transport failures such as a timeout or no connection, where there is
                // no HTTP response at all.
                progressDialog = MessageUtils.dismissDialog(progressDialog);
                String fallureMessage = MessageUtils.showFailureMessage(t.getMessage());
                snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, fallureMessage);
            }
        });
    }



    private void callMilkTypes() {
        Utils.log("sdss", "222");
        retrofitService.callMilkTypes(Details.generateHeaderToken(getActivity()), Details.API_TYPE, Details.getLocalIpAddress()).enqueue(new Callback<Milktypes>() {
            @Override
            public void onResponse(Call<Milktypes> call, Response<Milktypes> response) {
                try {
                    // The dialog is dismissed before the body is read, so it closes even if
                    // parsing throws; progressDialog may still be null if this callback runs
                    // before callMySubscriptions assigns it.
                    MessageUtils.dismissDialog(progressDialog);
                    if (response.isSuccessful()) {
                        Milktypes milktypes = response.body();
                        if (milktypes.getResponsecode().equals("200")) {
                            milktypesitems.clear();
                            milktypesitems = milktypes.getResponse();

                            int size = 0;
                            size = milktypesitems != null ? milktypesitems.size() : 0;
                            Utils.log("SUBSC_COUNT", ""+size);
                            // An empty catalogue keeps whatever adapter the subscriptions callback
                            // attached; one or more items replace it with an adapter over the new
                            // list.
                            if (size >= 1) {
                                milkTypesAdapter = new MilkTypesAdapter(milktypesitems, getActivity());
                                recyclerViewTypesOfMilkList.setAdapter(milkTypesAdapter);
                            }
                            // Redraws the booked list once the catalogue is in, but only if the
                            // subscriptions callback has already created its adapter.
                            if (mysubscriptions != null)
                                mysubscriptions.notifyDataSetChanged();
                        } else {
                            // A body code other than "200" hides the add-new link, since there is
                            // no catalogue to add from.
                            addnew.setVisibility(View.GONE);
                            snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, milktypes.getMessage());
                        }
                    } else {
                        snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, MessageUtils.showFailureCode(response.code()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Milktypes> call, Throwable t) {
                try {
                    MessageUtils.dismissDialog(progressDialog);
                    snackbar = MessageUtils.showSnackBar(getActivity(), snack_view, MessageUtils.showFailureMessage(t.getMessage()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Snackbar and dialog are closed when the fragment leaves the foreground so they do not
        // stay on screen over another screen.
        MessageUtils.dismissSnackBar(snackbar);
        MessageUtils.dismissDialog(progressDialog);
    }


      int getScreenHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // heightPixels gives the display height in pixels as reported by the window manager's
        // default display.
        int height = displaymetrics.heightPixels;

        return height;
    }

      // Slides the view from the bottom of the screen up to 80% of the screen height
      public void animateOnScreen(View childView) {
        int height=getScreenHeight();
          // The "y" property is the view's top edge in its parent, so with a height of 2000 px it
          // moves from 2000 to 1600, leaving 400 px of the view visible.
          ObjectAnimator animator = ObjectAnimator.ofFloat(childView, "y", height, height * 0.8f);
          animator.setInterpolator(new DecelerateInterpolator());
          animator.start();
    }

    /**
     * Grows or shrinks v from its current measured height to targetHeight by writing each animated
     * value into its layout params; for example, 0 to 300 over 250 ms covers most of the distance
     * early because of the decelerating curve.
     */
    public static void expand(final View v, int duration, int targetHeight) {

        int prevHeight = v.getHeight();
        // Visibility is set before animating so that every intermediate height is actually laid
        // out and drawn.
        v.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                // Changing layout params alone does not trigger a new measure pass, so each frame
                // requests layout.
                v.requestLayout();
            }
        });

        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }


    /**
     * Same height animation as expand but the visibility is left as it is, so collapsing to 0
     * leaves a visible view of zero height.
     */
    public static void collapse(final View v, int duration, int targetHeight) {
        int prevHeight = v.getHeight();

        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.getLayoutParams().height = (int) animation.getAnimatedValue();
                v.requestLayout();
            }
        });
        // This replaces the identical interpolator set above, so the animation still decelerates.
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }
}
