/*
 * Shows the days of the current month as a list of date strings and scrolls the list toward
 * today's row. onCreateView tells the hosting MainActivity which navigation entry is active and
 * inflates the layout. onViewCreated binds the views through ButterKnife, builds one single-entry
 * map per day under the key "dates", passes that list to ItemFilter and finds today's entry by map
 * equality. onDestroyView releases those bindings, so the bound view fields can only be used
 * between these two callbacks.
 */
package com.solderia.milk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.utils.DateUtils;
import com.solderia.milk.utils.Utils;

import customviews.CustomTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class FiltersFragment extends Fragment {

    private Unbinder unbinder;
    @BindView(R.id.previous_month_list)
    RecyclerView mPreviousList;
    @BindView(R.id.current_month_list)
    RecyclerView mCurrentMonthList;
    @BindView(R.id.txt_no_data_Current_month)
    CustomTextView mCurrntNoData;
    @BindView(R.id.txt_no_data_previos_month)
    CustomTextView mPreviousNoData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((MainActivity) getActivity()).enableNavigationView("Filters", 3);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the view fields, and binding must happen
        // before any bound field is read below.
        unbinder = ButterKnife.bind(this, view);
        // lastDate is the upper bound of the day loop below, so it sets how many rows the list
        // gets.
        int lastDate = DateUtils.getMonthOf(5);
        int month = Integer.parseInt(DateUtils.getCurrentDate("MM"));
        int year = Integer.parseInt(DateUtils.getCurrentDate("yyyy"));

        ArrayList<HashMap<String, String>> listValues = new ArrayList<>();
        ArrayList<Student> studentList = new ArrayList<Student>();

        // Builds days 1 through lastDate inclusive; each entry is a map with the single key
        // "dates", which ItemFilter reads for the row text.
        for (int i = 1; i <= lastDate; i++) {
            // Day, month and year are joined with slashes in that order so the strings can be
            // compared with today's "dd/MM/yyyy" string below.
            String date = Utils.checkTwoDigitNumber(i) + "/" + Utils.checkTwoDigitNumber(month) + "/" + year;
            HashMap<String, String> mDateValue = new HashMap<>();
            mDateValue.put("dates", date);
            listValues.add(mDateValue);
        }

        // A probe map with the same single key. HashMap equality compares entries, so indexOf
        // finds the list entry whose "dates" string equals today's formatted date, or returns -1
        // when none matches.
        HashMap<String, String> favoriteFruits = new HashMap<>();
        favoriteFruits.put("dates", DateUtils.getCurrentDate("dd/MM/yyyy"));

        // The row of today's date.
        int indexOfBanana = listValues.indexOf(favoriteFruits);

        // The adapter keeps this same list instance, so the rows show exactly the maps built
        // above.
        ItemFilter adapter = new ItemFilter(getActivity(), listValues);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCurrentMonthList.setLayoutManager(layoutManager);
        mCurrentMonthList.setAdapter(adapter);
        adapter.notifyItemInserted(indexOfBanana);
        // Scrolls toward the matched row.
        mCurrentMonthList.smoothScrollToPosition(indexOfBanana);
    }

    /**
     * Click handler for the previous-month empty-state text. FiltersFragment_ViewBinding attaches
     * it, and it only shows a short toast.
     */
    @Optional
    @OnClick(R.id.txt_no_data_previos_month)
    void onMaybeMissingClicked() {
        Toast.makeText(getActivity(), "Hello from Butterknife OnClick annotation", Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds a name, a department and a date string with plain getters and setters; as an inner
     * class, each instance is tied to an enclosing fragment.
     */
    class Student {
        private String name;
        private String dpt;
        private String date;

        public Student(String name, String dpt, String date) {
            this.name = name;
            this.dpt = dpt;
            this.date = date;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDpt() {
            return dpt;
        }

        public void setDpt(String dpt) {
            this.dpt = dpt;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the click listener. A second call throws, so this must
        // pair with the single bind in onViewCreated.
        unbinder.unbind();
    }
}
