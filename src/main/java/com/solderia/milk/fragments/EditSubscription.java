/*
 * Shows one month's subscription items for editing, taken from the fragment arguments ("month" for
 * the title, "responseList" for the items). The items are bound through EditSubAdapter, which also
 * gets the Retrofit service and the activity. The update and cancel buttons and the snackbar are
 * static fields. Cancel acts as the back key, and the snackbar is dismissed both on pause and on
 * view destruction. The static buttons are cleared only when they still belong to this instance's
 * view.
 */
package com.solderia.milk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.adapters.EditSubAdapter;
import com.solderia.milk.api.RetrofitService;
import com.solderia.milk.models.editmysub.ResponseItem;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

import customviews.CustomButton;

import java.util.List;

public class EditSubscription extends Fragment {
    /**
     * The buttons and the snackbar are static, so other classes can reach them without a reference
     * to this fragment. They are cleared when this screen's view is destroyed.
     */
    public static CustomButton update, cancel;
    private View view;
    private RecyclerView recyclerView;
    private EditSubAdapter editSubAdapter;
    private RetrofitService retrofitService;
    private List<ResponseItem> responseItems;
    public static Snackbar snackbar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity) getActivity()).disableNavigationView(getString(R.string.edit) + " - " + getArguments().
                getString("month"));
        view = inflater.inflate(R.layout.edit_my_sub, null);
        // The Retrofit service is created before initialisation because the adapter built there
        // needs it.
        retrofitService = Utils.getRetroService(getActivity());
        initialisation();
        return view;
    }

    private void initialisation() {
        // Unchecked cast: the "responseList" argument must hold a Serializable List of
        // ResponseItem.
        responseItems = (List<ResponseItem>) getArguments().getSerializable("responseList");
        recyclerView = (RecyclerView) view.findViewById(R.id.edititemsrecycler);
        update = (CustomButton) view.findViewById(R.id.update);
        cancel = (CustomButton) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel goes back just as the back key does.
                getActivity().onBackPressed();
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        editSubAdapter = new EditSubAdapter(responseItems, retrofitService, getActivity());
        recyclerView.setAdapter(editSubAdapter);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MessageUtils.dismissSnackBar(snackbar);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageUtils.dismissSnackBar(snackbar);
        // Nulling the static field drops its hold on this destroyed screen's snackbar.
        snackbar = null;
        // Another EditSubscription may have replaced the static buttons with its own. Clearing
        // them only when this view's update button is the static one leaves a newer screen's
        // buttons in place.
        if (view != null && view.findViewById(R.id.update) == update) {
            update = null;
            cancel = null;
        }
    }
}
