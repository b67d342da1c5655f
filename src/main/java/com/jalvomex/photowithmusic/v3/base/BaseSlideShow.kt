/*
 * Provides an abstract editing screen for slideshows and video clips: a square preview with play
 * controls, a tool area that holds one tool panel at a time, and a sticker container holding image
 * stickers and text stickers over the preview. Subclasses supply playback, position, duration and
 * media paths, while this class opens tool panels, wires their controls and keeps the sticker and
 * text adapters in step with the views in the container. Each panel opener sets currentTool,
 * inflates its layout and passes it to showToolView, which resets edit state and replaces the
 * panel. Later calls read the panel back as the last child of the tool area, so they need the
 * matching tool to still be open. Text editing detaches a text sticker into a full-screen editor,
 * and performAddText or the back handler attaches it again and rebuilds its time range controls.
 */
package com.jalvomex.photowithmusic.v3.base

import app.gallery.adapter.LongClickListener
import app.gallery.adapter.RecordedAdapter
import app.gallery.adapter.StickerAddedAdapter
import app.gallery.adapter.TextStickerAdapter
import app.gallery.adapter.ActionClickListener
import app.gallery.adapter.ActionClickListener2
import app.gallery.adapter.ColorOrItemClickListener
import android.content.Intent
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MultiActionClickListener
import app.callbacks.SecondaryActionClickListener
import app.listeners3.ViewClickListener
import com.jalvomex.photowithmusic.R
import com.jalvomex.photowithmusic.v3.custom_view.AddTextLayout
import com.jalvomex.photowithmusic.v3.custom_view.CropVideoTimeView
import com.jalvomex.photowithmusic.v3.custom_view.EditTextSticker
import com.jalvomex.photowithmusic.v3.custom_view.RippleTextView
import com.jalvomex.photowithmusic.v3.custom_view.SeekBarWithText
import com.jalvomex.photowithmusic.v3.custom_view.StickerView
import com.jalvomex.photowithmusic.v3.custom_view.VideoTimelineView
import com.jalvomex.photowithmusic.v3.data.MusicReturnData
import com.jalvomex.photowithmusic.v3.models.StickerAddedDataModel
import com.jalvomex.photowithmusic.v3.modules.audio_manager_v3.AudioManagerV3
import com.jalvomex.photowithmusic.v3.ui.select_music.SelectMusicActivity
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import app.base.handlers.AddStickerLongClickListener
import app.base.handlers.AddTextLongClickListener
import app.base.handlers.ChangeDurationLongClickListener
import app.base.handlers.ChangeImageFilterLongClickListener
import app.base.handlers.ChangeMusicLongClickListener
import app.base.handlers.ChangeThemeLongClickListener
import app.base.handlers.ChangeVideoEffectLongClickListener
import app.base.handlers.NoOpTouchListener
import app.base.handlers.PlayPauseClickListener
import handlers.RootLayoutListener
import handlers.StickerTimeChangeListener
import com.jalvomex.photowithmusic.v3.custom_view.VideoControllerView
import clicks.ItemClickListener
import models.RecordItem
import models.TextStickerModel
import org.kodein.di.Kodein
import org.kodein.di.android.closestKodein
import app.listeners4.ActivityTask
import app.listeners4.ConfirmActionClickListener
import app.listeners2.ClickDispatcher
import kotlin.math.roundToInt
import app.views.AutoHideTimer
import java.io.Serializable
import java.util.ArrayList

/**
 * Subclasses implement the abstract preview and menu members. The final overrides fix the layout,
 * the input wiring and the back handling for every subclass.
 */
abstract class BaseSlideShow : BaseActivityV3(), KodeinAware {
    /**
     * The container comes from closestKodein, and mAudioManager is resolved from it on first
     * access through the instance() delegate.
     */
    final override val kodein: Kodein by closestKodein()
    val mAudioManager: AudioManagerV3 by instance()
    /**
     * Set only by showPreviewControls and hidePreviewControls.
     */
    var isControllerHidden = false
    @JvmField
    var currentMusic: MusicReturnData? = null
    /**
     * Holds the text editor most recently built by showAddTextLayout. onBackPressed clears it
     * after a discard, and onDestroy and onResume act on it when it is present.
     */
    var addTextLayout: AddTextLayout? = null
    /**
     * Records which panel is in the tool area. Each opener returns early when its tool is already
     * current, and pausePlayback and startPlayback use it to pick the right play button id.
     */
    var currentTool = ToolType.NONE
    @JvmField
    var videoVolume = 1f
    @Volatile
    var isToolEnabled = true
    @JvmField
    val stickerAdapter = StickerAddedAdapter(StickerAddedAdapter.OnStickerClickListener {
        addStickerView(it, true)
    })
    @JvmField
    val textAdapter = TextStickerAdapter(TextStickerAdapter.ItemSelectListener {
        setupTextSticker(it, true)
    })
    @JvmField
    val recordAdapter = RecordedAdapter()
    val currentMusicName: String
        get() = mAudioManager.getCurrentMusicName()
    val musicVolume: Float
        get() = mAudioManager.getVolume()
    /**
     * This is the last child of requireViewById<ViewGroup>(R.id.toolsAction), and showToolView leaves exactly one child there, so
     * it is the panel of the tool that is open now. Callers reach tool-specific ids through it, so
     * it must only be used while the matching tool is shown.
     */
    val currentToolView: View
        get() = requireViewById<ViewGroup>(R.id.toolsAction).getChildAt(requireViewById<ViewGroup>(R.id.toolsAction).childCount - 1)
    /**
     * Blocks the music picker from opening twice. It is cleared when the picker opens and set
     * again one second later.
     */
    var isMusicClickAllowed = true

