/*
 * Screen for attaching text captions to ranges of slideshow frames. onCreate requires at least two
 * selected images in the shared application state and sizes the frame timeline from their count.
 * The add button or menu item opens a text dialog. Its next button opens a full-screen range
 * dialog with one RangeBar for the new caption and a disabled bar for each caption already in
 * MyApplication.textItems. The range and done listeners are given the new TextItem. The save menu
 * item closes the screen with a result.
 */
package com.jalvomex.photowithmusic.slideshowcreator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import common.app.core.helper.text.TextSizeUtils;
import common.app.core.slideshow.TextRangeChangeListener;
import common.app.core.slideshow.TextRangeDoneListener;
import common.app.core.slideshow.model.TextItem;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.slideshowcreator.rangebar.RangeBar;
import com.jalvomex.photowithmusic.slideshowcreator.rangebar.RangeBarLitle;

public class AddTextVideoActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX;
    public Activity activity = this;
    public MyApplication app;
    public ImageView addTextButton;
    public int imageCount = 0;
    public Toolbar toolbar;
    /**
     * Length of the timeline in frames, computed in onCreate; every range bar in the dialogs spans
     * 0 to this value.
     */
    public int totalFrames = 0;

    static {
        DEFAULT_INDEX = 0;
    }

    public final void showAddTextDialog() {
        final Dialog dialogAddTxt = new Dialog(this.activity);
        dialogAddTxt.setTitle(getString(R.string.str_title_add_text));
        dialogAddTxt.setContentView(R.layout.slideshow_creator_dialog_custom_add_text);
        final TextView input = dialogAddTxt.findViewById(R.id.add_txt);
        TextView buildVideo = dialogAddTxt.findViewById(R.id.buttonDone);
        buildVideo.setText(getString(R.string.str_next));
        buildVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text dialog is dismissed before the range dialog is built, so only one
                // dialog is visible at a time.
                dialogAddTxt.dismiss();
                TextItem txtItem = new TextItem();
                String strText = input.getText().toString();
                // Only input that is exactly empty becomes the placeholder. equalsIgnoreCase(null)
                // is always false, and text made only of whitespace is kept.
                if (strText.equalsIgnoreCase(null) || strText.equalsIgnoreCase("")) {
                    strText = "Empty";
                }
                txtItem.text = strText;
                final Dialog dialogAddFrame = new Dialog(AddTextVideoActivity.this.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                // The dialog is not cancelable, so back presses and outside touches do not close
                // it; the done button's listener is handed this dialog.
                dialogAddFrame.setCancelable(false);
                dialogAddFrame.setTitle(AddTextVideoActivity.this.getString(R.string.str_title_dialog_frame));
                dialogAddFrame.setContentView(R.layout.slideshow_creator_dialog_cuttom_rangerbar);
                LinearLayout rootRangers = (LinearLayout) dialogAddFrame.findViewById(R.id.rootRangers);
                ((TextView) dialogAddFrame.findViewById(R.id.tvContentSelect)).setText(txtItem.text);
                RangeBar rangeBar = (RangeBar) dialogAddFrame.findViewById(R.id.rangebar1);
                rangeBar.setBarColor(ViewCompat.MEASURED_STATE_MASK);
                rangeBar.setTickColor(0);
                rangeBar.setPinTextColor(Color.WHITE);
                rangeBar.setPinColor(-16720385);
                rangeBar.setConnectingLineColor(-2993085);
                rangeBar.setSelectorColor(-2993085);
                rangeBar.setSelectorBoundaryColor(13784131);
                rangeBar.setTickEnd((float) AddTextVideoActivity.this.totalFrames);
                rangeBar.setTickStart(0.0f);
                // The pins start at the new item's own start and end frame values, before the
                // change listener is attached.
                rangeBar.setRangePinsByValue(txtItem.startFrame, txtItem.endFrame);
                TextView leftIndexValue = (TextView) dialogAddFrame.findViewById(R.id.leftIndexValue);
                TextView rightIndexValue = (TextView) dialogAddFrame.findViewById(R.id.rightIndexValue);
                leftIndexValue.setText(String.format(AddTextVideoActivity.this.activity.getString(R.string.str_title_start_frame), new Object[]{txtItem.startFrame + ""}));
                rightIndexValue.setText(String.format(AddTextVideoActivity.this.activity.getString(R.string.str_title_end_frame), new Object[]{txtItem.endFrame + ""}));
                // The change listener receives both frame labels and the new item; nothing else in
                // this method updates them after the pins move.
                rangeBar.setOnRangeBarChangeListener(new TextRangeChangeListener(AddTextVideoActivity.this, leftIndexValue, rightIndexValue, txtItem));
                // Each existing caption gets a one-line ellipsized label and a disabled bar on the
                // same 0 to totalFrames scale, so the new range can be compared with ranges
                // already used.
                for (int i = 0; i < MyApplication.textItems.size(); i++) {
                    TextView textItem = new TextView(AddTextVideoActivity.this.activity);
                    textItem.setTextColor(-2013265920);
                    textItem.setMaxLines(1);
                    textItem.setEllipsize(TextUtils.TruncateAt.END);
                    textItem.setPadding(10, 0, 10, 0);
                    textItem.setText(((TextItem) MyApplication.textItems.get(i)).text);
                    RangeBarLitle rangeBarMore = new RangeBarLitle(AddTextVideoActivity.this.activity);
                    rangeBarMore.setEnabled(false);
                    rangeBarMore.setTickInterval(1.0f);
                    rangeBarMore.setBarColor(-2013265920);
                    rangeBarMore.setTickColor(0);
                    rangeBarMore.setPinTextColor(-1996488705);
                    rangeBarMore.setPinColor(-2013209089);
                    rangeBarMore.setConnectingLineColor(-1999481789);
                    rangeBarMore.setSelectorColor(-1999481789);
                    rangeBarMore.setSelectorBoundaryColor(13784131);
                    rangeBarMore.setTickEnd((float) AddTextVideoActivity.this.totalFrames);
                    rangeBarMore.setTickStart(0.0f);
                    rangeBarMore.setRangePinsByValue(((TextItem) MyApplication.textItems.get(i)).startFrame, ((TextItem) MyApplication.textItems.get(i)).endFrame);
                    rootRangers.addView(textItem);
                    rootRangers.addView(rangeBarMore);
                }
                // The done listener receives the range dialog and the new item; this method itself
                // never adds the item to textItems.
                dialogAddFrame.findViewById(R.id.buttonDone).setOnClickListener(new TextRangeDoneListener(AddTextVideoActivity.this, dialogAddFrame, txtItem));
                dialogAddFrame.show();
            }
        });
        dialogAddTxt.show();
    }

    @Override
    public void onClick(View v) {
        // Only the add-text button is registered with this listener, in onCreate.
        if (v.getId() == R.id.buttonAddText) {
            showAddTextDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.slideshow_creator_activity_text_video);
        this.app = MyApplication.instance;
        String title = getString(R.string.toolbar_add_text_video);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        y0().o(true);
        y0().m(true);

        TextView toolbar_title = (TextView) this.toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);
        y0().n(false);

        TextSizeUtils.applyScale(this, 1.4f, toolbar_title);

        this.imageCount = MyApplication.selectedImages.size();
        // finish() does not end onCreate, so the frame count and button wiring below still run
        // before the activity closes.
        if (this.imageCount < 2) {
            Toast.makeText(this.activity, getString(R.string.str_str_min_image), Toast.LENGTH_SHORT).show();
            finish();
        }
        // Each image contributes 8 + 40 = 48 frames; for example, 3 images give 144.
        this.totalFrames = this.imageCount * 8 + (int) 40.0f * this.imageCount;
        this.addTextButton = findViewById(R.id.buttonAddText);
        this.addTextButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.slideshow_creator_menu_addtext, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The checks are separate ifs, and every path still calls super, whose value is returned.
        if (id == R.id.action_save) {
            // Save closes the screen with an empty result Intent.
            setResult(-1, new Intent());
            finish();
        }
        if (id == R.id.action_add_text) {
            showAddTextDialog();
        }
        // The toolbar's home arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
