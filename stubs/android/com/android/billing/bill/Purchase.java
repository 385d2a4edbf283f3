/*
 * Stand-in for the in-app billing helper (com.android.billing.bill): one bought item.
 */
package com.android.billing.bill;

public class Purchase {
    private final String mSku;
    private final String mDeveloperPayload;

    /**
     * Takes fields directly, where the sample helper parses purchase JSON.
     */
    public Purchase(String sku, String developerPayload) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    @Override
    public String toString() {
        return "Purchase: " + mSku;
    }
}