    abstract fun setupToolbar()
    abstract fun setupMenuItems()
    abstract fun getToolbarTitle(): String

    /**
     * NONE is the starting value, so the first opener of any tool always proceeds.
     */
    enum class ToolType {
        NONE, TRIM, EFFECT, THEME, TRANSITION, DURATION, MUSIC, STICKER, TEXT, FILTER, RECORDER
    }

    abstract val isImageSlideShow: Boolean
    abstract val isMusicEnabled: Boolean

    /**
     * Both values use the same time unit as the sticker and text start and end values.
     * updateStickerVisibility compares them directly, and totalDuration is the maximum for every
     * range view.
     */
    abstract val currentPosition: Int
    abstract val totalDuration: Int
    abstract val mediaPaths: ArrayList<String>
    abstract fun setPreviewVolume(value: Float)
    abstract fun applyChanges()
    abstract fun pauseVideo()
    abstract fun playVideo()
    /**
     * Moves the subclass preview itself. seekVideoTo moves only the audio manager.
     */
    abstract fun seekPreviewTo(position: Int)
    abstract fun onRecordTimelineUp(position: Int)

    /**
     * Seeks the music, then refreshes the controller time and sticker visibility from
     * currentPosition. This keeps the overlays matched to the new time.
     */
    fun seekVideoTo(position: Int) {
        mAudioManager.seekTo(position)
        updateDurationDisplay()
    }

    /**
     * Each drag of a text range handle calls this, so adjusting a range always stops preview
     * playback and shows the play icon.
     */
    fun setTextPlayIcon(view: View) {
        view.requireViewById<AppCompatImageView>(R.id.buttonPlayAndPauseInText).setImageResource(R.drawable.ic_play)
        pauseVideo()
    }

    /**
     * Does the same as setTextPlayIcon for the sticker panel's play button id.
     */
    fun setSickerPlayIcon(view: View) {
        view.requireViewById<AppCompatImageView>(R.id.buttonPlayAndPause).setImageResource(R.drawable.ic_play)
        pauseVideo()
    }

    /**
     * Reverses hidePreviewControls. icPlay is restored through alpha because pausePlayback and
     * startPlayback control its visibility separately.
     */
    fun showPreviewControls() {
        isControllerHidden = false
        requireViewById<VideoControllerView>(R.id.videoControllerView).visibility = View.VISIBLE
        requireViewById<AppCompatImageView>(R.id.icPlay).alpha = 1f
    }

    /**
     * Pauses the preview first, then hides the controller. icPlay is faded through alpha rather
     * than visibility so it does not fight the play and pause toggling.
     */
    fun hidePreviewControls() {
        isControllerHidden = true
        pauseVideo()
        requireViewById<VideoControllerView>(R.id.videoControllerView).visibility = View.GONE
        requireViewById<AppCompatImageView>(R.id.icPlay).alpha = 0f
    }

    /**
     * Leaves no sticker or text item in edit mode and no list item selected, so no selection
     * survives into a panel that no longer shows it.
     */
    fun showToolView(toolView: View) {
        showPreviewControls()
        clearStickerEditMode()
        clearTextEditMode()
        stickerAdapter.clearEditState()
        textAdapter.clearSelection()

        // Clearing first keeps exactly one child in the tool area, which currentToolView and the
        // last-child lookups below depend on.
        requireViewById<ViewGroup>(R.id.toolsAction).removeAllViews()
        // The -1 width and height are ViewGroup.LayoutParams.MATCH_PARENT.
        requireViewById<ViewGroup>(R.id.toolsAction).addView(toolView, ViewGroup.LayoutParams(-1, -1))
        showWithAnimation(toolView)
    }

    /**
     * Uses the subclass position, so after seekVideoTo the display follows the preview position,
     * not the audio position.
     */
    fun updateDurationDisplay() {
        requireViewById<VideoControllerView>(R.id.videoControllerView).setCurrentDuration(currentPosition)
        updateStickerVisibility(currentPosition)
    }

    /**
     * Only the sticker and text panels have their own play button. For any other tool this just
     * pauses the music and shows icPlay. The preview is not paused here; that is pauseVideo.
     */
    fun pausePlayback() {
        when (currentTool) {
            ToolType.STICKER -> {
                currentToolView.requireViewById<AppCompatImageView>(R.id.buttonPlayAndPause).setImageResource(R.drawable.ic_play)
            }

            ToolType.TEXT -> {
                currentToolView.requireViewById<AppCompatImageView>(R.id.buttonPlayAndPauseInText).setImageResource(R.drawable.ic_play)
            }

            else -> {
            }
        }
        mAudioManager.pause()
        requireViewById<AppCompatImageView>(R.id.icPlay).visibility = View.VISIBLE
    }

    /**
     * Mirrors pausePlayback: switches the panel's button to the pause icon, starts the music and
     * hides icPlay.
     */
    fun startPlayback() {
        when (currentTool) {
            ToolType.STICKER -> {
                currentToolView.requireViewById<AppCompatImageView>(R.id.buttonPlayAndPause).setImageResource(R.drawable.ic_pause)
            }

            ToolType.TEXT -> {
                currentToolView.requireViewById<AppCompatImageView>(R.id.buttonPlayAndPauseInText).setImageResource(R.drawable.ic_pause)
            }

            else -> {
            }
        }
        mAudioManager.play()
        requireViewById<AppCompatImageView>(R.id.icPlay).visibility = View.GONE
    }

