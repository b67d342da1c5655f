/*
 * Routes several single-purpose callbacks to one stored target, casting it to the type each
 * callback needs. A billing acknowledgement grants premium status, a LiveData change refreshes
 * media counts, a permission error shows a toast, a font pick updates the font picker, and a
 * player event delivers the play state. Unlike ListenerAdapter, there is no action type, so each
 * method supports exactly one target type.
 */
package app.listeners5;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.libs.inappbilling.RemoveAdsActivity;
import com.jalvomex.photowithmusic.v3.ui.pick_media.MediaFolderFragment;

import java.util.Objects;

import callbacks.ExtraVideoClickListener;
import app.ads.config.AdPreferences;
import fonts.FontAdapter;
import app.gallery.adapter.MediaGridAdapter;
import kotlin.jvm.internal.Intrinsics;
import textedit.TextFontFragment;
import ui.videolist.TemplateAdapter;
import com.jalvomex.photowithmusic.v3.ui.pick_media.PickMediaViewModel;

public final class ViewListener implements
        ListenerSet.Event<Player.EventListener>,
        AcknowledgePurchaseResponseListener,
        PermissionRequestErrorListener,
        FontAdapter.FontSelectCallback,
        TemplateAdapter.ItemClickListener,
        Observer {

    public final Object target;

    /**
     * On response code 0, the user is marked premium and the activity restarts with its own
     * intent. Transitions are disabled on both sides so the reload is not animated.
     */
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        RemoveAdsActivity removeAdsActivity = (RemoveAdsActivity) target;
        int requestCode = RemoveAdsActivity.CODE;
        Objects.requireNonNull(removeAdsActivity);
        if (billingResult.getResponseCode() == 0) {
            AdPreferences.setPremium(removeAdsActivity.activity, true);
            removeAdsActivity.finish();
            removeAdsActivity.overridePendingTransition(0, 0);
            removeAdsActivity.startActivity(removeAdsActivity.getIntent());
            removeAdsActivity.overridePendingTransition(0, 0);
        }
    }

    /**
     * The emitted folder string is not used; any change reapplies the view model's mediaCounts to
     * the adapter. If the view model field is still null, Kotlin's uninitialized-property
     * exception is thrown instead.
     */
    @Override
    public final void onChanged(Object obj) {
        MediaFolderFragment mediaFolderFragment = (MediaFolderFragment) target;
        String folder = (String) obj;
        Intrinsics.checkNotNullParameter(mediaFolderFragment, "this$0");
        MediaGridAdapter adapter = mediaFolderFragment.mMediaListAdapter;

        PickMediaViewModel viewModel = mediaFolderFragment.mPickMediaViewModel;
        if (viewModel != null) {
            adapter.applyMediaCounts(viewModel.mediaCounts);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mPickMediaViewModel");
            throw null;
        }
    }

    @Override
    public final void onError(DexterError dexterError) {
        Toast.makeText(((ExtraVideoClickListener) target).application.context, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    public ViewListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onFontSelected(String font) {
        ((TextFontFragment) target).fontPicker.onTextChanged(font);
    }

    /**
     * Passes playWhenReady and the playback state from the stored update to each listener.
     */
    @Override
    public final void invoke(Player.EventListener listener) {
        PlayerImpl.PlaybackInfoUpdate update = (PlayerImpl.PlaybackInfoUpdate) target;
        listener.onPlayerStateChanged(update.playWhenReady, update.playbackInfo.playbackState);
    }
}
