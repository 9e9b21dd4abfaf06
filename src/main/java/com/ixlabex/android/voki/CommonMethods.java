/*
 * Small shared helpers: storage checks, toasts, the progress bar of a video job and video names.
 */
package com.ixlabex.android.voki;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonMethods {
    private static CommonMethods commonMethods;
    private ProgressDialog progressDialog;

    public static CommonMethods getInstance() {
        if (commonMethods == null) {
            commonMethods = new CommonMethods();
        }
        return commonMethods;
    }

    /**
     * True only where the legacy card folder /mnt/sdcard can be written; elsewhere the app's own
     * external files folders are used.
     */
    public boolean isSdCardPresent() {
        return new File("/mnt/sdcard").canWrite();
    }

    /**
     * The bundled data pack holds every character it lists, so no thumbnail needs a stand-in.
     */
    public boolean ifWeNeedToChangeCharacter() {
        return false;
    }

    public void customToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressBar(Context context) {
        dismissProgressBar();
        progressDialog = ProgressDialog.show(context, "", "");
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setContentView(R.layout.progress_dialog);
    }

    public void dismissProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public String getVideoName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }
}
