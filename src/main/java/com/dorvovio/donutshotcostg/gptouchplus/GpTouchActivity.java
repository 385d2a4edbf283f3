/*
 * Records the display size and a static reference to the running activity in onCreate, so the
 * static helpers and other classes can reach it. Key handling sends back presses to the renderer's
 * static instance and binds the volume keys to the music stream. The remaining members show
 * dialogs, pass the installed APK path to native code, scan installed packages, read telephony
 * identifiers and show or hide the web view held by Natives. The static GCM methods and the exit
 * dialog go through myActivity, so they need onCreate to have run first.
 */
package com.dorvovio.donutshotcostg.gptouchplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gcm.GCMRegistrar;
import com.dorvovio.donutshotcostg.Natives;

import java.io.File;
import java.util.List;

public class GpTouchActivity extends Activity {
    public static String s_name = "";
    /**
     * Pixel size of the default display, written only in onCreate from DisplayMetrics.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Points at the most recently created instance and stays null until the first onCreate.
     */
    public static GpTouchActivity myActivity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        myActivity = this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the stored registration id for myActivity and calls register only when that id is
     * empty; otherwise it just logs the existing id.
     */
    public static void GCM_reRegister() {
        final String regId = GCMRegistrar.getRegistrationId(myActivity);
        if (regId.equals("") || regId == null) {
            GCMRegistrar.register(myActivity, "YOUR_GCM_SENDER_ID");
        } else {
            Log.w("GCMGCM", "Already Registered : " + regId);
        }
    }

    public static void GCM_unRegister() {
        GCMRegistrar.unregister(myActivity);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean bProc = true;
        switch (keyCode) {
            // Back is passed to the renderer and reported as handled, so the default back action
            // never finishes the activity.
            case KeyEvent.KEYCODE_BACK:
                GpTouchRenderer.mRenderer.handleAtcionClear(0, -8.0F, 0.0F);
                break;
            // The superclass result is ignored and the menu key always counts as handled.
            case KeyEvent.KEYCODE_MENU:
                super.onKeyUp(keyCode, event);
                break;
            default:
                bProc = super.onKeyUp(keyCode, event);
                break;
        }
        return bProc;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bProc = true;
        // The AudioManager is fetched on every key down, including keys that fall through to the
        // superclass.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            // Returning true consumes the key so the system does not adjust a different stream.
            case KeyEvent.KEYCODE_VOLUME_UP:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;
            default:
                bProc = super.onKeyDown(keyCode, event);
                break;
        }
        return bProc;
    }

    private void showExitDialog() {
        String strTitle = "Notice";
        String strMessage = "Are you sure you want to quit the game?";
        // Nation 0 swaps the English defaults for localized text, and 0 is also the initial value
        // of GpTouchGameInit's nation field, so the localized text shows unless SetCurNation
        // changes it.
        if (GpTouchGameInit.GetCurNation() == 0) {
            strTitle = "\u5360\uc388\ub974\ufffd\ubd73\u5360\ufffd";
            strMessage = "\u91ce\uaeca\uc2a3\ufffd\ubfeb\u5360\uc38c\ubc7d \ufffd\ub12b\ufffd\uad5d\uf9dd\ube1d\uc619\u91c9\ufffd\u5360\uc388\ubefb\u91ce\uaecb\uc959\ufffd\ubbb8\u5360\uc388\ube4d\u7e79\uba32\uc619?";
        }
        Dialog dd = new AlertDialog.Builder(this).setTitle(strTitle).setMessage(strMessage).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Native code is paused before destroyApp finishes the activity, so the native
                // side stops before the activity goes away.
                Natives.nativePause();
                GpTouchActivity.myActivity.destroyApp();
            }
        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            // An empty listener still lets AlertDialog dismiss itself on the button click, so "NO"
            // just closes the dialog.
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).create();
        dd.show();
    }

    private void showDialog(String title, String message) {
        Dialog dd = new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).create();
        dd.show();
    }

    public void destroyApp() {
        finish();
    }

    /**
     * Looks up the named installed package and hands its APK source path to native code. For an
     * unknown name the stack trace is printed and a RuntimeException follows, so the caller never
     * continues without a path.
     */
    protected void setPackgeName(String name) {
        PackageManager pm = getApplication().getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = pm.getApplicationInfo(name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (applicationInfo != null) {
            String path = applicationInfo.sourceDir;
            Log.w("apk path", path);
            Natives.nativeSetPaths(path);
            return;
        }
        throw new RuntimeException("Unable to locate assets, aborting...");
    }

    // Returns true if an installed package name contains the listed package at index nGame.
    public boolean AppInstallCheck(int nGame) {
        boolean bCheat = false;
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> rtnList = pm.getInstalledApplications(0);
        int nSize = rtnList.size();
        // nGame must be 0, 1 or 2 or indexing throws. Matching uses indexOf, so entry 0 also
        // matches any package name that contains it, such as one with extra characters after it.
        // An empty package list returns false.
        String[] strCheatList = {"com.dorvovio.jjanguminigameg1", "com.dorvovio.jjanguminigameg2", "com.dorvovio.bubblebaseballgoogle"};
        int i = 0;
        while (true) {
            if (i >= nSize) {
                break;
            } else if (rtnList.get(i).packageName.indexOf(strCheatList[nGame]) != -1) {
                bCheat = true;
                break;
            } else {
                i++;
            }
        }
        return bCheat;
    }

    /**
     * Keeps the last 10 characters of the line number and prefixes "0". For example,
     * "+15551234567" gives "5551234567" and then "05551234567".
     */
    public static String getSendPhoneNumber(Context context) {
        TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String viewPhoneNum = "";
        try {
            if (tMgr.getLine1Number() != null) {
                viewPhoneNum = tMgr.getLine1Number();
            }
            // A number shorter than 10 characters, including the empty default, makes substring
            // throw. The catch then returns the unprefixed value.
            viewPhoneNum = viewPhoneNum.substring(viewPhoneNum.length() - 10, viewPhoneNum.length());
            viewPhoneNum = "0" + viewPhoneNum;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("Phone Number ", viewPhoneNum);
        return viewPhoneNum;
    }

    /**
     * Unlike getSendPhoneNumber, any exception from the telephony call reaches the caller.
     */
    public static String getDeviceId(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public void HideNotice() {
        Natives.webview.setVisibility(View.GONE);
    }

    /**
     * Loads notice.html from the app's internal files directory, so that file must already have
     * been written there.
     */
    public void ShowNotice() {
        File Path = getFilesDir();
        Natives.webview.setVisibility(View.VISIBLE);
        Natives.webview.loadUrl("file://" + Path + "/notice.html");
    }
}
