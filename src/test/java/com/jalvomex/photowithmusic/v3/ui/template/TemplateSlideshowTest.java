/*
 * Walks from home's more button to the theme list, then from one theme row to the photo picker,
 * under Robolectric. ThemeSlideshowHost loads the config, puts a downloadable theme on disk,
 * builds home and hands back each started intent in turn. Every step's intent is checked by its
 * target class and then used to start the next screen, so the steps must run in the order shown.
 */
package com.jalvomex.photowithmusic.v3.ui.template;

import static com.jalvomex.photowithmusic.v3.ThemeSlideshowHost.idleUntil;
import static com.jalvomex.photowithmusic.v3.ThemeSlideshowHost.start;
import static com.jalvomex.photowithmusic.v3.ThemeSlideshowHost.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v3.ThemeSlideshowHost;
import com.jalvomex.photowithmusic.v3.ui.pick_media.PickMediaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.ThemeLinkData;
import templates.TemplateStore;

/** Home's "more" button: all slideshow themes, each opening the photo picker for it. */
@RunWith(RobolectricTestRunner.class)
public class TemplateSlideshowTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own host, and stopServer
     * ends it after the test.
     */
    public final ThemeSlideshowHost host = new ThemeSlideshowHost();

    @After
    public void stopServer() {
        host.stop();
    }

    @Test
    public void homesMoreButtonListsTheThemesAndAThemeOnTheDeviceOpensThePicker() throws Exception {
        host.loadConfig();
        ThemeLinkData theme = ThemeSlideshowHost.downloadableTheme();
        host.themeOnDisk(theme);
        MainHomeApplication home = host.home();

        home.findViewById(R.id.btnMoreHotSlideshow).performClick();
        // A one-slot array lets the idleUntil lambda keep the intent it polls for, because a
        // lambda can't assign a local variable. The wait ends once nextStarted returns a non-null
        // intent.
        Intent[] more = new Intent[1];
        idleUntil(() -> (more[0] = host.nextStarted()) != null);
        assertEquals(TemplateSlideshow.class.getName(), more[0].getComponent().getClassName());
        TemplateSlideshow themes = start(TemplateSlideshow.class, more[0]);
        RecyclerView list = themes.findViewById(R.id.newThemeListView);
        // The adapter must hold exactly as many rows as the store has templates, so every theme is
        // listed once.
        assertEquals(TemplateStore.getTemplates().size(), list.getAdapter().getItemCount());

        // The row is picked by the theme's index in the store, which relies on the list keeping
        // the store's order. The theme's fileName must then arrive in the picker's EXTRA_THEME.
        tapRow(list, TemplateStore.getTemplates().indexOf(theme));
        Intent pick = host.nextStarted();
        assertNotNull(pick);
        assertEquals(PickMediaActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(theme.fileName, pick.getStringExtra(PickMediaActivity.EXTRA_THEME));
    }
}
