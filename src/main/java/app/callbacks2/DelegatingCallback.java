/*
 * Routes billing, permission, audio-progress, color-picker, text-editor and LiveData callbacks to
 * the object held in target. Each method casts target to the one class it expects, so pairing a
 * target with the wrong interface fails with a ClassCastException on the first call. type is read
 * only in onColorSelected, where 4 selects the photo editor and any other value the text highlight
 * fragment.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.libs.inappbilling.Subscriptions;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.mp3cutter.SoundFile;
import com.jalvomex.photowithmusic.v1.photoeditor.activity.EditPhotoActivity;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.EditorState;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v2.TextEditorPanel;
import com.jalvomex.photowithmusic.v3.ui.pick_media.MediaListFragment;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import colordialog.ColorPickerCallback;
import app.ads.config.AdPreferences;
import deferred.DeferredTask;
import app.listener.LabelColorListener;
import media.MediaItem2;
import app.billing.PurchaseHelper;
import labels.LabelStyler;
import textedit.TextHighlightFragment;
import app.editor.overlay.TextEditorDialog;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import org.json.JSONObject;

// One callback object for several targets; "type" picks the behaviour where an interface is shared.
public final class DelegatingCallback implements ProductDetailsResponseListener, AcknowledgePurchaseResponseListener, PermissionRequestErrorListener, ColorPickerCallback, SoundFile.ProgressListener, TextEditorDialog.TextEditorListener, Observer {
    public final int type;
    public final Object target;

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        // The product list is emptied at once but refilled only later, when the DeferredTask
        // holding the new list runs on the subscriptions handler after 2000 ms. The billing result
        // is not examined, so an error response still clears the list.
        Subscriptions subscriptions = (Subscriptions) this.target;
        subscriptions.productList.clear();
        subscriptions.handler.postDelayed(new DeferredTask(subscriptions, list, 2), 2000L);
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
        PurchaseHelper purchaseHelper = (PurchaseHelper) this.target;
        // Response code 0 is the billing client's OK code. Any other code leaves the premium flag
        // unchanged and the dialog open.
        if (result.getResponseCode() == 0) {
            AdPreferences.setPremium(purchaseHelper.activity, true);
            Dialog dialog = purchaseHelper.dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public final boolean onProgress(double d) {
        NV_VideoEditorActivity nV_VideoEditorActivity = (NV_VideoEditorActivity) this.target;
        JSONObject jSONObject = NV_VideoEditorActivity.videoJson;
        long currentTimeMillis = System.currentTimeMillis();
        // Throttles the timestamp so it moves only when more than 100 ms have passed since the
        // stored value: calls 50 ms and then 120 ms after it store only the 120 ms one. The
        // progress fraction d is not used.
        if (currentTimeMillis - nV_VideoEditorActivity.startTimeMillis > 100) {
            nV_VideoEditorActivity.startTimeMillis = currentTimeMillis;
        }
        // The boolean handed back to the progress source is whatever handlerReady holds at that
        // moment.
        return nV_VideoEditorActivity.handlerReady;
    }

    @Override
    public final void onColorSelected(DialogInterface dialogInterface, int i, Integer[] numArr) {
        switch (this.type) {
            case 4:
                EditPhotoActivity editPhotoActivity = (EditPhotoActivity) this.target;
                // Recolors the selected image view from the source bitmap with the picked color i;
                // the array of colors is ignored.
                LabelStyler.applyColor(editPhotoActivity.sourceBitmap, editPhotoActivity.selectedImageView, i);
                return;
            default:
                TextHighlightFragment textHighlightFragment = (TextHighlightFragment) this.target;
                LabelColorListener labelColorListener = textHighlightFragment.callback;
                // With no listener attached the pick is dropped entirely, button restyling
                // included, so the button changes only when someone receives the color.
                if (labelColorListener != null) {
                    labelColorListener.onColorChanged(i);
                    textHighlightFragment.colorPickerButton.getDelegate().setBackgroundColor(i);
                    textHighlightFragment.colorPickerButton.getDelegate().setStrokeColor(textHighlightFragment.requireContext().getColor(R.color.icChecked));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onTextSubmitted(String str) {
        TextEditorPanel textEditorPanel = (TextEditorPanel) this.target;
        // The submitted text goes first into the static EditorState field, which other editor code
        // shares, and then into the stroke text view.
        EditorState.contentText = str;
        textEditorPanel.strokeTextView.setText(str);
    }

    @Override
    public final void onChanged(Object obj) {
        MediaListFragment mediaListFragment = (MediaListFragment) this.target;
        String selectedMedia = (String) obj;
        Intrinsics.checkNotNullParameter(mediaListFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(selectedMedia, "it");
        // Only the first item whose filePath equals the emitted path loses one from its count.
        // Later duplicates keep their counts, and a path that matches nothing changes no item.
        Iterator<MediaItem2> it = mediaListFragment.mediaAdapter.items.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            MediaItem2 next = it.next();
            if (Intrinsics.areEqual(next.filePath, selectedMedia)) {
                next.count--;
                break;
            }
        }
        // The whole adapter is refreshed even when no item matched.
        mediaListFragment.mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(DexterError dexterError) {
        // Every permission request error shows the same short toast on the host's context; the
        // error details are not shown.
        Toast.makeText(((MainHomeApplication.PermissionHost) this.target).home.context, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public DelegatingCallback(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
