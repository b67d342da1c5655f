/*
 * Dispatches one click handler across many unrelated screens. caseId, fixed at construction,
 * chooses the branch, and target is cast to the type that branch expects, so a mismatched pair
 * throws ClassCastException on click. Branches start an export, dismiss dialogs or choosers, pass
 * a picked emoji bitmap to a listener and cancel a download. Others switch a text sticker mode or
 * open the effect or filter tool panel of the slideshow screens. Any caseId above 9 reaches the
 * filter panel branch.
 */
package app.listeners3;

import android.graphics.BitmapFactory;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.handlers.ItemAdapter;
import app.listener.BitmapReadyListener;
import app.callbacks.ViewIds;
import ui.dialog.DiscardDialog;
import app.sticker.FileDownloader;
import app.stickers.StickerEmojiDialogAlt.EmojiAdapterAlt;

import com.libs.selectdata.activity.EditSelectedPhotoActivity;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoListActivity;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.editor.FilterOverlayChooser;
import com.jalvomex.photowithmusic.v3.base.BaseSlideShow;
import com.jalvomex.photowithmusic.v3.custom_view.AddTextLayout;
import com.jalvomex.photowithmusic.v3.custom_view.ChooseStickerLayout;
import com.jalvomex.photowithmusic.v3.custom_view.EditTextSticker;
import com.jalvomex.photowithmusic.v3.ui.edit_video.VideoSlideActivity2;
import com.jalvomex.photowithmusic.v3.ui.slide_show_v2.ImageSlideShowActivity;

import kotlin.jvm.internal.Intrinsics;

import media.ImageSlideDataContainer;

public final class SwitchClickListener implements View.OnClickListener {

