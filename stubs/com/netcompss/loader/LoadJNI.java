/*
 * Stand-in for ffmpeg4android's LoadJNI (a native ffmpeg build): hands the command to the
 * machine's ffmpeg in workFolder and waits for it; fExit stops it.
 */
package com.netcompss.loader;

import android.content.Context;
import android.util.Log;

import com.netcompss.ffmpeg4android.CommandValidationException;

import java.io.File;

public class LoadJNI {
    private Process process;

    public void run(String[] args, String workFolder, Context context) throws CommandValidationException {
        if (args.length == 0 || !args[0].equals("ffmpeg")) {
            throw new CommandValidationException("not an ffmpeg command");
        }
        File folder = new File(workFolder);
        folder.mkdirs();
        try {
            ProcessBuilder builder = new ProcessBuilder(args).directory(folder).redirectErrorStream(true)
                    .redirectOutput(new File(folder, "vk.log"));
            synchronized (this) {
                process = builder.start();
            }
            Log.d("LoadJNI", "ffmpeg exit " + process.waitFor());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public synchronized void fExit(Context context) {
        if (process != null) process.destroy();
    }
}