    /**
     * A bitmap callback that hands the work to AddStickerRunnable through runOnUiThread, so the
     * sticker view is added on the main thread even when the callback fires elsewhere.
     */
    inner class AddStickerBitmapAction : (Bitmap?) -> Unit {
        override fun invoke(bitmap: Bitmap?) {
            runOnUiThread(AddStickerRunnable(bitmap, this@BaseSlideShow))
        }
    }

    fun addGlSurfaceView(view: GLSurfaceView) {
        requireViewById<FrameLayout>(R.id.slideGlViewContainer).addView(view, FrameLayout.LayoutParams(-1, -1))
    }

    /**
     * Only StickerView children are changed; text stickers in the same container keep their state.
     */
    fun clearStickerEditMode() {
        val count = requireViewById<FrameLayout>(R.id.stickerContainer).childCount
        for (i in 0 until count) {
            (requireViewById<FrameLayout>(R.id.stickerContainer).getChildAt(i) as? StickerView)?.setInEdit(false)
        }
    }

    /**
     * Only EditTextSticker children are changed; image stickers keep their state.
     */
    fun clearTextEditMode() {
        val count = requireViewById<FrameLayout>(R.id.stickerContainer).childCount
        for (i in 0 until count) {
            (requireViewById<FrameLayout>(R.id.stickerContainer).getChildAt(i) as? EditTextSticker)?.setInEdit(false)
        }
    }

    /**
     * Empties the full-screen overlay and puts back the save action, which applies changes and
     * then dismisses the text editor. The title is blanked before the subclass title is set.
     */
    fun hideAllViewInFullScreenLayout() {
        requireViewById<ViewGroup>(R.id.fullScreenOtherLayoutContainer).removeAllViews()
        setToolbarTitle("")
        setupMenuItemsForFullScreen(R.drawable.ic_save_vector) {
            applyChanges()
            dismissAddTextLayout()
        }
        setToolbarTitle(getToolbarTitle())
    }

    /**
     * A null argument starts a new text. A non-null one edits an existing sticker, which leaves
     * the preview until performAddText puts it back. Tool switching stays blocked from here on.
     */
    fun showAddTextLayout(editTextSticker: EditTextSticker?) {
        isToolEnabled = false
        clearTextEditMode()
        textAdapter.clearSelection()

        editTextSticker?.let {
            it.showOnPreview = false
            it.invalidate()
            // The sticker is taken out of requireViewById<FrameLayout>(R.id.stickerContainer) while it is being edited.
            // performAddText adds it back when editing is confirmed.
            requireViewById<FrameLayout>(R.id.stickerContainer).removeView(it)
            it.setInEdit(true)
        }

        // A new editor is built on each call and replaces any earlier reference.
        addTextLayout = AddTextLayout(this, editTextSticker)
        pauseVideo()

        val container = requireViewById<ViewGroup>(R.id.fullScreenOtherLayoutContainer)
        container.removeAllViews()
        container.addView(addTextLayout)

        showWithAnimation(container)

        // The check action dismisses the editor and adds its sticker through performAddText when
        // the editor returns one.
        setupMenuItemsForFullScreen(R.drawable.ic_check) {
            addTextLayout?.dismiss()
            addTextLayout?.getEditTextView()?.let { sticker ->
                performAddText(sticker)
            }
        }

        setToolbarTitle(getString(R.string.text_editor))
        // pauseVideo stops the preview and pausePlayback stops the music and resets the text
        // panel's play icon, so both must run before the editor opens.
        pausePlayback()
        addTextLayout?.show()
        Thread(ActivityTask(this, 1)).start()
    }

    fun dismissAddTextLayout() {
        addTextLayout?.dismiss()
    }

    /**
     * Reattaches an edited or new text sticker to the preview and finds its list model by view id,
     * creating one when none exists. It then rebuilds the text panel's range controls without
     * seeking and closes the editor overlay.
     */
    fun performAddText(sticker: EditTextSticker) {
        requireViewById<FrameLayout>(R.id.stickerContainer).addView(sticker)
        sticker.showOnPreview = true
        sticker.invalidate()
        currentToolView.requireViewById<AppCompatImageView>(R.id.cancelAddTextSticker).visibility = View.VISIBLE

        val textItem = if (textAdapter.findItemById(sticker.id) == null) {
            // A new model is built from the sticker's text, totalDuration and view id, and becomes
            // the only selected item.
            TextStickerModel(sticker.mainText, totalDuration, sticker.id).also { item ->
                textAdapter.selected?.selected = false
                textAdapter.items.add(item)
                textAdapter.selected = item
                textAdapter.refresh()
            }
        } else {
            // An existing model is reselected as it is, which keeps its earlier start and end
            // times.
            textAdapter.findItemById(sticker.id)!!.also {
                it.selected = true
                textAdapter.refresh()
            }
        }

        // Passing false keeps the preview at its current position instead of jumping to the text's
        // start.
        setupTextSticker(textItem, false)

        // Deleting removes both the view and the model captured here, hides the range controls and
        // closes the editor. The clear-all button is hidden once the list is empty.
        sticker.setDeleteCallback {
            currentToolView.requireViewById<CropVideoTimeView>(R.id.cropTimeViewInText).visibility = View.INVISIBLE
            currentToolView.requireViewById<AppCompatImageView>(R.id.buttonPlayAndPauseInText).visibility = View.INVISIBLE
            requireViewById<FrameLayout>(R.id.stickerContainer).removeView(sticker)
            textAdapter.items.remove(textItem)
            textAdapter.refresh()
            clearTextEditMode()
            textAdapter.clearSelection()
            showPreviewControls()
            dismissAddTextLayout()
            if (textAdapter.itemCount < 1) {
                currentToolView.requireViewById<AppCompatImageView>(R.id.cancelAddTextSticker).visibility = View.GONE
            }
        }

        // Editing reopens the full-screen editor for this same sticker, which detaches it from the
        // preview again.
        sticker.setEditCallback { showAddTextLayout(it) }
        hideAllViewInFullScreenLayout()
    }

