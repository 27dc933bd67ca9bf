/*
 * Callbacks for a cart update: the Retrofit Cartcount response with an int, or a failure message.
 */
package com.solderia.milk.intermediateClass;

import com.solderia.milk.models.products.Cartcount;

import retrofit2.Response;

public interface CartInterface {
    void addedCartValues(Response<Cartcount> cart, int i);
    void addedCartValuesFailure(String mesggae);
}
