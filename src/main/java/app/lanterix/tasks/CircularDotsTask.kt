/*
 * Timer task that moves a dot loader's highlighted dot forward, wrapping past noOfDots back to 1,
 * then redraws on the UI thread.
 */
package app.lanterix.tasks

import android.app.Activity
import com.agrawalsuneet.dotsloader.loaders.CircularDotsLoader
import java.util.TimerTask

class CircularDotsTask(val loader: CircularDotsLoader) : TimerTask() {

    override fun run() {
        loader.selectedDotPos++
        if (loader.selectedDotPos > loader.noOfDots)
            loader.selectedDotPos = 1

        (loader.context as Activity).runOnUiThread { loader.invalidate() }
    }
}
