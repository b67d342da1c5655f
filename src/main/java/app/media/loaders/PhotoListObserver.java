/*
 * RxJava observer for a scan started by MediaRepositoryImpl.loadMedia with PHOTO: it takes the
 * single list emitted in onNext and posts it to the LiveData returned by the repository's
 * getVideos(). Subscribe, error and completion events are only null-checked, so a failed scan
 * posts nothing.
 */
package app.media.loaders;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoListObserver implements Observer {
    public final MediaRepositoryImpl repository;

    public PhotoListObserver(MediaRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        Intrinsics.checkNotNullParameter(d, "d");
    }

    @Override
    public final void onNext(Object o) {
        ArrayList list = (ArrayList) o;
        Intrinsics.checkNotNullParameter(list, "t");
        repository.getVideos().postValue(list);
    }

    @Override
    public final void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
    }

    @Override
    public final void onComplete() {
    }
}
