/*
 * Runs tasks by posting them to an Android Handler. The scheduler posts directly, while each
 * worker tags its messages with itself so that dispose can remove all of its pending messages at
 * once. Every task is wrapped in HandlerDisposableRunnable, which sends thrown errors to
 * ErrorHooks and can be cancelled by removing its callback. The delay is always zero, so tasks run
 * when the handler next reaches them in its message queue.
 */
package schedulers;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import disposal.Disposable;
import hooks.ErrorHooks;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import scheduling.TaskScheduler;

public final class HandlerBackedScheduler extends TaskScheduler {
    public final Handler handler;


    public HandlerBackedScheduler(Handler handler) {
        this.handler = handler;
    }

    @SuppressLint("NewApi")
    @Override public Disposable schedule(Runnable run) {
        TimeUnit unit = TimeUnit.NANOSECONDS;

        Objects.requireNonNull(unit, "unit == null");

        Runnable decoratedRun = run;
        HandlerDisposableRunnable scheduled = new HandlerDisposableRunnable(handler, decoratedRun);
        // A Message that carries a callback makes the Handler run the wrapper itself instead of
        // calling handleMessage.
        Message message = Message.obtain(handler, scheduled);
        handler.sendMessageDelayed(message, unit.toMillis(0L));

        // The returned wrapper lets the caller cancel the post if it has not run yet.
        return scheduled;
    }

    @Override
    public TaskScheduler.TaskWorker newWorker() {
        // Workers are created non-async, so their messages keep their order with synchronous
        // messages and obey sync barriers.
        return new HandlerBackedWorker(handler, false);
    }

    public static final class HandlerBackedWorker extends TaskScheduler.TaskWorker {
        public final Handler handler;
        public final boolean async;

        /**
         * volatile so that a dispose on another thread is seen by schedule without locking.
         */
        public volatile boolean disposed;

        public HandlerBackedWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override public Disposable schedule(Runnable run, TimeUnit unit) {
            unit = TimeUnit.NANOSECONDS;

            Objects.requireNonNull(run, "run == null");
            Objects.requireNonNull(unit, "unit == null");

            // A disposed worker takes no new work and returns the empty disposable instead.
            if (disposed) {
                return io.reactivex.internal.disposables.EmptyDisposable.INSTANCE;
            }

            Runnable decoratedRun = run;
            HandlerDisposableRunnable scheduled = new HandlerDisposableRunnable(handler, decoratedRun);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(0L));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return io.reactivex.internal.disposables.EmptyDisposable.INSTANCE;
            }

            return scheduled;
        }

        @Override public void dispose() {
            disposed = true;
            // The flag is set before removing messages, so a schedule running at the same time
            // either sees it before posting or removes its own post in the re-check.
            handler.removeCallbacksAndMessages(this /* token */);
        }
    }

    public static final class HandlerDisposableRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable task;

        public HandlerDisposableRunnable(Handler handler, Runnable task) {
            this.handler = handler;
            this.task = task;
        }

        @Override public void run() {
            // Any Throwable from the task is caught here and passed to ErrorHooks, so it does not
            // leave the Looper's dispatch.
            try {
                task.run();
            } catch (Throwable t) {
                ErrorHooks.onError(t);
            }
        }

        @Override public void dispose() {
            // Cancelling only removes a post that has not run yet; a task that has already started
            // is not affected.
            handler.removeCallbacks(this);
        }
    }
}
