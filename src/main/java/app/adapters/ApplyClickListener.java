/*
 * Handles a tap on a sticker cell. It rewrites the tapped item's extension field into a local file
 * path, hands the item to the adapter's PreviewListener callback, stores the tapped position as
 * the adapter's selectedIndex and redraws the list. The adapter's isVersion2 flag and typeKey pick
 * the case. Version-2 with typeKey "-1" and non-version-2 build the path directly under the
 * application's base directory. Any other version-2 key goes through a StickerDownloader, whose
 * listener does the callback and the selection instead.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;

import app.listeners.PreviewListener;
import app.media.model.MediaInfo;
import com.application.MyApplication;
import graphics.DrawingHelpers;
import app.sticker.StickerDownloader;

public final class ApplyClickListener implements View.OnClickListener{
    public final StickerAdapter adapter;
    public final MediaInfo item;
    public final int position;

    public ApplyClickListener(StickerAdapter stickerAdapter, MediaInfo mediaInfo, int i) {
        adapter = stickerAdapter;
        item = mediaInfo;
        position = i;
    }


    @Override
    public void onClick(final View view) {

        if (adapter.isVersion2) {
            if (adapter.typeKey.equalsIgnoreCase("-1")) {
                String str = DrawingHelpers.substringAfterLast(item.extension, "/", 1);
                String str2 = MyApplication.instance.getBaseDir() + "/" + adapter.stickerDir + "/" + item.title + "/" + item.name + "/" + str;
                String stickerDir = adapter.stickerDir;
                // This changes the MediaInfo object held in the adapter's items list, so later
                // binds and taps see the rewritten path.
                item.extension = str2;
                adapter.callback.onPreviewChanged(item);
                adapter.selectedIndex = position;
            } else {
                new StickerDownloader(
                        (Activity) adapter.context,
                        adapter.stickerDir,
                        adapter.typeKey,
                        adapter).startDownload(item,
                        new PreviewListener() {
                            @Override
                            public final void onPreviewChanged(MediaInfo mediaInfo) {
                                String originalFile = mediaInfo.path;
                                adapter.callback.onPreviewChanged(mediaInfo);
                                // Runs only when the downloader calls back. The redraw below may
                                // therefore happen before the selection moves.
                                adapter.selectedIndex = position;
                            }
                        });
            }

        } else {
            String str3 = DrawingHelpers.substringAfterLast(item.extension, "/", 1);
            String str4 = MyApplication.instance.getBaseDir() + "/effect/" + item.name + "/" + str3;
            item.extension = str4;
            adapter.callback.onPreviewChanged(item);
            adapter.selectedIndex = position;
        }
        // Shared by all three branches. In the two direct branches it also shows the new selection
        // indicator.
        adapter.notifyDataSetChanged();

    }
}
