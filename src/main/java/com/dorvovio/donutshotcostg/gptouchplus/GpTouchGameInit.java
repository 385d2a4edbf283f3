package com.dorvovio.donutshotcostg.gptouchplus;

/**
 * Process-wide static settings with getters and setters. Nothing here is synchronized.
 */
public class GpTouchGameInit {
    private static final int PHONE_SIZE_LARGE = 2;
    private static final int PHONE_SIZE_NORMAL = 1;
    private static final int PHONE_SIZE_middle = 3;
    private static final boolean bFullNetwork = false;
    private static final boolean bUseAdMob = true;
    private static final boolean bUseArm = false;
    /**
     * Returned unchanged by GetBpIp and GetBpPort.
     */
    private static final int nBpPort = 14101;
    private static final String szAppId = "YOUR_APP_ID";
    private static final String szBpIp = "203.0.113.19";
    private static boolean bShowAdMob = true;
    private static boolean bShowWebView = true;
    /**
     * The default 1 equals PHONE_SIZE_NORMAL; the other sizes are 2 and 3.
     */
    private static int bPhoneModel = 1;
    private static boolean bArmPassed = false;
    private static boolean bShowAlert = false;
    private static int curBannerAdState = 0;
    private static boolean bShowAdMobHalf = true;
    private static boolean bShowTnk = false;
    private static boolean bWebview = false;
    private static int bNetworkState = 0;
    /**
     * GpTouchActivity shows alternate dialog text when this is 0.
     */
    private static int bCurNation = 0;
    private static boolean bNicknametextView = false;
    private static int curFullAdState = 0;

    /**
     * IsUseAdMob, IsUseArm and IsFullNetwork return literals that match their constant fields, so
     * no setter can change them.
     */
    public static boolean IsUseAdMob() {
        return true;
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
        bPhoneModel = val;
    }

    public static int GetPhoneModel() {
        return bPhoneModel;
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
        return false;
    }

    public static String GetAppId() {
        return szAppId;
    }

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
        bCurNation = nNation;
    }

    public static int GetCurNation() {
        return bCurNation;
    }

    public static void SetWebview(boolean nNation) {
        bWebview = nNation;
    }

    public static boolean GetWebview() {
        return bWebview;
    }

    public static void SetNetworkState(int res) {
        bNetworkState = res;
    }

    public static int GetNetworkState() {
        return bNetworkState;
    }

    public static void SetFullAdState(int nNation) {
        curFullAdState = nNation;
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
