/*
 * Lists the slideshow's text overlays, kept in SlideshowState.seekItems, as editable rows followed
 * by one Add Text row, and precomputes per-frame animation data for a chosen overlay.
 * loadTextFrames must run first: it copies the overlays into frameList and appends the trailing
 * entry that onBindViewHolder recognises by its position. Each builder takes an index into
 * seekItems and uses endFrame minus startFrame as the span. It fills one per-frame list on that
 * entry and sets its animation code, from 1 to 7. drawTextFrame renders one overlay once onto a
 * canvas.
 */
package app.preview.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.SlideshowState;
import app.listeners2.ClickDispatcher;
import com.jalvomex.photowithmusic.R;
import app.model.Keyframe;
import app.model.TextFrame;
import screen.ScreenMetrics;

import java.util.ArrayList;
import java.util.Random;

public final class TextFrameAdapter extends RecyclerView.Adapter {
    public int mode = 0;
    public TextFrameAdapter(Activity activity, int mode) {
        this.layoutInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final TextFrameHolder textFrameHolder = (TextFrameHolder) holder;
        // The last position is the sentinel appended by loadTextFrames, so its row shows only the
        // add button.
        if (position == this.frameList.size() - 1) {
            textFrameHolder.addTextButton.setVisibility(View.VISIBLE);
            textFrameHolder.contentView.setVisibility(View.GONE);

            textFrameHolder.addTextButton.setOnClickListener(new ClickDispatcher(this , 5));


        } else {
            textFrameHolder.addTextButton.setVisibility(View.GONE);
            textFrameHolder.contentView.setVisibility(View.VISIBLE);

            TextFrame index = this.frameList.get(position);
            textFrameHolder.contentText.setText(index.text);
            textFrameHolder.contentText.setTextColor(index.color);
            // Shows the length in frames and the range; for example, startFrame 10 and endFrame 70
            // give "60f" and "10 -> 70".
            textFrameHolder.timeText.setText((index.endFrame - index.startFrame) + "f");
            textFrameHolder.timeSpaceText.setText(index.startFrame + " -> " + index.endFrame);
            // A missing or unreadable font asset is only logged. The view then keeps the typeface
            // it already had, which on a recycled row may be the previous item's font.
            try {
                textFrameHolder.contentText.setTypeface(Typeface.createFromAsset(this.activity.getAssets(), index.fontPath), Typeface.NORMAL);
            } catch (Exception e) {
                Log.i("Typeface", "Null from TextFrameAdapter.java");

            }
            // The listeners capture this position as a seekItems index. That works because
            // loadTextFrames adds the overlays in order, ahead of the sentinel.
            textFrameHolder.contentText.setOnClickListener(new AddTextClickListener(this , textFrameHolder , position));

            textFrameHolder.timeButton.setOnClickListener(new RangeBarDialogClickListener(this , position));


            textFrameHolder.deleteButton.setOnClickListener(new DeleteTextClickListener(this, position));

            textFrameHolder.optionButton.setOnClickListener(new TextResizeDialogClickListener(this , position));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.layoutInflater.inflate(R.layout.slideshow_creator_item_resize_text, parent, false);
        // Rows fill the parent's width and are 5/4 of a seventh of the screen width tall. For
        // example, 1080 px gives 154, so rows are 192 px tall with 7 px margins.
        int scaledW = (int) ((float) ScreenMetrics.screenWidth / 7);
        int l = (scaledW * 5) / 4;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, l);
        int margin = scaledW / 20;
        params.setMargins(margin, margin, margin, margin);

        view.setLayoutParams(params);
        return new TextFrameHolder(view);
    }

    public void loadTextFrames() {
        // frameList receives the same TextFrame objects as seekItems, not copies, so a change made
        // through either list is seen in both.
        this.frameList.clear();
        int i = 0;
        while (i < SlideshowState.seekItems.size()) {

            this.frameList.add(SlideshowState.seekItems.get(i));
            String j = SlideshowState.seekItems.get(i).text  ;
            i++;
        }
        // The sentinel has only its text set; onBindViewHolder never reads it, because the last
        // position is drawn as the add button.
        TextFrame textFrame = new TextFrame();
        textFrame.text = "Add Text";
        this.frameList.add(textFrame);
        notifyDataSetChanged();
    }

