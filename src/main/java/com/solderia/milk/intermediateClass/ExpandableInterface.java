/*
 * A single callback that receives a date string for expanding a view.
 */
package com.solderia.milk.intermediateClass;

public interface ExpandableInterface {
    void viewDateExpand(String date);
}
