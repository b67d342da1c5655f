/*
 * Lets the user add text captions to a slideshow and pick the frame range each one covers.
 * onCreate requires at least two preview images and works out the total frame count from the
 * shared transition duration. Adding text opens a dialog for the caption. A full-screen dialog
 * then shows an editable range bar and a read-only bar for each text already in the shared seek
 * items. The new TextFrame goes to the range listener and to the done button's listener. Save
 * returns RESULT_OK to the caller.
 */
package com.jalvomex.photowithmusic.v1.slideshowcreator;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.callbacks.SlideshowState;

import app.preview.listeners.AddToListClickListener;
import app.preview.listeners.FrameRangeListener;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.rangebar.RangeBar;
import com.jalvomex.photowithmusic.v1.slideshowcreator.rangebar.RangeBarLitle;

import app.model.TextFrame;

import app.text.TextScaler;

public class AddTextVideoActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public int imageCount = 0;
    public int totalFrames = 0;

    /**
     * The activity itself, used as the Context for dialogs and views built inside listeners.
     */
    public AddTextVideoActivity context = this;
    public static final int NO_VALUE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.slideshow_creator_activity_text_video);

        String actionBarTitle = this.getString(R.string.toolbar_add_text_video);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView tvTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tvTitle.setText(actionBarTitle);
        // The default title is hidden so that only the custom toolbar TextView shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        float mScale = 1.4f;
        // The title text is enlarged by a factor of 1.4.
        TextScaler.scale(this, mScale, tvTitle);

        this.imageCount = SlideshowState.previewItems.size();
        // With fewer than two images the activity shows a message and finishes.
        if (this.imageCount < 2) {
            Toast.makeText(context, getString(R.string.str_str_min_image), Toast.LENGTH_SHORT).show();
            finish();
        }

        int singleImageDuration = (int) SlideshowState.transitionDuration;
        // Each image adds the transition duration plus eight frames: a duration of 30 with 5
        // images gives 30*5 + 8*5 = 190 frames.
        this.totalFrames = singleImageDuration * imageCount + (8 * imageCount);


        ImageView btn_add_text = (ImageView) this.findViewById(R.id.buttonAddText);
        btn_add_text.setOnClickListener(this);
    }


    public final void showAddTextDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(context.getString(R.string.str_title_add_text));

        dialog.setContentView(R.layout.slideshow_creator_dialog_custom_add_text);

        final TextView addTxt = (TextView) dialog.findViewById(R.id.add_txt);
        TextView buttonDone = (TextView) dialog.findViewById(R.id.buttonDone);
        buttonDone.setText(this.context.getString(R.string.str_next));
        buttonDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The caption dialog closes before the range dialog opens, so only one of them
                // shows at a time.
                dialog.dismiss();
                final TextFrame textFrame = new TextFrame();
                String txt = addTxt.getText().toString();
                // Blank input becomes the caption "Empty".
                if (txt.equalsIgnoreCase(null) || txt.equalsIgnoreCase("")) {
                    txt = "Empty";
                }

                textFrame.text = txt;

                Dialog dialog2 = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                // The back key and outside touches do not close it; it closes only through its own
                // controls.
                dialog2.setCancelable(false);
                dialog2.setTitle(context.getString(R.string.str_title_dialog_frame));

                dialog2.setContentView(R.layout.slideshow_creator_dialog_cuttom_rangerbar);

                int color = 0xFF000000;

                LinearLayout layoutRangerBars = (LinearLayout) dialog2.findViewById(R.id.rootRangers);

                TextView tvTitle = (TextView) dialog2.findViewById(R.id.tvContentSelect);
                tvTitle.setText(textFrame.text);

                final RangeBar rangeBar = (RangeBar) dialog2.findViewById(R.id.rangebar1);
                rangeBar.setBarColor(color);
                rangeBar.setTickColor(0x00000000);
                rangeBar.setPinTextColor(0xFFFFFFFF);
                rangeBar.setPinColor(0xFF00DDFF);
                rangeBar.setConnectingLineColor(0xFFD25443);
                rangeBar.setSelectorColor(0xFFD25443);
                rangeBar.setSelectorBoundaryColor(0x00D25443);

                // The bar spans frames 0 to totalFrames, and the pins start at the TextFrame's own
                // start and end frames.
                rangeBar.setTickEnd(totalFrames);
                rangeBar.setTickStart(NO_VALUE);
                rangeBar.setRangePinsByValue(textFrame.startFrame, textFrame.endFrame);

                final TextView txtLeft = (TextView) dialog2.findViewById(R.id.leftIndexValue);
                final TextView txtRight = (TextView) dialog2.findViewById(R.id.rightIndexValue);

                // The labels show the starting frames; FrameRangeListener gets both labels and the
                // frame so it can handle later pin moves.
                txtLeft.setText(String.format(AddTextVideoActivity.this.context.getString(R.string.str_title_start_frame), textFrame.startFrame + ""));
                txtRight.setText(String.format(AddTextVideoActivity.this.context.getString(R.string.str_title_end_frame), textFrame.endFrame + ""));

                rangeBar.setOnRangeBarChangeListener(new FrameRangeListener(AddTextVideoActivity.this, txtLeft, txtRight, textFrame));

                // One disabled, semi-transparent label and range bar for each existing text, so
                // the new range can be compared with ranges already used.
                for (int i = 0; i < SlideshowState.seekItems.size(); i++) {
                    TextView tvLabel = new TextView(AddTextVideoActivity.this.context);
                    tvLabel.setTextColor(0x88000000);
                    tvLabel.setMaxLines(1);
                    tvLabel.setEllipsize(TextUtils.TruncateAt.END);
                    tvLabel.setPadding(10, 0, 10, 0);
                    tvLabel.setText(SlideshowState.seekItems.get(i).text);

                    RangeBarLitle rangeBarLitle = new RangeBarLitle(AddTextVideoActivity.this.context);
                    rangeBarLitle.setEnabled(false);
                    rangeBarLitle.setTickInterval(1);
                    rangeBarLitle.setBarColor(0x88000000);
                    rangeBarLitle.setTickColor(0x00000000);
                    rangeBarLitle.setPinTextColor(0x88FFFFFF);
                    rangeBarLitle.setPinColor(0x8800DDFF);
                    rangeBarLitle.setConnectingLineColor(0x88D25443);
                    rangeBarLitle.setSelectorColor(0x88D25443);
                    rangeBarLitle.setSelectorBoundaryColor(0x00D25443);

                    // Same 0 to totalFrames scale as the editable bar, so positions line up.
                    rangeBarLitle.setTickEnd(totalFrames);
                    rangeBarLitle.setTickStart(NO_VALUE);


                    rangeBarLitle.setRangePinsByValue(SlideshowState.seekItems.get(i).startFrame, SlideshowState.seekItems.get(i).endFrame);

                    layoutRangerBars.addView(tvLabel);
                    layoutRangerBars.addView(rangeBarLitle);
                }


                View buttonDone = dialog2.findViewById(R.id.buttonDone);
                // The done button hands the dialog and the new TextFrame to
                // AddToListClickListener.
                buttonDone.setOnClickListener(new AddToListClickListener(AddTextVideoActivity.this, dialog2, textFrame));

                dialog2.show();

            }
        });

        dialog.show();
    }


    @Override
    public void onClick(View v) {
        // The toolbar button and the add-text menu item lead to the same dialog flow.
        if (v.getId() == R.id.buttonAddText) {
            showAddTextDialog();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.slideshow_creator_menu_addtext, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_save) {
            // An empty result Intent; the caller learns only that saving was chosen.
            setResult(RESULT_OK, new Intent());
            finish();
        }


        if (id == R.id.action_add_text) {
            showAddTextDialog();
        }

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The superclass call still runs after a handled item, and its return value is what the
        // menu receives.
        return super.onOptionsItemSelected(item);
    }
}
