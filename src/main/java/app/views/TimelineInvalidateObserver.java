/*
 * An RxJava observer over String items that ignores subscription, items and errors, and only
 * redraws the wrapped VideoTimelineView once its source completes.
 */
package app.views;

import com.jalvomex.photowithmusic.v3.custom_view.VideoTimelineView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class TimelineInvalidateObserver implements Observer<String> {
    public final VideoTimelineView timelineView;

    public TimelineInvalidateObserver(VideoTimelineView timelineView) {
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
     * onError is empty, so a stream that fails never reaches this redraw.
     */
    @Override
    public void onComplete() {
        timelineView.invalidate();
    }
}
