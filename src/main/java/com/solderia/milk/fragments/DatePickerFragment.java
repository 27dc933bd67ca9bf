package com.solderia.milk.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.solderia.milk.R;
import com.solderia.milk.adapters.SubscribeAdapter;
import com.solderia.milk.common.Details;

import java.util.Calendar;

/**
 * Dialog that picks a start date for one subscription item and writes the result back into the
 * shared SubscribeAdapter state and the given row holder.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private SubscribeAdapter.Myvh holder;

   private int pos;

    private int index = 0;
    public DatePickerFragment(SubscribeAdapter.Myvh holder) {
        this.holder = holder;
    }

    /** The system recreates the dialog through this constructor; the row holder is gone then. */
    public DatePickerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated without a row to write the date into, the dialog closes instead of opening.
        if (holder == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The day is taken from the text before the first "-" in the holder's date field, so that
        // text must start with a number or parseInt throws before the dialog exists.
        int DATE = Integer.parseInt(holder.datepicker.getText().toString().split("-")[0]);

        Calendar c = Calendar.getInstance();


        /*
            The position passed in the arguments selects the item whose server date
            is used as the minimum date of the picker
        */
        pos = this.getArguments().getInt("position");

        /*
         The maximum date is the last day of the same month, also based on the server date
      */
        Calendar d = Calendar.getInstance();
        // Both calendars start from the item's server date; c becomes the minimum and d is moved
        // to the month end, so the picker allows only the rest of that month.
        c = SubscribeAdapter.settoserverdate(pos, c);
        d = SubscribeAdapter.settoserverdate(pos, d);


        int YEAR = c.get(Calendar.YEAR);
        int MONTH = c.get(Calendar.MONTH);
        int DAY = c.get(Calendar.DAY_OF_MONTH);

        int maxday = c.getActualMaximum(Calendar.DAY_OF_MONTH);


        // maxday comes from c, but c and d hold the same month, so d lands on that month's last
        // day, for example the 30th in a 30-day month.
        d.set(d.get(Calendar.YEAR), d.get(Calendar.MONTH), maxday);

        /*
        If a date was already selected for this item, the picker opens on it,
        otherwise on the server date
        * */

        final DatePickerDialog datePickerDialog = SubscribeAdapter.items.get(pos).getSelecteddate() != null ?
                new DatePickerDialog(SubscribeAdapter.context, this, SubscribeAdapter.items.get(pos).getSelecteddate().get(Calendar.YEAR),
                        SubscribeAdapter.items.get(pos).getSelecteddate().get(Calendar.MONTH), DATE) :
                new DatePickerDialog(SubscribeAdapter.context, this, YEAR, MONTH, DAY);

        // The window is only available after the dialog is built, so the animation is set here
        // rather than in the constructor.
        datePickerDialog.getWindow().setWindowAnimations(R.style.grow);
        //This will set the min date and max date for calender
        datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis() - 10000);
        // The minimum is pulled back 10000 ms so the server date itself stays selectable even
        // though c carries the current time of day.
        datePickerDialog.getDatePicker().setMaxDate(d.getTimeInMillis());



        return datePickerDialog;


    }

    /**
     * pos is read only in onCreateDialog, so this callback relies on that having run first.
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {


/*Called when a date is picked; the calendar starts from the server date of the item */
        Calendar cc = Calendar.getInstance();
        cc = SubscribeAdapter.settoserverdate(pos, cc);

        // Only year, month and day are replaced; the time of day from the server-date calendar is
        // kept.
        cc.set(year, month, day);
        SubscribeAdapter.allowchoosing(pos, holder, cc);
        SubscribeAdapter.items.get(pos).setSelecteddate(cc);

        // Counts the days left in the month including the picked one, for example picking the 28th
        // of a 30-day month gives 3.
        int quantity = SubscribeAdapter.getmaxdays(cc) - cc.get(Calendar.DATE) + 1;

        holder.noOfPacketsAndNoOfDays.setText(holder.packectSpinner.getSelectedItem().toString() + " * " + quantity + " Days");


        SubscribeAdapter.calculateTotalANDChangeDates(cc, pos, holder, 1);
        Details.isDATE_CHANGED=true;


    }

}
