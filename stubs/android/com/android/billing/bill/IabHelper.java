/*
 * Stand-in for the in-app billing helper (com.android.billing.bill) and the store behind it, a
 * billing service that is not rebuilt. Setup always succeeds. A purchase flow answers the
 * activity the way the store's purchase screen would, through its onActivityResult: unpaid
 * (RESULT_CANCELED) unless a test's own call to answerPaid(true) set it paid.
 */
package com.android.billing.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static boolean sPaid = false;

    private int mRequestCode = -1;
    private String mSku;
    private String mPayload;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(android.content.Context ctx, String base64PublicKey) {
    }

    /** For a test's own call only: whether the store's purchase screen answers paid. */
    public static void answerPaid(boolean paid) {
        sPaid = paid;
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Calls back synchronously on the caller's thread, where the sample helper binds the
        // billing service first and calls back once connected.
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void launchPurchaseFlow(final Activity act, String sku, final int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        mSku = sku;
        mPayload = extraData;
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        final int resultCode = sPaid ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    // The store's screen is never launched; onActivityResult is invoked directly
                    // with an empty Intent, and handleActivityResult never checks its response
                    // code, purchase data or signature.
                    onResult.invoke(act, requestCode, resultCode, new Intent());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            mPurchaseListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
                    new Purchase(mSku, mPayload));
        } else {
            mPurchaseListener.onIabPurchaseFinished(
                    new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
        }
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        // Synchronous on the caller's thread, where the sample helper consumes on a background
        // thread.
        listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
    }

    public void dispose() {
        mPurchaseListener = null;
    }
}
