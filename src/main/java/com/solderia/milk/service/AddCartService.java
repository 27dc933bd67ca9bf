package com.solderia.milk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.fragment.app.FragmentActivity;

import com.solderia.milk.common.Details;
import com.solderia.milk.intermediateClass.CartInterface;
import com.solderia.milk.models.products.Cartcount;
import com.solderia.milk.models.products.ProductListItem;
import com.solderia.milk.utils.MessageUtils;
import com.solderia.milk.utils.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds products to the cart. Each start intent carries the product list ("item"), the index of
 * the product to add ("itemPosition") and its delivery dates ("date", dd-MM-yyyy); the answer is
 * passed with that index to the CartInterface registered through initViewsInterface.
 */
public class AddCartService extends Service {

    /**
     * Static, so every start reports to the screen registered last; it has to be set before the
     * service is started.
     */
    private static CartInterface cartInterface;

    /** Registers the screen that receives the answers; the activity is not needed here. */
    public static void initViewsInterface(CartInterface cartInterface, FragmentActivity activity) {
        AddCartService.cartInterface = cartInterface;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        @SuppressWarnings("unchecked")
        ArrayList<ProductListItem> items = (ArrayList<ProductListItem>) intent.getSerializableExtra("item");
        String[] dates = intent.getStringArrayExtra("date");
        // itemPosition travels as a string and indexes items; the same index goes back with
        // addedCartValues, so the screen knows which row the answer is for.
        final int position = Integer.parseInt(intent.getStringExtra("itemPosition"));
        ProductListItem item = items.get(position);

        Call<Cartcount> call = Utils.getRetroService(this).AddtoCart(Details.generateHeaderToken(this), Details.API_TYPE,
                Details.getLocalIpAddress(), item.getId(), "" + item.getQuantity(), dates);
        call.enqueue(new Callback<Cartcount>() {
            @Override
            public void onResponse(Call<Cartcount> call, Response<Cartcount> response) {
                // Retrofit calls this for every HTTP answer, error statuses included; only network
                // or conversion failures reach onFailure.
                cartInterface.addedCartValues(response, position);
            }

            @Override
            public void onFailure(Call<Cartcount> call, Throwable t) {
                cartInterface.addedCartValuesFailure(MessageUtils.showFailureMessage(t.getMessage()));
            }
        });
        // If the process is killed, the system does not start the service again for this intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
