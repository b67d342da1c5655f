/*
 * One click listener that serves four screens, selected by kind. It opens a delay picker wired to
 * DelayApplyClickListener, leaves the video editor, copies and shares a quote, or hands the shared
 * selected song to a music chooser. host and payload are untyped, so the caller must pass the
 * objects that kind expects.
 */
package app.preview.listeners;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.adapters.QuotesAdapter;
import app.callbacks.SlideshowState;
import media.MediaInfo;
import app.media.model.MusicTrack;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.editor.MusicMixChooser;

import java.util.ArrayList;
import java.util.List;

/**
 * Click listener shared by several screens. The two captured references are
 * stored as {@link Object} and cast to the expected types for each action.
 *
 * <p>Multiplex discriminator: {@code kind}.
 *
 * <ul>
 *   <li>0 &mdash; open the item-delay dialog: host = PreviewActivity, payload = TextView label.</li>
 *   <li>1 &mdash; exit editor: host = NV_VideoEditorActivity, payload = Dialog.</li>
 *   <li>2 &mdash; share/copy quote: host = QuotesAdapter, payload = String quote text.</li>
 *   <li>other &mdash; use the selected song: host = MusicMixChooser, payload = EditorActivity.</li>
 * </ul>
 */
public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * host and payload are cast only when a click arrives, so a mismatched pair fails then with a
     * ClassCastException rather than at construction.
     */
    public final Object host;
    public final Object payload;
    public final int kind;

    public MultiActionClickListener(Object host, Object payload, int kind) {
        this.host = host;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                PreviewActivity activity = (PreviewActivity) host;
                TextView label = (TextView) payload;
                // Open Panel
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.dialog_select_time_delay_of_img);
                // The transparent window background lets the layout's own background define the
                // dialog's look.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setCancelable(true);
                List<String> listItem = new ArrayList<>();
                // Each label starts with a tab. Whitespace is stripped before parsing both here
                // and in DelayApplyClickListener, so the labels parse as plain numbers.
                listItem.add("\t0.1s");
                listItem.add("\t0.5s");
                listItem.add("\t1.0s");
                listItem.add("\t1.5s");
                listItem.add("\t2.0s");
                listItem.add("\t3.0s");
                listItem.add("\t4.0s");
                listItem.add("\t5.0s");
                listItem.add("\t6.0s");
                listItem.add("\t7.0s");
                listItem.add("\t8.0s");
                listItem.add("\t9.0s");
                listItem.add("\t10.0s");
                listItem.add("\t11.0s");
                listItem.add("\t12.0s");
                listItem.add("\t13.0s");
                listItem.add("\t14.0s");
                listItem.add("\t15.0s");
                Spinner spinner = dialog.findViewById(R.id.spinnder);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, listItem);
                spinner.setAdapter(adapter);
                // The current delay is recomputed as a whole number from scaleFactor and
                // transitionDuration, divided back into seconds and rounded to one decimal place,
                // so it can be compared with the spinner labels.
                float roundDurationItem = (float) ((Math.round((int) (SlideshowState.scaleFactor * SlideshowState.transitionDuration) / SlideshowState.transitionDuration * 10)) / 10.0);
                // Float equality picks the matching label. If none matches, the spinner keeps its
                // default first entry, 0.1s.
                for (int i = 0; i < listItem.size(); i++) {
                    float itemDuration = Float.parseFloat(listItem.get(i).replaceAll("\\s+", "").replace("s", ""));
                    if (itemDuration == roundDurationItem) {
                        spinner.setSelection(i);
                    }
                }
                // The Done button receives this dialog, so DelayApplyClickListener can close it
                // once it applies the value.
                dialog.findViewById(R.id.tvDone).setOnClickListener(
                        new DelayApplyClickListener(activity, spinner, label, dialog));
                dialog.show();
                break;
            }
            case 1: {
                NV_VideoEditorActivity activity = (NV_VideoEditorActivity) host;
                Dialog dialog = (Dialog) payload;
                // Playback is paused, and the media player is stopped when present, before the
                // activity finishes.
                activity.pausePlayer();
                if (activity.mediaPlayer != null) {
                    activity.mediaPlayer.stop();
                }
                // The dialog is dismissed before finish() so it is not left attached to a
                // finishing activity.
                dialog.dismiss();
                activity.finish();
                break;
            }
            case 2: {
                QuotesAdapter adapter = (QuotesAdapter) host;
                String quoteText = (String) payload;
                // Any failure in copying or sharing is caught and shown as a toast containing the
                // exception text.
                try {
                    // "clipboard" is the platform's clipboard service name.
                    ClipboardManager clipboard = (ClipboardManager) adapter.activity.getSystemService("clipboard");
                    android.content.ClipData clip = android.content.ClipData.newPlainText("label", quoteText);
                    // The text is copied first, so it is on the clipboard even if the share
                    // chooser is then dismissed.
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(adapter.activity, "copied", Toast.LENGTH_SHORT).show();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Quotes");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, quoteText);
                    adapter.activity.startActivity(Intent.createChooser(shareIntent, "Share Quotes"));
                } catch (Exception e) {
                    Toast.makeText(adapter.activity, "Error:" + e, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                MusicMixChooser chooser = (MusicMixChooser) host;
                EditorActivity editor = (EditorActivity) payload;
                // The song comes from shared state, not from the clicked view.
                MediaInfo selectedSong = SlideshowState.selectedMediaSource;
                // With no selected song, nothing is passed to the listener, but the chooser below
                // is still dismissed.
                if (selectedSong != null) {
                    // The track is built from the selected song's path and name plus the fixed
                    // values "unknown", 0L and true.
                    MusicTrack newMusicTrack = new MusicTrack(selectedSong.path, "unknown", selectedSong.name, 0L, true);
                    chooser.trackListener.onAudioPicked(newMusicTrack);
                }
                editor.chooserPanel.dismissChooser();
                break;
            }
        }
    }
}
