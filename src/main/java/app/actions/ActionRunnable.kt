/*
 * Runs one of four actions picked by an integer state code, casting the two untyped payloads to
 * the types that branch expects. A theme change swaps theme data on a slide-show renderer and,
 * when the theme video path differs, reloads the theme video renderer with a freshly read
 * duration. A read error is logged against a sound chooser, an intent is forwarded to its handler,
 * and any other code fills a horizontal video list and starts playback. The payloads must match
 * the state, or the casts throw ClassCastException.
 */
package app.actions

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.opengl.GLES20
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ViewIds
import app.editor.effect.SeekTestThread
import com.jalvomex.photowithmusic.R
import com.jalvomex.photowithmusic.v2.editor.CutterSoundChooser
import com.jalvomex.photowithmusic.v3.custom_view.VideoControllerView
import com.jalvomex.photowithmusic.v3.image_slide_show.ImageSlideGLView
import com.jalvomex.photowithmusic.v3.slide_show_theme.data.ThemeData
import com.jalvomex.photowithmusic.v3.ui.join_video.JoinVideoActivity2
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Use [state] to tell what action it is bound to
 * Use [v1] [v2], to send info to runnable
 */
class ActionRunnable constructor(val v1: Any, val v2: Any, val state: Int) : Runnable {
    /**
     * State codes passed to the constructor; any other value falls through to the video-list
     * branch.
     */
    companion object {
        const val INTENT_HANDLER: Int = 0
        const val PCM_EXCEPTION: Int = 1
        const val THEMEDATA_CHANGED: Int = 2
    }

    /**
     * Runs the action selected by [state]: [v1] holds the target object,
     * [v2] the value it acts on. Any other [state] sets up the video list.
     */
    override fun run() {
        when (state) {
            THEMEDATA_CHANGED -> {
                /* Handler for setting theme  */
                val inputHandlerAction = v1 as ImageSlideGLView
                val newThemeData = v2 as ThemeData
                val renderer = inputHandlerAction.mImageSlideRenderer
                // When the new theme uses the same video path, nothing changes and the frame
                // listener is not called.
                if (renderer.themeData.themeVideoFilePath != newThemeData.themeVideoFilePath) {
                    inputHandlerAction.mImageSlideRenderer.themeData = newThemeData
                    val videoRenderer = inputHandlerAction.mImageSlideRenderer.themeVideoRenderer
                    // The video renderer keeps its own theme data, so it is compared separately
                    // and is skipped when it is null.
                    if (videoRenderer != null && videoRenderer.themeData.themeVideoFilePath != newThemeData.themeVideoFilePath) {
                        // The path "none" means the theme has no video, so the duration is 0.
                        if (newThemeData.themeVideoFilePath != "none") {
                            val filePath = newThemeData.themeVideoFilePath
                            var duration: Int
                            try {
                                val retriever = MediaMetadataRetriever()
                                retriever.setDataSource(filePath)
                                val metaDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                                // Missing metadata parses as -1, while any exception from the data
                                // source or the parse gives 0; for example, a value of "12500"
                                // sets 12500.
                                duration = Integer.parseInt(metaDuration ?: "-1")
                            } catch (e: Exception) {
                                duration = 0
                            }
                            videoRenderer.duration = duration
                        } else {
                            videoRenderer.duration = 0
                        }
                        // The old program is deleted and the new theme data set before reload, so
                        // reload works from the new path.
                        GLES20.glDeleteProgram(videoRenderer.program)
                        videoRenderer.themeData = newThemeData
                        videoRenderer.mediaPlayer?.release()
                        videoRenderer.reload()
                    }
                    // Listeners are told whenever the path changed, even if no video renderer
                    // exists.
                    renderer.frameListener?.onThemeChanged()
                }
            }
            PCM_EXCEPTION -> {
                /* Report a read error to the sound chooser  */
                val activityAction = v1 as SeekTestThread
                val ec: IOException = v2 as IOException
                activityAction.chooser.resources.getText(R.string.read_error)
                CutterSoundChooser.logException(activityAction.chooser, ec)
            }
            INTENT_HANDLER -> {
                /* Intent Handler  */
                val fragmentAction = v1 as IntentHandler
                val intent = v2 as Intent
                fragmentAction.handle(intent)
            }
            else -> {
                val view = v1 as JoinVideoActivity2
                val totalDuration = v2 as Ref.IntRef
                val recyclerView = view.requireViewById<RecyclerView>(ViewIds.videoListView)
                recyclerView.adapter = view.adapter
                recyclerView.layoutManager = LinearLayoutManager(view, LinearLayoutManager.HORIZONTAL, false)

                for (item in view.imageItems) {
                    view.adapter.addItem(item)
                }
                // Needs at least one image item and one video path, or indexing 0 throws.
                view.adapter.selectPosition(view.imageItems[0].index)
                view.playVideo(view.mVideoPathList[0])
                view.setupControls()
                val videoControllerView = view.requireViewById<VideoControllerView>(ViewIds.videoControllerView)
                // The total is read from the shared IntRef when the runnable runs, not when it was
                // built.
                videoControllerView.maxDuration = totalDuration.element
            }
        }
    }
}
