/*
 * Shows the inbox messages stored under one database child in a one-column list, reading them from
 * the Firebase Realtime Database. onViewCreated binds the views and reads the stored "mailid"
 * value, which names the child to query. onStart shows a progress dialog, resets both lists and
 * attaches a value listener. That listener's onDataChange filters, counts, sorts and displays the
 * messages, then detaches itself once it has something to show. onStop detaches it as well. Each
 * update also writes the unseen count to Home.mNotificationsCount.
 */
package com.solderia.milk.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solderia.milk.R;
import com.solderia.milk.activity.MainActivity;
import com.solderia.milk.adapters.InboxAdapter;
import com.solderia.milk.common.Details;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.Utils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import customviews.CustomTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class Inbox extends Fragment implements Serializable {
    private Unbinder unbinder;
    String TAG = "INBOX_TAG";
    private String phonenumber;
    private SharedPreferences sharedPreferences;
    private HashMap<String, Object> map;
    private DatabaseReference databaseReference;
    private ValueEventListener valueEventListener;
    private Query notificationQuery;
    private Dialog dialog;
    /**
     * Holds the messages that passed the date filter in the latest onDataChange, in key order.
     * reverseitem holds the same messages newest first and is what the adapter shows; both lists
     * are recreated in each onStart.
     */
    private ArrayList<DataSnapshot> items1;
    private ArrayList<DataSnapshot> reverseitem;
    @BindView(R.id.cmsrecycler)
    RecyclerView notificationsrecycler;
    @BindView(R.id.no_data)
    CustomTextView noData;
    @BindView(R.id.snack_view)
    LinearLayout snackView;
    /**
     * Number of kept messages whose "seen" flag is false; each onDataChange resets it to zero
     * before counting.
     */
    private int unseen = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity) getActivity()).disableNavigationView(getString(R.string.inbox));
        return inflater.inflate(R.layout.cms, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of the three view fields. The Unbinder is released in
        // onDestroyView, after which those fields are null, which is why the database callbacks
        // test them or isAdded.
        unbinder = ButterKnife.bind(this, view);
        sharedPreferences = getActivity().getSharedPreferences(Details.SHARED_FILE_NAME, Context.MODE_PRIVATE);
        // The stored "mailid" value becomes the child key queried in onStart.
        phonenumber = sharedPreferences.getString("mailid", "");
        notificationsrecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Fresh lists on each start, so a restart after onStop keeps nothing from the previous
            // listener.
            items1 = new ArrayList<>();
            reverseitem = new ArrayList<>();
            dialog = MessageUtils.showDialog(getActivity());
            // Any key event on the progress dialog, back included, dismisses it and forwards a
            // back press to the activity. Returning false leaves the dialog's own key handling in
            // place.
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    MessageUtils.dismissDialog(dialog);
                    try {
                        getActivity().onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            // only messages from the last 10 days are shown
            Long tsLong = new Date().getTime() - TimeUnit.MILLISECONDS.convert(10, TimeUnit.DAYS);
            // The cutoff is fixed when onStart runs, not on each update. With now =
            // 1,000,000,000,000 ms, ten days (864,000,000 ms) gives a cutoff of 999,136,000,000.
            databaseReference = FirebaseDatabase.getInstance().getReference();
            // Orders children by key and keeps only the last Utils.NO_OF_COUNT of them, so the
            // date filter below sees at most that many messages.
            notificationQuery = databaseReference.child(phonenumber).orderByKey().
                    limitToLast(Utils.NO_OF_COUNT);
            // addValueEventListener returns the listener it was given; it is kept so onStop and
            // the first non-empty update can detach it.
            valueEventListener = notificationQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        items1.clear();
                        unseen=0;
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            // A child without createdAt throws out to the outer catch, which
                            // dismisses the dialog and leaves the views unchanged for this update.
                            String time=postSnapshot.child("createdAt").getValue().toString();
                            Long finaltime=0L;
                            try {
                                // A createdAt that is not a whole number leaves finaltime at 0,
                                // which is below any cutoff, so that message is dropped.
                                finaltime=Long.parseLong(time);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            try {
                                Long totaltime=System.currentTimeMillis();
                                // Keeps messages newer than the cutoff and not later than now.
                                // With the cutoff above, 999,500,000,000 passes, while
                                // 999,000,000,000 or any future time is skipped.
                                if(tsLong<finaltime && totaltime>=finaltime) {
                                    items1.add(postSnapshot);
                                    // The seen flag is cast straight to boolean. If it is missing,
                                    // the cast throws and the catch below runs; the message stays
                                    // listed but is not counted as unseen.
                                    if(!(boolean)postSnapshot.child("seen").getValue()){
                                        unseen++;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Utils.log("unseensdsd", unseen+"  "+items1.size());
                        Home.mNotificationsCount = unseen;
                        if (items1.size() > 0 && notificationsrecycler != null) {
                            reverseitem.clear();
                            // Detaching here means the list is filled once per onStart, and later
                            // database changes do not refresh it until the fragment starts again.
                            // An empty result keeps the listener attached, so the first message to
                            // arrive still shows.
                            notificationQuery.removeEventListener(valueEventListener);
                            // Reversal puts the highest key first. The stable sort below then
                            // orders by createdAt, so this reversed order only decides ties.
                            for (int i = items1.size()-1; i>=0;i--){
                                reverseitem.add(items1.get(i));
                            }
                            if (notificationsrecycler != null) {
                                if (reverseitem.size() > 0) {
                                    Collections.sort(reverseitem, new Comparator<DataSnapshot>() {
                                        @Override
                                        public int compare(final DataSnapshot object1, final DataSnapshot object2) {
                                            // createdAt values are compared as text, largest
                                            // first. For digit strings of equal length this
                                            // matches numeric order; for example, "1700000000500"
                                            // comes before "1700000000100".
                                            return object2.child("createdAt").getValue().toString().compareTo(object1.child("createdAt").getValue().toString());
                                        }
                                    });
                                    notificationsrecycler.setAdapter(new InboxAdapter(getActivity(), reverseitem));
                                    noData.setVisibility(View.GONE);
                                    notificationsrecycler.setVisibility(View.VISIBLE);
                                    snackView.setVisibility(View.VISIBLE);
                                } else {
                                    noData.setVisibility(View.VISIBLE);
                                    noData.setText("No Messages");
                                    notificationsrecycler.setVisibility(View.GONE);
                                    snackView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // isAdded skips the view updates when the callback arrives after the
                            // fragment has left its activity.
                            if (isAdded()) {
                                noData.setVisibility(View.VISIBLE);
                                noData.setText("No Messages");
                                snackView.setVisibility(View.GONE);
                            }
                        }
                        MessageUtils.dismissDialog(dialog);
                    } catch (Exception e) {
                        MessageUtils.dismissDialog(dialog);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    MessageUtils.dismissDialog(dialog);
                    // When the read is cancelled, the database error message replaces the
                    // empty-state text.
                    if (isAdded() && noData != null) {
                        noData.setText("" + databaseError.getMessage());
                        noData.setVisibility(View.VISIBLE);
                        notificationsrecycler.setVisibility(View.GONE);
                        snackView.setVisibility(View.GONE);
                    }
                }
            });
            // reverseitem was just reset above, so unless the listener has already filled it, this
            // shows the "No Messages" state until data arrives.
            if (reverseitem.size() > 0) {
                noData.setVisibility(View.GONE);
                notificationsrecycler.setVisibility(View.VISIBLE);
                snackView.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.VISIBLE);
                noData.setText("No Messages");
                notificationsrecycler.setVisibility(View.GONE);
                snackView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the listener attached in each onStart, so listeners do not pile up across
        // start and stop cycles. The null checks cover an onStart that threw before attaching.
        if (notificationQuery != null && valueEventListener != null) {
            notificationQuery.removeEventListener(valueEventListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three bound view fields; the callbacks above check for this.
        unbinder.unbind();
    }
}
