/*
 * Shows a fixed about text and a tappable contact number inside the host activity. onCreateView
 * sets the toolbar title through the host and inflates the layout. onViewCreated then binds the
 * views, fills both texts and wires the number's click to the dial helper, so binding must happen
 * before any view field is used.
 */
package com.solderia.milk.fragments.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.utils.Utils;

import customviews.CustomTextView;

public class AboutUs extends Fragment {
    /**
     * These fields are filled by ButterKnife.bind in onViewCreated and stay null until then.
     */
    @BindView(R.id.about_info)
    CustomTextView about_info;
    @BindView(R.id.contact_info)
    CustomTextView contact_info;
    @BindView(R.id.at_fresh_milk)
    CustomTextView at_fresh_milk;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((MainActivity) getActivity()).disableNavigationView(getActivity().getString(R.string.about));
        // The cast above requires the host to be a MainActivity, or it throws ClassCastException.
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_about_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding after inflation fills the three fields from the inflated view; the returned
        // unbinder is not kept.
        ButterKnife.bind(this, view);

        contact_info.setText("  5550100100");

        String info = "\tStarted as a tiny firm in a small town in Erode District, the dairy is today fully set with automated machines and has well experienced staff. The dairy procures milk from nearby villagers and farmers who provide us with milk collected from free grazing cattle. They are paid for the milk based on the % of FAT & SNF content in the milk. The farmers & villagers are also facilitated with medical camps for cattle where they are treated and vaccinated at regular intervals.\n\n" +
                "\tThe concerned person is trained for raising healthy cows and also, they are given awareness about the kind of illness the cattle would suffer from. Hence, the intense care taken ensures that the milk is collected from healthy cows and that it is delivered to customers with utmost care and safety.\n\n" +
                "\tWe use state of the art technology for testing the milk to cope with the demand for quality. We have our own lab technicians who maintain the good quality of milk and ensure that we serve our customers with nutrition filled dairy products, processed and packed with utmost Care and hygiene for a healthy life.";

        about_info.setText(info);
        contact_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the number back from the view at click time, leading spaces included, and
                // passes it with the activity to Utils.callDial.
                Utils.callDial(contact_info.getText().toString(), getActivity());
            }
        });


    }
}