    // Fades the alpha in over the first 15 frames, holds it, then fades it out over the last 15.
    public void applyFrameColors(int select) {

        // The span must be at least 30 frames so the 15-frame fade-in and fade-out both fit.
        // Shorter spans only show a toast and leave the entry unchanged.
        int length = SlideshowState.seekItems.get(select).startFrame;
        int frameCount = SlideshowState.seekItems.get(select).endFrame - length;

        if (frameCount >= 30) {

            ArrayList colors = new ArrayList<Integer>();
            int textColor = SlideshowState.seekItems.get(select).color;
            // The mask keeps the low 24 bits, giving a six-digit "#RRGGBB" string. Its "#" is
            // later replaced by "#" plus two alpha digits, forming "#AARRGGBB" for
            // Color.parseColor.
            String textColorString = String.format("#%06X", new Object[]{Integer.valueOf(16777215 & textColor)});
            ArrayList shadowColors = new ArrayList<Integer>();
            int shadowColor = SlideshowState.seekItems.get(select).shadowColor;
            String shadowColorString = String.format("#%06X", new Object[]{Integer.valueOf(16777215 & shadowColor)});
            String frameType = "";

            int j;
            // Each j from 0 to 14 becomes one hex digit, 0 to 9 and then A to E, followed by F, so
            // the alpha rises 0F, 1F and so on up to EF. For example, j = 3 turns "#336699" into
            // "#3F336699".
            for (j = 0; j < 15; ++j) {
                switch (j) {
                    case 10:
                        frameType = "A";
                        break;
                    case 11:
                        frameType = "B";
                        break;
                    case 12:
                        frameType = "C";
                        break;
                    case 13:
                        frameType = "D";
                        break;
                    case 14:
                        frameType = "E";
                        break;
                    default:
                        if (j < 10)
                            frameType = "" + j;
                        else
                            frameType = "F";
                }
                String colorCode = "#" + frameType + "F";
                int iColor = Color.parseColor(textColorString.replace("#", colorCode));
                int shadowColoring = Color.parseColor(shadowColorString.replace("#", colorCode));
                colors.add(iColor);
                shadowColors.add(shadowColoring);
            }

            j = 15;

            // Adds frameCount minus 29 entries that use the unmodified colors, alpha included; a
            // span of 30 frames gets one such entry.
            while (j <= frameCount - 15) {
                colors.add(textColor);
                shadowColors.add(shadowColor);
                ++j;
            }

            j = 0;


            String frameType2;
            int shadowColoring;
            int textColorChem;
            // Adds fifteen fade-out entries. j from 1 to 5 gives E down to A, and j from 6 to 15
            // gives the decimal digit 15 minus j, from 9 down to 0, so the alpha falls EF to AF
            // and then 9F to 0F. With the loops above the list ends up with frameCount + 1
            // entries, for example 31 for 30 frames.
            for (int t = frameCount - 15; t < frameCount; ++t) {

                ++j;
                frameType2 = "#f";
                if (j > 5) {
                    StringBuilder str = new StringBuilder();
                    str.append("#");
                    str.append(15 - j);

                    frameType2 = str.toString();
                } else {
                    switch (j) {
                        case 1:
                            frameType2 = "#E";
                            break;
                        case 2:
                            frameType2 = "#D";
                            break;
                        case 3:
                            frameType2 = "#C";
                            break;
                        case 4:
                            frameType2 = "#B";
                            break;
                        case 5:
                            frameType2 = "#A";
                            break;
                        default:
                            break;
                    }
                }
                String colorCode2 = frameType2 + "F";
                textColorChem = Color.parseColor(textColorString.replace("#", colorCode2));
                shadowColoring = Color.parseColor(shadowColorString.replace("#", colorCode2));



                colors.add(textColorChem);
                shadowColors.add(shadowColoring);
            }

            // These lists replace any earlier ones on the entry, and animation code 1 marks this
            // fade.
            SlideshowState.seekItems.get(select).colors = colors;
            SlideshowState.seekItems.get(select).shadowColors = shadowColors;
            SlideshowState.seekItems.get(select).animation = 1;
        } else {

            Toast.makeText(this.activity, this.activity.getString(R.string.str_not_30_frame), Toast.LENGTH_SHORT).show();
        }
    }

