/*
 * Declares an empty class with no fields, methods or JSON mappings.
 */
package com.solderia.milk.models.payhistory.walletinvoice;

public class WalletInvoice{
}
