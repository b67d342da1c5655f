/*
 * Tests LanguageStartActivity's first-run language list. open() builds the screen and idles the
 * looper, and checked() reads one row's radio button. The tests cover which row starts chosen for
 * the default Locale, that a click moves the choice, and that Done stores the code in the
 * "language" preferences and closes.
 */
package com.sdk.introsplash.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import com.jalvomex.photowithmusic.R;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageStartActivityTest {

    private static LanguageStartActivity open() {
        LanguageStartActivity screen = Robolectric.buildActivity(LanguageStartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * row is a child index of the list, which matches the adapter position only while the list
     * shows its first row at the top.
     */
    private static boolean checked(LanguageStartActivity screen, int row) {
        return ((RadioButton) screen.languageList.getChildAt(row).findViewById(R.id.rb_language)).isChecked();
    }

    /** The device's language starts chosen; picking another and Done saves its code and closes. */
    @Test
    public void pickedLanguageIsSavedOnDone() {
        LanguageStartActivity screen = open();
        assertEquals(View.GONE, screen.notSupportView.getVisibility());
        assertEquals(8, screen.languageList.getAdapter().getItemCount());
        assertTrue(checked(screen, 0)); // English

        screen.languageList.getChildAt(2).performClick(); // French
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checked(screen, 2));
        assertFalse(checked(screen, 0));

        screen.findViewById(R.id.iv_done).performClick();
        // Mode 0 is Context.MODE_PRIVATE; the chosen code is read back under the key "code".
        assertEquals("fr", screen.getSharedPreferences("language", 0).getString("code", null));
        assertTrue(screen.isFinishing());
    }

    /** A device language not listed shows the "not supported" notice and no row starts chosen. */
    @Test
    public void unlistedLanguageShowsNotice() {
        // The default Locale is JVM-wide, so it is restored in finally, even on failure, to keep
        // later tests on the previous language.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.JAPANESE);
        try {
            LanguageStartActivity screen = open();
            assertEquals(View.VISIBLE, screen.notSupportView.getVisibility());
            assertFalse(checked(screen, 0));
        } finally {
            Locale.setDefault(before);
        }
    }
}
