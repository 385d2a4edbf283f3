package com.dorvovio.donutshotcostg.web;

/**
 * What a GalaxyHttpTask reports, on the UI thread.
 */
public interface GalaxyHttpTaskListener {
    void OnHttpTaskError(Exception ex);

    /**
     * maxStep is the content length, -1 if unknown; currStep is the bytes read so far.
     */
    void OnHttpTaskProgressUpdate(int maxStep, int currStep);

    void OnHttpTaskCancel();

    void OnHttpTaskFisinsh(byte[] result);
}
