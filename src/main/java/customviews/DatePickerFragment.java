package customviews;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import com.solderia.milk.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date picker dialog that writes the chosen date, in US medium format, into the field passed to
 * show.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private FragmentManager fragmentManager;
    private String datePieckerStr;
    private CustomTextEditView textView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // The latest selectable day is three days after today.
        c.add(Calendar.DAY_OF_MONTH, 3);
        dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        // Going -6 from +3 lands three days before today. For example, on the 10th the allowed
        // range is the 7th to the 13th.
        c.add(Calendar.DAY_OF_MONTH, -6);
        dialog.getDatePicker().setMinDate(c.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        TextView myTextView = getActivity().findViewById(R.id.edt_from_date);

        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the milliseconds, which set() leaves unchanged, so the date is
        // exactly midnight.
        calendar.setTimeInMillis(0);
        calendar.set(year, month, day, 0, 0, 0);
        Date chosenDate = calendar.getTime();

        // Medium US format gives an abbreviated month, then the day, then the year, regardless of
        // device locale.
        DateFormat df_medium_us = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
        String df_medium_us_str = df_medium_us.format(chosenDate);

        textView.setText(df_medium_us_str);

    }

    /**
     * Stores the manager, tag and target field, then shows the dialog. textView must be set here
     * before onDateSet runs, because onDateSet writes into it.
     */
    public void show(FragmentManager supportFragmentManager, String date_picker, CustomTextEditView mVEtFromDate) {

        this.fragmentManager=supportFragmentManager;
        this.datePieckerStr=date_picker;
        this.textView=mVEtFromDate;
        super.show(supportFragmentManager, date_picker);
    }
}
