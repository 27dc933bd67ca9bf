/*
 * Shows the delivery-history menu and sets its title through MainActivity.disableNavigationView.
 * Each of its three cards opens a different history screen (subscription, product or bonus) as a
 * new fragment on the back stack. Pressing back from any of them returns here.
 */
package com.solderia.milk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.utils.Utils;

public class DeliveryHistoryPaymentAll extends Fragment {


    TextView subhistory, prohistory;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).disableNavigationView(getString(R.string.nav_delivery_history));
        return inflater.inflate(R.layout.delivery_history, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each click creates a fresh fragment instance. Utils.passFragmentBackStack is given only
        // the activity and that instance, so this screen does not keep a reference to it.
        view.findViewById(R.id.subhistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeliveryHistorySubscription deliveryHistorySubscription = new DeliveryHistorySubscription();
                Utils.passFragmentBackStack(getActivity(), deliveryHistorySubscription);
            }
        });
        view.findViewById(R.id.prohistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeliveryHistoryProduct historyPaymentAll = new DeliveryHistoryProduct();
                Utils.passFragmentBackStack(getActivity(), historyPaymentAll);
            }
        });

        // The bonus card opens DeliveryHistoryBonus, which loads its own data from the server when
        // its view is created.
        view.findViewById(R.id.bonus_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeliveryHistoryBonus dh = new DeliveryHistoryBonus();
                Utils.passFragmentBackStack(getActivity(),dh);
            }
        });

    }








}
