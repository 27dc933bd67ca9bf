/*
 * Hosts the payment history screen: a toolbar with up navigation above a three-tab TabLayout. Each
 * tab selection sets the action bar title from TAB_NAMES by tab position and passes this activity
 * and that position to DynamicPaymentHistoryFragment.getInstance. Position 0 is requested once
 * during onCreate, before any tab is chosen.
 */
package com.solderia.milk.fragments.paymentHistory;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.solderia.milk.R;
import com.google.android.material.tabs.TabLayout;

public class PaymentHistoryActivity extends AppCompatActivity {

    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    private Toolbar toolbar;
    /**
     * Indexed by tab position; the three tabs added in onCreate use entries 0 to 2.
     */
    public static String[] TAB_NAMES = new String[]{"Subscription", "Products", "Wallet", "All"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);

        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.my_subscription));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.diary_product));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_wallet));
        if (tabLayout.getTabCount() == 2) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // The initial title is "Subscription Payment History", matching position 0, which is
        // requested on the next line.
        getSupportActionBar().setTitle(TAB_NAMES[0] + " Payment History");
        DynamicPaymentHistoryFragment.getInstance(PaymentHistoryActivity.this, 0);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting the third tab (position 2) sets the title to "Wallet History".
                getSupportActionBar().setTitle(TAB_NAMES[tab.getPosition()] + " History");
                DynamicPaymentHistoryFragment.getInstance(PaymentHistoryActivity.this, tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so its content is not requested again.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow, enabled in onCreate, closes the activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for both animations turns off the transition animation as the activity closes.
        overridePendingTransition(0, 0);
    }
}
