/*
 * Stand-in for the in-app billing helper (com.android.billing.bill): the owned items, which the
 * game never reads.
 */
package com.android.billing.bill;

/**
 * This is empty here, while the helper's Inventory holds purchases and item details.
 */
public class Inventory {
}
