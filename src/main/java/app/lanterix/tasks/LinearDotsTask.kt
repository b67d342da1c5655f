package app.lanterix.tasks

import android.app.Activity
import com.agrawalsuneet.dotsloader.loaders.LinearDotsLoader
import java.util.TimerTask

class LinearDotsTask(val loader: LinearDotsLoader) : TimerTask() {

    override fun run() {
        // Under isSingleDir the position wraps past noOfDots to 1. Otherwise it rises to noOfDots,
        // flips isFwdDir, then falls to 1 and flips isFwdDir back.
        when {
            loader.isSingleDir -> {
                loader.selectedDotPos++
                if (loader.selectedDotPos > loader.noOfDots)
                    loader.selectedDotPos = 1
            }

            loader.isFwdDir -> {
                loader.selectedDotPos++
                if (loader.selectedDotPos == loader.noOfDots)
                    loader.isFwdDir = !loader.isFwdDir
            }

            else -> {
                loader.selectedDotPos--
                if (loader.selectedDotPos == 1)
                    loader.isFwdDir = !loader.isFwdDir
            }
        }

        (loader.context as Activity).runOnUiThread { loader.invalidate() }
    }
}
