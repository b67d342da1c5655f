/*
 * Opens settings on its own and checks its buttons by the intents they start. Share and feedback
 * each start a chooser, and chosen unwraps the SEND intent inside it. Back must finish the
 * activity.
 */
package com.jalvomex.photowithmusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsMainTest {

    /** Settings as home's gear opens it: share offers the app's store link, feedback a mail to the feedback address, back leaves. */
    @Test
    public void shareFeedbackAndBack() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsMain settings = Robolectric.buildActivity(SettingsMain.class, new Intent(app, SettingsMain.class)).setup().get();

        settings.findViewById(R.id.share_app).performClick();
        Intent share = chosen(settings);
        assertEquals("text/plain", share.getType());
        assertEquals(settings.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the store's app details page followed by this package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        settings.findViewById(R.id.feedback).performClick();
        Intent mail = chosen(settings);
        assertEquals("message/rfc822", mail.getType());
        // EXTRA_EMAIL must be an array holding exactly the feedback address from resources.
        assertArrayEquals(new String[]{settings.getString(R.string.email_feedback)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }

    /** The next started activity is a chooser; returns the SEND intent it offers. */
    private static Intent chosen(SettingsMain settings) {
        // getNextStartedActivity removes the intent it returns, so each call checks only the click
        // just made.
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SEND intent travels inside the chooser as EXTRA_INTENT.
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, target.getAction());
        return target;
    }
}