    /**
     * Each tool button gets a long-click handler, and the music, sticker, text and record buttons
     * also get click listeners bound to this activity. The save menu action is installed before
     * setupToolbar runs.
     */
    final override fun initActions() {

        requireViewById<View>(R.id.changeThemeTools).setOnLongClickListener(ChangeThemeLongClickListener(this))
        requireViewById<View>(R.id.changeTransitionTools).setOnLongClickListener(LongClickListener(this, 1))
        requireViewById<View>(R.id.changeDurationTools).setOnLongClickListener(ChangeDurationLongClickListener(this))
        requireViewById<View>(R.id.changeEffectTools).setOnLongClickListener(ChangeVideoEffectLongClickListener(this))
        requireViewById<View>(R.id.changeMusicTools).setOnLongClickListener(ChangeMusicLongClickListener(this))
        requireViewById<View>(R.id.changeStickerTools).setOnLongClickListener(AddStickerLongClickListener(this))
        requireViewById<View>(R.id.changeTextTools).setOnLongClickListener(AddTextLongClickListener(this))
        requireViewById<View>(R.id.changeFilterTools).setOnLongClickListener(ChangeImageFilterLongClickListener(this))

        requireViewById<View>(R.id.changeMusicTools).setOnClickListener(ViewClickListener(this, 12))

        requireViewById<View>(R.id.changeStickerTools).setOnClickListener(ItemClickListener(this, 11))

        requireViewById<View>(R.id.changeTextTools).setOnClickListener(SecondaryActionClickListener(this, 10))

        requireViewById<View>(R.id.changeRecordTools).setOnClickListener(MultiActionClickListener(this, 7))

        setupMenuItemsForFullScreen(R.drawable.ic_save_vector) {
            applyChanges()
            dismissAddTextLayout()
        }
        setupToolbar()
    }

    /**
     * Sets layout sizes from the screen width. For video slideshows each menu item gets a quarter
     * of the width, for example 1080 px gives 270 px. The preview is made square, for example 1080
     * by 1080.
     */
    final override fun initLayout() {
        if (!this.isImageSlideShow) {
            for (index in 0 until requireViewById<ViewGroup>(R.id.menuItemContainer).childCount) {
                val menuItem = requireViewById<ViewGroup>(R.id.menuItemContainer).getChildAt(index)
                    ?: throw IndexOutOfBoundsException("Index: $index, Size: ${requireViewById<ViewGroup>(R.id.menuItemContainer).childCount}")
                menuItem.layoutParams.width = resources.displayMetrics.widthPixels / 4
            }
        }
        // Runs after the widths are set, so subclass menu setup sees the sized items.
        setupMenuItems()
        val previewSize = resources.displayMetrics.widthPixels
        requireViewById<View>(R.id.slideBgPreview).layoutParams.width = previewSize
        requireViewById<View>(R.id.slideBgPreview).layoutParams.height = previewSize
        requireViewById<View>(R.id.baseRootView).viewTreeObserver.addOnGlobalLayoutListener(RootLayoutListener(this))
    }

    /**
     * Back is handled in order: the text editor is always dismissed first, then any overlay is
     * closed, then a full-screen editor asks before closing. Only when none of these is open does
     * the default back behaviour run.
     */
    final override fun onBackPressed() {
        addTextLayout?.dismiss()
        when {
            // An open overlay in requireViewById<LinearLayout>(R.id.otherLayoutContainer) is closed first, without a prompt, and back
            // goes no further.
            requireViewById<LinearLayout>(R.id.otherLayoutContainer).childCount > 0 -> {
                requireViewById<LinearLayout>(R.id.otherLayoutContainer).removeAllViews()
                return
            }

            requireViewById<ViewGroup>(R.id.fullScreenOtherLayoutContainer).childCount > 0 -> {
                // The first callback commits the text being edited when the text tool is open. The
                // second closes the overlay and, for text, puts back only an edited sticker whose
                // attributes are available.
                showConfirmDialog(
                    getString(R.string.do_you_want_to_save),
                    {
                        if (currentTool == ToolType.TEXT) {
                            addTextLayout?.getEditTextView()?.let { performAddText(it) }
                        }
                    },
                    {
                        hideAllViewInFullScreenLayout()
                        if (currentTool == ToolType.TEXT) {
                            addTextLayout?.let { layout ->
                                layout.dismiss()
                                var sticker: EditTextSticker? = null
                                // When flag is set and attrData exists, the attributes are
                                // applied, the sticker is detached from the editor and focus is
                                // cleared. It is then reattached through performAddText. Otherwise
                                // only focus is cleared and nothing is added back.
                                if (layout.flag) {
                                    val attr = layout.attrData
                                    if (attr != null) {
                                        layout.editTextSticker?.setAttr(attr)
                                        // The sticker is detached from the editor's textContainer
                                        // so performAddText can add it to requireViewById<FrameLayout>(R.id.stickerContainer).
                                        layout.requireViewById<LinearLayout>(R.id.textContainer).removeView(layout.editTextSticker)
                                        layout.editTextSticker?.clearFocus()
                                        sticker = layout.editTextSticker
                                    }
                                } else {
                                    layout.editTextSticker?.clearFocus()
                                }

                                sticker
                            }?.let { performAddText(it) }
                            // The editor reference is dropped, so later back presses, onResume and
                            // onDestroy no longer act on it.
                            addTextLayout = null
                        }
                    }
                )
            }
            else -> super.onBackPressed()
        }
    }