    public final int caseId;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (caseId) {
            case 0: {
                EditSelectedPhotoActivity editSelectedPhotoActivity = (EditSelectedPhotoActivity) this.target;
                // Template projects are exported through exportTemplate and all others through
                // prepareAndExport.
                if (editSelectedPhotoActivity.isTemplate) {
                    editSelectedPhotoActivity.exportTemplate();
                } else {
                    editSelectedPhotoActivity.prepareAndExport();
                }
                return;
            }
            case 1: {
                DiscardDialog discardDialog = (DiscardDialog) this.target;
                int code = DiscardDialog.DEFAULT_CODE;
                discardDialog.dismiss();
                return;
            }
            case 2: {
                EmojiAdapterAlt.EmojiViewHolderAlt emojiViewHolderAlt = (EmojiAdapterAlt.EmojiViewHolderAlt) this.target;
                EmojiAdapterAlt emojiAdapterAlt = emojiViewHolderAlt.adapter;
                // The bitmap is decoded from the path of the item at the holder's current adapter
                // position. It is passed on only when a listener is set, but the dialog is
                // dismissed either way.
                BitmapReadyListener bitmapReadyListener = emojiAdapterAlt.dialog.stickerListener;
                if (bitmapReadyListener != null) {
                    bitmapReadyListener.onBitmapReady(BitmapFactory.decodeFile(emojiAdapterAlt.items.get(emojiViewHolderAlt.getAdapterPosition()).path));
                }
                emojiViewHolderAlt.adapter.dialog.dismiss();
                return;
            }
            case 3: {
                ((NV_VideoEditorActivity) this.target).viewFadeControl.setVisibility(View.GONE);
                return;
            }
            case 4: {
                NV_VideoListActivity nV_VideoListActivity = (NV_VideoListActivity) this.target;
                int index = NV_VideoListActivity.DEFAULT_VALUE;
                nV_VideoListActivity.onBackPressed();
                return;
            }
            case 5: {
                EditorActivity editorActivity = (EditorActivity) this.target;
                int code = FilterOverlayChooser.CODE;
                editorActivity.chooserPanel.dismissChooser();
                return;
            }
            case 6: {
                FileDownloader fileDownloader = (FileDownloader) this.target;
                // The dialog is dismissed only if it is showing. The download manager, when
                // present, is given the downloader's retries value as the id to cancel. The
                // partial file is then deleted, and a failed delete is printed while the click
                // still returns normally.
                if (fileDownloader.dialog.isShowing()) {
                    fileDownloader.dialog.dismiss();
                }
                com.coolerfall.download.DownloadManager manager = fileDownloader.downloader;
                if (manager != null) {
                    manager.cancel(fileDownloader.retries);
                }
                try {
                    fileDownloader.removeDownloadFile();
                    return;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    exception.toString();
                    return;
                }
            }
            case 7: {
                AddTextLayout addTextLayout = (AddTextLayout) this.target;
                // Kotlin's null check on the captured outer instance, which throws if target is
                // null.
                Intrinsics.checkNotNullParameter(addTextLayout, "this$0");
                EditTextSticker editTextSticker = addTextLayout.editTextSticker;
                // With no text sticker attached, the click does nothing.
                if (editTextSticker != null) {
                    editTextSticker.setMode(1);
                    return;
                }
                return;
            }
            case 8: {
                ((ChooseStickerLayout) this.target).findViewById(ViewIds.collectionView2).performClick();
                return;
            }
            case 9: {
                VideoSlideActivity2 videoSlideActivity2 = (VideoSlideActivity2) this.target;
                Intrinsics.checkNotNullParameter(videoSlideActivity2, "this$0");
                // A click while the effect tool is already current does nothing, so the panel is
                // not rebuilt.
                if (videoSlideActivity2.getCurrentTool() != BaseSlideShow.ToolType.EFFECT) {
                    videoSlideActivity2.setCurrentTool(BaseSlideShow.ToolType.EFFECT);
                    videoSlideActivity2.refreshPanel();
                    return;
                }
                return;
            }
            default: {
                ImageSlideShowActivity imageSlideShowActivity = (ImageSlideShowActivity) this.target;
                Intrinsics.checkNotNullParameter(imageSlideShowActivity, "this$0");
                BaseSlideShow.ToolType toolType = BaseSlideShow.ToolType.FILTER;
                // The filter panel opens only when filter is not already the current tool and
                // tools are enabled. Otherwise the click is ignored.
                if (imageSlideShowActivity.getCurrentTool() != toolType && imageSlideShowActivity.isToolEnabled()) {
                    imageSlideShowActivity.setCurrentTool(toolType);
                    imageSlideShowActivity.clearToolPanel();
                    // A new tool view is inflated on every open and given to showToolView. All the
                    // findViewById lookups below read from this new view.
                    View inflate = View.inflate(imageSlideShowActivity, R.layout.layout_change_filter_tools, null);
                    Intrinsics.checkNotNullExpressionValue(inflate, "view");
                    imageSlideShowActivity.showToolView(inflate);
                    ((RecyclerView) inflate.findViewById(ViewIds.lookupListView)).setAdapter(imageSlideShowActivity.filterAdapter);
                    ((RecyclerView) inflate.findViewById(ViewIds.lookupListView)).setLayoutManager(new LinearLayoutManager(imageSlideShowActivity, 0, false));
                    RecyclerView recyclerView = (RecyclerView) inflate.findViewById(ViewIds.imageListView);
                    // The image list gets the activity's item adapter filled with the slide data
                    // list. If that container was never initialized, Kotlin's
                    // uninitialized-property exception is thrown instead. Both lists use
                    // horizontal LinearLayoutManagers (orientation 0, not reversed).
                    ItemAdapter itemAdapter = imageSlideShowActivity.imageAdapter;
                    ImageSlideDataContainer imageSlideDataContainer = imageSlideShowActivity.mImageSlideDataContainer;
                    if (imageSlideDataContainer == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mImageSlideDataContainer");
                        throw null;
                    }
                    itemAdapter.setItems(imageSlideDataContainer.mImageSlideDataList);
                    recyclerView.setAdapter(itemAdapter);
                    ((AppCompatTextView) inflate.findViewById(ViewIds.numberImageLabel)).setText(imageSlideShowActivity.imageAdapter.getItemCount() + " " + imageSlideShowActivity.getString(R.string.photos));
                    ((RecyclerView) inflate.findViewById(ViewIds.imageListView)).setLayoutManager(new LinearLayoutManager(imageSlideShowActivity, 0, false));
                    // The label above reads the adapter count after setItems, so five slides show
                    // "5 " followed by the photos string. The tool panel is updated last.
                    imageSlideShowActivity.updateToolPanel();
                    return;
                }
                return;
            }
        }
    }

    public SwitchClickListener(Object obj, int caseId) {
        this.caseId = caseId;
        this.target = obj;
    }
}
