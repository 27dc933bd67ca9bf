/*
 * Shows the subscription packages passed in the fragment's arguments as a two-column grid and lets
 * the user pick the month the subscription starts from. State lives in static fields so that the
 * static nested DatePickerFragment can reach it. onCreateView fills those fields and builds a
 * PackagesAdapter over the packages, the price and date_month_year. onDateSet overwrites the date
 * and rebuilds the adapter. The start date begins as today and becomes the first of the chosen
 * month after a pick.
 */
package com.solderia.milk.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.adapters.PackagesAdapter;
import com.solderia.milk.models.subscribe.ModelPackageSelection;
import com.solderia.milk.models.subscribe.Packagesgetset;
import com.solderia.milk.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;

public class PackageSelection extends Fragment {

    static ArrayList<ModelPackageSelection> items;

    static TextView month_choice;
    static int[] date_month_year;
    /**
     * Index 0 is blank so that a one-based month number selects its name directly: 1 gives "Jan".
     */
    static String[] months = {"", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    static RecyclerView recyclerView;
    static PackagesAdapter packagesAdapter;

    static Packagesgetset packagesgetset;

    static String price;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity)getActivity()).disableNavigationView(getString(R.string.package_selection));
        View v =inflater.inflate(R.layout.package_selection,null);

        date_month_year = new int[3];   //0 date 1 month 2 year

        final Calendar c = Calendar.getInstance();
        // mMonth is one-based for the label, while date_month_year[1] keeps Calendar's zero-based
        // month. The two always differ by exactly one.
        int mMonth = c.get(Calendar.MONTH) + 1;

        date_month_year[0] = c.get(Calendar.DATE);
        date_month_year[1] = c.get(Calendar.MONTH);
        date_month_year[2] = c.get(Calendar.YEAR);

        items = new ArrayList<>();
        // Both "packages" and "price" must be present in the arguments. The packages list replaces
        // the empty list created on the line above.
        items= (ArrayList<ModelPackageSelection>) getArguments().getSerializable("packages");
        price=getArguments().getString("price");

        month_choice = v.findViewById(R.id.month_choice);

        month_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getActivity().getSupportFragmentManager(), "datePicker");
            }
        });

        month_choice.setText("From " + date_month_year[0] + "-" + months[mMonth]);

        recyclerView = (RecyclerView) v.findViewById(R.id.packagesrecycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        Utils.loge("adsfsfgdhj", items.size() + "");

        packagesAdapter = new PackagesAdapter(items, price, date_month_year);
        recyclerView.setAdapter(packagesAdapter);

        return v;
    }

    /**
     * Because this class is static, it can only work through the outer class's static fields,
     * which onCreateView must already have set.
     */
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener
    {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // picker opens on tomorrow's date
            final Calendar c = Calendar.getInstance();
            // Adding one day rolls the month and year forward when today is the last day of a
            // month or a year.
            c.add(Calendar.DAY_OF_YEAR, 1);

            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DATE);

            DatePickerDialog dpd= new DatePickerDialog(getActivity(),  this, year, month, day);
            return dpd;
        }

        public void onDateSet(DatePicker view, int year, int month,
                              int day) {
            month_choice.setText("Starting from " + months[month + 1] + "-01");
            // The day is forced to 1, so whatever day is picked, the start is the first of that
            // month. The month stays zero-based, like Calendar's.
            date_month_year[0] = 1;
            date_month_year[1] = month;
            date_month_year[2] = year;
            // A new adapter is built rather than updating the old one, so PackagesAdapter receives
            // the changed date array at construction.
            packagesAdapter = new PackagesAdapter(items, price, date_month_year);
            recyclerView.setAdapter(packagesAdapter);
            packagesAdapter.notifyDataSetChanged();
        }
    }

}
