/*
 * Downloads the first URL passed to execute on AsyncTask's worker thread into memory. Progress and
 * the outcome reach the listener on the UI thread. mError carries a failure from the background
 * step to onPostExecute, and a null result with no error means success. After a cancel, AsyncTask
 * calls onCancelled instead of onPostExecute.
 */
package com.dorvovio.donutshotcostg.web;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET of one URL in the background. Progress is reported as bytes read of the content length,
 * then the body, an error, or a cancel goes to the listener.
 */
public class GalaxyHttpTask extends AsyncTask<String, Integer, byte[]> {
    /**
     * Used for both the connect and each read.
     */
    private static final int TIMEOUT_MILLI = 10000;

    private final GalaxyHttpTaskListener mListener;
    private Exception mError = null;

    public GalaxyHttpTask(GalaxyHttpTaskListener listener) {
        mListener = listener;
    }

    @Override
    protected byte[] doInBackground(String... urls) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setConnectTimeout(TIMEOUT_MILLI);
            conn.setReadTimeout(TIMEOUT_MILLI);
            conn.setUseCaches(false);
            // Any status other than 200 becomes an error reported through mError.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + urls[0]);
            }
            // -1 when the server sends no length; it is passed on unchanged as the maximum.
            int length = conn.getContentLength();
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int readLen;
            // Checks for a cancel before each read of up to 1 KB.
            while (!isCancelled() && (readLen = is.read(buffer)) != -1) {
                bo.write(buffer, 0, readLen);
                // Reports (total, bytes so far); a 3000-byte body read in full 1 KB chunks reports
                // 1024, 2048 and 3000.
                publishProgress(length, bo.size());
            }
            is.close();
            return bo.toByteArray();
        } catch (Exception e) {
            mError = e;
            return null;
        } finally {
            if (conn != null) {
                // Runs on success and on failure.
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        mListener.OnHttpTaskProgressUpdate(progress[0], progress[1]);
    }

    @Override
    protected void onPostExecute(byte[] result) {
        if (mError != null) {
            mListener.OnHttpTaskError(mError);
        } else {
            mListener.OnHttpTaskFisinsh(result);
        }
    }

    @Override
    protected void onCancelled(byte[] result) {
        mListener.OnHttpTaskCancel();
    }
}
