package com.google.android.libraries.places.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.List;

/**
 * Stand-in for the Places SDK search box. Google's place search is a server that cannot be had
 * here: tapping the box finds nothing, and the search ends as cancelled.
 */
public class AutocompleteSupportFragment extends Fragment {

    private CharSequence hint;
    private TextView searchBox;
    private PlaceSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        searchBox = new TextView(inflater.getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        searchBox.setPadding(padding, padding, padding, padding);
        searchBox.setHint(hint);
        searchBox.setOnClickListener(v -> {
            if (listener != null) {
                listener.onError(Status.RESULT_CANCELED);
            }
        });
        return searchBox;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (searchBox != null) {
            searchBox.setHint(hint);
        }
    }

    /** No search runs here, so the filter is not kept. */
    public void setTypeFilter(TypeFilter typeFilter) {
    }

    /** No search runs here, so the fields are not kept. */
    public void setPlaceFields(List<Place.Field> placeFields) {
    }

    /** No search runs here, so the country is not kept. */
    public void setCountry(String country) {
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }
}
