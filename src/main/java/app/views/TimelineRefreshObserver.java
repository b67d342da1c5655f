/*
 * An RxJava observer that does nothing until its String source completes, then invalidates the
 * wrapped VideoTimelineView so it redraws.
 */
package app.views;

import com.jalvomex.photowithmusic.v3.custom_view.VideoTimelineView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class TimelineRefreshObserver implements Observer<String> {
    public final VideoTimelineView timelineView;

    public TimelineRefreshObserver(VideoTimelineView timelineView) {
        this.timelineView = timelineView;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String value) {
    }

    @Override
    public void onError(Throwable e) {
    }

    /**
     * Only completion refreshes the view; emitted values and errors are dropped.
     */
    @Override
    public void onComplete() {
        timelineView.invalidate();
    }
}
