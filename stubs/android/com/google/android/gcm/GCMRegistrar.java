/*
 * Stand-in for the GCM client library (com.google.android.gcm), which is not served here. It
 * sends the same register / unregister requests to the Google services package that the library
 * sends, and keeps the registration id the library would keep; no GCM server answers here, so
 * the id stays empty.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;

public final class GCMRegistrar {
    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    public static String getRegistrationId(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
        intent.setPackage("com.google.android.gsf");
        // Unlike the library, no "app" pending-intent extra is added.
        intent.putExtra("sender", String.join(",", senderIds));
        context.startService(intent);
    }

    public static void unregister(Context context) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(PROPERTY_REG_ID).apply();
        Intent intent = new Intent("com.google.android.c2dm.intent.UNREGISTER");
        intent.setPackage("com.google.android.gsf");
        context.startService(intent);
    }
}
