/*
 * Builds an ffmpeg argument list from a JSON template and runs it to render a new MP4 into the app
 * directory, while the screen shows progress and an ad. onCreate copies every export input from
 * static fields of NV_VideoEditorActivity, so those fields must be filled before this activity
 * starts, and then it starts ExportTask. The task assembles the arguments from configJson,
 * clipModels, workDir and sourcePath, then passes them to executeCommand. executeCommand hands
 * them to FfmpegExecutor and registers a statistics callback. calculateProgress converts a
 * statistics time into a percentage of duration.
 */
package com.jalvomex.photowithmusic.v1.videomakerv2.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import ffmpeg.FfmpegExecutor;

import com.arthenica.mobileffmpeg.Config;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;
import com.jalvomex.photowithmusic.v3.custom_view.RenderingProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import app.callbacks2.FfmpegCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import app.listeners4.DismissDialogClickListener2;
import app.listeners4.DismissAndFinishClickListener;

import app.media.files.AppDirs;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.ads.AdBannerManager;

import ui.videolist.TemplateAdListener;

import e6.b_2;

import template.model.TemplateRange;

public class VideoMegerActivity extends BaseActivity {
    /**
     * Static, and assigned in onCreate from the layout, so it stays null until an instance has
     * been created.
     */
    public static RenderingProgressBar progressBar = null;
    /**
     * Static watermark input, taken from the editor's watermarkPath; it becomes the last "-i"
     * input of the command.
     */
    public static String sourcePath;
    public String[] commandArray;
    /**
     * Filled from imageFiles in onCreate, but ExportTask replaces it with a fresh list before
     * building arguments, so those values are never used in the command.
     */
    public ArrayList<String> commandList;
    public JSONObject configJson;
    /**
     * Numeric string; executeCommand parses it as a long and calculateProgress as an int.
     */
    public String duration;
    public ArrayList<TemplateRange> clipModels;
    public String audioPath;
    /**
     * Starts as the editor's exportPath and is overwritten by ExportTask with the generated
     * Video_<millis>.mp4 path.
     */
    public String outputPath;
    public String workDir;
    public VideoMegerActivity activity = this;

