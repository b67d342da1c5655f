/*
 * A single callback class that implements several unrelated interfaces. Each method casts target
 * to the type that method expects, so an instance only works for the callback matching the object
 * it was built with. Only onError reads type. The methods shown cover player position events,
 * decoder scoring, label colour choice, effect start and end in the editor, permission errors and
 * template page loading.
 */
package app.listeners5;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.v1.slideshowcreator.labeloverlay.AddLabelForVideoActivity;
import com.jalvomex.photowithmusic.v2.editor.EffectChooser;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Stack;
import java.util.regex.Pattern;

import app.callbacks.AdShowClickListener;
import app.editor.effect.EffectOverlayManager;
import app.media.model.MediaInfo;
import app.templates.TemplatesFragment;
import colordialog.ColorPickerCallback;
import labels.LabelStyler;
import library.PagedVideoTask;
import template.model.VideoViewModel;
import ui.videolist.HomeVideoAdapter;

public final class MultiListener implements ListenerSet.Event<Player.EventListener>, PermissionRequestErrorListener, ColorPickerCallback, PagedVideoTask.ItemsListener {
    public final Object target;
    public final int type;

    public MultiListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void invoke(Player.EventListener listener) {
        // target must be an Integer here, and it is forwarded as the discontinuity reason.
        listener.onPositionDiscontinuity((Integer) target);
    }

    /**
     * Scores a decoder for the Format held in target: 1 if the format is supported, 0 if not, and
     * -1 when the codec query throws.
     */
    public final int getScore(Object decoderName) {
        try {
            return ((MediaCodecInfo) decoderName).isFormatSupported((Format) target) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException e) {
            return -1;
        }
    }

    @Override
    public final void onColorSelected(DialogInterface dialog, int option, Integer[] defaultSelectedIndices) {
        // The chosen colour option is applied to the activity's preview bitmap and currently
        // selected view.
        LabelStyler.applyColor(((AddLabelForVideoActivity) target).previewBitmap, ((AddLabelForVideoActivity) target).selectedView, option);
    }

    /**
     * Action 0 starts an effect at the editor's current position and action 1 ends it; any other
     * action does nothing. Action 1 reads lastClickTime and selectedEffect, so it needs an earlier
     * action 0.
     */
    public final void onEffectAction(int action, MediaInfo effect) {
        EffectChooser chooser = (EffectChooser) target;
        Objects.requireNonNull(chooser);
        switch (action) {
            case 0:
                chooser.lastClickTime = chooser.videoEditor.getCurrentPosition();
                chooser.editorActivity.onEffectStarted();
                chooser.selectedEffect = chooser.videoEditor.addAction(effect.path);
                // The start position is stored in effect.type as an int and then copied into the
                // overlay manager's startTime.
                effect.type = (int) chooser.lastClickTime;
                EffectOverlayManager itemEffect = chooser.effectAdapter;
                Objects.requireNonNull(itemEffect);
                itemEffect.startTime = effect.type;
                // effect.url must be a colour string that Color.parseColor accepts, or it throws
                // IllegalArgumentException.
                itemEffect.startOffset = Color.parseColor(effect.url);
                itemEffect.updateHandler.sendEmptyMessage(0);
                // The undo stack is created lazily and seeded from undoStackHistory on first use,
                // and the effect is pushed afterwards.
                if (itemEffect.undoStack == null) {
                    itemEffect.undoStack = new Stack<>();
                    itemEffect.undoStack.addAll(itemEffect.undoStackHistory);
                }
                Stack oldStack = itemEffect.undoStack;
                if (oldStack != null) {
                    oldStack.push(effect);
                }
                break;
            case 1:
                chooser.editorActivity.onEffectFinished();
                long tempcu = chooser.videoEditor.getCurrentPosition();
                chooser.videoEditor.deleteAction(chooser.selectedEffect);
                chooser.effectCallback = effect;
                // selectedTab gets the elapsed span and tabIndex the end position. For example, a
                // start of 2000 and a current position of 5000 give 3000 and 5000.
                chooser.selectedTab = (int) (tempcu - chooser.lastClickTime);
                chooser.tabIndex = (int) tempcu;
                effect.type = (int) chooser.lastClickTime;
                itemEffect = chooser.effectAdapter;

                AbstractCollection stack = itemEffect.undoStack;
                // Message 3 is sent only when the undo stack exists and holds at least one effect.
                if (stack != null && !stack.isEmpty()) {
                    Object info = itemEffect.undoStack.get(itemEffect.undoStack.size() - 1);

                    itemEffect.updateHandler.sendEmptyMessage(3);
                }
                break;
        }
    }

    @Override
    public final void onError(DexterError dexterError) {
        // Type 2 means target is the application. Any other type means target is an
        // AdShowClickListener, and its application's context is used.
        switch (type) {
            case 2:
                Toast.makeText(((MainHomeApplication) target).context, "Error occurred! ", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(((AdShowClickListener) target).application.context, "Error occurred! ", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public final void onLoaded(ArrayList items) {
        TemplatesFragment templates = ((TemplatesFragment) target);
        templates.loadingView.setVisibility(View.GONE);
        // A null list hides the loading view but leaves the loading flag set.
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                templates.items.add((VideoViewModel) items.get(i));
            }
            // The page is added to templates.items as is, while the adapter gets a separate spaced
            // copy, so the two lists grow apart.
            if (templates.items != null && templates.items.size() > 0) {
                HomeVideoAdapter adapter = templates.adapter;
                ArrayList<VideoViewModel> it = items;
                Objects.requireNonNull(adapter);
                final ArrayList<VideoViewModel> arrayList = new ArrayList();
                arrayList.clear();
                // For example, 15 loaded items become 17 entries, with blanks placed before
                // indexes 7 and 14.
                for (int i = 0; i < it.size(); ++i) {
                    // an empty item is inserted before every seventh entry
                    if (i > 0 && i % 7 == 0) {
                        arrayList.add(new VideoViewModel());
                    }

                    arrayList.add(it.get(i));
                }
                for (int i = 0; i < arrayList.size(); i++) {
                    adapter.items.add(arrayList.get(i));
                }
                adapter.items.size();
                adapter.notifyDataSetChanged();
                templates.adapter.notifyDataSetChanged();
            }
            templates.loading = false;
        }
    }
}
