/*
 * Downloads a speech file off the UI thread into a new audio path (BalliDaku.getNewAudioNamePath)
 * and hands that path to the StoppingMediaRecorder when it is complete.
 */
package com.ixlabex.android.voki;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixlabex.android.voki.custom_listeners.StoppingMediaRecorder;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Takes one URL in urls[0] and returns either the saved file's path or null on any failure;
 * onPostExecute then runs on the UI thread with that result.
 */
public class DownloadTaskBalli extends AsyncTask<String, Void, String> {
    private final Context context;
    private final StoppingMediaRecorder msrecorder;

    public DownloadTaskBalli(Context context, StoppingMediaRecorder msrecorder, boolean stretchAndCombineWithTts) {
        this.context = context;
        this.msrecorder = msrecorder;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Any status other than 200 gives null before a file path is taken, so no file is
            // written.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            String path = BalliDaku.getNewAudioNamePath();
            // Both streams close even when the copy throws, and the path is returned only after
            // the whole body is written.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                in.transferTo(out);
            }
            return path;
        } catch (Exception e) {
            Log.e("DownloadTaskBalli", "download failed", e);
            return null;
        } finally {
            // Runs on every exit, including the early non-200 return and the exception path.
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String path) {
        // A null path (failed download) and a missing recorder both end in the toast instead of
        // the callback.
        if (path != null && msrecorder != null) {
            msrecorder.onAudioDownload(path);
        } else {
            CommonMethods.getInstance().customToast("The speech could not be downloaded", context);
        }
    }
}
