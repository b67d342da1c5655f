/*
 * Builds the music page from a tab strip bound to a pager of OnlineMusicFragment pages, one per
 * category. Tab 0 is always LOCAL_MUSIC; each ConfigValues.decorations entry follows, so tab i+1
 * matches decorations item i. Tab icons load asynchronously through Glide into MusicBitmapTarget
 * objects, each told its tab index. The static mediaPlayer is shared by every instance, and
 * release stops and frees it.
 */
package com.jalvomex.photowithmusic.v2.editor;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.editor.effect.MusicBitmapTarget;
import app.editor.fragments.OnlineMusicFragment;
import app.listeners.AudioListener;
import app.network.ProjectInfo;

import com.application.MyApplication;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.EditorActivity;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;

import java.util.ArrayList;

/**
 * The AUDIO_MIX page: the phone's own songs, then one tab per music category of the catalogue.
 * The song picked goes to trackListener; a row's preview plays in the shared mediaPlayer.
 */
public final class MusicMixChooser extends Chooser {
    /**
     * The category type of the tab that lists the phone's own songs.
     */
    public static final String LOCAL_MUSIC = "Music_local";
    /**
     * The field is static, so the one preview player outlives any single chooser; release frees it
     * and sets the field back to null.
     */
    public static MediaPlayer mediaPlayer;

    public EditorActivity activity;
    public AudioListener trackListener;
    public TabLayout musicList;
    public ViewPager musicPager;

    /**
     * One page per category, in the order of the tabs.
     */
    public final class MusicPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * categories and titles are filled in step, so one index gives both a page's category key
         * and its tab label.
         */
        public final ArrayList<String> categories = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public MusicPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, 0);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a fresh fragment for the category at this position whenever the pager asks
            // for one, and passes it the whole decorations list and the track listener.
            return new OnlineMusicFragment(activity, ConfigValues.decorations, categories.get(position), trackListener);
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public MusicMixChooser(EditorActivity activity, AudioListener trackListener) {
        super(activity);
        this.activity = activity;
        this.trackListener = trackListener;
        musicList = findViewById(R.id.tabsMusicMix);
        musicPager = findViewById(R.id.viewpagerMusicMix);
        MusicPagerAdapter adapter = new MusicPagerAdapter(activity.getSupportFragmentManager());
        adapter.categories.add(LOCAL_MUSIC);
        adapter.titles.add(activity.getString(R.string.music));
        // Each catalogue entry adds its url as the category key and its title as the tab label,
        // after the local tab at index 0.
        for (ProjectInfo category : ConfigValues.decorations) {
            adapter.categories.add(category.url);
            adapter.titles.add(category.title);
        }
        musicPager.setAdapter(adapter);
        musicList.setupWithViewPager(musicPager);
        // Tab icons: the local tab's from the app's files, each category's from the catalogue.
        Glide.with(activity).asBitmap().load(MyApplication.instance.getBaseDir() + "/thumb/icon_tab_local.png").into(new MusicBitmapTarget(this, 0));
        // The index i + 1 skips the local tab at 0, so the icon lands on the tab of decorations
        // item i; the image is loaded from the entry's id field.
        for (int i = 0; i < ConfigValues.decorations.size(); i++) {
            Glide.with(activity).asBitmap().load(ConfigValues.decorations.get(i).id).into(new MusicBitmapTarget(this, i + 1));
        }
        findViewById(R.id.btnCloseMusicMix).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MusicMixChooser.this.activity.chooserPanel.dismissChooser();
            }
        });
    }

    /**
     * Stops and frees the preview player.
     */
    public void release() {
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            // isPlaying or stop can throw IllegalStateException in some player states; the
            // exception is logged and release still runs, so the player is freed either way.
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.release();
            // Clearing the static field keeps later code from touching a released player, and it
            // turns a second release into a no-op.
            mediaPlayer = null;
        }
    }

    @Override
    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chooser_music_mix, this);
    }
}
