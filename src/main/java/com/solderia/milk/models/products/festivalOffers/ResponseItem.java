/*
 * One festival offer with an id and a name. Each end date is held twice, once as text (from_date,
 * to_date) and once as a FromDates or ToDates object.
 */
package com.solderia.milk.models.products.festivalOffers;

public class ResponseItem {

	private FromDates from_dates;

	private String from_date;

	private String to_date;

	private ToDates to_dates;

	private String name;

	private String id;

	public FromDates getFromDates(){
		return from_dates;
	}

	public String getFromDate(){
		return from_date;
	}

	public String getToDate(){
		return to_date;
	}

	public ToDates getToDates(){
		return to_dates;
	}

	public String getName(){
		return name;
	}

	public String getId(){
		return id;
	}
}
