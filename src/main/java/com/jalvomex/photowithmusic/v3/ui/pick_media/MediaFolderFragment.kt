/*
 * Shows a grid of media folders and, once a folder is tapped, swaps the same RecyclerView to a
 * grid of that folder's media sorted into date sections. The Kodein container must be assigned in
 * onActivityCreated before the factory is first read, and the view model is scoped to the host
 * activity, so its state is shared with that activity. Tapped media is either opened in
 * TrimVideoActivity or handed to the view model, depending on trimOnSelect. onResume prunes
 * entries whose files are gone from disk.
 */
package com.jalvomex.photowithmusic.v3.ui.pick_media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.gallery.adapter.AlbumAdapter
import app.gallery.adapter.MediaGridAdapter

import app.callbacks2.LogStateResetter

import com.jalvomex.photowithmusic.R
import com.jalvomex.photowithmusic.v3.ui.trim_video.TrimVideoActivity

import encoding.AudioEncodeCallback

import java.io.File

import androidx.recyclerview.widget.RecyclerView

import app.listeners5.StickerListener
import app.listeners5.ViewListener

import media.MediaItem2

import org.kodein.di.AnyKodeinContext
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.KodeinContext
import org.kodein.di.generic.instance

import app.tasks2.CallbackAdapter
import app.tasks2.TaskRunnable

import app.media.picker.MediaPickerViewModelFactory

class MediaFolderFragment : Fragment(), KodeinAware {

	override lateinit var kodein: Kodein

	/**
	 * Resolved lazily on first access, which must come after kodein is assigned.
	 */
	private val mPickMediaViewModelFactory: MediaPickerViewModelFactory by instance()

	lateinit var mPickMediaViewModel: PickMediaViewModel

	val folderAdapter = AlbumAdapter()
	@JvmField
	var mMediaListAdapter = MediaGridAdapter {  }
	@JvmField
	var trimOnSelect = false


	override val kodeinContext: KodeinContext<*>
		get() = AnyKodeinContext

	override fun onDetach() {
		super.onDetach()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View =
		inflater.inflate(R.layout.fragment_media_folder, container, false)

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		kodein = (context!!.applicationContext as KodeinAware).kodein

		mPickMediaViewModel = ViewModelProvider(
			activity!!,
			mPickMediaViewModelFactory,
		).get(PickMediaViewModel::class.java)

		initView()

		// A fresh adapter is built per folder, and its click lambda reads trimOnSelect at tap
		// time, not at build time.
		folderAdapter.onAlbumSelected = {
			mPickMediaViewModel.refreshPending = true

			val items = arrayListOf<MediaItem2>()
			it.items.forEach { item ->
				items.add(MediaItem2(item))
			}

			items.sort()

			mMediaListAdapter = MediaGridAdapter { mediaDataModel ->
				if (trimOnSelect) {
					TrimVideoActivity.start(activity!!, mediaDataModel.filePath)
				} else {
					mPickMediaViewModel.selectMedia(mediaDataModel)
				}
			}

			val cellWidthDp = 90
			val cellWidth = cellWidthDp * context!!.resources.displayMetrics.density
			val numColumns = context!!.resources.displayMetrics.widthPixels / cellWidth
			mMediaListAdapter.setItems(items)
			if (trimOnSelect) {
				mMediaListAdapter.selectionEnabled = false
				mMediaListAdapter.notifyDataSetChanged()
			}
			view!!.requireViewById<RecyclerView>(R.id.mediaFolderListView).apply {
				adapter = mMediaListAdapter
				layoutManager = GridLayoutManager(context, numColumns.toInt(), LinearLayoutManager.VERTICAL, false).apply {
					// Date header rows span every column so they act as section dividers, and
					// every other row takes one cell.
					spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
						override fun getSpanSize(position: Int): Int {
							return when (mMediaListAdapter.getItemViewType(position)) {
								R.layout.item_header_view_date -> numColumns.toInt()
								else -> 1
							}
						}
					}
				}
			}

			mMediaListAdapter.applyMediaCounts(mPickMediaViewModel.mediaCounts)
		}

		// Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
		mPickMediaViewModel.folders.load().observe(viewLifecycleOwner, CallbackAdapter(this, 4))

		mPickMediaViewModel.loading.observe(viewLifecycleOwner, AudioEncodeCallback(this))
		mPickMediaViewModel.selectedFile.observe(viewLifecycleOwner, LogStateResetter(this))

		mPickMediaViewModel.folderChanges.observe(viewLifecycleOwner, ViewListener(this))

		mPickMediaViewModel.state.observe(viewLifecycleOwner, StickerListener(this, 6))

		mPickMediaViewModel.errors.observe(viewLifecycleOwner, LogStateResetter(this))
	}

	override fun onResume() {
		super.onResume()

		// Drop list entries whose files no longer exist on disk
		val filesToRemove = mutableListOf<String>()
		// Paths are collected first so the adapter's list is not changed while it is being
		// iterated; empty paths are skipped.
		mMediaListAdapter.items.forEach { item ->
			val fileMissing = item.filePath.isNotEmpty() && !File(item.filePath).exists()
			if (fileMissing)
				filesToRemove.add(item.filePath)
		}
		filesToRemove.forEach { path ->
			mMediaListAdapter.removeItem(path)
		}
		mMediaListAdapter.notifyDataSetChanged()

		// With no folders listed, a pending refresh is cleared and the loading flag is reset.
		if (folderAdapter.itemCount <= 0) {
			if (mPickMediaViewModel.refreshPending) {
				mPickMediaViewModel.refreshPending = false
				mPickMediaViewModel.loading.value = false
			}
		}
		Thread(TaskRunnable(this, 5)).start()
	}

	/**
	 * Needs the view from onCreateView; 120dp cells give 3 columns at density 3.0 and 1080 px.
	 */
	private fun initView() {
		val cellWidthDp = 120
		val cellWidth = cellWidthDp * context!!.resources.displayMetrics.density
		val numColumns = context!!.resources.displayMetrics.widthPixels / cellWidth

		view!!.requireViewById<RecyclerView>(R.id.mediaFolderListView).apply {
			adapter = folderAdapter
			layoutManager = GridLayoutManager(this@MediaFolderFragment.context, numColumns.toInt(), LinearLayoutManager.VERTICAL, false)
		}
	}
}