    /**
     * Reads the same last child as currentToolView, so this must run only while the music panel is
     * open. showLayoutChangeMusic and onActivityResult call it.
     */
    fun updateMusicToolView() {
        val musicToolView = requireViewById<ViewGroup>(R.id.toolsAction).getChildAt(requireViewById<ViewGroup>(R.id.toolsAction).childCount - 1)

        // A title of "none" hides the delete icon and shows the default label; any other title is
        // shown with the delete icon.
        if (mAudioManager.getMusicTitle() == "none") {
            musicToolView.requireViewById<AppCompatImageView>(R.id.icDelete).visibility = View.INVISIBLE
            musicToolView.requireViewById<RippleTextView>(R.id.soundNameLabel).text = getString(R.string.default_)
        } else {
            musicToolView.requireViewById<AppCompatImageView>(R.id.icDelete).visibility = View.VISIBLE
            musicToolView.requireViewById<RippleTextView>(R.id.soundNameLabel).text = mAudioManager.getMusicTitle()
        }

        // Converts the 0 to 1 volume into progress, for example a volume of 0.4 gives a progress
        // of 40.
        musicToolView.requireViewById<SeekBarWithText>(R.id.musicVolumeSeekBar).progress = 100 * mAudioManager.getVolume()
        musicToolView.requireViewById<SeekBarWithText>(R.id.videoVolumeSeekBar).progress = 100 * videoVolume
    }

    /**
     * Points the text panel at one text item. Optionally seeks to its start, fills the range view
     * with media thumbnails, writes handle moves back into the model, and raises the matching
     * sticker into edit mode while playback is stopped.
     */
    fun setupTextSticker(textItem: TextStickerModel, seek: Boolean) {
        val textToolView = requireViewById<ViewGroup>(R.id.toolsAction).getChildAt(requireViewById<ViewGroup>(R.id.toolsAction).childCount - 1)
        if (seek) {
            seekPreviewTo(textItem.startMs)
        }

        textToolView.requireViewById<CropVideoTimeView>(R.id.cropTimeViewInText).visibility = View.VISIBLE
        val playButton = textToolView.requireViewById<AppCompatImageView>(R.id.buttonPlayAndPauseInText)
        playButton.visibility = View.VISIBLE
        playButton.setOnClickListener(PlayPauseClickListener(this, textToolView, 0))

        textToolView.requireViewById<CropVideoTimeView>(R.id.cropTimeViewInText).run {
            if (!this@BaseSlideShow.isImageSlideShow) {
                setVideoList(
                    this@BaseSlideShow.mediaPaths,
                    this@BaseSlideShow.resources.displayMetrics.widthPixels - (76 * this@BaseSlideShow.resources.displayMetrics.density).roundToInt()
                )
            } else {
                setImageList(this@BaseSlideShow.mediaPaths)
            }

            setMax(totalDuration)
            // The range view starts at the model's own times, so reopening an item shows the range
            // it was given last.
            setStartAndEnd(textItem.startMs, textItem.endMs)
            setOnChangeListener(object : CropVideoTimeView.OnChangeListener {
                override fun onStartChange(value: Float) {
                    setTextPlayIcon(textToolView)
                    // Float handle values are truncated into the model, for example 1234.9 becomes
                    // 1234.
                    textItem.startMs = value.toInt()
                }

                override fun onEndChange(value: Float) {
                    setTextPlayIcon(textToolView)
                    textItem.endMs = value.toInt()
                }

                override fun onEndChanged(value: Float) {
                    setTextPlayIcon(textToolView)
                    textItem.endMs = value.toInt()
                }

                // Only the final start change seeks the preview, so releasing the handle shows the
                // frame at the new start.
                override fun onStartChanged(value: Float) {
                    setTextPlayIcon(textToolView)
                    textItem.startMs = value.toInt()
                    seekPreviewTo(textItem.startMs)
                }
            })
        }

        // Hiding the controller also pauses the preview, so the range can be edited on a still
        // frame.
        hidePreviewControls()
        clearTextEditMode()

        // Removing and re-adding the matching sticker moves it to the end of the child list, so it
        // draws above the others. Stopping right after the move keeps the shifted indices from
        // being visited.
        for (i in 0 until requireViewById<FrameLayout>(R.id.stickerContainer).childCount) {
            val child = requireViewById<FrameLayout>(R.id.stickerContainer).getChildAt(i)
            if (child is EditTextSticker && child.id == textItem.viewId) {
                child.setInEdit(true)
                requireViewById<FrameLayout>(R.id.stickerContainer).removeView(child)
                requireViewById<FrameLayout>(R.id.stickerContainer).addView(child)
                break
            }
        }
        textToolView.requireViewById<AppCompatImageView>(R.id.buttonPlayAndPauseInText).setImageResource(R.drawable.ic_play)
        pauseVideo()
        pausePlayback()
    }

