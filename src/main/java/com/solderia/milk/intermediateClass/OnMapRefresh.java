/*
 * A single no-argument callback used to request a map refresh.
 */
package com.solderia.milk.intermediateClass;

public interface OnMapRefresh {
    void onRefreshMap();

}
