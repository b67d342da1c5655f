/*
 * Runnable that performs one of several unrelated deferred jobs chosen by kind, with first and
 * second holding that job's inputs as untyped objects. Each case casts them to its own types, so
 * the constructor arguments must match the kind. 0 finishes a scheduled job, 1 reports decoder
 * counters, 2 delivers a Firebase event, and 3 reports a read error. 4 fetches a page of quotes, 5
 * runs FFmpeg and then a completion callback, and any other kind refreshes slide-show images.
 */
package app.tasks2;

import android.app.job.JobParameters;
import android.view.View;

import app.base.handlers.ActivityLaunchRunnable;
import app.editor.fragments.QuotesFragment;
import app.editor.fragments.QuotesScrollListener;
import app.network.QuotesFetchTask;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.mp3cutter.MainSongEdit;
import com.jalvomex.photowithmusic.v3.ui.slide_show_v2.ImageSlideShowActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.internal.Intrinsics;

import media.ImageSlideDataContainer;

import app.listeners5.ListenerAdapter;

import wakelock.WakeLockHelper;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the case in run; the constructor takes both inputs first and kind last.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable(Object a, Object b, int kind) {
        this.kind = kind;
        this.first = a;
        this.second = b;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                JobInfoSchedulerService service = (JobInfoSchedulerService) this.first;
                JobParameters jobParameters = (JobParameters) this.second;
                // Passing false tells JobScheduler the job does not need to be rescheduled.
                service.jobFinished(jobParameters, false);
                return;
            case 1:
                final VideoRendererEventListener.EventDispatcher holder = (VideoRendererEventListener.EventDispatcher) this.first;
                final DecoderCounters value = (DecoderCounters) this.second;
                // The dispatcher's listener is private in ExoPlayer 2.14: its public call posts the same report to it.
                holder.enabled(value);
                return;
            case 2:
                // first is a map entry whose key is the EventHandler; the entry's value is not
                // read.
                Map.Entry entry = (Map.Entry) this.first;
                Event event = (Event) this.second;
                ((EventHandler) entry.getKey()).handle(event);
                return;
            case 3:
                MainSongEdit.LoadThread loadThread = (MainSongEdit.LoadThread) this.first;
                IOException iOException = (IOException) this.second;
                MainSongEdit mainSongEdit = loadThread.outer;
                // The string read here is discarded; handleReadError gets the outer MainSongEdit
                // and the exception.
                mainSongEdit.getResources().getText(R.string.read_error);
                MainSongEdit.handleReadError(mainSongEdit, iOException);
                return;
            case 4:
                QuotesScrollListener scrollListener = (QuotesScrollListener) this.first;
                QuotesFragment quotesFragment = scrollListener.quotesFragment;
                // Uses the fragment's current pageNumber without advancing it. It shows the
                // loading view, then starts a fetch for that page, category and language, with an
                // app.listeners5 ListenerAdapter of kind 9 wrapping the fragment as the callback.
                int i3 = quotesFragment.pageNumber;
                quotesFragment.loadingView.setVisibility(View.VISIBLE);
                new QuotesFetchTask(new ListenerAdapter(quotesFragment, 9), i3, quotesFragment.categoryId, quotesFragment.languageCode).execute(new String[0]);
                return;
            case 5:
                final WakeLockHelper helper = (WakeLockHelper) this.first;
                final kotlin.jvm.functions.Function0 onComplete = (kotlin.jvm.functions.Function0) this.second;
                Intrinsics.checkNotNullParameter(helper, "this$0");
                Intrinsics.checkNotNullParameter(onComplete, "$onComplete");
                // The statistics callback is set before FFmpeg.execute runs the arguments.
                // onComplete fires only after FFmpeg.execute returns, so an exception there skips it.
                // w6.c_2.A, the helper's own statistics lambda (it captured nothing), is not in the tree,
                // so no callback is set (lead to check).
                Config.enableStatisticsCallback(null);
                // The FFmpeg arguments come from getItems. executionIdCounter is read but not
                // used, and FFmpeg.execute's return code is not checked, so onComplete runs
                // whatever that code is.
                String[] arguments = helper.getItems();
                AtomicLong counter = FFmpeg.executionIdCounter;
                FFmpeg.execute(arguments);
                onComplete.invoke();
                return;
            default:
                ImageSlideShowActivity activity = (ImageSlideShowActivity) this.first;
                // Replaces the container's imagePaths with paths and notifies it. It then posts an
                // ActivityLaunchRunnable of kind 3, with the same activity and paths, to the UI
                // thread.
                ArrayList paths = (ArrayList) this.second;
                ImageSlideShowActivity.Companion companion = ImageSlideShowActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(paths, "$paths");
                ImageSlideDataContainer imageSlideDataContainer = activity.mImageSlideDataContainer;
                // The container must be set before this runs. When it is null, Intrinsics.throwUninitializedPropertyAccessException is called
                // and the method ends with throw null, which raises NullPointerException.
                if (imageSlideDataContainer != null) {
                    imageSlideDataContainer.imagePaths.clear();
                    imageSlideDataContainer.imagePaths.addAll(paths);
                    imageSlideDataContainer.notifyDataChanged();
                    activity.runOnUiThread(new ActivityLaunchRunnable(activity, paths, 3));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mImageSlideDataContainer");
                throw null;
        }
    }
}
