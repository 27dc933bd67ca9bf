/*
 * Lists subscription packages in a RecyclerView, one row per ModelPackageSelection, showing its
 * name, its daily packet quantity and a price for the rest of a month. The constructor takes a
 * per-packet price string and a day/month/year array. onCreateViewHolder creates the shared
 * Calendar, and each onBindViewHolder call sets it to that date to count the days left in the
 * month.
 */
package com.solderia.milk.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.models.subscribe.ModelPackageSelection;
import com.solderia.milk.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class PackagesAdapter extends RecyclerView.Adapter<PackagesAdapter.Myviewer> {
    ArrayList<ModelPackageSelection> items;
    int current;
    int max;
    String price;
    /**
     * Index 0 is the day, index 1 goes unchanged into Calendar's zero-based month slot, and index
     * 2 is the year. The constructor reads all three indices, so an array with fewer than three
     * elements throws there.
     */
    int[] date_month_year;
    Calendar calendar;

    public PackagesAdapter(ArrayList<ModelPackageSelection> items,String price,int[] date_month_year) {
        this.items=items;
        this.price=price;
        this.date_month_year=date_month_year;
        Utils.loge("afdsdfgjdsdfbdgh",date_month_year[0]+" "+date_month_year[1]+" "+date_month_year[2]);
    }

    @NonNull
    @Override
    public Myviewer onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view=(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_package,viewGroup,false));
        // onBindViewHolder uses this field, so at least one holder must be created before any
        // bind.
        calendar = Calendar.getInstance();
        return new Myviewer(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Myviewer myviewer, int i) {
        myviewer.monthcount.setText(items.get(i).packageName);
        myviewer.quantity.setText(items.get(i).quantity+" Packet/day");
        calendar.set(date_month_year[2], date_month_year[1], date_month_year[0]);


        current=calendar.get(Calendar.DAY_OF_MONTH);
        max=calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Utils.loge("dfkhsdfdgfshkjgh",""+calendar.getTime());
        Utils.loge("dfkhsdfdgfshkjgh",current+"   "+max);


        // The price is price × quantity × (days in month − current day). For example, price "25",
        // quantity "2" and day 10 of a 30-day month give 25 × 2 × 20 = 1000, shown as "Price : ₹
        // 1000/-". Strings that are not integers make parseInt throw NumberFormatException.
        myviewer.price.setText("Price : ₹ "+(Integer.parseInt(price)*Integer.parseInt(items.get(i).quantity)*(max-current))+"/-");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Myviewer  extends RecyclerView.ViewHolder{
        TextView quantity,monthcount,price;
        public Myviewer(@NonNull View itemView) {
            super(itemView);
            monthcount=itemView.findViewById(R.id.monthcount);
            quantity=itemView.findViewById(R.id.quantity);
            price=itemView.findViewById(R.id.price);
        }
    }

}
