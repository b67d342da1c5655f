package app.lanterix.tasks

import android.app.Activity
import com.agrawalsuneet.dotsloader.loaders.LinearDotsLoader
import java.util.TimerTask

class LinearDotsTask(val loader: LinearDotsLoader) : TimerTask() {

    override fun run() {
        // Under M the position wraps past noOfDots to 1. Otherwise it rises to noOfDots, flips O,
        // then falls to 1 and flips O back.
        when {
            loader.M -> {
                loader.selectedDotPos++
                if (loader.selectedDotPos > loader.noOfDots)
                    loader.selectedDotPos = 1
            }

            loader.O -> {
                loader.selectedDotPos++
                if (loader.selectedDotPos == loader.noOfDots)
                    loader.O = !loader.O
            }

            else -> {
                loader.selectedDotPos--
                if (loader.selectedDotPos == 1)
                    loader.O = !loader.O
            }
        }

        (loader.context as Activity).runOnUiThread { loader.invalidate() }
    }
}
