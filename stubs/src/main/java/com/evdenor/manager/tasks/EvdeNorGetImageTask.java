// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager.tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Push image download task. The stand-in does no network I/O, so it always reports a null bitmap
 * (the caller then shows the notification without a picture).
 */
public class EvdeNorGetImageTask extends AsyncTask<String, Void, Bitmap> {
    public interface EvdeNorImageDownloadListener {
        void downloadComplete(Bitmap bitmap);
    }

    private EvdeNorImageDownloadListener listener;

    public void registerEvdeNorImageDownloadListener(EvdeNorImageDownloadListener listener) { this.listener = listener; }

    @Override
    protected Bitmap doInBackground(String... urls) { return null; }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (listener != null) listener.downloadComplete(bitmap);
    }
}
