/*
 * Runs background work while holding a partial wake lock, which keeps the CPU awake with the
 * screen off. Each call acquires its own lock and starts a new thread. The work runs on that
 * thread through MultiTaskRunnable or ProgressRunnable, and the lock is released when run returns
 * or throws. Every call uses the tag "My Lock", and the helper itself is passed to the runnable.
 */
package wakelock

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager
import app.actions.ProgressRunnable
import app.tasks2.MultiTaskRunnable
import com.application.MyApplication

class WakeLockHelper(val items: Array<String>) {

    @SuppressLint("InvalidWakeLockTag")
    fun runWithWakeLock(callback: () -> Unit) {
        val mPowerManager = MyApplication.context
            .getSystemService(Context.POWER_SERVICE) as PowerManager
        val mWakeLock = mPowerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "My Lock"
        )
        // The lock is acquired on the calling thread before the worker starts, so the CPU stays
        // awake for the whole run.
        mWakeLock.acquire()
        Thread {
            try {
                MultiTaskRunnable(this, callback, 5).run()
            } finally {
                // The release sits in finally, so an exception from the runnable cannot leave the
                // lock held.
                mWakeLock.release()
            }
        }.start()
    }

    @SuppressLint("InvalidWakeLockTag")
    fun runWithWakeLockCallback(
        onProgress: (Int) -> Unit,
        callback: () -> Unit,
    ) {
        val mPowerManager = MyApplication.context
            .getSystemService(Context.POWER_SERVICE) as PowerManager
        val mWakeLock = mPowerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "My Lock"
        )
        mWakeLock.acquire()
        Thread {
            try {
                // Same pattern as runWithWakeLock, except onProgress is also handed to
                // ProgressRunnable.
                ProgressRunnable(this, callback, onProgress, 1).run()
            } finally {
                mWakeLock.release()
            }
        }.start()
    }
}
