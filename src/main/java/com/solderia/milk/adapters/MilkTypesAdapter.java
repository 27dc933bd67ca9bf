/*
 * Shows milk types as cards and acts as the selection controller for the TypesofMilk screen, whose
 * price labels, description, radio buttons and subscribe button it reaches through static fields.
 * Clicking an enabled card reveals pricing and the subscribe button, marks that item as selected
 * by storing the h2 colour and white text in the model, and rebinds every row so each one draws
 * its stored colours. The subscribe listener later finds the selected item by that stored colour,
 * collects one price per item for the checked payment radio, and opens MySubscription with the
 * payment type, quantity limit, milk id, selected index, enabled milk names and prices. The
 * selection lives in the ResponseItem objects, so it survives scrolling and rebinding.
 */
package com.solderia.milk.adapters;

import android.graphics.Color;
import android.os.Bundle;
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
import com.solderia.milk.common.Details;
import com.solderia.milk.fragments.TypesofMilk;
import com.solderia.milk.fragments.subscriptionOrTypesOfMilk.MySubscription;
import com.solderia.milk.models.milktypes.ResponseItem;
import com.solderia.milk.utils.ImageUtils;
import com.solderia.milk.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MilkTypesAdapter extends RecyclerView.Adapter<MilkTypesAdapter.MymilktypesVH> {

    private List<com.solderia.milk.models.milktypes.ResponseItem> items;
    private FragmentActivity context;
    /**
     * A static map from list index to milk id, shared by all instances. Each constructor replaces
     * it, and each subscribe click refills it with one entry per item.
     */
    public static HashMap<Integer, Integer> milkANDid;

    public MilkTypesAdapter(List<com.solderia.milk.models.milktypes.ResponseItem> items, FragmentActivity context) {
        this.items = items;
        this.context = context;
        milkANDid = new HashMap<>();
    }

    @NonNull
    @Override
    public MymilktypesVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_milk_types, parent, false);
        return new MymilktypesVH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MymilktypesVH holder, int position) {
        try {
            holder.milkname.setText(items.get(position).getName()); //Milk Type values from API
            ImageUtils.loadurl(holder.milkimage, items.get(position).getImgURL(), context);
            if (!items.get(position).isEnabled()) {
                holder.isNotEnabled.setVisibility(View.VISIBLE);
            } else {
                holder.isNotEnabled.setVisibility(View.GONE);
            }
            // Weight and metric are joined with no space, so 500 and "ml" show as "500ml".
            holder.milk_metric.setText(items.get(position).getNetWeight() + items.get(position).getMetric());


            //Single Milk Type Item Click Item
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on a disabled item does nothing, so the selection and the detail
                    // panel stay as they were.
                    try {

                        //Check Milk Field isEnabled Or not
                        if (items.get(position).isEnabled()) {

                            //Default Set Radio Button
                            TypesofMilk.radioselect.setVisibility(View.VISIBLE);
                            // Asks the subscribe button's parent to give focus to the button, so a
                            // scrolling parent can bring it into view.
                            TypesofMilk.subscribebutton.getParent().requestChildFocus(TypesofMilk.subscribebutton, TypesofMilk.subscribebutton);

                            //Set Prepaid Field Value in Items and Set INR Symbol
                            TypesofMilk.priceadv.setText(Details.INR + items.get(position).getPrepaid() + " /500 ml");

                            //Set PostPaid Field Value in Items and Set INR Symbol
                            TypesofMilk.pricedisplaycredit.setText(Details.INR + items.get(position).getPostPaid() + " /500 ml");

                            //Set Description in Milk type
                            TypesofMilk.milk_description_in_my_subscription.setText("\t" + items.get(position).getDescriptions());

                            TypesofMilk.milk_description_in_my_subscription.setVisibility(View.VISIBLE);
                            TypesofMilk.subscribebutton.setVisibility(View.VISIBLE);

                            Utils.log("clicksss", "Yess");
                            TypesofMilk.milk_description_lay.setVisibility(View.VISIBLE);

                            //Loop Items
                            for (ResponseItem item : items) {

                                //Reset background color
                                item.setColor(Color.WHITE);

                                //Reset text color
                                item.setTextColor(Color.BLACK);

                                //Set default MilktypeTextColor
                                holder.milkname.setTextColor(context.getResources().getColor(R.color.black));

                            }
                            //Mark the clicked item's text color
                            items.get(position).setTextColor(Color.WHITE);
                            //Set Selected MilktypeTextColor
                            holder.milkname.setTextColor(context.getResources().getColor(R.color.white));


                            //Set Background Color Selected
                            items.get(position).setColor(context.getResources().getColor(R.color.h2));

                            //modify change UI
                            holder.linearLayout.setBackgroundColor(items.get(position).getColor());


                            // Rebinds every row. Each bind applies its item's stored colours, so
                            // only the clicked item shows the h2 background and white text, and
                            // the earlier selection returns to white and black.
                            notifyDataSetChanged();

                        }


                    } catch (Exception e) {
                        // Any failure in the click is only logged, which can leave the panel
                        // partly updated.
                        e.printStackTrace();
                    }

                }
            });

            //Default Set Clicked TextColor products list textcolor
            holder.milkname.setTextColor(items.get(position).getTextColor());
            // Reapplying the stored colours on every bind keeps a recycled holder from carrying
            // another item's selected look.
            holder.linearLayout.setBackgroundColor(items.get(position).getColor());

            //Checking Credit unchecks Advance
            TypesofMilk.credit.setOnClickListener(new View.OnClickListener() {
                // The radio listeners live on screen-wide static views, so every bind replaces
                // them with the same behaviour. Their job is to make checking one payment option
                // uncheck the other.
                @Override
                public void onClick(View v) {
                    TypesofMilk.advance.setChecked(false);

                }
            });

            //Checking Advance unchecks Credit
            TypesofMilk.advance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TypesofMilk.credit.setChecked(false);
                }
            });

            //Subscribe Button once click
            TypesofMilk.subscribebutton.setOnClickListener(new View.OnClickListener() {
                // Also replaced on every bind. The handler reads the whole list rather than its
                // bound position, so the last bind's listener behaves the same as any other.
                @Override
                public void onClick(View v) {
                    // If neither radio is checked, the loop still records ids and the selection,
                    // but no branch below navigates.
                    try {

                        //Prices of all milk types for the chosen payment type
                        ArrayList<String> prepaidPrice = new ArrayList<>();
                        // Gets one price per item in list order, disabled items included, so its
                        // indices match both the list indices and the keys of milkANDid.
                        prepaidPrice.clear();

                        //Default values
                        int milkIDD = 0, in = 1;
                        // These defaults are sent when no item carries the h2 colour, for example
                        // before any card has been clicked: milk id 0, index 1 and a quantity
                        // limit of "0". An item counts as selected only when its stored colour
                        // equals h2, and if several match, the last one wins.
                        int index = 0;
                        String prepaidmaxquantity = "0";
                        String postpaidmaxquantity = "0";

                        //Loop Items

                        for (ResponseItem item : items) {
                            //Check In Advance is Checked Or Not
                            if (TypesofMilk.advance.isChecked()) {

                                //Store in String Array Advance Milk Type
                                prepaidPrice.add(item.getPrepaid());
                            }

                            //Check In PostPaid is Checked Or Not
                            else if (TypesofMilk.credit.isChecked()) {

                                //Store in String Array PostPaid Milk Type
                                prepaidPrice.add(item.getPostPaid());
                            }

                            //HashMap Add Position and Id
                            milkANDid.put(index, item.getId());

                            //Check Color Field
                            if (item.getColor() == context.getResources().getColor(R.color.h2)) {

                                //PostPaid Quantity Limit
                                postpaidmaxquantity = item.getPostpaidmaxquantity();

                                //Prepaid Quantity Limit
                                prepaidmaxquantity = item.getPrepaidmaxquantity();

                                item.getName();

                                //Set Milk ID
                                milkIDD = item.getId();

                                //Remember selected position
                                in = index;

                            }

                            //Increment Value
                            index++;

                        }

                        // Logs the prepaid limit even when the credit radio is checked.
                        Utils.log("prepaidmax", "15478 " + prepaidmaxquantity);

                        //Check Advance Radio Button is Checked Or Not
                        if (TypesofMilk.advance.isChecked()) {

                            //Declare MySubscription Fragment
                            Fragment comingSoon = new MySubscription();

                            //Declare Bundle to send data in fragment

                            Bundle bundle = new Bundle();
                            // Type "1" marks the advance path and sends the prepaid quantity
                            // limit; the credit branch below sends type "2" with the postpaid
                            // limit.
                            bundle.putString("type", "1");

                            // Holds only enabled names, so its indices can differ from "name" and
                            // "prices", which count every item. With items [A disabled, B, C] and
                            // C selected, "name" is 2 and prices has three entries, but milk_types
                            // is ["B","C"] with C at index 1.
                            ArrayList<String> milk_type = new ArrayList<>();
                            milk_type.clear();

                            //send milk_types
                            for (ResponseItem milk : items) {
                                Utils.log("milks_status", "" + milk.isEnabled());
                                if (milk.isEnabled()) {
                                    milk_type.add(milk.getName());
                                }
                            }

                            bundle.putStringArrayList("milk_types", milk_type);

                            //Add String in Bundle Quantity
                            bundle.putString("quantity", "" + prepaidmaxquantity);

                            //Add selected position
                            bundle.putInt("name", in);

                            //Add Integer in Bundle Milk ID Value
                            bundle.putInt("milkid", milkIDD);

                            //Add prices
                            bundle.putStringArrayList("prices", prepaidPrice);

                            // The arguments must be attached before the fragment is handed to
                            // passFragmentBackStack.
                            comingSoon.setArguments(bundle);
                            Utils.passFragmentBackStack(context, comingSoon);

                        }
                        //Check Credit is Checked Or Not
                        else if (TypesofMilk.credit.isChecked()) {

                            TypesofMilk.pricedisplaycredit.getText().toString();

                            //Declare MySubscription Fragment
                            Fragment comingSoon = new MySubscription();

                            //Declare Bundle to send data in fragment
                            Bundle bundle = new Bundle();

                            // Sends the same keys as the advance branch, with a type of "2" and
                            // the postpaid quantity limit.
                            ArrayList<String> milk_type = new ArrayList<>();
                            milk_type.clear();

                            //Add milk_types list
                            for (ResponseItem milk : items) {
                                Utils.log("milks_status", "" + milk.isEnabled());
                                if (milk.isEnabled()) {
                                    milk_type.add(milk.getName());
                                }
                            }
                            bundle.putStringArrayList("milk_types", milk_type);
                            //Add String in Bundle Quantity
                            bundle.putString("quantity", "" + postpaidmaxquantity);

                            //Add String in Bundle Credit
                            bundle.putString("type", "2");

                            //Add prices
                            bundle.putStringArrayList("prices", prepaidPrice);

                            //Add Integer in Bundle Milk ID Value
                            bundle.putInt("milkid", milkIDD);

                            //Add selected position
                            bundle.putInt("name", in);

                            // The arguments are set before the transaction, as in the advance
                            // branch.
                            comingSoon.setArguments(bundle);
                            Utils.passFragmentBackStack(context, comingSoon);

                        }

                    } catch (Exception e) {
                        // Any exception while building the bundle is only logged, and no
                        // navigation happens.
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            // A bind failure is only logged, leaving the row partly filled and possibly without
            // its click listener.
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The linearLayout field holds the R.id.cardview ConstraintLayout, whose background colour
     * shows the selection. isNotEnabled is the overlay made visible for disabled items.
     */
    public class MymilktypesVH extends RecyclerView.ViewHolder {
        TextView milkname, milk_metric;
        ImageView milkimage;
        ConstraintLayout linearLayout;
        LinearLayout isNotEnabled;

        public MymilktypesVH(@NonNull View itemView) {
            super(itemView);
            milkname = itemView.findViewById(R.id.milkname);
            linearLayout = itemView.findViewById(R.id.cardview);
            milkimage = itemView.findViewById(R.id.milkimage);
            isNotEnabled = itemView.findViewById(R.id.isNotEnabled);
            milk_metric = itemView.findViewById(R.id.milk_metric);

        }
    }
}