    /**
     * Opens the recorder panel without checking isToolEnabled. The timeline gets the total
     * duration, the frames for images or video, and the recordAdapter list it shares with the list
     * view.
     */
    fun showLayoutChangeRecord() {
        if (currentTool != ToolType.RECORDER) {
            currentTool = ToolType.RECORDER
            val view = View.inflate(this, R.layout.layout_change_record_tools, null)
            showToolView(view)
            view.requireViewById<RecyclerView>(R.id.recordedListView).adapter = recordAdapter
            view.requireViewById<RecyclerView>(R.id.recordedListView).layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            view.requireViewById<VideoTimelineView>(R.id.videoTimelineView).setMaxValue(totalDuration)
            if (isImageSlideShow) {
                view.requireViewById<VideoTimelineView>(R.id.videoTimelineView).loadImageFrames(mediaPaths)
            } else {
                view.requireViewById<VideoTimelineView>(R.id.videoTimelineView).loadVideoFrames(mediaPaths)
            }
            view.requireViewById<VideoTimelineView>(R.id.videoTimelineView).setDataList(recordAdapter.items)
            view.requireViewById<VideoTimelineView>(R.id.videoTimelineView).setOnUpCallback { position: Int ->
                onRecordTimelineUp(position)
            }
            view.requireViewById<VideoTimelineView>(R.id.videoTimelineView).setOnStartFail {
                Toast.makeText(this, "StartRe", Toast.LENGTH_LONG).show()
            }
            view.requireViewById<VideoTimelineView>(R.id.videoTimelineView).setOnStropSuccess {
                // Each successful stop appends a new RecordItem built from the callback value to
                // the shared list.
                recordAdapter.addItem(RecordItem(it))
            }
            view.requireViewById<VideoTimelineView>(R.id.videoTimelineView).setOnStopRecording { }
            // Tapping a recording switches the record button to the delete icon, then moves both
            // the preview and the timeline to that recording's position.
            recordAdapter.onRecordClick = { item ->
                view.requireViewById<AppCompatImageView>(R.id.buttonRecord).setImageResource(R.drawable.ic_delete_white)
                seekPreviewTo(item.position)
                view.requireViewById<VideoTimelineView>(R.id.videoTimelineView).scrollToTime(item.position)
            }
            view.requireViewById<AppCompatImageView>(R.id.buttonRecord).setOnTouchListener(NoOpTouchListener.INSTANCE)
        }
    }

    /**
     * After confirmation, removes every text sticker and its model and resets the text panel. The
     * view passed in must be the text panel, since its clear-all button is hidden at the end.
     */
    fun showDeleteAllTextDialog(view: View) {
        showConfirmDeleteDialog(getString(R.string.do_you_want_delete_all_text)) {
            currentToolView.requireViewById<CropVideoTimeView>(R.id.cropTimeViewInText).visibility = View.INVISIBLE
            currentToolView.requireViewById<AppCompatImageView>(R.id.buttonPlayAndPauseInText).visibility = View.INVISIBLE
            // The stickers are collected first and removed afterwards. Removing them while
            // indexing the children would shift the indices and skip some.
            val textStickerViews = ArrayList<View>()
            for (i in 0 until requireViewById<FrameLayout>(R.id.stickerContainer).childCount) {
                (requireViewById<FrameLayout>(R.id.stickerContainer).getChildAt(i) as? EditTextSticker)?.let(textStickerViews::add)
            }
            textStickerViews.forEach(requireViewById<FrameLayout>(R.id.stickerContainer)::removeView)
            textAdapter.items.clear()
            textAdapter.refresh()
            clearTextEditMode()
            textAdapter.clearSelection()
            showPreviewControls()
            dismissAddTextLayout()
            view.requireViewById<AppCompatImageView>(R.id.cancelAddTextSticker).visibility = View.GONE
        }
    }

