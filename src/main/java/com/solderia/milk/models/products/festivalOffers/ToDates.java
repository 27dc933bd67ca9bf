package com.solderia.milk.models.products.festivalOffers;

/**
 * The last day of a festival offer, in the same shape as FromDates.
 */
public class ToDates extends FromDates {
}
