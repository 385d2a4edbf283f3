/*
 * A process-wide settings store made of static fields. Compile-time constants supply the server
 * host and port, the app id and fixed feature switches. Mutable flags and state codes are written
 * and read by other code through paired setters and getters. The setters store any value without
 * range checks or synchronization, and each getter returns the last value written. The nation
 * value starts at 0, which makes the activity's exit dialog use localized text.
 */
package com.dorvovio.donutshotcostg.gptouchplus;

public class GpTouchGameInit {
    /**
     * These values are labels rather than an ordering: MIDDLE is 3 while LARGE is 2.
     */
    private static final int PHONE_SIZE_LARGE = 2;
    private static final int PHONE_SIZE_NORMAL = 1;
    private static final int PHONE_SIZE_MIDDLE = 3;
    private static final boolean bFullNetwork = false;
    private static final boolean bUseAdMob = true;
    private static final boolean bUseArm = false;
    private static final int nBpPort = 14101;
    private static final String szAppId = "YOUR_APP_ID";
    private static final String szBpIp = "203.0.113.19";
    private static boolean bShowAdMob = true;
    private static boolean bShowWebView = true;
    /**
     * Starts as NORMAL (1); SetPhoneModel accepts any int.
     */
    private static int nPhoneModel = PHONE_SIZE_NORMAL;
    private static boolean bArmPassed = false;
    private static boolean bShowAlert = false;
    /**
     * Plain int codes whose meaning is set by the callers of SetBannerAdState and SetFullAdState;
     * both start at 0.
     */
    private static int curBannerAdState = 0;
    private static boolean bShowAdMobHalf = true;
    private static boolean bShowTnk = false;
    private static boolean bWebview = false;
    private static int nNetworkState = 0;
    private static int nCurNation = 0;
    private static boolean bNicknametextView = false;
    private static int curFullAdState = 0;

    public static boolean IsUseAdMob() {
        return bUseAdMob;
    }

    public static boolean isShowAdMob() {
        return bShowAdMob;
    }

    public static boolean isShowWebView() {
        return bShowWebView;
    }

    public static void SetShowAdMob(boolean bShow) {
        bShowAdMob = bShow;
    }

    public static void SetShowWebView(boolean bShow) {
        bShowWebView = bShow;
    }

    public static void SetPhoneModel(int val) {
        nPhoneModel = val;
    }

    public static int GetPhoneModel() {
        return nPhoneModel;
    }

    public static boolean isShowAdMobHalf() {
        return bShowAdMobHalf;
    }

    public static void SetShowAdMobHalf(boolean bShow) {
        bShowAdMobHalf = bShow;
    }

    public static void SetNicknameTextView(boolean bShow) {
        bNicknametextView = bShow;
    }

    public static boolean GetNicknameTextView() {
        return bNicknametextView;
    }

    /**
     * Returns the literal false rather than reading bUseArm.
     */
    public static boolean IsUseArm() {
        return false;
    }

    public static boolean IsArmPassed() {
        return bArmPassed;
    }

    public static void SetArmPassed(boolean bPassed) {
        bArmPassed = bPassed;
    }

    public static boolean IsShowAlert() {
        return bShowAlert;
    }

    public static void SetShowAlert(boolean bShow) {
        bShowAlert = bShow;
    }

    public static boolean IsFullNetwork() {
        return bFullNetwork;
    }

    public static String GetAppId() {
        return szAppId;
    }

    /**
     * GetBpIp returns the constant host string; GetBpPort returns the port that goes with it.
     */
    public static String GetBpIp() {
        return szBpIp;
    }

    public static int GetBpPort() {
        return nBpPort;
    }

    public static void SetShowTnk(boolean bShow) {
        bShowTnk = bShow;
    }

    public static boolean GetShowTnk() {
        return bShowTnk;
    }

    public static void SetCurNation(int nNation) {
        nCurNation = nNation;
    }

    public static int GetCurNation() {
        return nCurNation;
    }

    public static void SetWebview(boolean bShow) {
        bWebview = bShow;
    }

    public static boolean GetWebview() {
        return bWebview;
    }

    public static void SetNetworkState(int res) {
        nNetworkState = res;
    }

    public static int GetNetworkState() {
        return nNetworkState;
    }

    public static void SetFullAdState(int nState) {
        curFullAdState = nState;
    }

    public static int GetFullAdState() {
        return curFullAdState;
    }

    public static void SetBannerAdState(int nState) {
        curBannerAdState = nState;
    }

    public static int GetBannerAdState() {
        return curBannerAdState;
    }
}
