/*
 * A sticker picker panel built on LinearLayout. It inflates its own layout, shows string items in
 * a five-column grid, and swaps the grid's contents when one of nine collection buttons is tapped.
 * Both constructors run the same setup, which wires the grid, loads the first collection and
 * attaches the button handlers. Any item chosen in the adapter is passed on to whatever listener
 * is in callback at that moment.
 */
package com.jalvomex.photowithmusic.v3.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.gallery.adapter.StickerListAdapter

import com.jalvomex.photowithmusic.R

class ChooseStickerLayout : LinearLayout {
  /**
   * This is read each time an item is chosen, so it can be set or replaced after construction.
   * While it is null, the safe call drops selections without any error.
   */
  var callback: StickerSelectListener? = null

  /**
   * Property initializers run before the secondary constructor bodies, so the adapter already
   * exists when initView attaches it.
   */
  private val stickerListAdapter = StickerListAdapter { callback?.onStickerSelected(it) }

  constructor(context: Context) : super(context) {
    initView()
  }

  /**
   * Inflation from XML uses this two-argument form, and it performs the same setup as the
   * single-argument constructor.
   */
  constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
    initView()
  }

  /**
   * Each getter builds a new list on every call, and the order of the literals is the order given
   * to the adapter. Here 9 entries in five columns give two rows, of 5 and 4.
   */
  private fun getStickerCollection1()= arrayListOf(
    "2131231263",
    "2131231264",
    "2131231265",
    "2131231266",
    "2131231267",
    "2131231268",
    "2131231269",
    "2131231270",
    "2131231271")


  /**
   * 21 entries fill four full rows, and the fifth row holds a single item.
   */
  private fun getStickerCollection2()= arrayListOf(
    "2131231242",
    "2131231253",
    "2131231256",
    "2131231257",
    "2131231258",
    "2131231259",
    "2131231260",
    "2131231261",
    "2131231262",
    "2131231243",
    "2131231244",
    "2131231245",
    "2131231246",
    "2131231247",
    "2131231248",
    "2131231249",
    "2131231250",
    "2131231251",
    "2131231252",
    "2131231254",
    "2131231255")


  private fun getStickerCollection3()= arrayListOf("2131231335",
    "2131231346",
    "2131231348",
    "2131231349",
    "2131231350",
    "2131231351",
    "2131231352",
    "2131231353",
    "2131231354",
    "2131231336",
    "2131231337",
    "2131231338",
    "2131231339",
    "2131231340",
    "2131231341",
    "2131231342",
    "2131231343",
    "2131231344",
    "2131231345",
    "2131231347")

  private fun getStickerCollection4()= arrayListOf("2131231364",
    "2131231368",
    "2131231369",
    "2131231370",
    "2131231371",
    "2131231372",
    "2131231373",
    "2131231374",
    "2131231375")

  /**
   * 24 entries give five rows, and the last row holds 4 items.
   */
  private fun getStickerCollection5()= arrayListOf("2131231289",
    "2131231300",
    "2131231306",
    "2131231307",
    "2131231308",
    "2131231309",
    "2131231310",
    "2131231311",
    "2131231312",
    "2131231290",
    "2131231291",
    "2131231292",
    "2131231293",
    "2131231294",
    "2131231295",
    "2131231296",
    "2131231297",
    "2131231298",
    "2131231299",
    "2131231301",
    "2131231302",
    "2131231303",
    "2131231304",
    "2131231305")

  /**
   * 25 entries fill exactly five full rows.
   */
  private fun getStickerCollection6()= arrayListOf("2131231377",
    "2131231388",
    "2131231395",
    "2131231396",
    "2131231397",
    "2131231398",
    "2131231399",
    "2131231400",
    "2131231401",
    "2131231378",
    "2131231379",
    "2131231380",
    "2131231381",
    "2131231382",
    "2131231383",
    "2131231384",
    "2131231385",
    "2131231386",
    "2131231387",
    "2131231389",
    "2131231390",
    "2131231391",
    "2131231392",
    "2131231393",
    "2131231394")

  private fun getStickerCollection7()= arrayListOf("2131231403",
    "2131231414",
    "2131231417",
    "2131231418",
    "2131231419",
    "2131231420",
    "2131231421",
    "2131231422",
    "2131231423",
    "2131231404",
    "2131231405",
    "2131231406",
    "2131231407",
    "2131231408",
    "2131231409",
    "2131231410",
    "2131231411",
    "2131231412",
    "2131231413",
    "2131231415",
    "2131231416")

  /**
   * 14 entries give three rows, of 5, 5 and 4.
   */
  private fun getStickerCollection8()= arrayListOf("2131231456",
    "2131231462",
    "2131231463",
    "2131231464",
    "2131231465",
    "2131231466",
    "2131231467",
    "2131231468",
    "2131231469",
    "2131231457",
    "2131231458",
    "2131231459",
    "2131231460",
    "2131231461")

  private fun getStickerCollection9()= arrayListOf("2131231503",
    "2131231511",
    "2131231512",
    "2131231513",
    "2131231514",
    "2131231515",
    "2131231516",
    "2131231517",
    "2131231518",
    "2131231504",
    "2131231505",
    "2131231506",
    "2131231507",
    "2131231508",
    "2131231509",
    "2131231510")

  /**
   * Inflation must come before any requireViewById call, because those IDs exist only in the
   * inflated children, and requireViewById throws when a view is not found.
   */
  private fun initView() {
    val screenWidthInPx = context.resources.displayMetrics.widthPixels
    val density = context.resources.displayMetrics.density
    // This view is set to fill its parent in both directions, and the value is assigned before
    // inflation.
    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

    // Passing this as the root attaches the layout's views as children of this LinearLayout.
    View.inflate(context, R.layout.layout_choose_sticker, this)

    requireViewById<RecyclerView>(R.id.stickerListView).adapter = stickerListAdapter
    requireViewById<RecyclerView>(R.id.stickerListView).layoutManager =
        GridLayoutManager(context, 5)

    // The first collection is loaded up front, so the grid has content before any button is
    // tapped.
    stickerListAdapter.setItems(getStickerCollection1())

    // Each tap hands the adapter a freshly built list, and tapping the same button again reloads
    // that same collection.
    requireViewById<AppCompatImageView>(R.id.collectionView1).setOnClickListener { stickerListAdapter.setItems(getStickerCollection1()) }
    requireViewById<AppCompatImageView>(R.id.collectionView2).setOnClickListener { stickerListAdapter.setItems(getStickerCollection2()) }
    requireViewById<AppCompatImageView>(R.id.collectionView3).setOnClickListener { stickerListAdapter.setItems(getStickerCollection3()) }
    requireViewById<AppCompatImageView>(R.id.collectionView4).setOnClickListener { stickerListAdapter.setItems(getStickerCollection4()) }
    requireViewById<AppCompatImageView>(R.id.collectionView5).setOnClickListener { stickerListAdapter.setItems(getStickerCollection5()) }
    requireViewById<AppCompatImageView>(R.id.collectionView6).setOnClickListener { stickerListAdapter.setItems(getStickerCollection6()) }
    requireViewById<AppCompatImageView>(R.id.collectionView7).setOnClickListener { stickerListAdapter.setItems(getStickerCollection7()) }
    requireViewById<AppCompatImageView>(R.id.collectionView8).setOnClickListener { stickerListAdapter.setItems(getStickerCollection8()) }
    requireViewById<AppCompatImageView>(R.id.collectionView9).setOnClickListener { stickerListAdapter.setItems(getStickerCollection9()) }
  }

  /**
   * The listener receives the string of the chosen item, exactly as the adapter passes it into the
   * lambda above.
   */
  interface StickerSelectListener {
    fun onStickerSelected(value: String)
  }
}