    /**
     * Opens the music panel. Tapping the sound name starts the picker with request code 1001, and
     * onActivityResult looks for that same code. The two seek bars map progress to volume, for
     * example 75 gives 0.75.
     */
    fun showLayoutChangeMusic() {
        if (currentTool != ToolType.MUSIC && isToolEnabled) {
            currentTool = ToolType.MUSIC
            val view = View.inflate(this, R.layout.layout_change_music_tools, null)
            showToolView(view)
            view.requireViewById<RippleTextView>(R.id.soundNameLabel).setClick {
                if (isMusicClickAllowed) {
                    isMusicClickAllowed = false
                    val intent = Intent(this, SelectMusicActivity::class.java)
                    // The current selection travels inside a Bundle under "CurrentMusic", so the
                    // picker can start from it.
                    currentMusic?.let {
                        val bundle = Bundle()
                        bundle.putSerializable("CurrentMusic", it)
                        intent.putExtra("bundle", bundle)
                    }
                    startActivityForResult(intent, 1001)
                    // Allow opening the music picker again after one second.
                    object : CountDownTimer(1000L, 1000L) {
                        override fun onFinish() {
                            isMusicClickAllowed = true
                        }

                        override fun onTick(millisUntilFinished: Long) {
                        }
                    }.start()
                }
            }
            view.requireViewById<AppCompatImageView>(R.id.icDelete).setOnClickListener(ActionClickListener(view, this, 2))
            updateMusicToolView()
            view.requireViewById<SeekBarWithText>(R.id.musicVolumeSeekBar).setProgressChangeListener { progress: Int ->
                mAudioManager.setVolume(progress / 100f)
            }
            view.requireViewById<SeekBarWithText>(R.id.videoVolumeSeekBar).setProgressChangeListener { progress: Int ->
                val volume = progress / 100f
                setPreviewVolume(volume)
                videoVolume = volume
            }
            // Image slideshows have no video sound, so the video volume controls are hidden.
            if (isImageSlideShow) {
                view.requireViewById<SeekBarWithText>(R.id.videoVolumeSeekBar).visibility = View.GONE
                view.requireViewById<AppCompatImageView>(R.id.icVideoVolume).visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Opens the text panel after clearing any text selection and binds textAdapter to its list.
     */
    fun showLayoutChangeText() {
        if (currentTool != ToolType.TEXT && isToolEnabled) {
            currentTool = ToolType.TEXT
            clearTextEditMode()
            textAdapter.clearSelection()
            val view = View.inflate(this, R.layout.layout_change_text_tools, null)
            showToolView(view)
            // Adding text hides the range controls of any earlier item, then opens the editor for
            // a new sticker.
            view.requireViewById<RippleTextView>(R.id.buttonAddText).setClick {
                clearTextEditMode()
                currentToolView.requireViewById<CropVideoTimeView>(R.id.cropTimeViewInText).visibility = View.INVISIBLE
                currentToolView.requireViewById<AppCompatImageView>(R.id.buttonPlayAndPauseInText).visibility = View.INVISIBLE
                showAddTextLayout(null)
            }
            view.requireViewById<AppCompatImageView>(R.id.confirmAddText).setOnClickListener(ActionClickListener2(this, view, 2))
            // The clear-all button is shown only when at least one text item exists.
            if (textAdapter.itemCount < 1) {
                view.requireViewById<AppCompatImageView>(R.id.cancelAddTextSticker).visibility = View.GONE
            }
            view.requireViewById<AppCompatImageView>(R.id.cancelAddTextSticker).setOnClickListener(ColorOrItemClickListener(this, view, 2))
            val textListView = view.requireViewById<RecyclerView>(R.id.textStickerAddedListView)
            textListView.adapter = textAdapter
            textListView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**
     * Opens the sticker panel after clearing sticker edit state and binds stickerAdapter to its
     * list. As with text, clear-all is hidden while the list is empty.
     */
    fun showLayoutChangeSticker() {
        if (currentTool != ToolType.STICKER && isToolEnabled) {
            currentTool = ToolType.STICKER
            clearStickerEditMode()
            stickerAdapter.clearEditState()
            val view = View.inflate(this, R.layout.layout_change_sticker_tools, null)
            showToolView(view)
            view.requireViewById<View>(R.id.buttonAddSticker).setOnClickListener(ClickDispatcher(this, 10))
            view.requireViewById<AppCompatImageView>(R.id.confirmAddSticker).setOnClickListener(ConfirmActionClickListener(this, view, 2))
            if (stickerAdapter.itemCount < 1) {
                view.requireViewById<AppCompatImageView>(R.id.cancelAddSticker).visibility = View.GONE
            }
            view.requireViewById<AppCompatImageView>(R.id.cancelAddSticker).setOnClickListener(DeleteAllStickerClickListener(this, view))
            val stickerListView = view.requireViewById<RecyclerView>(R.id.stickerAddedListView)
            stickerListView.adapter = stickerAdapter
            stickerListView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**
     * Deletes one sticker view and its model, then clears edit state and hides the range controls.
     * It reaches them through currentToolView, so the sticker panel must be open when this runs.
     */
    inner class RemoveStickerAction(
        private val stickerView: StickerView,
        private val stickerAddedDataModel: StickerAddedDataModel
    ) : () -> Unit {
        override fun invoke() {
            requireViewById<FrameLayout>(R.id.stickerContainer).removeView(stickerView)
            stickerAdapter.items.remove(stickerAddedDataModel)
            stickerAdapter.refresh()
            clearStickerEditMode()
            stickerAdapter.clearEditState()
            currentToolView.requireViewById<CropVideoTimeView>(R.id.cropTimeView).visibility = View.INVISIBLE
            currentToolView.requireViewById<AppCompatImageView>(R.id.buttonPlayAndPause).visibility = View.INVISIBLE
            showPreviewControls()
            if (stickerAdapter.itemCount < 1) {
                currentToolView.requireViewById<AppCompatImageView>(R.id.cancelAddSticker).visibility = View.GONE
            }
        }
    }

    /**
     * Removes every StickerView and clears the list. The view passed in is the sticker panel whose
     * controls are reset.
     */
    inner class ClearStickersAction(private val view: View) : () -> Unit {
        override fun invoke() {
            // Views are collected before removal so the index loop does not skip children as they
            // shift.
            val stickerViews = ArrayList<View>()
            for (i in 0 until requireViewById<FrameLayout>(R.id.stickerContainer).childCount) {
                (requireViewById<FrameLayout>(R.id.stickerContainer).getChildAt(i) as? StickerView)?.let(stickerViews::add)
            }
            stickerViews.forEach(requireViewById<FrameLayout>(R.id.stickerContainer)::removeView)
            stickerAdapter.items.clear()
            stickerAdapter.refresh()

            view.requireViewById<CropVideoTimeView>(R.id.cropTimeView).visibility = View.INVISIBLE
            view.requireViewById<AppCompatImageView>(R.id.buttonPlayAndPause).visibility = View.INVISIBLE
            showPreviewControls()
            view.requireViewById<AppCompatImageView>(R.id.cancelAddSticker).visibility = View.GONE
        }
    }

    /**
     * Points the sticker panel at one sticker model. Optionally seeks to its start, fills the
     * range view, lets StickerTimeChangeListener update the model, and raises the matching sticker
     * into edit mode on top.
     */
    fun addStickerView(model: StickerAddedDataModel, seek: Boolean) {
        if (seek) {
            seekPreviewTo(model.startTimeMilSec)
        }

        val stickerView = requireViewById<ViewGroup>(R.id.toolsAction)
            .getChildAt(requireViewById<ViewGroup>(R.id.toolsAction).childCount - 1)

        stickerView.requireViewById<CropVideoTimeView>(R.id.cropTimeView).visibility = View.VISIBLE
        val playButton = stickerView.requireViewById<AppCompatImageView>(R.id.buttonPlayAndPause)
        playButton.visibility = View.VISIBLE
        playButton.setOnClickListener(PlayPauseClickListener(this, stickerView, 1))

        // Shows clear-all whenever the list is non-empty, in case it was hidden while the list was
        // empty.
        if (stickerAdapter.itemCount > 0) {
            stickerView.requireViewById<AppCompatImageView>(R.id.cancelAddSticker).visibility = View.VISIBLE
        }

        stickerView.requireViewById<CropVideoTimeView>(R.id.cropTimeView).run {
            if (!this@BaseSlideShow.isImageSlideShow) {
                setVideoList(
                    this@BaseSlideShow.mediaPaths,
                    this@BaseSlideShow.resources.displayMetrics.widthPixels - (76 * this@BaseSlideShow.resources.displayMetrics.density).roundToInt()
                )
            } else {
                setImageList(this@BaseSlideShow.mediaPaths)
            }

            setMax(totalDuration)
            setStartAndEnd(model.startTimeMilSec, model.endTimeMilSec)
            setOnChangeListener(StickerTimeChangeListener(this@BaseSlideShow, stickerView, model))
        }

        hidePreviewControls()
        clearStickerEditMode()

        for (i in 0 until requireViewById<FrameLayout>(R.id.stickerContainer).childCount) {
            val child = requireViewById<FrameLayout>(R.id.stickerContainer).getChildAt(i)
            // The sticker view is matched by comparing its bitmap to the model's bitmap. Only the
            // first match is moved to the end of the child list, which draws it on top.
            if (child is StickerView && child.bitmap == model.bitmap) {
                child.setInEdit(true)
                requireViewById<FrameLayout>(R.id.stickerContainer).removeView(child)
                requireViewById<FrameLayout>(R.id.stickerContainer).addView(child)
                break
            }
        }
    }

    /**
     * A sticker or text is shown when start <= position <= end, with both ends included. For
     * example, with start 2000 and end 5000, position 5000 shows it and 5001 hides it. Every
     * model's view id must be in the view hierarchy, because requireViewById throws otherwise.
     */
    fun updateStickerVisibility(currentPosition: Int) {
        stickerAdapter.items.forEach { sticker ->
            val view = requireViewById<View>(sticker.stickerViewId)
            if (currentPosition < sticker.startTimeMilSec || currentPosition > sticker.endTimeMilSec) {
                // Visibility is set only when it actually changes.
                if (view.visibility == View.VISIBLE) view.visibility = View.INVISIBLE
            } else {
                if (view.visibility != View.VISIBLE) view.visibility = View.VISIBLE
            }
        }

        textAdapter.items.forEach { textSticker ->
            val stickerView = requireViewById<View>(textSticker.viewId)
            if (currentPosition < textSticker.startMs || currentPosition > textSticker.endMs) {
                if (stickerView.visibility == View.VISIBLE) stickerView.visibility = View.INVISIBLE
            } else {
                if (stickerView.visibility != View.VISIBLE) stickerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Handles the music picker result: -1 is Activity.RESULT_OK, and 1001 matches the request code
     * of the picker launch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == -1 && requestCode == 1001 && data != null) {
            val bundle = data.getBundleExtra("bundle")
            val serializable: Serializable? = bundle?.getSerializable("SelectMusicActivity.MUSIC_RETURN_DATA_KEY")
            val musicData = serializable as MusicReturnData
            val current = currentMusic
            // Reload the music only when the selection differs from the current one.
            if (current == null ||
                current.audioFilePath != musicData.audioFilePath ||
                current.startOffset != musicData.startOffset ||
                current.length != musicData.length
            ) {
                currentMusic = musicData
                mAudioManager.setMusic(musicData, currentPosition)
            }
            // Reads the music panel as the last tool child, so the music panel is expected to
            // still be open.
            updateMusicToolView()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The editor is dismissed even after the activity has torn down.
        addTextLayout?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // The AutoHideTimer is started only when an editor exists.
        addTextLayout?.let { AutoHideTimer(it).start() }
    }

    /**
     * Every view id this class looks up assumes this shared layout, so subclasses cannot replace
     * it.
     */
    final override fun getLayoutId(): Int {
        return R.layout.activity_base_tools_edit
    }
}
