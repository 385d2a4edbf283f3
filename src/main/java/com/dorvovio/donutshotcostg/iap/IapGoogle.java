package com.dorvovio.donutshotcostg.iap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billing.bill.IabHelper;
import com.android.billing.bill.IabResult;
import com.android.billing.bill.Inventory;
import com.android.billing.bill.Purchase;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchRenderer;
import com.dorvovio.donutshotcostg.network.GpTouchNetwork;

/**
 * One-shot activity that buys GpTouchNetwork.pItemPaycode. It launches the purchase as soon as
 * billing setup succeeds, reports the outcome to GpTouchRenderer, and then finishes.
 */
public class IapGoogle extends Activity {

    // Debug tag, for logging
    static final String TAG = "IAP_GOOGLE";

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;

    /**
     * Set to true only when the expected SKU is bought. onActivityResult reads it to choose
     * between the success and cancel reports.
     */
    private boolean bBuyItem = false;

    IabHelper mHelper;

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

        }
    };

    /**
     * A failed purchase clears bBuyItem. A failed verification or a different SKU returns without
     * setting it, so onActivityResult reports a cancel.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                bBuyItem = false;
                return;
            } else if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }

            Log.d(TAG, "Purchase successful.");

            if (purchase.getSku().equals(GpTouchNetwork.pItemPaycode)) {
                // the requested item was bought, so consume it
                Log.d(TAG, "Purchase is gas. Starting gas consumption.");
                bBuyItem = true;
                // The item is consumed right away so it can be bought again. bBuyItem is already
                // true, so success is reported whatever the consume result.
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            if (result.isSuccess()) {
                Log.d(TAG, "Consumption successful. Provisioning.");
            } else {
                complain("Error while consuming: " + result);
            }
            Log.d(TAG, "End consumption flow.");
        }
    };

    /**
     * Called when the activity is first created.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String base64EncodedPublicKey = "PLACEHOLDER_BASE64_PUBLIC_KEY";

        // compute your public key and store it in base64EncodedPublicKey
        if (base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException(
                    "Please put your app's public key in MainActivity.java. See README.");
        }

        Log.d(TAG, "Creating IAB helper.");

        // The helper must exist before startSetup. Setup finishes asynchronously in the listener
        // below.
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set this to false).
        mHelper.enableDebugLogging(true);

        Log.d(TAG, "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                // On setup failure, no purchase is launched and the activity stays open, showing
                // the error.
                if (!result.isSuccess()) {
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }

                // IAB is fully set up.
                Log.d(TAG, "Setup successful. Querying inventory.");

                //send code to buy a item
                BuyItem();
            }
        });
    }

    /**
     * bBuyItem is read right after handleActivityResult returns, so the report depends on the
     * purchase listener having run by then.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
            if (bBuyItem) {
                // Each report goes to a new GpTouchRenderer instance, not to one held by this
                // activity.
                GpTouchRenderer imRender = new GpTouchRenderer();
                imRender.handlePurchaseState(1024, 1);

                Intent pIntent = new Intent();
                setResult(RESULT_OK, pIntent);

                GpTouchNetwork.SendPurchaseData();

            } else {

                GpTouchRenderer imRender = new GpTouchRenderer();
                imRender.handlePurchaseState(1027, -1);

                Intent pIntent = new Intent();
                setResult(RESULT_CANCELED, pIntent);
            }
            // Runs on both outcomes, so this activity handles exactly one purchase.
            finish();
        }
    }

    /** Verifies the developer payload of a purchase. */
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();

        /*
         * TODO: verify that the developer payload of the purchase is correct. It will be the same
         * one that you sent when initiating the purchase. WARNING: Locally generating a random
         * string when starting a purchase and verifying it here might seem like a good approach,
         * but this will fail in the case where the user purchases an item on one device and then
         * uses your app on a different device, because on the other device you will not have access
         * to the random string you originally generated. So a good developer payload has these
         * characteristics: If two different users purchase an item, the payload is different
         * between them, so that one user's purchase can't be replayed to another user. The payload
         * must be such that you can verify it even when the app wasn't the one who initiated the
         * purchase flow (so that items purchased by the user on one device work on other devices
         * owned by the user). Using your own server to store and verify developer payloads across
         * app installations is recommended.
         */

        return true;
    }

    // We're being destroyed. It's important to dispose of the helper here!
    @Override
    public void onDestroy() {
        super.onDestroy();

        // very important:
        Log.d(TAG, "Destroying helper.");
        // The helper is null if onCreate never reached its creation. It is nulled afterward so it
        // is not disposed twice.
        if (mHelper != null)
            mHelper.dispose();
        mHelper = null;
    }

    /**
     * Logs the error and shows a dialog. The dialog needs this activity to still be running.
     */
    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

    void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

    public void BuyItem() {
        String payload = "";

        // RC_REQUEST must match the request code that handleActivityResult checks for this flow.
        mHelper.launchPurchaseFlow(this, GpTouchNetwork.pItemPaycode, RC_REQUEST,
                mPurchaseFinishedListener, payload);

    }

}
