/*
 * Provides one shared scheduler that posts to the main Looper. It is built through a holder class
 * when MainThreadSchedulers is initialised. The static initialiser turns a null or failed build
 * into a thrown exception, so MAIN_THREAD is set only when creation succeeds.
 */
package schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.internal.util.ExceptionHelper;

import scheduling.TaskScheduler;

public final class MainThreadSchedulers {

    public static final HandlerBackedScheduler MAIN_THREAD;

    static {
        HandlerBackedScheduler scheduler;
        try {
            // Reading the holder field starts that class's initialisation, which creates the
            // Handler on the main Looper.
            scheduler = MainThreadHolder.MAIN_THREAD;
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            throw ExceptionHelper.a(e);
        }
        MAIN_THREAD = scheduler;
    }

    /**
     * A {@link TaskScheduler} which executes actions on the Android
     * main thread.
     */
    public static TaskScheduler mainThread() {
        TaskScheduler scheduler = MAIN_THREAD;
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return scheduler;
    }

    public static final class MainThreadHolder {
        /**
         * Looper.getMainLooper works from any thread, so this does not have to run on the main
         * thread.
         */
        public static final HandlerBackedScheduler MAIN_THREAD = new HandlerBackedScheduler(new Handler(Looper.getMainLooper()));
    }
}
