/*
 * Callbacks that report a position with a message, string array and identifier, or pass several
 * product items with weight and date.
 */
package com.solderia.milk.intermediateClass;

import com.solderia.milk.models.products.ProductListItem;

import java.util.List;

public interface CheckCounts {
    void checkCounts(long postion,String mesggae,String[]Pararr, String identifer);
    void passMultipleItems(long postion,int i ,List<ProductListItem> productListItems,String weigth,String date);
}