    /**
     * Runs on the ExportTask background thread, so the failure toast is posted through
     * runOnUiThread. Any exception thrown before or during submission, including a non-numeric
     * duration, ends up as that toast.
     */
    public final void executeCommand(String[] commandArray) {
        try {
            for (String str : commandArray) {
            }
            // The parsed value is discarded; the call only makes a non-numeric duration fail
            // before ffmpeg is started.
            Long.parseLong(this.duration);
            FfmpegExecutor.execute(commandArray, new FfmpegCallback(this, 8));
            Config.enableStatisticsCallback(new b_2(this, 7));
        } catch (Exception e) {
            runOnUiThread(() -> Toast.makeText(this.activity, "Opps: " + e, Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    
    public final void onBackPressed() {
        // The back key does not call super; leaving depends on the buttons of this discard dialog.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_discard);
        // ColorDrawable(0) is fully transparent, so only the dialog layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(true);
        TextView textView = (TextView) dialog.findViewById(R.id.title);
        textView.setText(getString(R.string.app_name));
        TextView textView2 = (TextView) dialog.findViewById(R.id.title2);
        ((TextView) dialog.findViewById(R.id.tv_keep)).setOnClickListener(new DismissDialogClickListener2(dialog));
        ((TextView) dialog.findViewById(R.id.tv_discard)).setOnClickListener(new DismissAndFinishClickListener(this, dialog));
        dialog.show();
    }

    @Override
    
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hides the status and navigation bars; a swipe brings them back only temporarily.
        WindowInsetsControllerCompat inset = ViewCompat.getWindowInsetsController(this.getWindow().getDecorView());
        if (inset != null) {
            inset.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            inset.hide(WindowInsetsCompat.Type.systemBars());
        }

        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_video_export);
        // These static fields are read once here, so changes the editor makes later do not reach
        // this export.
        this.outputPath = NV_VideoEditorActivity.exportPath;
        this.audioPath = NV_VideoEditorActivity.musicPath;
        this.commandList = NV_VideoEditorActivity.imageFiles;
        this.workDir = NV_VideoEditorActivity.projectDir;
        this.configJson = NV_VideoEditorActivity.videoJson;
        this.clipModels = NV_VideoEditorActivity.imageItems;
        sourcePath = NV_VideoEditorActivity.watermarkPath;
        this.duration = NV_VideoEditorActivity.duration;
        TextView textView = (TextView) findViewById(R.id.tvProgress);
        TextView textView2 = (TextView) findViewById(R.id.tvMsg);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        AdBannerManager.getInstance().loadNativeInto(this, frameLayout, new TemplateAdListener());
        progressBar = (RenderingProgressBar) findViewById(R.id.viewProgess);
        // Started last so that progressBar and all copied inputs are set before the background
        // work begins.
        new ExportTask().execute(new Void[0]);
    }

    @Override
    
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // This menu id leads to the same discard dialog as the back key, then falls through to the
        // default handling.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Divides i by duration, scales by 100, then divides by 1000, so i is in thousandths of
     * duration's unit. For example, duration "20" and i = 5000 give 5000/20 = 250, times 100 =
     * 25000, divided by 1000 = 25. Results above 100 are capped. A non-numeric duration throws
     * NumberFormatException.
     */
    public final int calculateProgress(int i) {
        int progress = (int) ((((float) i) / ((float) Integer.parseInt(this.duration))) * 100.0f / 1000.0f);
        return progress >= 100 ? 100 : progress;
    }

    /**
     * Replaces placeholder tokens in template strings with ffmpeg names, for example "{pythono}=x"
     * becomes "overlay=x". Tokens that are absent leave the string unchanged. Only entries from
     * the "m", "r" and "d" arrays pass through here.
     */
    public final String translateFilterNames(String str) {
        return str.replace("{pythoncomplex}", "filter_complex").replace("{pythonmerge}", "alphamerge").replace("{pythono}", "overlay").replace("{pythonz}", "zoom").replace("{pythonf}", "fade");
    }

    @Override
    
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * All export work happens in doInBackground; nothing runs before or after it on the UI thread.
     */
    public final class ExportTask extends AsyncTask<Void, Void, Void> {
        @Override
        
        public final void onPreExecute() {
        }

        @Override
        public final Void doInBackground(Void ... v) {
            Void rn = null;
            // The millisecond timestamp gives each export its own file name.
            String str = "Video_" + System.currentTimeMillis() + ".mp4";
            try {
                String absolutePath = new File(AppDirs.appDir, str).getAbsolutePath();
                // Starts from an empty list so that nothing copied from imageFiles in onCreate
                // leaks into the command.
                VideoMegerActivity.this.commandList = new ArrayList<>();
                File file = new File(VideoMegerActivity.this.workDir + "/python.json");
                boolean templateFound;
                try {
                    // Opening the stream only tests that python.json exists and can be opened; the
                    // arguments come from configJson, not from this file.
                    new FileInputStream(file);
                    templateFound = true;
                } catch (Exception e) {
                    e.toString();
                    templateFound = false;
                }

                // Without python.json no arguments are collected and the empty command is reported below
                if (templateFound) {
                    try {
                        int i = 0;
                        while (true) {
                            // Argument order per image is its "prefix" strings followed by the
                            // matching clip path, so the ffmpeg input indices follow the order of
                            // "images".
                            if (i >= VideoMegerActivity.this.configJson.getJSONArray("images").length()) {
                                break;
                            }
                            JSONArray jSONArray = VideoMegerActivity.this.configJson.getJSONArray("images").getJSONObject(i).getJSONArray("prefix");
                            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                                VideoMegerActivity.this.commandList.add(jSONArray.getString(i2));
                            }
                            // Each "images" entry pairs with clipModels at the same index. If
                            // clipModels is shorter, the exception is caught and the
                            // arguments collected so far are discarded.
                            VideoMegerActivity.this.commandList.add(VideoMegerActivity.this.clipModels.get(i).path);
                            i++;
                        }
                        // Static inputs come after all images. Each one is its "prefix" strings
                        // followed by workDir joined with its "name".
                        for (int i3 = 0; i3 < VideoMegerActivity.this.configJson.getJSONArray("static_inputs").length(); i3++) {
                            JSONArray jSONArray2 = VideoMegerActivity.this.configJson.getJSONArray("static_inputs").getJSONObject(i3).getJSONArray("prefix");
                            for (int i4 = 0; i4 < jSONArray2.length(); i4++) {
                                VideoMegerActivity.this.commandList.add(jSONArray2.getString(i4));
                            }
                            VideoMegerActivity.this.commandList.add(VideoMegerActivity.this.workDir + "/" + VideoMegerActivity.this.configJson.getJSONArray("static_inputs").getJSONObject(i3).getString("name"));
                        }
                        // The watermark is added after every template input, so its input index is
                        // one past the last static input.
                        VideoMegerActivity.this.commandList.add("-ignore_loop");
                        VideoMegerActivity.this.commandList.add("0");
                        VideoMegerActivity.this.commandList.add("-i");
                        VideoMegerActivity.this.commandList.add(VideoMegerActivity.sourcePath);
                        // The "m", "r" and "d" arrays are appended in that order. A missing key
                        // throws JSONException, which clears the whole list.
                        JSONArray jSONArray3 = VideoMegerActivity.this.configJson.getJSONArray("m");
                        if (jSONArray3.length() != 0) {
                            for (int i5 = 0; i5 < jSONArray3.length(); i5++) {
                                VideoMegerActivity.this.commandList.add(VideoMegerActivity.this.translateFilterNames(jSONArray3.getString(i5)));
                            }
                        }
                        JSONArray jSONArray4 = VideoMegerActivity.this.configJson.getJSONArray("r");
                        if (jSONArray4.length() != 0) {
                            for (int i6 = 0; i6 < jSONArray4.length(); i6++) {
                                VideoMegerActivity.this.commandList.add(VideoMegerActivity.this.translateFilterNames(jSONArray4.getString(i6)));
                            }
                        }
                        JSONArray jSONArray5 = VideoMegerActivity.this.configJson.getJSONArray("d");
                        if (jSONArray5.length() != 0) {
                            for (int i7 = 0; i7 < jSONArray5.length(); i7++) {
                                VideoMegerActivity.this.commandList.add(VideoMegerActivity.this.translateFilterNames(jSONArray5.getString(i7)));
                            }
                        }
                        // The generated output path goes last, after the encoder preset.
                        VideoMegerActivity.this.commandList.add("-preset");
                        VideoMegerActivity.this.commandList.add("ultrafast");
                        VideoMegerActivity.this.commandList.add(absolutePath);
                    } catch (Exception e2) {
                        // A malformed template discards the arguments collected so far
                        e2.printStackTrace();
                        VideoMegerActivity.this.commandList.clear();
                    }
                }
                // The sized array is passed to toArray, which fills it and returns it.
                VideoMegerActivity.this.commandArray = new String[VideoMegerActivity.this.commandList.size()];
                VideoMegerActivity.this.commandArray = VideoMegerActivity.this.commandList.toArray(VideoMegerActivity.this.commandArray);
                // Set even when the command is empty and nothing will be written.
                VideoMegerActivity.this.outputPath = absolutePath.toString();
                for (String str2 : VideoMegerActivity.this.commandArray) {
                }
                try {
                    // An empty list means no python.json, or a failure while building the
                    // arguments. In that case nothing is executed.
                    if (VideoMegerActivity.this.commandArray.length != 0) {
                        // An empty command never reaches ffmpeg.
                        VideoMegerActivity.this.executeCommand(VideoMegerActivity.this.commandArray);
                        return rn;
                    } else {
                        VideoMegerActivity.this.runOnUiThread(() -> Toast.makeText(VideoMegerActivity.this.getApplicationContext(), "Command Empty", Toast.LENGTH_SHORT).show());
                        return rn;
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return rn;
                }
            } catch (Exception e4) {
                // Any other failure ends the task with only a stack trace and no message to the
                // user.
                e4.printStackTrace();
                return null;
            }
        }
    }

}