    public void randomizeColors(int select) {
        // Builds frameLength + 1 opaque random colors for both text and shadow. The pair changes
        // at m = 2 and then every third frame (5, 8, and so on), so the first pair lasts two
        // frames and each later pair lasts three.
        ArrayList town = new ArrayList<Integer>();
        ArrayList shadowColors = new ArrayList<Integer>();
        int length = SlideshowState.seekItems.get(select).startFrame;
        int frameLength = SlideshowState.seekItems.get(select).endFrame - length;
        int repeatIdx = 0;
        Random random1 = new Random();
        int textColor = Color.argb(255, random1.nextInt(256), random1.nextInt(256), random1.nextInt(256));
        int shadowColor = Color.argb(255, random1.nextInt(256), random1.nextInt(256), random1.nextInt(256));
        for (int m = 0; m <= frameLength; ++m) {

            if (repeatIdx++ >= 2) {
                textColor = Color.argb(255, random1.nextInt(256), random1.nextInt(256), random1.nextInt(256));
                shadowColor = Color.argb(255, random1.nextInt(256), random1.nextInt(256), random1.nextInt(256));
                repeatIdx = 0;
            }

            town.add(textColor);
            shadowColors.add(shadowColor);
            // Assigned on every pass, but always the same list objects, so the result is the same
            // as assigning once after the loop.
            SlideshowState.seekItems.get(select).colors = town;
            SlideshowState.seekItems.get(select).shadowColors = shadowColors;
            SlideshowState.seekItems.get(select).animation = 2;
        }
    }

    /**
     * x steps by 10 per frame starting at 0 while y stays at the overlay's y. For example, a
     * 60-frame span gives 61 keyframes with x running from 0 to 600.
     */
    public void buildHorizontalKeyframes(int select) {
        int length = SlideshowState.seekItems.get(select).startFrame;
        int frameLength = SlideshowState.seekItems.get(select).endFrame - length;
        float position = SlideshowState.seekItems.get(select).y;
        ArrayList keyframes = new ArrayList<Keyframe>();
        for (int j = 0; j <= frameLength; ++j) {
            Keyframe keyframe = new Keyframe();
            keyframe.x = ((float) (j * 10));
            keyframe.y = position;
            keyframes.add(keyframe);
        }
        SlideshowState.seekItems.get(select).positions = keyframes;
        SlideshowState.seekItems.get(select).animation = 3;
    }

    /**
     * The axes are swapped from the horizontal builder: x stays at the overlay's x while y runs 0,
     * 10, 20 and so on, with animation code 4.
     */
    public void buildVerticalKeyframes(int select) {

        int length = SlideshowState.seekItems.get(select).startFrame;
        int frameLength = SlideshowState.seekItems.get(select).endFrame - length;
        float position = SlideshowState.seekItems.get(select).x;
        ArrayList keyframes = new ArrayList<Keyframe>();
        for (int j = 0; j <= frameLength; ++j) {

            Keyframe keyframe = new Keyframe();
            keyframe.x = position;
            keyframe.y = ((float) (j * 10));
            keyframes.add(keyframe);
        }
        SlideshowState.seekItems.get(select).positions = keyframes;
        SlideshowState.seekItems.get(select).animation = 4;
    }

    /**
     * Starts at the overlay's own position and subtracts 10 from y each frame. On an Android
     * canvas a smaller y is higher, so the text moves up; for example, y 500 reaches 200 after 30
     * frames.
     */
    public void buildFallingKeyframes(int select) {
        int length = SlideshowState.seekItems.get(select).startFrame;
        int frameLength = SlideshowState.seekItems.get(select).endFrame - length;
        float xPosition = SlideshowState.seekItems.get(select).x;
        float yPosition = SlideshowState.seekItems.get(select).y;
        ArrayList keyframes = new ArrayList<Keyframe>();
        for (int i = 0; i <= frameLength; ++i) {

            Keyframe keyframe = new Keyframe();
            keyframe.x = xPosition;
            keyframe.y = yPosition - ((float) (i * 10));
            keyframes.add(keyframe);
        }
        SlideshowState.seekItems.get(select).positions = keyframes;
        SlideshowState.seekItems.get(select).animation = 5;
    }

    /**
     * Each value equals 2 × min(i, 40). The i ≤ 12 branch gives 2i, and the next branch adds 2 to
     * the previous value, continuing the same line. Past i = 40 the last value repeats; for
     * example, 50 frames give 0, 2, up to 80 at i = 40, then 80 ten more times. When the span is
     * under 40, maxCount equals the span and the hold branch is never reached.
     */
    public void buildGrowthValues(int select) {
        int length = SlideshowState.seekItems.get(select).startFrame;
        int frameLength = SlideshowState.seekItems.get(select).endFrame - length;
        ArrayList<Integer> offsets = new ArrayList<Integer>();
        int maxCount = 40;
        if (frameLength < 40) {
            maxCount = frameLength;
        }
        for (int i = 0; i <= frameLength; ++i) {

            if (i > maxCount)
                offsets.add(offsets.get(offsets.size() - 1));
            else if (i > 12)
                offsets.add(offsets.get(offsets.size() - 1) + 2);
            else
                offsets.add(2 * i);
        }
        SlideshowState.seekItems.get(select).textSizes = offsets;
        SlideshowState.seekItems.get(select).animation = 6;
    }

