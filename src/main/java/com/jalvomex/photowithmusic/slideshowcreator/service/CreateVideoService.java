/*
 * Prepares a looping soundtrack for a slideshow video as background work. onHandleWork reads the
 * chosen audio from MyApplication.dataManager and derives a target length from the application's
 * total duration. It then appends that audio path to a concat list in the temp folder until enough
 * copies are listed. Finally it passes the list, concat arguments and an AudioConcatCallback to
 * c.b.a.c_2.a, with audio.mp3 in the audio folder as the output path. When the audio has no
 * positive duration it shows a toast and stops; the other methods post notifications under one
 * shared id and build a timestamped video file name.
 */
package com.jalvomex.photowithmusic.slideshowcreator.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.app.JobIntentService;

import com.slideshow.core.editor.callback.AudioConcatCallback;
import com.slideshow.core.util.AppDirectories;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.slideshowcreator.MyApplication;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CreateVideoService extends JobIntentService {
    public MyApplication application;
    /**
     * Set in onHandleWork to one fortieth of the total duration; the concat loop stops once the
     * listed audio reaches timeStep * 1000.
     */
    public float timeStep;
    public NotificationManager notificationManager;
    public a.i.d.h notificationBuilder;
    public File audioListFile;
    public File outputAudioFile;
    /**
     * Static, so it is shared by every instance; onHandleWork resets it to false at the start of
     * each run.
     */
    public static boolean isProcessing;
    /**
     * Ends the concat loop when set to false, so onHandleWork sets it back to true before each
     * run.
     */
    public boolean keepWriting = true;
    public static String statusMessage;


    @Override
    public void onHandleWork(Intent intent) {
        application = MyApplication.instance;
        MyApplication.selectedImages.size();
        String s2 = "joinAudio track_Beginnin 32: " + MyApplication.dataManager;
        long audioDuration = MyApplication.dataManager.duration;
        float totalDuration = application.getTotalDuration();
        String theme = MyApplication.currentTheme;
        // For a total duration of 400 the step is 10, which gives the loop a threshold of 10000.
        this.timeStep = totalDuration / 40.0f;
        isProcessing = false;
        this.keepWriting = true;
        this.audioListFile = new File(AppDirectories.tempFolder, "audio.txt");
        this.outputAudioFile = new File(AppDirectories.audioFolder, "audio.mp3");

        // Both files are removed first because the list is opened in append mode below, so entries
        // from an earlier run would otherwise be joined again.
        this.outputAudioFile.delete();
        this.audioListFile.delete();


        String s3 = "joinAudio track_Beginnin 2: " + MyApplication.dataManager;
        if (MyApplication.dataManager.duration > 0) {
            int repeatCount = 0;
            // Repeat the audio track in the concat list until it covers the whole video
            while (this.keepWriting) {
                // Each line uses concat list syntax; a single quote in the path is written as '\''
                // (close, escaped quote, reopen) so the quoted path stays intact.
                String format = String.format("file '%s'", MyApplication.dataManager.path.replace("'", "'\\''"));
                File directory = AppDirectories.tempFolder;
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                File listFile = new File(directory, "audio.txt");
                if (!listFile.exists()) {
                    try {
                        listFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Opened with append set to true and closed on each pass, so every iteration
                    // adds one line to the same tempFolder/audio.txt that audioListFile names.
                    BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(listFile, true));
                    bufferedWriter.append(format);
                    bufferedWriter.newLine();
                    bufferedWriter.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                // The check runs after the line is written, so the file always holds one more
                // entry than repeatCount. With duration 4000 and threshold 10000, the values 0,
                // 4000 and 8000 pass, and 12000 stops the loop, leaving four lines.
                long writtenDuration = MyApplication.dataManager.duration * repeatCount;
                if (writtenDuration < this.timeStep * 1000.0f) {
                    repeatCount++;
                } else {
                    this.keepWriting = false;
                }
            }

            // Join the listed audio parts into a single file
            c.b.a.c_2.a(new String[]{"-f", "concat", "-safe", "0", "-i", this.audioListFile.getAbsolutePath(), "-c", "copy", "-preset", "ultrafast", "-ac", "2", this.outputAudioFile.getAbsolutePath()}, new AudioConcatCallback(this));

        } else {
            // onHandleWork runs on a worker thread, so the toast is posted to the main looper
            // before the service stops.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplication(), "File Audio error! Please change audio!", Toast.LENGTH_SHORT).show());
            stopSelf();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void showOngoingNotification(String title, String message) {
        this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        this.notificationBuilder = new a.i.d.h(this, null);
        this.notificationBuilder.e(title);
        a.i.d.g_2 bigTextStyle = new a.i.d.g_2();
        bigTextStyle.b = a.i.d.h.b(message);
        this.notificationBuilder.g(bigTextStyle);
        this.notificationBuilder.d(message);
        this.notificationBuilder.c(true);
        a.i.d.h builder = this.notificationBuilder;
        builder.f(null);
        Notification notification = builder.o;
        notification.icon = R.mipmap.ic_launcher;
        builder.l = getResources().getColor(R.color.colorPrimary);
        // Uses id 1201, the same as showNotificationOnChannel, so whichever method posts later
        // replaces the other's notification instead of adding a second one.
        this.notificationManager.notify(1201, this.notificationBuilder.a());
    }

    public void showNotificationOnChannel(Context context, String title, String message) {
        this.notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; on those versions channel-01 is created
        // with its sound cleared before anything is posted to it.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name", 2);
            notificationChannel.setSound(null, null);
            this.notificationManager.createNotificationChannel(notificationChannel);
        }

        this.notificationBuilder = new a.i.d.h(context, "channel-01");
        this.notificationBuilder.o.icon = R.mipmap.ic_launcher;
        this.notificationBuilder.e(title);
        this.notificationBuilder.f(null);
        this.notificationBuilder.d(message);
        this.notificationManager.notify(1201, this.notificationBuilder.a());
    }

    /**
     * The English locale keeps the month abbreviation independent of device language, giving names
     * shaped like Video_yyyy_MMM_dd_HH_mm_ss.mp4.
     */
    public final String generateVideoFileName() {
        StringBuilder sb = new StringBuilder("Video_");
        sb.append(new SimpleDateFormat("yyyy_MMM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date()));
        sb.append(".mp4");
        return sb.toString();
    }
}
