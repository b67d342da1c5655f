/*
 * Runs one of six background jobs on a single target, chosen by type. Case 0 clears active
 * transport contexts inside the holder's critical section. Case 1 sets up proxy notifications once
 * and case 2 writes a queue to shared preferences. Case 3 hands a loaded sound file to a waveform
 * view. Case 4 either prunes studio items whose files have gone or rebuilds the studio list from
 * the export folder. The default case removes redundant empty-path entries from a media list.
 * Changes to adapters go back to the UI thread through runOnUiThread.
 */
package app.tasks2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.BaseBundle;
import android.os.Build;

import export.ExportFileHelper;
import app.base.handlers.ItemAdapter;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.ProxyNotificationInitializer;
import com.google.firebase.messaging.SharedPreferencesQueue;
import com.jalvomex.photowithmusic.v1.videomakerv2.activity.NV_VideoEditorActivity;
import com.jalvomex.photowithmusic.v3.ui.my_studio.MyStudioActivity;
import com.jalvomex.photowithmusic.v3.ui.pick_media.MediaFolderFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import media.MediaItem2;
import app.models.StudioItem;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int type;

    @Override
    public final void run() {
        // Starts at 0. Case 1 compares against it, and case 4 uses it as a running position in its
        // loop.
        int index = 0;
        switch (this.type) {

            case 0: {
                ComponentHolder holder = (ComponentHolder) this.target;
                // The guard runs CallbackAdapter.execute, which reads the store and listener from
                // this same holder.
                holder.manager.runCriticalSection(new CallbackAdapter(holder, 0));
                break;
            }

            case 1: {
                FirebaseMessaging messaging = (FirebaseMessaging) this.target;
                Context context = messaging.context;
                Context proxyContext = context.getApplicationContext();
                // Skips all setup once the shared preference flag is true. The application context
                // is preferred and the given context is the fallback.
                if (!(proxyContext != null ? proxyContext : context).getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    boolean delegationEnabled;
                    try {
                        Context applicationContext = context.getApplicationContext();
                        PackageManager packageManager = applicationContext.getPackageManager();
                        if (packageManager != null) {
                            ApplicationInfo appInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), 128);
                            if (appInfo != null) {
                                BaseBundle metaData = appInfo.metaData;
                                if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    // The manifest meta-data value is used only when the key is
                                    // present. Every other path, including a missing package,
                                    // defaults to enabled.
                                    delegationEnabled = appInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                } else {
                                    delegationEnabled = true;
                                }
                            } else {
                                delegationEnabled = true;
                            }
                        } else {
                            delegationEnabled = true;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        delegationEnabled = true;
                    }
                    // Because index is 0 here, the test is true only below API 29. On those
                    // versions no initialization happens and an already completed task is created
                    // and discarded, while API 29 and above apply the delegation setting.
                    if ((Build.VERSION.SDK_INT >= 29 ? 1 : index) == 0) {
                        Tasks.forResult(null);
                    } else {
                        ProxyNotificationInitializer.setEnableProxyNotification(context, delegationEnabled, new TaskCompletionSource<>());
                    }
                }
                break;
            }
            case 2: {
                SharedPreferencesQueue queue = (SharedPreferencesQueue) this.target;
                // Holding the queue's lock keeps the snapshot consistent while other threads
                // change the queue.
                synchronized (queue.internalQueue) {
                    SharedPreferences.Editor editor;
                    editor = queue.sharedPreferences.edit();
                    String key = queue.queueName;
                    // Every entry is followed by the separator, including the last. For example,
                    // entries a and b with separator "," are stored as "a,b,".
                    StringBuilder valueBuilder = new StringBuilder();
                    for (String value : queue.internalQueue) {
                        valueBuilder.append(value);
                        valueBuilder.append(queue.itemSeparator);
                    }
                    // commit writes synchronously on this background thread. The break also ends
                    // the switch, so case 3 is not reached.
                    editor.putString(key, valueBuilder.toString()).commit();
                    break;
                }
            }
            case 3: {
                NV_VideoEditorActivity.SoundLoadThread thread = (NV_VideoEditorActivity.SoundLoadThread) this.target;

                thread.activity.waveformView.setSoundFile(thread.activity.soundFile);
                thread.activity.waveformView.applyDensity(thread.activity.displayDensity);

                break;
            }
            case 4: {
                MyStudioActivity activity = (MyStudioActivity) this.target;
                int code = MyStudioActivity.CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // With existing items the job only prunes stale entries and then breaks, so the
                // folder scan below runs only when the adapter is empty.
                if (activity.studioAdapter.getItemCount() > 0) {
                    ArrayList<String> invalidPaths = new ArrayList<>();
                    for (Object element : activity.studioAdapter.items) {
                        // pos is the next position, and the guard below throws if the counter has
                        // gone negative.
                        int pos = index + 1;

                        if (index < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        StudioItem item = (StudioItem) element;
                        // Paths of 5 characters or fewer are never checked or removed.
                        if (item.path.length() > 5) {
                            String path = item.path;
                            if (!new File(path).exists()) {
                                invalidPaths.add(item.path);
                            }
                        }
                        index = pos;
                    }
                    // Removals are collected first and applied on the UI thread, so the adapter
                    // list is not changed while it is being iterated.
                    activity.runOnUiThread(() -> { for (String invalidPath : invalidPaths) activity.studioAdapter.removeByPath(invalidPath); });
                    break;
                } else {
                    activity.runOnUiThread(activity.studioAdapter::notifyDataSetChanged);
                }
                String folderPath = ExportFileHelper.outputFolder;
                File folder = new File(folderPath);
                ArrayList<StudioItem> fileListItems = new ArrayList<>();
                if (folder.exists() && folder.isDirectory()) {
                    File[] files = folder.listFiles();
                    Intrinsics.checkNotNullExpressionValue(files, "folder.listFiles()");
                    for (File item : files) {
                        int duration;
                        try {
                            String path = item.getAbsolutePath();
                            Intrinsics.checkNotNullExpressionValue(path, "item.absolutePath");
                            MediaMetadataRetriever retriever = null;
                            try {
                                retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(path);
                                // A missing value becomes -1, and any failure while reading or
                                // parsing becomes 0. The retriever is released in every case.
                                String dur = retriever.extractMetadata(9);
                                if (dur == null) {
                                    dur = "-1";
                                }
                                duration = Integer.parseInt(dur);
                            } catch (Exception e) {
                                duration = 0;
                            } finally {
                                if (retriever != null) {
                                    try {
                                        retriever.release();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            if (item.exists()) {
                                String absolutePath = item.getAbsolutePath();
                                Intrinsics.checkNotNullExpressionValue(absolutePath, "item.absolutePath");
                                long lastModified = item.lastModified();
                                fileListItems.add(new StudioItem(absolutePath, lastModified, duration));
                            }
                        } catch (Exception e2) {
                            item.delete();
                            String absolutePath2 = item.getAbsolutePath();
                            Intrinsics.checkNotNullExpressionValue(absolutePath2, "item.absolutePath");
                            activity.onFileDeleted(absolutePath2);
                        }
                    }
                }
                // Sorts newest first. For example, dates 100 and 300 end up ordered 300, 100.
                fileListItems.sort((first, second) -> Long.compare(second.date, first.date));
                // The list is built off the UI thread and only swapped into the adapter on the UI
                // thread.
                activity.runOnUiThread(() -> { activity.studioAdapter.setItems(fileListItems); activity.studioAdapter.notifyDataSetChanged(); });
                break;
            }
            default: {
                MediaFolderFragment fragment = (MediaFolderFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (fragment.mMediaListAdapter.getItemCount() > 0) {
                    ItemAdapter adapter = fragment.mMediaListAdapter;
                    Objects.requireNonNull(adapter);
                    ArrayList removeIndices = new ArrayList();
                    int count = adapter.items.size();
                    // count is fixed before the loop. A trailing empty-path item is removed as
                    // soon as it is found, and since it is last, the loop then ends.
                    for (int position = 0; position < count; ++position) {
                        Object obj = adapter.items.get(position);
                        Intrinsics.checkNotNullExpressionValue(obj, "mItemList[index]");
                        MediaItem2 mediaItem2 = (MediaItem2) obj;
                        if (mediaItem2.filePath.length() == 0) {
                            if (position == adapter.items.size() - 1) {
                                adapter.items.remove(position);
                            } else {
                                Object next = adapter.items.get(position + 1);
                                Intrinsics.checkNotNullExpressionValue(next, "mItemList[index+1]");
                                // An empty-path item that is directly followed by another one is
                                // queued by its dateAdded. For example, [E1, E2, M] queues E1 but
                                // not E2, which leaves [E2, M].
                                if (((MediaItem2) next).filePath.length() == 0) {
                                    removeIndices.add(Long.valueOf(mediaItem2.dateAdded));
                                }
                            }
                        }
                    }
                    for (Number longVValue : (ArrayList<Number>) removeIndices) {
                        long value = longVValue.longValue();
                        int size = adapter.items.size();
                        // Removes only the first empty-path item whose dateAdded matches, so each
                        // queued value removes exactly one entry.
                        for (int i = 0; i < size; ++i) {
                            Object obj = adapter.items.get(i);
                            Intrinsics.checkNotNullExpressionValue(obj, "mItemList[index]");
                            MediaItem2 mediaItem2 = (MediaItem2) obj;
                            if (mediaItem2.filePath.length() == 0 && mediaItem2.dateAdded == value) {
                                adapter.items.remove(i);
                                break;
                            }
                        }
                    }

                    Activity host = fragment.getActivity();
                    // The refresh is skipped when the fragment has no activity, so the removals
                    // stay in the list but are not redrawn.
                    if (host != null) {
                        host.runOnUiThread(adapter::refresh);
                        break;
                    }
                }
                break;
            }
        }

    }

    /**
     * type selects the branch in run(). Any value other than 0 to 4 runs the default media-list
     * cleanup.
     */
    public TaskRunnable(Object target, int taskType) {

        this.type = taskType;
        this.target = target;
    }
}
