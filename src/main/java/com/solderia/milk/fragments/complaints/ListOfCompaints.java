/*
 * Shows a one-column list of complaint options for one of three categories, chosen by the title
 * argument. onViewCreated picks the matching string array, icon array and category number. It then
 * hands them, with the fragment manager, inflater and snack_view, to ComplaintsAdapter. Instance
 * initializers fill the three icon arrays before any lifecycle call, and itemsIcon is replaced by
 * the chosen one.
 */
package com.solderia.milk.fragments.complaints;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.adapters.ComplaintsAdapter;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

public class ListOfCompaints extends Fragment {
    private RecyclerView complaintsrecycler;
    private String[] items;
    private View view;
    private ComplaintsAdapter complaintsAdapter;
    private int category;
    /**
     * Static, so every instance of this class shares one snackbar reference; onDestroyView
     * dismisses whatever it holds.
     */
    public static Snackbar snackbar;
    private LinearLayout snack_view;
    //delivery items

    private Integer[] itemsIcon;

    {
        // Seven delivery icons. itemsIcon keeps these unless the title selects another category.
        itemsIcon = new Integer[]{R.drawable.vector_delivey_boy, R.drawable.vector_last_delivery, R.drawable.vector_partial, R.drawable.vecctor_leage, R.drawable.vector_change_my_subscription, R.drawable.vectory_change_delivery_address, R.drawable.vector_others};
    }

    //milk items

    private Integer[] itemsIcon1;

    {
        itemsIcon1 = new Integer[]{R.drawable.vector_spiled_milk, R.drawable.vectory_demage, R.drawable.vector_others};
    }

    //payment items
    private Integer[] itemsIcon2;

    {
        itemsIcon2 = new Integer[]{R.drawable.vector_account, R.drawable.vector_payment, R.drawable.vector_bonus, R.drawable.vector_others};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must carry tool_bar_title for the host's title, and title for the category
        // choice below.
        String title = getArguments().getString("tool_bar_title");
        ((MainActivity) getActivity()).disableNavigationView(title);
        // Inflated without a parent, so no layout parameters from the container are applied to the
        // root.
        return inflater.inflate(R.layout.cms, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // A builder with nothing enabled yields an empty VM policy. Setting it replaces the
        // process-wide policy and switches off any VM checks set before.
        StrictMode.setVmPolicy(builder.build());
        complaintsrecycler = (RecyclerView) view.findViewById(R.id.cmsrecycler);
        snack_view = (LinearLayout) view.findViewById(R.id.snack_view);
        complaintsrecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        String product_type = getArguments().getString("title");
        Utils.loge("dfsdfsdadf", product_type + "");
        // The mapping is delivery to category 0, products to 1 and payment to 2, each with its own
        // string array and icon array.
        if (product_type.equals("delivery")) {
            category = 0;
            items = getActivity().getResources().getStringArray(R.array.rdelivery);
            this.itemsIcon = this.itemsIcon;
        } else if (product_type.equals("products")) {
            category = 1;
            items = getActivity().getResources().getStringArray(R.array.rmilk);
            this.itemsIcon = this.itemsIcon1;
        } else if (product_type.equals("payment")) {
            category = 2;
            items = getActivity().getResources().getStringArray(R.array.payment);
            this.itemsIcon = this.itemsIcon2;
        }
        // Logs both lengths, such as the label count beside 7 icons for delivery, so a count
        // mismatch between labels and icons shows in the log.
        Utils.loge("lenght_of_complaints", items.length + "  " + itemsIcon.length);
        try {
            complaintsAdapter = new ComplaintsAdapter(items, itemsIcon, getActivity(), getActivity().getSupportFragmentManager(), getLayoutInflater(), category, snack_view);
            complaintsrecycler.setAdapter(complaintsAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageUtils.dismissSnackBar(snackbar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
