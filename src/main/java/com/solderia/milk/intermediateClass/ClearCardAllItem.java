/*
 * A single callback that asks the implementer to clear all items.
 */
package com.solderia.milk.intermediateClass;

public interface ClearCardAllItem
{
    void clearAll();
}
