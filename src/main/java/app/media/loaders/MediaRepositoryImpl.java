/*
 * Runs the media scanners on the RxJava io scheduler, delivers each scanner's list on the Android
 * main thread, and publishes it through the two MutableLiveData fields that the getters return.
 * loadMedia picks a scanner by MediaKind: VIDEO and PHOTO each start a scan with a fresh list, and
 * any other kind does nothing. loadAudios does the same for AudioScanner with an inline observer.
 * No Disposable is kept, so a started scan can't be cancelled from here. An error only has its
 * argument checked, so the LiveData keeps its previous value.
 */
package app.media.loaders;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import androidx.lifecycle.MutableLiveData;

import app.data.AudioData;
import app.data.MediaData;
import com.jalvomex.photowithmusic.v3.enum_.MediaKind;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MediaRepositoryImpl implements MediaRepository {
    public final MutableLiveData<ArrayList<AudioData>> audioLiveData = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<MediaData>> videoLiveData = new MutableLiveData<>();

    @Override
    public final void loadMedia(MediaKind mediaKind) {
        Intrinsics.checkNotNullParameter(mediaKind, "mediaKind");
        switch (mediaKind) {
            case VIDEO: {
                // A new list per call keeps two overlapping scans from appending into the same
                // list.
                ArrayList videoList = new ArrayList();
                Observable.fromCallable(new VideoScanner(videoList)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VideoListObserver(this));
                break;
            }
            case PHOTO: {
                ArrayList photoList = new ArrayList();
                Observable.fromCallable(new PhotoScanner(photoList)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PhotoListObserver(this));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void loadAudios() {
        ArrayList audioList = new ArrayList();
        // fromCallable emits the single list that AudioScanner.call returns and then completes, so
        // onNext runs at most once per load.
        Observable.fromCallable(new AudioScanner(audioList)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public final void onSubscribe(Disposable d) {
                Intrinsics.checkNotNullParameter(d, "d");
            }

            @Override
            public final void onNext(Object o) {
                ArrayList list = (ArrayList) o;
                Intrinsics.checkNotNullParameter(list, "t");
                // postValue replaces the whole previous list rather than merging with it.
                audioLiveData.postValue(list);
            }

            @Override
            public final void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
            }

            @Override
            public final void onComplete() {
            }
        });
    }

    @Override
    public final MutableLiveData<ArrayList<MediaData>> getVideos() {
        return videoLiveData;
    }

    @Override
    public final MutableLiveData<ArrayList<AudioData>> getAudios() {
        return audioLiveData;
    }
}
