/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads): the banner is a placeholder view of
 * its ad size, one solid colour with the word "AD", and no ad is fetched. A load reports
 * onAdLoaded on the main thread after the call returns.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdSize mAdSize = AdSize.SMART_BANNER;
    private AdListener mAdListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(40, 90, 160));
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
        mPaint.setTextSize(adSize.height * getResources().getDisplayMetrics().density / 2);
        requestLayout();
    }

    /**
     * The id is ignored, so loadAd works without an ad unit id, where the SDK throws
     * IllegalStateException.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    public void destroy() {
        mAdListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (mAdSize.width * density), widthMeasureSpec),
                resolveSize((int) (mAdSize.height * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawText("AD", getWidth() / 2f, (getHeight() + mPaint.getTextSize() / 2) / 2, mPaint);
    }
}
