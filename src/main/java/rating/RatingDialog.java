/*
 * Shows a five-star rating dialog and acts on the score when the keep button is tapped. Star taps
 * repaint the icons and set the rating field. Keep saves that score to the "DialogRating5Star"
 * preferences under "numberRating", sends 4 or 5 to the store listing, shakes the stars again for
 * 0 and thanks the user and backgrounds the task for 1 to 3. Discard closes the dialog and
 * backgrounds the task. showDialog builds a local Dialog, not the dialog field that the listener
 * classes dismiss.
 */
package rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvomex.photowithmusic.R;

public final class RatingDialog {

    public  Activity activity;
    /**
     * Star count from 0 to 5, where 0 means no star chosen; it is shared by every star listener
     * and the keep button.
     */
    public  int rating = 0;
    public com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public RatingDialog(final Activity activity) {
        this.activity = activity;
        // Mode 0 is Context.MODE_PRIVATE, and a missing key yields 0. Seeding from the saved value
        // means tapping keep without touching a star reuses the last saved score.
        rating = activity.getSharedPreferences("DialogRating5Star", 0).getInt("numberRating", 0);
    }

    /**
     * method show dialog rating
     */
    public void showDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_rating_5star);
        // A transparent window background leaves only the layout's own shape visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Being cancelable lets the back key close the dialog without saving anything.
        dialog.setCancelable(true);
        LinearLayout viewstar = dialog.findViewById(R.id.viewstar);
        ImageView iconRate1Star = dialog.findViewById(R.id.iconRate1Star);
        ImageView iconRate2Star = dialog.findViewById(R.id.iconRate2Star);
        ImageView iconRate3Star = dialog.findViewById(R.id.iconRate3Star);
        ImageView iconRate4Star = dialog.findViewById(R.id.iconRate4Star);
        ImageView iconRate5Star = dialog.findViewById(R.id.iconRate5Star);
        // Each star listener lights stars 1 to n with icon_rating_press, resets the rest to
        // icon_rating_nomal and sets rating to n. For example, tapping the third star shows three
        // pressed icons and sets rating = 3.
        iconRate1Star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconRate1Star.setImageResource(R.drawable.icon_rating_press);
                iconRate2Star.setImageResource(R.drawable.icon_rating_nomal);
                iconRate3Star.setImageResource(R.drawable.icon_rating_nomal);
                iconRate4Star.setImageResource(R.drawable.icon_rating_nomal);
                iconRate5Star.setImageResource(R.drawable.icon_rating_nomal);
                rating = 1;
            }
        });
        iconRate2Star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconRate1Star.setImageResource(R.drawable.icon_rating_press);
                iconRate2Star.setImageResource(R.drawable.icon_rating_press);
                iconRate3Star.setImageResource(R.drawable.icon_rating_nomal);
                iconRate4Star.setImageResource(R.drawable.icon_rating_nomal);
                iconRate5Star.setImageResource(R.drawable.icon_rating_nomal);
                rating = 2;
            }
        });
        iconRate3Star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconRate1Star.setImageResource(R.drawable.icon_rating_press);
                iconRate2Star.setImageResource(R.drawable.icon_rating_press);
                iconRate3Star.setImageResource(R.drawable.icon_rating_press);
                iconRate4Star.setImageResource(R.drawable.icon_rating_nomal);
                iconRate5Star.setImageResource(R.drawable.icon_rating_nomal);
                rating = 3;
            }
        });
        iconRate4Star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconRate1Star.setImageResource(R.drawable.icon_rating_press);
                iconRate2Star.setImageResource(R.drawable.icon_rating_press);
                iconRate3Star.setImageResource(R.drawable.icon_rating_press);
                iconRate4Star.setImageResource(R.drawable.icon_rating_press);
                iconRate5Star.setImageResource(R.drawable.icon_rating_nomal);
                rating = 4;
            }
        });
        iconRate5Star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconRate1Star.setImageResource(R.drawable.icon_rating_press);
                iconRate2Star.setImageResource(R.drawable.icon_rating_press);
                iconRate3Star.setImageResource(R.drawable.icon_rating_press);
                iconRate4Star.setImageResource(R.drawable.icon_rating_press);
                iconRate5Star.setImageResource(R.drawable.icon_rating_press);
                rating = 5;
            }
        });
        // The same Animation object is started again later when keep is tapped with no star
        // chosen.
        final Animation animShake = AnimationUtils.loadAnimation(activity, R.anim.shake);
        viewstar.startAnimation(animShake);
        final TextView tv_discard = dialog.findViewById(R.id.tv_discard);
        tv_discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // moveTaskToBack(true) sends the whole task to the background instead of finishing
                // the activity.
                activity.moveTaskToBack(true);
            }
        });
        final TextView tv_keep = dialog.findViewById(R.id.tv_keep);
        tv_keep.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The score is saved before branching, so every keep tap stores it, including 0.
                SharedPreferences prefs = activity.getSharedPreferences("DialogRating5Star", 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("numberRating", rating);
                // commit writes synchronously on the calling thread, and its boolean result is
                // ignored.
                editor.commit();

                // For a score of 4 or 5 the market: URI is tried first. If no app handles it,
                // ActivityNotFoundException falls back to the https store page. The package name
                // selects the listing.
                if (rating >= 4) {
                    final String appName = activity.getPackageName();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + appName));
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                    }
                    // The dialog closes only after a store intent has been launched; the activity
                    // stays in front.
                    dialog.dismiss();
                } else if (rating == 0) {
                    // No star chosen yet: shake the stars again
                    viewstar.startAnimation(animShake);
                } else {
                    // Scores 1 to 3 show a toast, close the dialog and background the task without
                    // opening the store.
                    Toast.makeText(activity, "Thanks to Review!", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    activity.moveTaskToBack(true);
                }
            }
        });
        // The dialog is shown only after every listener is attached.
        dialog.show();
    }


}
