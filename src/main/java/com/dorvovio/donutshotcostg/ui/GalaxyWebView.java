/*
 * Hosts an initially hidden WebView inside a full-screen FrameLayout and places it by padding the
 * frame around a scaled rectangle. openUrl clears the cache and loads a page while a progress
 * dialog is shown; onPageFinished hides the dialog, marks the view loaded and makes the WebView
 * visible. Any link the page follows is handed to an external browser through an ACTION_VIEW
 * intent. The registered browser-URL list is read only by isOpenWebBrowser, not by the navigation
 * hook. Call setScale before initView, because initView applies whatever scale is current.
 */
package com.dorvovio.donutshotcostg.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import java.util.Vector;

public class GalaxyWebView extends FrameLayout {
	private static final String TAG = GalaxyWebView.class.getSimpleName();
	
	public static final FrameLayout.LayoutParams FRAMELAYOUT_FILL = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.FILL_PARENT,
			FrameLayout.LayoutParams.FILL_PARENT);
	public static final FrameLayout.LayoutParams FRAMELAYOUT_TOP_LEFT = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.WRAP_CONTENT,
			FrameLayout.LayoutParams.WRAP_CONTENT,
			Gravity.TOP | Gravity.LEFT);
	public static final FrameLayout.LayoutParams FRAMELAYOUT_WRAP = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.WRAP_CONTENT,
			FrameLayout.LayoutParams.WRAP_CONTENT);
	
	/* シングルトン */
	private static GalaxyWebView mSingleton=null;
	public GalaxyWebView(Context context) {
		super(context);
		// The newest instance replaces any earlier one.
		mSingleton=this;
		mContext = context;

		// Display size is read once here and used later as the outer bounds for padding; the
		// context must be an Activity or this cast throws ClassCastException.
		mWidth = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
		mHeight = ((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight();
		
		// The frame fills its parent so that padding alone decides where the WebView sits.
		setLayoutParams( FRAMELAYOUT_FILL );
		setBackgroundColor(0);
		
		/* Web Spinner */
		mSpinner    = new ProgressDialog(mContext);
		mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mSpinner.setMessage("Loading...");
		
		/* WebView */
		mWebView = new WebView(mContext);  
		mWebView.setVerticalScrollBarEnabled(true); 
		mWebView.setHorizontalScrollBarEnabled(true);
		mWebView.setWebViewClient(new GalaxyWebViewClient());
		mWebView.setWebChromeClient(new GalaxyWebChromeClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setSaveFormData(false);
		mWebView.clearCache(true);
		mWebView.setLayoutParams( FRAMELAYOUT_FILL );
		// Kept invisible until onPageFinished shows it, so a half-loaded page is not seen.
		mWebView.setVisibility(View.INVISIBLE);
		mWebView.setBackgroundColor(0);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.setInitialScale(1);								//初期 表示倍率
		
        /* URL List Vectorを初期化 */
        mVecBrowserUrl.clear();
        
        /* add web view */
        addView(mWebView, FRAMELAYOUT_FILL );
	}

	public boolean isLoaded()
	{
		return mIsLoaded;
	}
	
	/**
	 * Colours only the WebView, not this frame; onPageFinished later makes the frame transparent
	 * again.
	 */
	public void setBackgroundColor(int r, int g, int b )
	{
		if( mWebView!=null )
		{
			mWebView.setBackgroundColor(Color.rgb(r, g, b));
		}
	}
	
	/**
	 * Stored factors take effect only on the next initView call.
	 */
	public void setScale(float w, float h)
	{
		mScaleW = w;
		mScaleH = h;
	}
	
	public void setJavaScriptEnabled(boolean value)
	{
		if( mWebView!=null )
		{
			mWebView.getSettings().setJavaScriptEnabled(value);
		}
	}
	
	public void setZoomControls(boolean value)
	{
		if( mWebView!=null )
		{
			mWebView.getSettings().setBuiltInZoomControls(value);
			mWebView.getSettings().setSupportZoom(value);
		}
	}
	
	public void addJavascriptInterface(Object obj, String str)
	{
		if( mWebView!=null )
		{
			mWebView.addJavascriptInterface(obj, str);
		}
	}
	
	/**
	 * Turns the rectangle into insets from the display edges, e.g. a 720x1280 display with x=10,
	 * y=20, w=300, h=400 gives padding 10, 20, 410, 860; a rectangle larger than the display gives
	 * negative padding.
	 */
	public void calculateView()
	{
		mPaddingLeft 	= (int)mX;
		mPaddingTop 	= (int)mY;
		mPaddingRight 	= mWidth-(int)mX-(int)mW;
		mPaddingBottom 	= mHeight-(int)mY-(int)mH;

		setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
	}
	public void initView(int x, int y, int w, int h)
	{
		// Design coordinates are multiplied by the current scale, e.g. x=10 with scale 1.5 gives
		// 15.
		mX = x*mScaleW;
		mY = y*mScaleH;
		mW = w*mScaleW;
		mH = h*mScaleH;
		
		calculateView();
	}
	
	public void openUrl(String url)
	{
		if( mWebView != null )
		{
			/* WebViewのCacheを破棄 */
			mWebView.clearCache(true);
			mWebView.loadUrl(url);
		}
	}
	/*
	 *   キャッシュを破棄して前のページへ戻る
	 */
	public void closeUrl()
	{
		if( mWebView != null )
		{
			/* WebViewのCacheを破棄 */
			mWebView.clearCache(true);
			mWebView.goBack();
		}
	}
	
	/*
	 *   外部ブラウザを開くURLを登録する
	 */
    public void applyOpenWebBrowserUrl( String url )
    {
    	mVecBrowserUrl.add(url);
    }
    
	/*
	 *   該当URLが外部ブラウザで開くべきURLか検索
	 */
    public boolean isOpenWebBrowser( String url )
    {
    	boolean bResult 	= false;
    	
		for(int i=0; i<mVecBrowserUrl.size(); i++)
		{
			if( url.equals( mVecBrowserUrl.get(i) )==true ) 
			{
				bResult = true;
				break;
			}
		}
    	return bResult;
    }

	/*
	 *   指定URLをWEBブラウザで開く
	 */
	public void openWebBrowser(String url) {

		// If no app can handle the URI, only a stack trace is printed and nothing else happens.
		try {
	      Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	      mContext.startActivity(myIntent);
	    } catch (ActivityNotFoundException e) {
	        e.printStackTrace();
	    }
	}

	private class GalaxyWebViewClient extends WebViewClient
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.i(TAG, "onPageStarted called url:" + url);
			super.onPageStarted(view, url, favicon);
			
			// SPINNER START
			mSpinner.show();
		}

		@Override
		public void doUpdateVisitedHistory (WebView view, String url, boolean isReload)
		{
			Log.i(TAG, "doUpdateVisitedHistory called url:" + url + ", isReload:" + isReload);
			super.doUpdateVisitedHistory(view, url, isReload);
		}
		/**
		 * [Open WebBrowser]
		 */
        @Override
        public boolean shouldOverrideUrlLoading (WebView view, String url) 
        {
			Log.i(TAG, "shouldOverrideUrlLoading called url:" + url);
			
			/* WEBブラウザで開く */
			openWebBrowser(url);
			// Returning true stops the WebView from loading the URL itself, so every in-page
			// navigation leaves the view for the external browser.
			return true;
        }
        @Override
        public void onPageFinished(WebView view, String url) {
			Log.i(TAG, "onPageFinished called url:" + url);
			super.onPageFinished(view, url);
			
			// Stays true after the first finished page; nothing shown here resets it.
			mIsLoaded = true;

			// SPINNER STOP
			mSpinner.dismiss();
			
            // The qualified call picks this frame's single-argument View method rather than the
            // WebView's.
            GalaxyWebView.this.setBackgroundColor(0);	//setBackgroundColor
            mWebView.setVisibility(View.VISIBLE);
			
        }

		@Override
		public void onReceivedError(WebView view, int errorCode,
		                String description, String failingUrl)
		{
			Log.i(TAG, "onReceivedError called!!");
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Only the dialog is closed on error; the WebView stays invisible and mIsLoaded is
            // left unchanged.
            mSpinner.dismiss();
		}
	}

	/**
	 * Logs progress and alerts, then defers to the default WebChromeClient behaviour.
	 */
	private class GalaxyWebChromeClient extends WebChromeClient
	{
		@Override
        public void onProgressChanged(WebView view, int newProgress) {
			Log.i(TAG, "onProgressChanged called newProgress:" + newProgress);
			super.onProgressChanged(view, newProgress);
		}

		@Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			Log.i(TAG, "onJsAlert called url:" + url + ", message:" + message + ", result:" + result);
			return super.onJsAlert(view, url, message, result);
		}

		@Override
        public boolean onJsConfirm(WebView view, String url, String message,
                final JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}
	}
	
	/**
	 * Rectangle already multiplied by the scale factors, in display pixels.
	 */
	private float mX;
	private float mY;
	private float mW;
	private float mH;
	private int   mWidth;
	private int   mHeight;
	private int   mPaddingLeft;
	private int   mPaddingTop;
	private int   mPaddingRight;
	private int   mPaddingBottom;
	private Context mContext 		= null;
	private WebView mWebView;
	private ProgressDialog mSpinner;
	
	/**
	 * Default of 1 means initView uses the given coordinates unchanged until setScale is called.
	 */
	private float mScaleW = 1.0f;
	private float mScaleH = 1.0f;
	
	/*
	 * 	 ページ読込完了フラグ
	 */
	private boolean mIsLoaded  	 = false;

	/**
	 * Filled by applyOpenWebBrowserUrl, duplicates included, and cleared once in the constructor.
	 */
	Vector<String>	mVecBrowserUrl = new Vector<String>();
}
