/*
 * Empty type with no fields or methods, so an instance carries no data.
 */
package com.solderia.milk.models.razorPay.paymentSuccess;

public class RazorPaymentSuccessAndPassedServer {

}
