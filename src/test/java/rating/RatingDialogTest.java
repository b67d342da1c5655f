/*
 * Drives RatingDialog on ThankYouActivity under Robolectric. show() opens a new dialog, idles the
 * looper and returns the latest dialog from ShadowDialog. A single test walks the Keep and Discard
 * outcomes in turn. The saved rating is read back through a fresh RatingDialog, so it must outlive
 * the dialog instance that set it.
 */
package rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.ThankYouActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    private static Dialog show(ThankYouActivity activity) {
        new RatingDialog(activity).showDialog();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Keep: no star shakes again, 4+ stars open the store, 1-3 thank and leave; Discard leaves; the rating is kept. */
    @Test
    public void starsDecideWhereKeepGoes() {
        ThankYouActivity activity = Robolectric.buildActivity(ThankYouActivity.class).setup().get();
        Dialog dialog = show(activity);
        // With no star chosen, Keep must leave the dialog open.
        dialog.findViewById(R.id.tv_keep).performClick();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.iconRate3Star).performClick();
        // The last star clicked wins: 3 and then 5 gives a rating of 5.
        dialog.findViewById(R.id.iconRate5Star).performClick();
        dialog.findViewById(R.id.tv_keep).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
        // The store path leaves the task in front, unlike the low-rating and Discard paths below.
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        assertEquals(5, new RatingDialog(activity).rating);

        dialog = show(activity);
        dialog.findViewById(R.id.iconRate2Star).performClick();
        dialog.findViewById(R.id.tv_keep).performClick();
        assertEquals("Thanks to Review!", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertEquals(2, new RatingDialog(activity).rating);
        // A low rating starts nothing, so no intent is left after the store intent already taken.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // A fresh activity is used because the first one's task has already been moved to the
        // back.
        ThankYouActivity other = Robolectric.buildActivity(ThankYouActivity.class).setup().get();
        dialog = show(other);
        dialog.findViewById(R.id.tv_discard).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(other).isTaskMovedToBack());
    }
}
