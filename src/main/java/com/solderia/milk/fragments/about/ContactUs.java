/*
 * Shows the static contact layout and sets the host's toolbar title; it has no view logic of its
 * own.
 */
package com.solderia.milk.fragments.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;

public class ContactUs extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((MainActivity) getActivity()).disableNavigationView(getActivity().getString(R.string.contact));
        // The cast above needs a MainActivity host. The container only supplies layout parameters;
        // the view is not attached here.
        return inflater.inflate(R.layout.frag_contact_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
