/*
 * Lists audio tracks as AudioItem rows with name, duration and a play or pause icon, and shows an
 * editing area on the selected row. setAudioList rebuilds the items from AudioData.
 * onBindViewHolder draws each row only from the item's selected, playing, startOffset and length
 * values. Row clicks, slider changes and play taps go to helper listeners, which get the item and
 * this adapter, and in two cases the row view too. The final choice of music goes out through
 * MusicListListener.
 */
package com.jalvomex.photowithmusic.v3.adapter;

import app.util2.HexDigits;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ViewIds;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.custom_view.ControlSliderStartEnd;
import com.jalvomex.photowithmusic.v3.custom_view.RippleTextView;

import java.util.ArrayList;

import items.AudioItem;

import kotlin.jvm.internal.Intrinsics;

import app.render.service.DialogClickListener;

import app.gallery.adapter.PlayPauseClickListener;
import app.gallery.adapter.SliderChangeListener;

import app.base.handlers.ItemAdapter;
import app.base.handlers.ItemViewHolder;

import app.data.AudioData;

public final class MusicListAdapter extends ItemAdapter {
    /**
     * Receives the track when the use button of a selected row is tapped.
     */
    public final MusicListListener listener;
    public AudioItem selectedItem;

    public interface MusicListListener {
        void onAddMusic();
        void onMusicSelected(AudioItem audio);
        void onRangeReleased(int length);
        void onMusicPlay(AudioItem audio);
        void onRangeChanged(int startOffset, int length);
    }

    public MusicListAdapter(MusicListListener listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemType(int position) {
        return R.layout.item_music_list;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = ((ItemViewHolder) holder).itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        Object item = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "items[position]");
        // The duration is kept in milliseconds and is cut to whole seconds before formatting, so
        // 185500 is shown from 185.
        AudioItem audioItem = (AudioItem) item;

        ((AppCompatTextView) view.findViewById(ViewIds.musicNameLabel)).setText(audioItem.audio.musicName);
        ((AppCompatTextView) view.findViewById(ViewIds.musicDurationLabel)).setText(HexDigits.formatDurationHms(((int) audioItem.audio.duration / 1000)));

        // Only a selected row shows the use button and the range editor, with the slider's maximum
        // set to the track's duration; unselected rows hide both with GONE so they take no space.
        if (audioItem.selected) {
            ((RippleTextView) view.findViewById(ViewIds.buttonUseMusic)).setVisibility(View.VISIBLE);
            ((ConstraintLayout) view.findViewById(ViewIds.editMusicToolsArea)).setVisibility(View.VISIBLE);
            ((ControlSliderStartEnd) view.findViewById(ViewIds.audioControllerEdit)).setMaxValue(audioItem.audio.duration);
            ((AppCompatImageView) view.findViewById(ViewIds.iconMusic)).setImageResource(R.drawable.ic_music_selected);
        } else {
            ((RippleTextView) view.findViewById(ViewIds.buttonUseMusic)).setVisibility(View.GONE);
            ((ConstraintLayout) view.findViewById(ViewIds.editMusicToolsArea)).setVisibility(View.GONE);
            ((AppCompatImageView) view.findViewById(ViewIds.iconMusic)).setImageResource(R.drawable.ic_music_list_normal);
        }

        // The icon follows the item's playing flag on every bind, so a rebind after the flag
        // changes updates it.
        if (audioItem.playing) {
            ((AppCompatImageView) view.findViewById(ViewIds.icPlayAndPause)).setImageResource(R.drawable.ic_pause);
        } else {
            ((AppCompatImageView) view.findViewById(ViewIds.icPlayAndPause)).setImageResource(R.drawable.ic_play);
        }

        // The row click goes to DialogClickListener with this adapter and the item.
        view.setOnClickListener(new DialogClickListener(this, audioItem, 2));

        ControlSliderStartEnd audioControllerEdit = (ControlSliderStartEnd) view.findViewById(ViewIds.audioControllerEdit);
        // Start and end are given as percentages of the duration: a 200000 ms track with
        // startOffset 50000 and length 100000 gives 25 and 75; because this is float division, a
        // zero duration yields non-finite values.
        audioControllerEdit.setStartAndEndProgress(((float) audioItem.startOffset * 100.0f) / audioItem.audio.duration, ((float) (audioItem.startOffset + audioItem.length) * 100.0f) / audioItem.audio.duration);
        audioControllerEdit.setOnChangeListener(new SliderChangeListener(audioItem, view, this));

        RippleTextView buttonUseMusic = (RippleTextView) view.findViewById(ViewIds.buttonUseMusic);
        buttonUseMusic.setClick(() -> {
            listener.onMusicSelected(audioItem);
            return kotlin.Unit.INSTANCE;
        });

        AppCompatImageView imageView = (AppCompatImageView) view.findViewById(ViewIds.icPlayAndPause);
        imageView.setOnClickListener(new PlayPauseClickListener(audioItem, view, this));
    }

    public final void setAudioList(ArrayList<AudioData> audioDataList) {
        Intrinsics.checkNotNullParameter(audioDataList, "audioDataList");
        // Drops the old rows and notifies, then wraps each AudioData in a new AudioItem in list
        // order and notifies again so the rows show the new items; state held on the old items,
        // such as selection, is not carried over, and a null list fails the check above before
        // anything is cleared.
        this.items.clear();
        notifyDataSetChanged();
        for (AudioData audio : audioDataList) {
            ArrayList<AudioItem> audioItemList = this.items;
            Intrinsics.checkNotNullExpressionValue(audio, "audio");
            audioItemList.add(new AudioItem(audio));
        }
        notifyDataSetChanged();
    }
}
