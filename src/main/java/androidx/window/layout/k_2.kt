/*
 * Runs one of five jobs, chosen by the integer f, and casts the untyped arguments p and x to the
 * types that job needs, so a wrong f for the given arguments throws a ClassCastException. Case 0
 * passes a layout info to a wrapper's consumer. Case 1 renders a thumbnail, and case 2 runs an
 * action task and reports the outcome to a callback. Case 3 and the default branch rebuild an
 * activity's video or image list, sum each file's duration read through MediaMetadataRetriever,
 * and only then post a follow-up through runOnUiThread.
 */
package androidx.window.layout

import actions.ActionTask
import actions.UiTaskRunnable
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.view.View
import com.google.android.exoplayer2.ExoPlaybackException
import com.jalvomex.photowithmusic.v3.data.VideoInSlideData
import com.jalvomex.photowithmusic.v3.gs_effect.GSEffectUtils
import com.jalvomex.photowithmusic.v3.ui.edit_video.VideoSlideActivity2
import com.jalvomex.photowithmusic.v3.ui.join_video.JoinVideoActivity2
import app.data.EffectFileData
import images.ImageItem2
import kotlin.jvm.internal.Ref
import playback.PlayerRenderer
import playback.ThumbnailController
import tasks.ResultCallback

class k_2(
    @JvmField val p: Any,
    @JvmField val x: Any,
    @JvmField val f: Int
    ) : Runnable {
    override fun run() {
        // Any f other than 0 to 3 reaches the last branch, so p and x must then be a
        // JoinVideoActivity2 and a list of path strings.
        when (f) {
            0 -> {
                val wrapper = p as j_2.c_2
                val newLayoutInfo = x as WindowLayoutInfo
                wrapper.c.accept(newLayoutInfo)
            }
            1 -> {
                val playerRenderer = p as PlayerRenderer
                val thumbnailController = x as ThumbnailController
                try {
                    playerRenderer.render(thumbnailController)
                } catch (e: ExoPlaybackException) {
                    // run cannot declare checked exceptions, so the playback error is rethrown
                    // unchecked with the original as its cause.
                    throw RuntimeException(e)
                }
            }
            2 -> {
                val actionTask = p as ActionTask
                val resultCallback = x as ResultCallback
                try {
                    // The try also covers onSuccess, so an exception thrown by the callback itself
                    // is reported to onError.
                    resultCallback.onSuccess(actionTask.execute())
                } catch (e: Exception) {
                    resultCallback.onError(e)
                }
            }
            3 -> {
                val intent = p as Intent
                val videoSlideActivity2 = x as VideoSlideActivity2
                // A missing extra gives an empty list, which clears every slide and leaves
                // totalDuration at 0.
                val stringArrayListExtra = intent.getStringArrayListExtra("Video picked list") ?: ArrayList()
                videoSlideActivity2.clearSlides()
                videoSlideActivity2.mVideoPathList.clear()
                videoSlideActivity2.mVideoPathList.addAll(stringArrayListExtra)
                videoSlideActivity2.videoAdapter.setItems(stringArrayListExtra)
                videoSlideActivity2.totalDuration = 0
                // The path and effect pairs are copied before the list is cleared, so effects can
                // be carried over by position.
                val oldVideoEffectList = ArrayList<EffectFileData>()
                for (videoInSlideData in videoSlideActivity2.videoInSlideDataList) {
                    oldVideoEffectList.add(EffectFileData(videoInSlideData.path, videoInSlideData.gsEffectType))
                }
                videoSlideActivity2.videoInSlideDataList.clear()
                val size = videoSlideActivity2.mVideoPathList.size
                for (i in 0 until size) {
                    val path = videoSlideActivity2.mVideoPathList[i]
                    var videoDuration = 0
                    try {
                        val retriever = MediaMetadataRetriever()
                        retriever.setDataSource(path)
                        // The duration is in milliseconds. A missing key yields -1, which is still
                        // added to the total. A non-numeric value or a failed setDataSource leaves
                        // 0.
                        videoDuration = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "-1").toInt()
                    } catch (e: Exception) {
                        // an unreadable file counts as zero duration
                    }
                    videoSlideActivity2.totalDuration += videoDuration
                    // An effect is kept only when the same index holds the same path. For example,
                    // reordering old [a, b] to [b, a] resets both entries to NONE.
                    if (i < oldVideoEffectList.size && oldVideoEffectList[i].path == path) {
                        videoSlideActivity2.videoInSlideDataList.add(VideoInSlideData(path, View.generateViewId(), oldVideoEffectList[i].effectType))
                    } else {
                        videoSlideActivity2.videoInSlideDataList.add(VideoInSlideData(path, View.generateViewId(), GSEffectUtils.EffectType.NONE))
                    }
                }
                // This is posted only after the path list, slide data and totalDuration are all
                // rebuilt.
                videoSlideActivity2.runOnUiThread(androidx.emoji2.text.k_2(videoSlideActivity2, 2))
            }
            else -> {
                val joinVideoActivity2 = p as JoinVideoActivity2
                val imageList = x as ArrayList<String>
                joinVideoActivity2.imagePathList.clear()
                joinVideoActivity2.imagePathList.addAll(imageList)
                // The total is kept in an IntRef, and that same holder is passed to the UI-thread
                // task.
                val intRef = Ref.IntRef()
                for (item in joinVideoActivity2.imagePathList) {
                    joinVideoActivity2.imageItemList.add(ImageItem2(item))
                    var videoDuration = 0
                    try {
                        val retriever = MediaMetadataRetriever()
                        retriever.setDataSource(item)
                        videoDuration = (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "-1").toInt()
                    } catch (e: Exception) {
                        // an unreadable file counts as zero duration
                    }
                    // As above, a missing key adds -1 and an unreadable file adds 0.
                    intRef.element += videoDuration
                }
                joinVideoActivity2.runOnUiThread(UiTaskRunnable(joinVideoActivity2, intRef, 3))
            }
        }
    }
}
