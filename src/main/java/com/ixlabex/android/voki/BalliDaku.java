/*
 * Records a view as a video. A background thread posts captures of the view to the UI thread every
 * 100 ms, and each capture goes to a HandlerThread that writes numbered JPEG frames; a 60-second
 * countdown stops the sequence. startMakingVideo then runs an FFmpeg command through LoadJNI on a
 * worker thread, joining the frames with the audio file at tempraryAudioPath into an MP4. A short
 * timer after that run copies the MP4 into hiddenVideoDirectory, and unhideVideo later copies it
 * into visibleVideoDirectory and asks the media scanner to index it. All paths are static and
 * shared by every instance, and the context must be a MainActivity because isVideoCreated,
 * deleteDirectories and runOnUiThread are reached through it.
 */
package com.ixlabex.android.voki;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.loader.LoadJNI;
import com.ixlabex.android.voki.custom_listeners.StoppingMediaRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class BalliDaku {

    /**
     * Static, so the context of the most recently constructed instance is the one every static
     * method and every instance uses.
     */
    static Context context;
    /**
     * Starts as a bare name, and startBalliDaku replaces it with one of the two
     * temprarySubDirectory paths. Saved frames, the FFmpeg input pattern and the output MP4 all
     * resolve against whatever it holds at the moment they run.
     */
    static String tempraryDirectory = "vokiBalli";
    static String tempraryVideoName = "aa_out.mp4";
    static String tempraryAudioName = "testrecord.mp3";
    /**
     * Path of the current audio track. getNewAudioNamePath deletes the previous file before
     * assigning a new one, and the FFmpeg command reads this path as its second input.
     */
    static String tempraryAudioPath;
    static String temprarySubDirectory1;
    ProgressDialog progressDialog;
    static String temprarySubDirectory2;
    static String hiddenVideoDirectory;
    /**
     * Set by copyFile to the timestamped MP4 it writes, and checked by unhideVideo before it
     * copies to the visible folder.
     */
    public static String hiddenVideoPath;
    static String visibleVideoDirectory;
    String TAG = "BalliDaku";
    private final int STOP_TRANSCODING_MSG = -1;
    private final int FINISHED_TRANSCODING_MSG = 0;
    LoadJNI loadJNI;
    /**
     * A 60 000 ms recording limit; with 1000 ms ticks, tickCount ends up counting roughly the
     * elapsed seconds.
     */
    int totalTime = 60*1000;
    int tickCount;
    /**
     * Frame counter appended to the image name, so frames come out as sharan0.jpg, sharan1.jpg and
     * so on, matching FFmpeg's sharan%d.jpg pattern. It is reset at each start.
     */
    private int picSeqNo = 0;
    String workFolder;
    View view;

    /**
     * @param aView the view to capture in screenshots
     */
    BalliDaku(Context cont, View aView) {
        BalliDaku.context = cont;
        this.view = aView;
        // setPath reassigns workFolder in both of its branches, so this files-dir value never
        // survives construction.
        workFolder = context.getApplicationContext().getFilesDir()+"/";
        setPath();
        // Clearing hiddenVideoDirectory on construction removes any MP4 that copyFile left there
        // earlier.
        deleteRawData(hiddenVideoDirectory);
    }

    /**
     * Chooses between two directory layouts depending on isSdCardPresent. Both branches assign
     * every path field, so calling it again simply re-points them all.
     */
    public void setPath(){
        /** set path of the directories according to SDCard presence */
        if (CommonMethods.getInstance().isSdCardPresent()){
            workFolder                  = Environment.getExternalStorageDirectory() +"/.VokiVideo/";
            hiddenVideoDirectory        = Environment.getExternalStorageDirectory() +"/.VokiVideo/";
            temprarySubDirectory1       = Environment.getExternalStorageDirectory() +"/.VokiVideo/vokiTempSub1";
            temprarySubDirectory2       = Environment.getExternalStorageDirectory() +"/.VokiVideo/vokiTempSub2";
            tempraryDirectory           = "vokiBalli";
            tempraryVideoName           = "aa_out.mp4";
            tempraryAudioName           = "testrecord.mp3";
            visibleVideoDirectory       = Environment.getExternalStorageDirectory() +"/.VokiData/VokiVideos";
        }else{
            workFolder                  = VokiTeachApplication.getInstance().getApplicationContext().getExternalFilesDir(".VokiVideo")+"/";
            hiddenVideoDirectory        = VokiTeachApplication.getInstance().getApplicationContext().getExternalFilesDir(
                    Environment.DIRECTORY_MOVIES).getPath() ;
            temprarySubDirectory1       = VokiTeachApplication.getInstance().getApplicationContext().getExternalFilesDir(".VokiVideo")+"/vokiTempSub1";
            temprarySubDirectory2       = VokiTeachApplication.getInstance().getApplicationContext().getExternalFilesDir(".VokiVideo")+"/vokiTempSub2";
            tempraryDirectory           = "vokiBalli";
            tempraryVideoName           = "aa_out.mp4";
            tempraryAudioName           = "testrecord.mp3";
            visibleVideoDirectory       = VokiTeachApplication.getInstance().getApplicationContext().getExternalFilesDir(".VokiData").getPath() +"/VokiVideos";
        }

    }

    /**
     * Deletes the previously assigned audio file if there is one and makes sure the audio
     * directory exists. It then returns a new path named from the current milliseconds followed by
     * voki_audio.mp3, which also becomes tempraryAudioPath.
     */
    public static String getNewAudioNamePath(){
        if(tempraryAudioPath != null){
            deleteAudioFile();
        }
        File dir = null;
        if (CommonMethods.getInstance().isSdCardPresent()){
            dir = new File(Environment.getExternalStorageDirectory()+"/.VokiAudio");
        }else{
            dir = new File(VokiTeachApplication.getInstance().getApplicationContext().getExternalFilesDir(".VokiAudio").getPath());
        }
        if(!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir, System.currentTimeMillis()+"voki_audio.mp3");
        tempraryAudioPath = file.getPath();
        return tempraryAudioPath;
    }
    /**
     * Removes the file at tempraryAudioPath. Callers must make sure that path is non-null, as
     * getNewAudioNamePath does before calling it.
     */
    public static void deleteAudioFile(){
        File fileToBeDeleted = new File(tempraryAudioPath);
        if(fileToBeDeleted.exists()){
            fileToBeDeleted.delete();
        }
    }
    /*
    * Count the time and call stopBalliDaku method after given time
    * We can call stopBalliDaku to cancel it.
    * */
    CountDownTimer countDownTimerForClickingImages = new CountDownTimer(totalTime, 1000) {

        // Fires once per second. tickCount is the only progress record, so after stopBalliDaku it
        // approximates the number of seconds recorded.
        @Override
        public void onTick(long millisUntilFinished) {
            tickCount++;
            Log.e(TAG,tickCount+"");
        }

        // Reaching the 60-second limit ends capture the same way a manual stop does.
        @Override
        public void onFinish() {
            stopBalliDaku();
        }
    };

    /* Handler for FFmpeg library */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
       // Created with the no-argument constructor, so it is bound to the looper of the thread that
       // builds the instance. Every message is logged, but only STOP_TRANSCODING_MSG leads to an
       // action: fExit on the loader held in loadJNI.
       public void handleMessage(android.os.Message msg) {
           Log.e(TAG, "Handler got message");
           /* We cancel the transcoding only. */
           if (msg.what == STOP_TRANSCODING_MSG){
               Log.e(TAG,"Got cancel message, calling fexit");
               loadJNI.fExit(context.getApplicationContext());
           }				
       }
    };

    /* call this method when you want to start making video. */
    void startBalliDaku() {
        // Start the sequence of screenshots
        picSeqNo = 0;
        // Frames every 100 ms at JPEG quality 50 line up with FFmpeg's 10 fps input rate, so each
        // saved frame is 0.1 s of video. 60 s of capture gives at most about 600 frames.
        startScreenshotSequence("sharan", 50, 100, 10);

        /* Start time of noting how many images we have clicked */
        tickCount = 0;
        // tickCount is reset first so this recording's count starts at zero.
        countDownTimerForClickingImages.start();
        /* Alternately manage the temprary Directories*/
        if(!(new File(temprarySubDirectory1).exists())){
            tempraryDirectory = temprarySubDirectory1;
        }else{
            deleteRawData(temprarySubDirectory1);
            tempraryDirectory = temprarySubDirectory1;
        }
        if(!(new File(temprarySubDirectory2).exists())){
            tempraryDirectory = temprarySubDirectory2;
        }else{
            deleteRawData(temprarySubDirectory2);
        }
    }

    /**
     * Simply stop making video. tickCount will give the duration of video in seconds.
     **/
    void stopBalliDaku() {
        // Cancelling the timer first keeps onFinish from calling this method a second time.
        countDownTimerForClickingImages.cancel();
        // Interrupts the capture thread. Frames already posted to the UI thread or queued on the
        // saver may still be written after this returns.
        stopScreenshotSequence();
    }

    /**
     * Ensures the frame directory exists, then starts transcoding only if isVideoCreated is true.
     * runTranscoding clears that flag and copyFile sets it back, so a call made while a job is
     * running does nothing.
     */
    public void startMakingVideo(){
        File dir = null;
        if (CommonMethods.getInstance().isSdCardPresent()){
            dir = new File(Environment.getExternalStorageDirectory()+"/.VokiVideo/"+ new File(tempraryDirectory).getName());
        }else{
            dir = new File(VokiTeachApplication.getInstance().getApplicationContext().getExternalFilesDir(".VokiVideo"),new File(tempraryDirectory).getName());
        }
        if(!dir.exists()){
            dir.mkdir();
        }
        if(((MainActivity)context).isVideoCreated){
            runTranscoding();
        }
    }

    /** to show progress dialog */

    protected void initProgressDialog(Context activity) {
        // Shows a transparent dialog using the progress_dialog layout that cannot be dismissed by
        // touching outside it, and keeps it in progressDialog.
        progressDialog = ProgressDialog.show(activity, "", "");
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /** code to open thread for running ffmpeg library with setting the duration of frames and input music voice */
    private void runTranscoding(){
        ((MainActivity)context).isVideoCreated = false;
        // FFmpeg runs off the UI thread. runTranscodingUsingLoader catches its own failures, so
        // the finish message is sent after success and after failure alike.
        new Thread() {
            @Override
            public void run() {
                    /* run transcoding */

                Log.e(TAG,"Worker started");
                try {
                    runTranscodingUsingLoader();
                    handler.sendEmptyMessage(FINISHED_TRANSCODING_MSG);
                } catch (Exception e) {
                    Log.e(TAG,"threadmessage " + e.getMessage());
                }

            }
        }.start();
    }


    private void runTranscodingUsingLoader(){
        Log.e(TAG,"runTranscodingUsingLoader started...");
        // A new LoadJNI is stored in the field so that the handler can call fExit on the job
        // currently running.
        loadJNI = new LoadJNI();
        // Frames are read at 10 per second from tempraryDirectory/sharan%d.jpg, and the audio from
        // tempraryAudioPath is resampled to 22050 Hz stereo at 128k. Video is encoded as MPEG-4 at
        // 262144 bit/s and 1280x720, and -y overwrites any existing aa_out.mp4.
        String cmd = "ffmpeg -y -r 10/1 -i "+tempraryDirectory+"/sharan%d.jpg -i "+tempraryAudioPath+" -strict experimental -ar 22050 -ac 2 -ab 128k -b 262144 -ar 22050 -vcodec mpeg4 -b 262144 -s 1280x720 "+tempraryDirectory+"/"+tempraryVideoName;
        Log.d(TAG, "runTranscodingUsingLoader: " + cmd);
        try {
            Log.e(TAG,"loadJNI going to run.");
            // workFolder and the application context are handed to the loader together with the
            // converted command.
            loadJNI.run(GeneralUtils.utilConvertToComplex(cmd), workFolder, context.getApplicationContext());
            Log.e(TAG,"loadJNI.run finished.");

        } catch (CommandValidationException e) {
            Log.e(TAG,"loadJNI run exeption.",e);

        } catch (Throwable e) {
            Log.e(TAG,"loadJNI run exeption.",e);
        }
        finally {
            // Cancel followed by start restarts the 200 ms timer whether FFmpeg succeeded or
            // threw, so copyFile always runs afterwards. copyFile then checks whether the MP4
            // actually exists.
            countDownTimerForMovingVideo.cancel();
            countDownTimerForMovingVideo.start();

        }
    }

    /**
     * Copies a bundled asset into a freshly named audio file. getNewAudioNamePath runs first, so
     * the previous audio file is removed and tempraryAudioPath points at the new target.
     */
    public void saveAudioToExternal(String pathOfAssetsFile){
        Log.e(TAG, "pathOfAssetsFile " + pathOfAssetsFile);
        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        OutputStream out = null;
        getNewAudioNamePath();
        try {
            in = assetManager.open(pathOfAssetsFile);
            File outFile = new File(tempraryAudioPath);
            out = new FileOutputStream(outFile);
            copyFile(in, out);
        } catch(IOException e) {
            Log.e("tag", "Failed to copy asset file: " );
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one does not skip closing
            // the other.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Copies in 1 KB chunks until read returns -1. Neither stream is closed here; the caller owns
     * both.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
    /*
    * move video from temp folder to hidden folder.
    * */
    CountDownTimer countDownTimerForMovingVideo = new CountDownTimer(200,100) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        // After the 200 ms delay, moves the transcoded MP4 out of the temporary folder.
        @Override
        public void onFinish() {
            copyFile();
        }
    };
    /**
     * Copies tempraryDirectory/aa_out.mp4 to a new millisecond-stamped unhide_video.mp4 in
     * hiddenVideoDirectory, records it as hiddenVideoPath (cleared again if the copy fails), then
     * deletes the frame directory.
     * Whether or not the copy happened, it sets isVideoCreated back to true and dismisses the
     * progress bar, which re-enables startMakingVideo.
     */
    public void copyFile() {
        InputStream in = null;
        OutputStream out = null;
        // Holds the path of the transcoded video that FFmpeg wrote.
        String nameOfVideoFile = tempraryDirectory+"/"+tempraryVideoName;
        if(new File(nameOfVideoFile).exists()){
            try {
                File dir = new File(hiddenVideoDirectory);
                if (!dir.exists()){
                    dir.mkdirs();
                }
                in = new FileInputStream(nameOfVideoFile);
                hiddenVideoPath = hiddenVideoDirectory+"/"+System.currentTimeMillis()+"unhide_video.mp4";
                Log.e(TAG, "hiddenVideoPath "+hiddenVideoPath);
                out = new FileOutputStream(hiddenVideoPath);

                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.flush();
                out.close();
                // Frames are deleted only after the copy completes; if an exception is thrown they
                // stay in place.
                deleteRawData(tempraryDirectory);
            } catch (FileNotFoundException fnfe1) {
                Log.e("tag", fnfe1.getMessage());
                hiddenVideoPath = null;
            } catch (Exception e) {
                Log.e("tag", e.getMessage());
                hiddenVideoPath = null;
            }

        }else{
            Log.e("Balli", "temprary video is not available");
        }
        ((MainActivity)context).isVideoCreated = true;
        CommonMethods.getInstance().dismissProgressBar();
    }

    /**
     * Requires a non-empty hiddenVideoPath whose file still exists; otherwise only a toast is
     * shown.
     */
    public void unhideVideo(Activity activity){
        if(hiddenVideoPath != null && !hiddenVideoPath.isEmpty() && new File(hiddenVideoPath).exists()){
           saveVideoInBackground(activity);
        }else{
            Toast.makeText(context, "No video is availabe to download",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Copies the hidden MP4 to visibleVideoDirectory off the UI thread and returns the destination
     * path for onPostExecute, or an empty string if the copy fails.
     */
    private static void saveVideoInBackground(Activity activity){
        AsyncTask<Void, String, String> asyncTask = new AsyncTask<Void, String, String>() {

            @Override
            protected String doInBackground(Void... params) {
                InputStream in = null;
                OutputStream out = null;
                String nameOfVisibleFile = "";
                try {
                    File dir = new File(visibleVideoDirectory);
                    if (!dir.exists()){
                        dir.mkdirs();
                    }
                    // The file name is Video, then getVideoName(), then .mp4; FileOutputStream
                    // overwrites an existing file with the same name.
                    nameOfVisibleFile = visibleVideoDirectory+"/"+"Video"+CommonMethods.getInstance().getVideoName()+".mp4";
                    in = new FileInputStream(hiddenVideoPath);

                    out = new FileOutputStream(nameOfVisibleFile);

                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    in.close();
                    out.flush();
                    out.close();
                } catch (FileNotFoundException fnfe1) {
                    Log.e("tag", fnfe1.getMessage());
                    nameOfVisibleFile = "";
                } catch (Exception e) {
                    Log.e("tag", e.getMessage());
                    nameOfVisibleFile = "";
                }
                return nameOfVisibleFile;
            }

            // Runs on the UI thread. An empty name means the copy failed. Otherwise it broadcasts a
            // media-scan request for the file's URI, then confirms with a toast.
            @Override
            protected void onPostExecute(String fileName) {
                super.onPostExecute(fileName);
                if (fileName.isEmpty()) {
                    Toast.makeText(context, "The video could not be saved",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri fileUri = Uri.fromFile(new File(fileName));
                mediaScanIntent.setData(fileUri);
                context.sendBroadcast(mediaScanIntent);
                Toast.makeText(context, "Video is saved successfully",Toast.LENGTH_SHORT).show();
            }
        };
        asyncTask.execute();
    }

    /* Delete the data from given path */
    void deleteRawData(String path){
        // Does nothing for a missing path; otherwise the deletion is left to
        // MainActivity.deleteDirectories.
        File temprary = new File(path);
        if(temprary.exists()){
            ((MainActivity)context).deleteDirectories(temprary);
        }
    }

    /**
     * save the image data
     */
    private class ScreenShotSaver extends Handler {


        /**
         * Binding to the HandlerThread's looper makes handleMessage, and so JPEG compression and
         * file writes, run on that background thread instead of the UI thread.
         */
        ScreenShotSaver(HandlerThread thread) {
            super(thread.getLooper());
        }

        /**
         * Packs one frame into a message: quality in arg1, the bitmap in obj and the base name in
         * the data bundle. Messages are handled one at a time, in the order they were sent.
         */
        void saveBitmap(Bitmap bitmap, String name, int quality) {
            Message msg = this.obtainMessage();
            msg.arg1 = quality;
            msg.obj = bitmap;
            msg.getData().putString("name", name);
            this.sendMessage(msg);
        }


        @Override
        public void handleMessage(Message msg) {
            String fileName = msg.getData().getString("name");
            int quality = msg.arg1;
            Bitmap bitmap = (Bitmap) msg.obj;
            if (bitmap != null) {
                // The bitmap is recycled once it has been written, so the sender must not touch it
                // after calling saveBitmap.
                if (!bitmap.isMutable()) {
                    bitmap = convertToMutable(bitmap);
                }

                saveFile(fileName, bitmap, quality);
                bitmap.recycle();

            } else {
                Log.d("BALLI", "NULL BITMAP!!");
            }

        }

        /**
         * Appends .jpg and writes into tempraryDirectory as it stands at write time, creating the
         * directory if it is absent. For example, the name sharan12 becomes sharan12.jpg.
         */
        private void saveFile(String fileName, Bitmap bitmap, int quality) {
            fileName += ".jpg";

            File imageDir = new File(tempraryDirectory);
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            File imageFile = new File(imageDir, fileName);
            try {
                // only save as JPEG
                FileOutputStream out = new FileOutputStream(imageFile);

                // A false result from compress is only logged; the stream is still flushed and
                // closed.
                boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);

                if (!result)
                    Log.d("BALLI", "Compress/Write failed");

                out.flush();
                out.close();
            } catch (Exception e) {
                Log.d("BALLI", "Can't save the screenshot! Requires write permission (android.permission.WRITE_EXTERNAL_STORAGE) in AndroidManifest.xml of the application under test.");
                e.printStackTrace();
            }
            bitmap.recycle();
        }
    }

    /**
     * another thread to click pics
     */

    private class ScreenshotRunnable implements Runnable {

        private View view;
        private String name;
        private int quality;

        ScreenshotRunnable(View aView, String imgName, int picQuality) {
            this.view = aView;
            this.name = imgName;
            this.quality = picQuality;
        }

        /**
         * Posted to the UI thread, where the view can be drawn. WebViews are drawn directly onto a
         * canvas and other views go through the drawing cache; the capture is then passed to the
         * saver so disk work leaves the UI thread. A null view produces nothing.
         */
        @Override
        public void run() {
            if (this.view != null) {
                Bitmap bitmap;
                if (view instanceof WebView) {
                    bitmap = getBitmapOfWebView((WebView) view);
                } else {
                    bitmap = getBitmapOfView(view);
                }
                if (bitmap != null) {
                    if (!bitmap.isMutable()) {
                        bitmap = convertToMutable(bitmap);
                    }

                    screenShotSaver.saveBitmap(bitmap, name, quality);
                } else {
                    Log.d("Balli", "NULL BITMAP!!");
                }
            }

        }
    }


    /**
     * thread that takes screenshots with the given delay
     */

    private class ScreenshotSequenceThread extends Thread {
        private String name;
        private int quality;
        private int frameDelay;
        private int maxFrames;

        /**
         * Cleared by interrupt() or when the view is missing, and checked at the top of each pass
         * through the loop.
         */
        private boolean keepRunning = true;

        ScreenshotSequenceThread(String imgName, int picQuality, int delay, int maxNumberOfFrames) {
            name = imgName;
            quality = picQuality;
            frameDelay = delay;
            maxFrames = maxNumberOfFrames;
        }

        // Define what to do on each screenshot
        public void run() {
            while (!this.isInterrupted()) {

                if (!keepRunning || Thread.interrupted()) {
                    break;
                }
                doScreenshot();

                // The name was already built in doScreenshot before this increment, so each posted
                // runnable keeps its own number even though saving happens later.
                picSeqNo++;
                try {
                    // An interrupt during sleep is caught here and clears the interrupted status,
                    // so the loop relies on keepRunning to end.
                    Thread.sleep(frameDelay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Clearing the shared reference on exit lets startScreenshotSequence begin a new
            // sequence; a newer thread that already took its place keeps it.
            if (screenshotSequenceThread == this) {
                screenshotSequenceThread = null;
            }
        }

        void doScreenshot() {
            View viewToScreenshot = view;
            // A null view ends the loop after this pass; the runnable created below then does
            // nothing.
            if (view == null) {
                this.keepRunning = false;
            }

            String scrName = name + picSeqNo;

            ScreenshotRunnable sr = new ScreenshotRunnable(viewToScreenshot, scrName, quality);
            ((MainActivity) context).runOnUiThread(sr);

        }

        @Override
        public void interrupt() {
            // Setting keepRunning before super.interrupt makes sure the loop stops even if the
            // interrupted status is later cleared.
            this.keepRunning = false;
            super.interrupt();
        }
    }

    private ScreenshotSequenceThread screenshotSequenceThread = null;
    private HandlerThread screenShotSaverThread = null;
    private ScreenShotSaver screenShotSaver = null;

    /**
     * initiating the process of screenshot clicks
     */
    private void initScreenShotSaver() {
        // The saver thread is created once and reused by every later sequence.
        if (screenShotSaverThread == null || screenShotSaver == null) {
            screenShotSaverThread = new HandlerThread("ScreenShotSaver");
            screenShotSaverThread.start();

            screenShotSaver = new ScreenShotSaver(screenShotSaverThread);
        }
    }

    private void startScreenshotSequence(String name, int quality, int frameDelayMillis, int maxFramesCount) {
        initScreenShotSaver();

        // Only one capture thread may run at a time; calling start again without a stop throws.
        if (screenshotSequenceThread != null) {
            throw new RuntimeException("only one screenshot sequence is supported at a time");
        }
        screenshotSequenceThread = new ScreenshotSequenceThread(name, quality, frameDelayMillis, maxFramesCount);
        screenshotSequenceThread.start();
    }

    private void stopScreenshotSequence() {

        if (screenshotSequenceThread != null) {
            // The reference is dropped right away, so a new sequence can start without waiting for
            // the old thread to exit.
            screenshotSequenceThread.interrupt();
            screenshotSequenceThread = null;
        }

    }
    /**
     * have bit map of screen of giver webview
     *
     * @param webview is where we need to capture bitmap.
     * @return bitmap of given webview
     */
    private Bitmap getBitmapOfWebView(WebView webview) {
        // The bitmap is sized to the WebView's current width and height; a zero size before layout
        // makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(webview.getWidth(), webview.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        webview.draw(canvas);

        if (!bitmap.isMutable())
            bitmap = convertToMutable(bitmap);
        return bitmap;
    }

    /**
     * @param v view of which we want to have bitmap
     * @return is bitmap of the given view v
     */
    private Bitmap getBitmapOfView(View v) {

        // Destroying and then rebuilding the cache forces a fresh render of the view's current
        // state instead of a stale cached one.
        v.destroyDrawingCache();
        v.buildDrawingCache(false);

        Bitmap bitmapOfView = null, viewBmp = v.getDrawingCache();

        // config/quality of new bmp is based on source view bmp (or RGB_565 if not avail)
        Bitmap.Config config = null;
        if (viewBmp != null) {
            config = viewBmp.getConfig();
        }
        if (config == null) {
            config = Bitmap.Config.RGB_565;
        }

        if (viewBmp != null) {
            try {
                // copy with the mutable flag set gives an independent bitmap, so the cache bitmap
                // can be recycled straight away.
                bitmapOfView = viewBmp.copy(config, true);
                viewBmp.recycle();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();

                // On OutOfMemoryError the file-backed convertToMutable is tried, since it frees
                // the source before allocating the copy. If that also fails, null is returned.
                try {
                    bitmapOfView = convertToMutable(viewBmp);
                    viewBmp.recycle();
                } catch (OutOfMemoryError err) {
                    err.printStackTrace();
                }

            }
        }
        v.destroyDrawingCache();

        return bitmapOfView;
    }

    /**
     * Convert the immutable bitmap to mutable to implement the ability to write over it.
     */
    public static Bitmap convertToMutable(Bitmap imgIn) {
        // Round-trips the pixels through a memory-mapped temp file so the source can be recycled
        // before the mutable copy is allocated, keeping only one full bitmap in memory at a time.
        // Size example: 1280x720 ARGB_8888 with 5120 row bytes maps 5120 × 720 = 3,686,400 bytes.
        try {
            // this is the file going to use temporally to save the bytes.
            // This file will not be a image, it will store the raw image data.
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.tmp");


            // Open an RandomAccessFile
            //Make sure you have added uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE"
            //into AndroidManifest.xml file
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");

            // get the width and height of the source bitmap.
            int width = imgIn.getWidth();
            int height = imgIn.getHeight();
            // A null config falls back to ARGB_8888.
            Bitmap.Config type = imgIn.getConfig() == null ? Bitmap.Config.ARGB_8888 : imgIn.getConfig();

            // Copy the byte to the file
            FileChannel channel = randomAccessFile.getChannel();
            MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0, imgIn.getRowBytes() * height);
            imgIn.copyPixelsToBuffer(map);
            // recycle the source bitmap, this will be no longer used.
            imgIn.recycle();
            System.gc();// try to force the bytes from the imgIn to be released

            // Create a new bitmap to load the bitmap again. Probably the memory will be available.
            imgIn = Bitmap.createBitmap(width, height, type);
            ((Buffer) map).position(0);
            // load it back from temporary
            imgIn.copyPixelsFromBuffer(map);
            // close the temporary file and channel , then delete that also
            channel.close();
            randomAccessFile.close();
            // delete the temp file
            file.delete();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returns the new mutable bitmap, or the original input if an IOException was thrown.
        return imgIn;
    }

    public void downloadAudio(final Context context, String voiceUrl, final StoppingMediaRecorder msrecorder, final boolean stretchAndCombineWithTts) {
        DownloadTaskBalli downloadTask = new DownloadTaskBalli(context,msrecorder,stretchAndCombineWithTts);

        downloadTask.execute(voiceUrl.replace("http://", "https://")); //use SSL
    }
}
