/*
 * Shows each product in a list row with its name, image, net weight with metric, and an
 * "unavailable" marker, and lets the user pick one row to start a subscription. Tapping an enabled
 * row highlights it and fills the static views of SubscriptionOrTypesOfMilk with tax-inclusive
 * prepaid and postpaid prices and the description. The subscribe button then builds a Bundle for
 * MySubscription with the selected index, id, quantity cap, delivery slots and per-item prices.
 * The tap and the subscribe press share state through the productId, mSelectedMilkTypeName and
 * metric fields, the static milkANDid map and the highlight color on each item, so a row must be
 * tapped before subscribing for real values to be sent.
 */
package com.solderia.milk.fragments.subscriptionOrTypesOfMilk.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.fragments.subscriptionOrTypesOfMilk.MySubscription;
import com.solderia.milk.fragments.subscriptionOrTypesOfMilk.SubscriptionOrTypesOfMilk;
import com.solderia.milk.models.products.ProductListItem;
import com.solderia.milk.utils.ImageUtils;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.NetworkTester;
import com.solderia.milk.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubscriptionOrMilkTypesAdapter extends RecyclerView.Adapter<SubscriptionOrMilkTypesAdapter.MymilktypesVH> {


    /**
     * The list reference is kept as passed in, so the color changes made on tap are written to the
     * caller's ProductListItem objects and persist across rebinds.
     */
    private List<ProductListItem> items;

    private FragmentActivity context;
    /**
     * Maps a list index to that item's product id; filled during the subscribe press and readable
     * from other classes through the class name because it is static.
     */
    public static HashMap<Integer, Integer> milkANDid;
    /**
     * Name of the most recently tapped enabled item; stays empty until a tap, and that empty value
     * is what gets sent if the user subscribes without one.
     */
    private String mSelectedMilkTypeName = "";
    /**
     * Net weight and metric joined with a space, e.g. net weight 500 and metric "ML" give "500
     * ml"; set on tap and sent under the "metric" key.
     */
    private String metric = "";

    public SubscriptionOrMilkTypesAdapter(List<ProductListItem> items, FragmentActivity context) {
        this.items = items;
        this.context = context;
        // Every new adapter replaces the shared static map, so entries from an earlier adapter
        // instance are dropped.
        milkANDid = new HashMap<>();
    }


    @NonNull
    @Override
    public MymilktypesVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_milk_types, parent, false);
        return new MymilktypesVH(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MymilktypesVH holder, final int position) {
        try {
            // Any exception in binding is caught at the end of this method and only printed,
            // leaving the row partly bound.
            holder.milkname.setText(items.get(position).getName());

            ImageUtils.loadurl(holder.milkimage, items.get(position).getImageURL(), context);

            // The marker shows only when both payment modes are off; such rows also ignore taps
            // because the click handler checks the same two flags.
            if (!items.get(position).isPrepaidEnabled() && !items.get(position).isPostpaidEnabled()) {
                holder.isNotEnabled.setVisibility(View.VISIBLE);
            } else {
                holder.isNotEnabled.setVisibility(View.GONE);
            }

            // A null metric is passed to validateNull as null rather than lowercased.
            holder.milk_metric.setText(Utils.validateNull(items.get(position).getNetWeight())
                    + Utils.validateNull(items.get(position).getMetric() == null ? null : items.get(position).getMetric().toLowerCase()));

            // The listener captures the bind-time position; notifyDataSetChanged after a tap
            // rebinds rows, so each listener is replaced with one for the current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        if (items.get(position).isPrepaidEnabled() || items.get(position).isPostpaidEnabled()) {
                            // Reveals the payment choice and asks the button's parent to bring the
                            // subscribe button into view.
                            SubscriptionOrTypesOfMilk.radioselect.setVisibility(View.VISIBLE);
                            SubscriptionOrTypesOfMilk.subscribebutton.getParent()
                                    .requestChildFocus(SubscriptionOrTypesOfMilk.subscribebutton, SubscriptionOrTypesOfMilk.subscribebutton);

                            // Displayed prices add tax as a percentage: a prepaid price of 50 with
                            // tax 5 gives 50 + 50 * 5 / 100 = 52.5, passed to
                            // convertDoubleTwoDigits as "52.5".
                            double statetax = items.get(position).getTaxPercentage();

                            // Stored in the field so the subscribe listener, which has no position
                            // of its own, can send the tapped product's id.
                            productId = items.get(position).getId();

                            if (items.get(position).isPrepaidEnabled()) {
                                SubscriptionOrTypesOfMilk.mPrepaidLayout.setVisibility(View.VISIBLE);

                                double prepaidPrice = items.get(position).getPrepaidPrice();
                                SubscriptionOrTypesOfMilk.priceadv.setText(Utils.convertDoubleTwoDigits("" + (prepaidPrice + ((prepaidPrice * statetax) / 100))));
                                // A null metric makes toLowerCase throw here; the catch around
                                // this handler then prints it and the remaining steps of the tap,
                                // including the highlight, are skipped.
                                SubscriptionOrTypesOfMilk.mTagAdvance.setText("/" + items.get(position).getNetWeight() + " " + items.get(position).getMetric().toLowerCase());
                                SubscriptionOrTypesOfMilk.advance.setChecked(true);
                            } else {
                                SubscriptionOrTypesOfMilk.mPrepaidLayout.setVisibility(View.GONE);
                                // With prepaid off both boxes are cleared first; the selection
                                // block below then checks credit if postpaid is on.
                                SubscriptionOrTypesOfMilk.credit.setChecked(false);
                                SubscriptionOrTypesOfMilk.advance.setChecked(false);
                            }

                            if (items.get(position).isPostpaidEnabled()) {
                                SubscriptionOrTypesOfMilk.mPostpaidLayout.setVisibility(View.VISIBLE);

                                double postpaidPrice = items.get(position).getPostpaidPrice();
                                SubscriptionOrTypesOfMilk.pricedisplaycredit.setText(Utils.convertDoubleTwoDigits("" + (postpaidPrice + ((statetax * postpaidPrice) / 100))));
                                SubscriptionOrTypesOfMilk.mTagCredit.setText("/" + items.get(position).getNetWeight() + " " + items.get(position).getMetric().toLowerCase());
                            } else {
                                SubscriptionOrTypesOfMilk.mPostpaidLayout.setVisibility(View.GONE);
                            }

                            // Final radio choice: both modes on picks advance, only postpaid picks
                            // credit, only prepaid picks advance; the outer check guarantees one
                            // of the three applies.
                            if (items.get(position).isPrepaidEnabled() && items.get(position).isPostpaidEnabled()) {
                                SubscriptionOrTypesOfMilk.advance.setChecked(true);
                                SubscriptionOrTypesOfMilk.credit.setChecked(false);
                            } else if (items.get(position).isPostpaidEnabled()) {
                                SubscriptionOrTypesOfMilk.advance.setChecked(false);
                                SubscriptionOrTypesOfMilk.credit.setChecked(true);
                            } else if (items.get(position).isPrepaidEnabled()) {
                                SubscriptionOrTypesOfMilk.advance.setChecked(true);
                                SubscriptionOrTypesOfMilk.credit.setChecked(false);
                            }

                            mSelectedMilkTypeName = items.get(position).getName();
                            //To add with metric and Quantity
                            try {
                                // If toLowerCase fails the fallback below keeps the raw metric,
                                // which for a null metric gives text such as "500 null".
                                metric = items.get(position).getNetWeight() + " " + items.get(position).getMetric().toLowerCase();
                            } catch (Exception e) {
                                metric = items.get(position).getNetWeight() + " " + items.get(position).getMetric();
                                e.printStackTrace();
                            }
                            SubscriptionOrTypesOfMilk.milk_description_in_my_subscription.setText("\t" + items.get(position).getDescription());
                            SubscriptionOrTypesOfMilk.milk_description_in_my_subscription.setVisibility(View.VISIBLE);
                            SubscriptionOrTypesOfMilk.subscribebutton.setVisibility(View.VISIBLE);
                            Utils.log("clicksss", "Yess");
                            SubscriptionOrTypesOfMilk.milk_description_lay.setVisibility(View.VISIBLE);

                            // Resets every item to the unselected colors so at most one item
                            // carries the h2 highlight, which the subscribe handler uses to find
                            // the selection.
                            for (ProductListItem item : items) {
                                item.setColor(Color.WHITE);
                                item.setTextColor(Color.BLACK);
                                holder.milkname.setTextColor(context.getResources().getColor(R.color.black));
                            }
                            // The tapped item gets white text on the h2 color;
                            // notifyDataSetChanged then rebinds every row from these model colors.
                            items.get(position).setTextColor(Color.WHITE);
                            holder.milkname.setTextColor(context.getResources().getColor(R.color.white));
                            items.get(position).setColor(context.getResources().getColor(R.color.h2));
                            holder.linearLayout.setBackgroundColor(items.get(position).getColor());
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Row colors come from the model rather than the view, so the highlight survives view
            // recycling and the rebind after a tap.
            holder.milkname.setTextColor(items.get(position).getTextColor());
            holder.linearLayout.setBackgroundColor(items.get(position).getColor());

            // These two listeners keep the boxes mutually exclusive; they are set again on every
            // bind, and each binding installs the same behavior, so the last one set is
            // equivalent.
            SubscriptionOrTypesOfMilk.credit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubscriptionOrTypesOfMilk.advance.setChecked(false);
                }
            });

            SubscriptionOrTypesOfMilk.advance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SubscriptionOrTypesOfMilk.credit.setChecked(false);
                }
            });

            // The handler reads only the shared list and fields, not the bound position, so
            // whichever row's bind set it last behaves the same.
            SubscriptionOrTypesOfMilk.subscribebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // When offline, nothing is built and the snackbar is kept in the
                        // fragment's static field.
                        if (NetworkTester.isNetworkAvailable(context)) {
                            ArrayList<String> prices = new ArrayList<>();
                            prices.clear();
                            // Defaults sent when no item is highlighted: index 1, milk id 0 and
                            // quantity caps of "0".
                            int pos = 1;

                            Log.d("ksdkslkdls", SubscriptionOrTypesOfMilk.checkboxEvening.isChecked() + "  " + SubscriptionOrTypesOfMilk.checkboxMorning.isChecked());
                            int i = 0;
                            String prepaidmax = "0";
                            String postpaid_max = "0";
                            int milk = 0;
                            // One pass over every item fills prices and milkANDid by index and
                            // finds the selected item, so prices.get(i), milkANDid.get(i) and
                            // milk_type.get(i) all refer to the same product. An item with neither
                            // prepaid nor postpaid enabled still adds a price, so prices stays in
                            // step with the other lists.
                            for (ProductListItem item : items) {

                                // Prices collected here are the raw per-unit prices without tax,
                                // unlike the tax-inclusive text shown; if neither box is checked
                                // nothing is added and prices stays empty.
                                if (SubscriptionOrTypesOfMilk.advance.isChecked()) {
                                    if (item.isPrepaidEnabled()) {
                                        prices.add("" + item.getPrepaidPrice());
                                    } else {
                                        prices.add("" + item.getPostpaidPrice());
                                    }
                                } else if (SubscriptionOrTypesOfMilk.credit.isChecked()) {
                                    if (item.isPostpaidEnabled()) {
                                        prices.add("" + item.getPostpaidPrice());
                                    } else {
                                        prices.add("" + item.getPrepaidPrice());
                                    }
                                }

                                // The key is the list index, so it matches the position sent under
                                // "name" and the order of "milk_types".
                                SubscriptionOrMilkTypesAdapter.milkANDid.put(i, item.getId());
                                // The selected item is the one marked with the highlight color
                                if (item.getColor() == context.getResources().getColor(R.color.h2)) {
                                    postpaid_max = item.getPostpaidMaxQuantity();
                                    prepaidmax = item.getPrepaidMaxQuantity();
                                    String m = item.getName();
                                    pos = i;
                                    milk = item.getId();
                                }
                                i++;
                            }
                            Utils.log("prepaidmax", "15478 " + prepaidmax + " prices " +
                                    prices.size() + " milkANDid " + milkANDid.size());
                            // Slots are added morning first, then evening, using the checkbox
                            // labels; the list may be empty if neither is checked.
                            ArrayList<String> deliverySlots = new ArrayList<>();

                            if (SubscriptionOrTypesOfMilk.checkboxMorning.isChecked()) {
                                String morning = SubscriptionOrTypesOfMilk.checkboxMorning.getText().toString();
                                deliverySlots.add(morning);
                            }

                            if (SubscriptionOrTypesOfMilk.checkboxEvening.isChecked()) {
                                String evening = SubscriptionOrTypesOfMilk.checkboxEvening.getText().toString();
                                deliverySlots.add(evening);
                            }

                            // Advance sends type "1", the prepaid cap and the displayed prepaid
                            // text; credit below sends type "2", the postpaid cap and the credit
                            // text; with neither checked no screen is opened.
                            if (SubscriptionOrTypesOfMilk.advance.isChecked()) {
                                ArrayList<String> milk_type = new ArrayList<>();
                                String price = SubscriptionOrTypesOfMilk.priceadv.getText().toString();
                                Fragment fragment = new MySubscription();
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "1");

                                milk_type.clear();
                                // Every item's name is added, enabled or not, so the index in pos
                                // points to the same product here as in prices.
                                for (ProductListItem item : items) {
                                    Utils.log("milks_status", "" + item.isEnabled());
                                    milk_type.add(item.getName());
                                }
                                Utils.log("itemsdsd", "" + milk_type.size() + " pos " + pos + " " + deliverySlots.size());
                                bundle.putStringArrayList("milk_types", milk_type);
                                bundle.putStringArrayList("deliverySlots", deliverySlots);
                                bundle.putString("quantity", "" + prepaidmax);
                                // The "name" key carries the selected index, not a name.
                                bundle.putInt("name", pos);
                                bundle.putInt("milkid", milk);
                                bundle.putString("milkType", mSelectedMilkTypeName);


                                //To set with metric and Quantity
                                bundle.putString("metric", metric);
                                bundle.putStringArrayList("prices", prices);


                                bundle.putString("price", price);
                                bundle.putInt("productId", productId);

                                fragment.setArguments(bundle);
                                // The arguments must be set before the fragment is handed off so
                                // MySubscription can read them.
                                Utils.passFragmentBackStack(context, fragment);
                            } else if (SubscriptionOrTypesOfMilk.credit.isChecked()) {
                                ArrayList<String> milk_type = new ArrayList<>();
                                // This text is the tax-inclusive value shown in the credit price
                                // view, not a figure recalculated from the item.
                                String price = SubscriptionOrTypesOfMilk.pricedisplaycredit.getText().toString();

                                Fragment fragment = new MySubscription();
                                Bundle bundle = new Bundle();


                                milk_type.clear();
                                for (ProductListItem item : items) {
                                    Utils.log("milks_status", "" + item.isEnabled());
                                    milk_type.add(item.getName());
                                }
                                Utils.log("itemsdsd", "" + milk_type.size() + " pos " + pos);
                                bundle.putStringArrayList("milk_types", milk_type);
                                bundle.putStringArrayList("deliverySlots", deliverySlots);
                                bundle.putString("milkType", mSelectedMilkTypeName);

                                //To set with metric and Quantity
                                bundle.putString("metric", metric);


                                // The postpaid cap is sent as a string, e.g. "0" when no item was
                                // highlighted.
                                bundle.putString("quantity", "" + postpaid_max);
                                bundle.putString("type", "2");
                                bundle.putStringArrayList("prices", prices);

                                bundle.putInt("milkid", milk);
                                bundle.putInt("name", pos);

                                bundle.putString("price", price);
                                bundle.putInt("productId", productId);
                                fragment.setArguments(bundle);
                                Utils.passFragmentBackStack(context, fragment);
                            }

                        } else
                            SubscriptionOrTypesOfMilk.snackbar = MessageUtils.showSnackBarAction(context, SubscriptionOrTypesOfMilk.snack_view, context.getString(R.string.no_internet_connection));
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
     * Holds the id of the last tapped enabled item; stays 0 until a tap.
     */
    int productId = 0;


    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, since its size is read directly.
        return items.size();
    }

    /**
     * Caches the row's child views once per inflated row so binding does not repeat the lookups.
     */
    public class MymilktypesVH extends RecyclerView.ViewHolder {
        ImageView milkimage;
        TextView milkname;
        ConstraintLayout linearLayout;
        LinearLayout isNotEnabled;
        TextView milk_metric;

        public MymilktypesVH(View itemView) {
            super(itemView);
            milkname = itemView.findViewById(R.id.milkname);
            // The row background that gets the highlight color is the view with id cardview.
            linearLayout = itemView.findViewById(R.id.cardview);
            milkimage = itemView.findViewById(R.id.milkimage);
            isNotEnabled = itemView.findViewById(R.id.isNotEnabled);
            milk_metric = itemView.findViewById(R.id.milk_metric);
        }
    }
}
