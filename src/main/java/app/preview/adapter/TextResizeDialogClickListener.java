/*
 * Opens a full screen dialog to edit one text frame at a fixed index of SlideshowState.seekItems.
 * It sizes a preview area to the project's canvas aspect ratio, then creates one bitmap, canvas
 * and paint and hands that same set to the adapter's drawTextFrame and to the editing listeners,
 * so their changes are drawn into the one bitmap shown by a single ImageView. The controls cover
 * moving the text by touch, size, font, text and shadow colors, shadow radius and offsets, and the
 * animation spinner, and a DismissListener given the adapter runs when the dialog closes.
 */
package app.preview.adapter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;

import screen.ScreenMetrics;
import app.callbacks.SlideshowState;
import app.stickers.ClickHandler;
import touch.TextTouchListener;

/**
 * Opens the full screen editor for a text frame's position, size, colors, shadow and animation.
 */
public final class TextResizeDialogClickListener implements View.OnClickListener {
    public final TextFrameAdapter host;
    public final int index;

    @Override
    public final void onClick(View view) {
        // The fullscreen no-title theme makes the editor cover the whole screen.
        final Dialog builder = new Dialog(host.activity,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        builder.setContentView(R.layout.slideshow_creator_diaglog_custom_resize_text);
        final RelativeLayout resizeView = (RelativeLayout) builder.findViewById(R.id.viewDemoPlayer);

        /* Fit the preview to the project's aspect ratio, the longer side taking the full size. */
        int resizeViewWidth = ScreenMetrics.screenWidth;
        int resizeViewHeight;

        // A wider canvas keeps the screen width and scales the height, e.g. canvas 1920x1080 on a
        // 1080 wide screen gives 1080x607. Otherwise the screen width becomes the height and the
        // width scales, e.g. canvas 1080x1920 gives 607x1080; a square canvas takes this branch
        // and stays square.
        if (SlideshowState.canvasWidth > SlideshowState.canvasHeight) {
            resizeViewHeight = (int) ((float) SlideshowState.canvasHeight / SlideshowState.canvasWidth * resizeViewWidth);
        } else {
            resizeViewHeight = ScreenMetrics.screenWidth;
            resizeViewWidth = (int) ((float) SlideshowState.canvasWidth / SlideshowState.canvasHeight * resizeViewHeight);
        }

        final LinearLayout.LayoutParams layoutParms = new LinearLayout.LayoutParams(resizeViewWidth,
                resizeViewHeight);
        layoutParms.gravity = 17; // Gravity.CENTER
        resizeView.setLayoutParams(layoutParms);
        resizeView.setBackgroundColor(-7829368); // Gray background
        resizeView.setGravity(Gravity.CENTER);

        /* Bitmap, canvas and paint the text frame is drawn with. */
        final Bitmap bitmapCanvasStack = Bitmap.createBitmap(resizeViewWidth, resizeViewHeight,
                Bitmap.Config.ARGB_8888);
        // The canvas draws into bitmapCanvasStack, so whatever is drawn on it shows in the
        // ImageView that holds that bitmap.
        final Canvas canvas = new Canvas(bitmapCanvasStack);

        // Fills the whole bitmap with one solid value before any text is drawn.
        canvas.drawColor(-872415232);

        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // The same paint object, with its SRC_OVER mode, is then shared by the initial draw and by
        // the listeners below.
        canvas.drawBitmap(bitmapCanvasStack, 0f, 0f, paint);

        final ImageView imageCanvasStack = (ImageView) builder.findViewById(R.id.drawText);
        imageCanvasStack.setImageBitmap(bitmapCanvasStack);

        // First draw of the text frame at index into the shared bitmap, before any control has
        // been touched.
        host.drawTextFrame(index, canvas, paint, bitmapCanvasStack, imageCanvasStack);

        /* Touch layer used to move the text. */
        final ImageView imageTouch = (ImageView) builder.findViewById(R.id.drawTextMoveTouch);
        // TextTouchListener receives the same bitmap, canvas, paint and view as the other
        // controls, plus the index of the frame being moved.
        imageTouch.setOnTouchListener(
                new TextTouchListener(bitmapCanvasStack, canvas, paint, imageCanvasStack, index));

        // The touch layer starts shifted to the stored x and y.
        imageTouch.setTranslationX(SlideshowState.seekItems.get(index).x);
        imageTouch.setTranslationY(SlideshowState.seekItems.get(index).y);

        /* Text size. */
        final SeekBar seekBar = (SeekBar) builder.findViewById(R.id.seekBar);
        // Size runs from 0 to 300; the stored textSize is set as it is, and a SeekBar clamps
        // values above its maximum to the end of the bar.
        seekBar.setMax(300);
        seekBar.setProgress(SlideshowState.seekItems.get(index).textSize);
        seekBar.setOnSeekBarChangeListener(
                new ThemeSeekListener(host, index, canvas, paint, bitmapCanvasStack, imageCanvasStack));

        ((TextView) builder.findViewById(R.id.buttonDone)).setOnClickListener(new ClickHandler(host, 1));

        final TextView buttonFont = (TextView) builder.findViewById(R.id.buttonFontText);
        // The font button is passed to its listener along with the shared drawing set.
        buttonFont.setOnClickListener(new FontPickClick(host, index, canvas, paint, bitmapCanvasStack, imageCanvasStack, buttonFont));

        /* Text and shadow colors. */
        final TextView buttonColor = (TextView) builder.findViewById(R.id.buttonColorText);
        // Each color button shows its current color as the background and is passed to its
        // listener along with the shared drawing set.
        buttonColor.setBackgroundColor(SlideshowState.seekItems.get(index).color);
        buttonColor.setOnClickListener(new ColorPickClick(host, index, buttonColor, canvas, paint,
                bitmapCanvasStack, imageCanvasStack));

        final TextView buttonColorShadow = (TextView) builder.findViewById(R.id.buttonColorTextShadow);
        buttonColorShadow.setBackgroundColor(SlideshowState.seekItems.get(index).shadowColor);
        buttonColorShadow.setOnClickListener(new DefaultColorPickClick(host, index, buttonColorShadow, canvas, paint,
                bitmapCanvasStack, imageCanvasStack));

        /* Shadow radius and offsets; offsets are shown shifted by 50 so negative values fit the bar. */
        final SeekBar seekBarRadius = (SeekBar) builder.findViewById(R.id.seekBarRadius);
        seekBarRadius.setMax(100);
        // The cast to int drops any fraction, e.g. a radius of 4.7 sits at 4 on the bar.
        seekBarRadius.setProgress((int) SlideshowState.seekItems.get(index).shadowRadius);
        seekBarRadius.setOnSeekBarChangeListener(
                new ColorProgressListener(host, index, canvas, paint, bitmapCanvasStack, imageCanvasStack));

        final SeekBar seekBarDxShadow = (SeekBar) builder.findViewById(R.id.seekBarDxShadow);
        seekBarDxShadow.setMax(100);
        // With the shift, a shadowDx of -20 sits at 30 and 0 sits in the middle at 50; offsets
        // beyond -50 to 50 end up at the bar's ends.
        seekBarDxShadow.setProgress((int) SlideshowState.seekItems.get(index).shadowDx + 50);
        seekBarDxShadow.setOnSeekBarChangeListener(
                new OffsetProgressListener(host, index, canvas, paint, bitmapCanvasStack, imageCanvasStack));

        final SeekBar seekBarDyShadow = (SeekBar) builder.findViewById(R.id.seekBarDyShadow);
        seekBarDyShadow.setMax(100);
        // Same shift of 50 for the vertical offset, whose bar reports to ValueProgressListener.
        seekBarDyShadow.setProgress((int) SlideshowState.seekItems.get(index).shadowDy + 50);
        seekBarDyShadow.setOnSeekBarChangeListener(
                new ValueProgressListener(host, index, canvas, paint, bitmapCanvasStack, imageCanvasStack));

        /* Text animation effects. */
        final Spinner spinnerEffect = (Spinner) builder.findViewById(R.id.spinnerTheme);
        // The list has 26 entries and each numbered label matches its position, e.g. "17. ..."
        // sits at position 17; the first eight entries hold positions 0 to 7.
        final ArrayList<String> arrayListEffects = new ArrayList<>();
        arrayListEffects.add(host.activity.getString(R.string.spinner_text_frame_no_theme));
        arrayListEffects.add(host.activity.getString(R.string.spinner_text_frame_faded_color));
        arrayListEffects.add(host.activity.getString(R.string.spinner_text_frame_random_color));
        arrayListEffects.add(host.activity.getString(R.string.spinner_text_frame_leftright));
        arrayListEffects.add(host.activity.getString(R.string.spinner_text_frame_uptodown));
        arrayListEffects.add(host.activity.getString(R.string.spinner_text_frame_bottomtotop));
        arrayListEffects.add(host.activity.getString(R.string.spinner_text_frame_smalltobig));
        arrayListEffects.add(host.activity.getString(R.string.spinner_text_frame_bigtosmall));
        arrayListEffects.add(
                "8. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "1&3");
        arrayListEffects.add(
                "9. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "1&4");
        arrayListEffects.add(
                "10. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "1&5");
        arrayListEffects.add(
                "11. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "1&3&6");
        arrayListEffects.add(
                "12. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "1&3&7");
        arrayListEffects.add(
                "13. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "1&4&6");
        arrayListEffects.add(
                "14. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "1&4&7");
        arrayListEffects.add(
                "15. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "1&5&6");
        arrayListEffects.add(
                "16. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "1&5&7");
        arrayListEffects.add(
                "17. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "2&3");
        arrayListEffects.add(
                "18. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "2&4");
        arrayListEffects.add(
                "19. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "2&5");
        arrayListEffects.add(
                "20. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "2&3&6");
        arrayListEffects.add(
                "21. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "2&3&7");
        arrayListEffects.add(
                "22. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "2&4&6");
        arrayListEffects.add(
                "23. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "2&4&7");
        arrayListEffects.add(
                "24. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "2&5&6");
        arrayListEffects.add(
                "25. " + host.activity.getString(R.string.spinner_text_frame_plus) + " " + "2&5&7");

        spinnerEffect.setAdapter(
                new ThemeSpinnerAdapter(host.activity, arrayListEffects, index));
        // The stored animation value is used directly as the spinner position, so it must stay in
        // 0 to 25 and the list order must not change.
        spinnerEffect.setSelection(SlideshowState.seekItems.get(index).animation);
        spinnerEffect.setOnItemSelectedListener(new ThemeSpinnerListener(host, index));

        // CloseDialogListener receives this dialog along with the adapter.
        builder.findViewById(R.id.buttonDone).setOnClickListener(new CloseDialogListener(host, builder));

        // Set before show, so the DismissListener is in place for the whole life of the dialog.
        builder.setOnDismissListener(new DismissListener(host));
        builder.show();
    }

    public TextResizeDialogClickListener(TextFrameAdapter textFrameAdapter, int n) {
        host = textFrameAdapter;
        index = n;
    }
}