    /**
     * Counts down from textSize by 2 per entry, starting at textSize minus 2 and clamped at 0; for
     * example, textSize 5 gives 3, 1, 0, 0 and so on. The loop runs frameLength + 2 times, so this
     * list has one entry more than the builders above.
     */
    public void buildDecayValues(int select) {
        int length = SlideshowState.seekItems.get(select).startFrame;
        int frameLength = SlideshowState.seekItems.get(select).endFrame - length;
        ArrayList offsets = new ArrayList<Integer>();
        int start = SlideshowState.seekItems.get(select).textSize;
        for (int j = frameLength + 1; j >= 0; --j) {

            int zero = 0;
            if (start <= 0) {
                offsets.add(zero);
            } else {
                start -= 2;
                if (start > 0) {
                    zero = start;
                }
                offsets.add(zero);
                start = zero;
            }
        }
        SlideshowState.seekItems.get(select).textSizes = offsets;
        SlideshowState.seekItems.get(select).animation = 7;
    }


    /**
     * Clears the whole canvas to transparent, then draws the overlay once using its base color,
     * size, shadow and position; none of the per-frame lists are used here.
     */
    public void drawTextFrame(int select, Canvas canvas, Paint paint, Bitmap textBitmap, ImageView imageView) {

        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        // When fontPath is null, the paint keeps whatever typeface it already had.
        if (SlideshowState.seekItems.get(select).fontPath != null) {
            paint.setTypeface(Typeface.createFromFile(SlideshowState.seekItems.get(select).fontPath));
        }

        paint.setColor(SlideshowState.seekItems.get(select).color);
        // The stored size is divided by SlideshowState.progressScale; for example, textSize 60
        // with a scale of 2 draws at 30.
        paint.setTextSize(SlideshowState.seekItems.get(select).textSize / SlideshowState.progressScale);
        paint.setShadowLayer(SlideshowState.seekItems.get(select).shadowRadius, SlideshowState.seekItems.get(select).shadowDx, SlideshowState.seekItems.get(select).shadowDy, SlideshowState.seekItems.get(select).shadowColor);
        // x and y are passed to drawText as the left end of the text's baseline.
        canvas.drawText(SlideshowState.seekItems.get(select).text, SlideshowState.seekItems.get(select).x, SlideshowState.seekItems.get(select).y, paint);

        // The new text appears in imageView only if canvas draws into textBitmap.
        imageView.setImageBitmap(textBitmap);

    }

    @Override
    public int getItemCount() {
        return this.frameList.size();
    }


    /**
     * The add button starts hidden and the content starts visible; onBindViewHolder sets both
     * again for each position, as recycled rows need.
     */
    public final class TextFrameHolder extends RecyclerView.ViewHolder {

        public TextView contentText;
        public RelativeLayout contentView;
        public TextView timeSpaceText;
        public TextView timeText;
        public TextView addTextButton;
        public ImageView deleteButton;
        public ImageView optionButton;
        public ImageView timeButton;

        public TextFrameHolder(View view) {
            super(view);
            this.contentText = (TextView) view.findViewById(R.id.tvContent);
            this.addTextButton = (TextView) view.findViewById(R.id.btnAddTextOnVideo);
            this.addTextButton.setVisibility(View.GONE);
            this.timeText = (TextView) view.findViewById(R.id.tvTimeShow);
            this.timeSpaceText = (TextView) view.findViewById(R.id.tvTimeShowSpace);
            this.deleteButton = (ImageView) view.findViewById(R.id.buttonDeleteContent);
            this.optionButton = (ImageView) view.findViewById(R.id.buttonOption);
            this.timeButton = (ImageView) view.findViewById(R.id.buttonTextTime);
            this.contentView = (RelativeLayout) view.findViewById(R.id.viewContent);
            this.contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the overlays followed by one Add Text sentinel and is filled only by loadTextFrames;
     * until that runs the list is empty and the adapter shows no rows.
     */
    public ArrayList<TextFrame> frameList = new ArrayList<>();
    public Activity activity;
    public LayoutInflater layoutInflater;
}
