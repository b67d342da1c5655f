/*
 * Sets up and runs a one-sticker text editor over a canvas frame sized to the activity's aspect
 * ratio. addText builds the text view in stickerRoot and a six-page tool pager whose fragments
 * call back into this panel. Each callback writes its value to a static EditorState field and then
 * applies it to strokeTextView or to the highlight frame roundFrame. A null model resets
 * EditorState first, and a given StickerPropertyModel is copied into EditorState and replayed onto
 * the new view. The Done button captures the sticker as a bitmap for StickerTextSaveTask. addText
 * must run before any callback, since the callbacks use the views it assigns.
 */
package com.jalvomex.photowithmusic.v2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import clicks.DeleteClickListener;

import app.callbacks.DialogButtonClickListener;
import app.callbacks.SlideshowState;

import app.editor.ShowViewAnimationListener;
import app.editor.StickerTextSaveTask;
import app.editor.StickerTouchListener;
import app.editor.TextEditListener;

import app.listener.IndexScaleListener;
import app.listener.LabelColorListener;
import app.listener.LevelListener;
import app.listener.ProgressListener;
import app.listener.SizeSpeedListener;
import app.listener.TextChangeListener;

import com.google.android.material.tabs.TabLayout;
import com.trinity.util.LoggerCore;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.EditorState;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.ViewType;
import com.jalvomex.photowithmusic.v1.photoeditor.view.RoundFrameLayout;
import com.jalvomex.photowithmusic.v1.photoeditor.view.StrokeTextView;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;

import fonts.FontPagerAdapter;

import java.util.ArrayList;

import app.editor.overlay.ColorTextFragment;

import textedit.TextFontFragment;
import textedit.TextFormatFragment;
import textedit.TextHighlightFragment;
import textedit.TextSpacingFragment;
import textedit.TextStrokeFragment;

/**
 * Implements the six listener interfaces so that the tool fragments created in addText can report
 * changes here. Each callback's method name does not reflect what it sets, so look at the method
 * body.
 */
public final class TextEditorPanel
implements LevelListener,
TextChangeListener,
LabelColorListener,
ProgressListener,
IndexScaleListener,
SizeSpeedListener {
    /**
     * Text opacity from 0 to 255, applied through withAlpha. It is kept as a field so that
     * onProgressChanged and the restore path can apply it again after they set a new, fully
     * specified text color.
     */
    public int alpha = 255;
    public EditorActivity activity;
    public ImageView backgroundView;
    public int backgroundColor;
    public RelativeLayout container;
    /**
     * Two hex digits placed in front of the highlight's six-digit RGB. For example, "66" with
     * color 0x2196F3 gives "#662196F3".
     */
    public String opacityHex = "66";
    /**
     * Shadow settings used by setShadowLayer during restore. shadowColor is overwritten by every
     * text color change, so the shadow uses the text color.
     */
    public int shadowRadius = 0;
    public int shadowColor = Color.parseColor((String)"#ffffff");
    public int shadowOffset = 0;
    public LayoutInflater inflater;
    /**
     * Scratch points reused by the zoom reconstruction in addText. They hold no state between
     * calls.
     */
    public PointF startPoint;
    public PointF endPoint;
    public StrokeTextView strokeTextView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    
    /**
     * Recreated by each addText call and given exactly one sticker view. The Done button captures
     * element 0.
     */
    public ArrayList<View> textViews;
    public RelativeLayout stickerRoot;
    public Typeface typeface;
    public FrameLayout rootFrame;
    /**
     * Records the last style code from 1 to 4. The caps codes 5 and 6 leave it alone, so a later
     * font change can reapply the weight and slant.
     */
    public int textStyle;
    public RelativeLayout loadingView;
    public RoundFrameLayout roundFrame;

    /**
     * Needs imgBackground, loadingView, rootViewSticker and tvLabel in the activity's layout, or
     * the casts and calls fail. strokeTextView and roundFrame stay null until addText runs.
     */
    public TextEditorPanel(EditorActivity editorActivity, RelativeLayout relativeLayout) {
        this.activity = editorActivity;
        this.container = relativeLayout;
        this.inflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
        this.startPoint = new PointF();
        this.endPoint = new PointF();
        this.backgroundView = (ImageView)this.activity.findViewById(R.id.imgBackground);
        // The asset font given to each newly inflated text view in addText.
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), (String)"fonts/san_regular.ttf");
        this.loadingView = (RelativeLayout)this.activity.findViewById(R.id.loadingView);
        this.loadingView.setVisibility(View.GONE);
        this.stickerRoot = (RelativeLayout)this.activity.findViewById(R.id.rootViewSticker);
        ((TextView)this.activity.findViewById(R.id.tvLabel)).setText((CharSequence)"Add Text");
        // Sizes the canvas and wires Done and Finish before any text exists.
        this.layoutEditor();
    }

    @Override
    public final void onColorChanged(int picked_color) {
        // Stores the highlight color both globally and locally. onLabelChanged and the restore
        // path combine the local copy with opacityHex.
        EditorState.backgroundColor = picked_color;
        this.backgroundColor = picked_color;
        // Masking with 16777215 (0xFFFFFF) drops the picked color's own alpha, and %06X pads to
        // six digits. For example, 0xFF0000FF becomes "0000FF".
        String alphaStringHex = String.format((String)"%06X", (Object[])new Object[]{16777215 & this.backgroundColor});
        // "#" + alpha hex + RGB hex gives the highlight's ARGB color
        int hexHexString = Color.parseColor((String)(new StringBuilder((String)"#").append((String)this.opacityHex).append((String)alphaStringHex).toString()));
        // roundFrame must already be set by addText, or this call throws.
        this.roundFrame.getDelegate().setBackgroundColor(hexHexString);
    }

    @Override
    public final void onItemSelected(int n) {
        // Any code is stored. Only 1, 2 and 3 change gravity (left, center, right), and other
        // values leave the current alignment as it is.
        EditorState.textAlign = n;
        if (n == 1) {
            this.strokeTextView.setGravity(Gravity.LEFT);
        } else if (n == 2) {
            this.strokeTextView.setGravity(Gravity.CENTER);
        } else if (n == 3) {
            this.strokeTextView.setGravity(Gravity.RIGHT);
        }
    }

    @Override
    public final void onSizeChanged(int colorInt) {
        // Stroke color for the outlined text, stored for saving and replay.
        EditorState.strokeColor = colorInt;
        this.strokeTextView.setStrokeColor(colorInt);
    }

    @Override
    public final void onLevelChanged(int padding) {
        // Padding in pixels, applied equally to all four sides of the highlight frame, which
        // changes how far the highlight extends around the text.
        EditorState.textPadding = padding;
        this.roundFrame.setPadding(padding, padding, padding, padding);
    }

    @Override
    public final void onOpacityChanged(int opacity) {
        // Despite the parameter name, this value becomes the highlight's corner radius.
        EditorState.highlightRadius = opacity;
        this.roundFrame.getDelegate().setCornerRadius(opacity);
    }

    @Override
    public final void onVolumeChanged(int state) {
        // Codes 1 to 4 set bold-italic, bold, italic or plain and record textStyle. Codes 5 and 6
        // only switch all-caps on or off. Any other code is stored but changes nothing on screen.
        EditorState.textStyle = state;
        switch (state) {
            case 1: {
            	this.strokeTextView.setTypeface(this.strokeTextView.getTypeface(), Typeface.BOLD_ITALIC);
                this.textStyle = state;
                break;
            }
            case 2: {
            	this.strokeTextView.setTypeface(this.strokeTextView.getTypeface(), Typeface.BOLD);
                this.textStyle = state;
                break;
            }
            case 3: {
            	this.strokeTextView.setTypeface(this.strokeTextView.getTypeface(), Typeface.ITALIC);
                this.textStyle = state;
                break;
            }
            case 4: {
            	// Plain style builds a normal variant with Typeface.create instead of passing a
            	// style flag with the current typeface.
            	this.strokeTextView.setTypeface(Typeface.create(this.strokeTextView.getTypeface(), Typeface.NORMAL));
                this.textStyle = state;
                break;
            }
            case 5: {
            	this.strokeTextView.setAllCaps(true);
                break;
            }
            case 6: {
            	this.strokeTextView.setAllCaps(false);
                break;
            }
        }
    }

    /**
     * Sizes rootFrame and the background image to the same centered rectangle. It runs from the
     * constructor and again from each addText, and each run replaces the Done and Finish
     * listeners.
     */
    public final void layoutEditor() {
        this.rootFrame = (FrameLayout)this.activity.findViewById(R.id.rootViewF);
        this.rootFrame.setVisibility(View.VISIBLE);
        EditorActivity width = this.activity;
        // The local names are crossed: height holds aspectWidth and temp_w holds aspectHeight.
        // Read the branches with that in mind.
        int temp_w = width.aspectHeight;
        int height = width.aspectWidth;
        int screenwidth = width.getResources().getDisplayMetrics().widthPixels;
        int screenheight = this.activity.getResources().getDisplayMetrics().heightPixels;
        SlideshowState.setCanvasSize((int)height, (int)temp_w);
        LoggerCore.e((String)("showAspectRatio w: " + height + " h: " + temp_w));
        LoggerCore.e((String)("showAspectRatio sw: " + SlideshowState.canvasHeight + " sh: " + SlideshowState.canvasWidth));
        int sizeWidth;
        int sizeHight;
        // A wider-than-tall aspect fills the screen width and scales the height by the canvas
        // ratio held in SlideshowState. Any other aspect fills surfaceHeight and scales the width.
        // For example, 9:16 with surfaceHeight 1600 gives 9*1600/16 = 900 wide.
        if (height > temp_w) {
            sizeWidth = screenwidth;
            sizeHight = SlideshowState.canvasWidth * screenwidth / SlideshowState.canvasHeight;
        } else {
            sizeHight = this.activity.surfaceHeight;
            // Integer math truncates here, and aspectHeight must be positive or this throws.
            sizeWidth = height * sizeHight / temp_w;
        }
        float f = EditorState.xTrans;
        // Publishes the frame's pixel width and height through these two SlideshowState fields,
        // under the names as they stand.
        SlideshowState.endIndex = sizeWidth;
        SlideshowState.startIndex = sizeHight;
        LoggerCore.e((String)("showAspectRatio sizeWidth: " + sizeWidth + " sizeHight: " + sizeHight));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sizeWidth, sizeHight);
        // Gravity 17 centers the frame in its parent. The background image below is centered the
        // same way.
        layoutParams.gravity = 17;
        this.rootFrame.setLayoutParams(layoutParams);
        new RelativeLayout.LayoutParams(sizeWidth, sizeHight).addRule(13, -1);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(sizeWidth, sizeHight);
        layoutParams3.gravity = 17;
        ImageView imageView = (ImageView)this.activity.findViewById(R.id.imgBackground);
        imageView.setVisibility(View.VISIBLE);
        imageView.setLayoutParams((ViewGroup.LayoutParams)layoutParams3);
        imageView.setBackgroundColor(8947848);
        // With no sticker, Done does nothing. Otherwise, for each child of stickerRoot that has a
        // border frame, it strips that border and hides the close, align and zoom buttons, then
        // captures the first text view. The hidden controls are not shown again here.
        this.activity.findViewById(R.id.buttonDone).setOnClickListener(new View.OnClickListener(){

			@Override
			public final void onClick(View v) {
				View curTextRL;
                 if (textViews.size() > 0) {
                    curTextRL = textViews.get(0);
                	 
	                // Hide the edit controls before capturing the text view
	                for (int i = 0; i < stickerRoot.getChildCount(); ++i) {
	                    View childAt = stickerRoot.getChildAt(i);
	                    View frameLayout = (FrameLayout) childAt.findViewById(R.id.frmBorder);
	                    if (frameLayout != null) {
	                        frameLayout.setBackgroundResource(0);
	                        View visibility = childAt.findViewById(R.id.imgPhotoEditorClose);
	                        if (visibility != null) {
	                            visibility.setVisibility(View.GONE);
	                        }
	                        if ((visibility = childAt.findViewById(R.id.imgPhotoEditorAlign)) != null) {
	                            visibility.setVisibility(View.GONE);
	                        }
	                        if ((visibility = childAt.findViewById(R.id.imgPhotoEditorZoom)) != null) {
	                            visibility.setVisibility(View.GONE);
	                        }
	                    }
	                }
	                // The drawing cache is built after the controls are hidden, so the bitmap
	                // shows only the text and its highlight. The bitmap and the view go to
	                // StickerTextSaveTask, which runs through execute.
	                curTextRL.buildDrawingCache();
	                Bitmap b = curTextRL.getDrawingCache();
	                new StickerTextSaveTask(
	                		TextEditorPanel.this,
	                		b, curTextRL).execute(new Void[0]);
                 }
			}

        	
        });
        this.activity.findViewById(R.id.btnFinishPhoto).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public final void onClick(View view)
            {
                // Slides the editor out without saving anything.
                TextEditorPanel.this.hideEditor();
            }
        });
    }

    @Override
    public final void onProgressChanged(int progress) {
        // Sets the text color, and the shadow color follows it.
        EditorState.textColor = progress;
        this.shadowColor = progress;
        // Clears any shader on the paint first, because a shader would override the solid color
        // when the text is drawn.
        this.strokeTextView.getPaint().setShader(null);
        this.strokeTextView.setTextColor(progress);
        StrokeTextView strokeTextView = this.strokeTextView;
        // setTextColor replaced the alpha with the picked color's own. withAlpha puts back the
        // stored opacity, so 0xFFFF0000 at alpha 128 draws as 0x80FF0000.
        strokeTextView.setTextColor(strokeTextView.getTextColors().withAlpha(this.alpha));
    }

    /**
     * Replaces whatever sticker was shown with one new text view and rebuilds the tool pager. With
     * a null model, EditorState is reset so that -1, 0 and the empty strings mean "unset", and the
     * view keeps its inflated defaults. With a model, every field is restored and replayed.
     */
    public final void addText(StickerPropertyModel stickerProp, String string) {
    	if(stickerProp == null) {
    		// The null branch does not touch startTime, endTime or duration. Those are written
    		// only when a model is given.
    		EditorState.xTrans = 0.0f;
    		EditorState.yTrans = 0.0f;
    		EditorState.rotation = 0.0f;
    		EditorState.scale = 1.0f;
    		EditorState. rawX = 0.0f;
    		EditorState. rawY = 0.0f;
    		EditorState. rawX2 = 0.0f;
    		EditorState. rawY2 = 0.0f;
    		EditorState. centerX = 0.0f;
    		EditorState. centerY = 0.0f;
    		EditorState. x1 = 0.0f;
    		EditorState. y1 = 0.0f;
    		EditorState. dimension = 0.0f;
    		EditorState. calcDistance = 0.0f;
    		EditorState. startScale = 0.0f;
    		EditorState. startRotate = 0.0f;
    		EditorState. viewMoveW = 0;
    		EditorState. viewMoveH = 0;
    		EditorState. viewFlipH = 0;
    		EditorState. strokeWidth = -1;
    		EditorState. strokeColor = -1;
    		EditorState. lineHeight = -1;
    		EditorState. letterSpacing = -1.0f;
    		EditorState. textColor = Color.parseColor("#ffffff");
    		EditorState. shadowRadius = -1;
    		EditorState. shadowOffset = -1;
    		EditorState. backgroundColor = 0;
    		EditorState. opacityHex = "";
    		EditorState. highlightRadius = -1;
    		EditorState. textStyle = -1;
    		EditorState. textSize = -1;
    		EditorState. textPadding = -1;
    		EditorState. textAlign = -1;
    		EditorState. fontPath = "";
    		EditorState. textAlpha = -1;
    		EditorState. contentText = "";
    	}
    	// A fresh list and an emptied stickerRoot keep at most one text sticker on screen.
    	textViews = new ArrayList<View>();
    	textViews.clear();
    	stickerRoot.removeAllViews();
    	
    	// Recomputes the canvas size and rebinds Done and Finish before the new view is added.
    	layoutEditor();
    	tabLayout = ((TabLayout)activity.findViewById(R.id.tabs));
    	tabLayout.setVisibility(View.VISIBLE);
    	viewPager = ((ViewPager)activity.findViewById(R.id.viewpager));
    	tabLayout.setupWithViewPager(viewPager);
    	ViewPager vp = viewPager;
    	// Page order is Font, Format, Color, Stroke, Highlight, Spacing, at indexes 0 to 5. Each
    	// fragment gets this panel as its callback, which routes its changes to the methods above.
    	FontPagerAdapter mSectionsPagerAdapter = new FontPagerAdapter(activity.getSupportFragmentManager());

    	{
            TextFontFragment fragment = new TextFontFragment();
            fragment.fontPicker = this;
            mSectionsPagerAdapter.addFragment(fragment, "Font");
        }
    	{
            TextFormatFragment fragment = new TextFormatFragment();
            mSectionsPagerAdapter.addFragment(fragment, "Format");
            fragment.callback = this;
        }
    	{
            ColorTextFragment fragment = new ColorTextFragment();
            mSectionsPagerAdapter.addFragment(fragment, "Color");
            fragment.colorListener = this;
    	}
    	{
    		TextStrokeFragment fragment = new TextStrokeFragment();
            mSectionsPagerAdapter.addFragment(fragment, "Stroke");
            fragment.callback = this;
    	}
    	{
    		TextHighlightFragment fragment = new TextHighlightFragment();
            mSectionsPagerAdapter.addFragment(fragment, "Highlight");
            fragment.callback = this;
    	}
    	{
    		TextSpacingFragment fragment = new TextSpacingFragment();
            mSectionsPagerAdapter.addFragment(fragment, "Spacing");
            fragment.callback = this;
    	}

    	vp.setAdapter(mSectionsPagerAdapter);
        // A limit of 6 keeps all five other pages alive while any page is shown, so no fragment is
        // rebuilt when switching tabs.
        vp.setOffscreenPageLimit(6);
    	
    	// getTabAt only has tabs once setAdapter has filled the TabLayout through the pager link
    	// made above. These calls must therefore stay after setAdapter.
    	RelativeLayout v = (RelativeLayout)LayoutInflater.from(activity).inflate(R.layout. custom_tab_v2, null);
        ((TextView)v.findViewById(R.id.titleTab)).setText("Font");
        ((ImageView)v.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_font);
        tabLayout.getTabAt(0).setCustomView(v);
        
    	v = (RelativeLayout)LayoutInflater.from(activity).inflate(R.layout. custom_tab_v2, null);
        ((TextView)v.findViewById(R.id.titleTab)).setText("Format");
        ((ImageView)v.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_format);
        tabLayout.getTabAt(1).setCustomView(v);

    	v = (RelativeLayout)LayoutInflater.from(activity).inflate(R.layout. custom_tab_v2, null);
        ((TextView)v.findViewById(R.id.titleTab)).setText("Color");
        ((ImageView)v.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_color);
        tabLayout.getTabAt(2).setCustomView(v);

    	v = (RelativeLayout)LayoutInflater.from(activity).inflate(R.layout. custom_tab_v2, null);
        ((TextView)v.findViewById(R.id.titleTab)).setText("Highlight");
        ((ImageView)v.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_highlight);
        // The custom views are set by index, so index 4 (the Highlight page) gets its view before
        // index 3. Index 3 shows the "Shadow" title and icon over the Stroke page.
        tabLayout.getTabAt(4).setCustomView(v);

    	v = (RelativeLayout)LayoutInflater.from(activity).inflate(R.layout. custom_tab_v2, null);
        ((TextView)v.findViewById(R.id.titleTab)).setText("Shadow");
        ((ImageView)v.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_shadow);
        tabLayout.getTabAt(3).setCustomView(v);

    	v = (RelativeLayout)LayoutInflater.from(activity).inflate(R.layout. custom_tab_v2, null);
        ((TextView)v.findViewById(R.id.titleTab)).setText("Spacing");
        ((ImageView)v.findViewById(R.id.thumbTab)).setImageResource(R.drawable.ic_text_spacing);
        tabLayout.getTabAt(5).setCustomView(v);

        ViewType viewType = ViewType.TEXT;
        // Inflates the sticker view without a parent. It is tagged TEXT and starts with the
        // centered asset font when both the text view and the font exist.
        View editTextView = this.inflater.inflate(R.layout.view_photo_editor_text, null);
        TextView editText = (TextView)editTextView.findViewById(R.id.tvPhotoEditorText);
        if (editText != null && this.typeface != null) {
            editText.setGravity(Gravity.CENTER);
            editText.setTypeface(this.typeface);
        }
        editTextView.setTag((Object)viewType);
        FrameLayout border = (FrameLayout)editTextView.findViewById(R.id.frmBorder);
        View ibClose = editTextView.findViewById(R.id.imgPhotoEditorClose);
        if (ibClose != null) {
            // Each control gets its listener only if the layout contains it. The zoom handle's
            // touch listener receives the sticker, its border and all three buttons.
            ibClose.setOnClickListener(new DeleteClickListener(this, 6));
        }
        View ibAlign = editTextView.findViewById(R.id.imgPhotoEditorAlign);
        if (ibAlign != null) {
            ibAlign.setOnClickListener(new DialogButtonClickListener(editTextView, 8));
        }
        View ibZoom = editTextView.findViewById(R.id.imgPhotoEditorZoom);
        if (ibZoom != null) {
        	ibZoom.setOnTouchListener(new StickerTouchListener(this, editTextView, 
        			border, ibClose, ibAlign, ibZoom));
        }
        // Looks the same views up again. The text view must be a StrokeTextView and every control
        // must exist, because the lines below use them without null checks.
        StrokeTextView content = (StrokeTextView)editTextView.findViewById(R.id.tvPhotoEditorText);
        View closeButton = editTextView.findViewById(R.id.imgPhotoEditorClose);
        View alignButton = editTextView.findViewById(R.id.imgPhotoEditorAlign);
        View zoomButton = editTextView.findViewById(R.id.imgPhotoEditorZoom);
        RoundFrameLayout highlightView = (RoundFrameLayout)editTextView.findViewById(R.id.frmBorder_highlight);
        View borderFrame = (FrameLayout)editTextView.findViewById(R.id.frmBorder);
        // New text starts white (-1 is 0xFFFFFFFF) at 16 sp, with the close and zoom controls and
        // the editing border shown and the align button hidden.
        EditorState.contentText = string;
        content.setText(string);
        content.setTextColor(-1);
        content.setTextSize(16.0f);
        closeButton.setVisibility(View.VISIBLE);
        alignButton.setVisibility(View.GONE);
        zoomButton.setVisibility(View.VISIBLE);
        borderFrame.setBackgroundResource(R.drawable.rounded_border_tv);
        // The EditorState instance becomes the sticker's touch listener, and a TextEditListener
        // for this text view is attached to it.
        EditorState state = new EditorState(this.activity, this.stickerRoot, this.backgroundView, false, null);
        state.textEditListener = new TextEditListener(this, content, editTextView);
        editTextView.setOnTouchListener(state);
        // The id comes from the clock cast to int, which keeps only the low 32 bits, so it can be
        // negative.
        editTextView.setId((int)System.currentTimeMillis());
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(-2, -2);
        this.stickerRoot.addView(editTextView, (ViewGroup.LayoutParams)relativeParams);

                // From here on, every callback acts on this view and its highlight frame.
                strokeTextView = content;
                roundFrame = highlightView;
                string = content.getText().toString();
                int currentTextColor = content.getCurrentTextColor();

                // Restore path: copy each model field into EditorState, then set the view's
                // transform and replay the formatting from those fields.
                if (stickerProp != null) {
                StickerPropertyModel stickerProperties = stickerProp;
                	EditorState.startTime = stickerProperties.getStartTime();
                    EditorState.endTime = stickerProperties.getEndTime();
                    EditorState.duration = stickerProperties.getDuration();
                    EditorState.xTrans = stickerProperties.getxTrans();
                    EditorState.yTrans = stickerProperties.getyTrans();
                    EditorState.rotation = stickerProperties.getRotation();
                    EditorState.scale = stickerProperties.getScale();
                    EditorState.rawX = stickerProperties.getGetRawX();
                    EditorState.rawY = stickerProperties.getGetRawY();
                    EditorState.rawX2 = stickerProperties.getGetRawX2();
                    EditorState.rawY2 = stickerProperties.getGetRawY2();
                    EditorState.centerX = stickerProperties.getvF();
                    EditorState.centerY = stickerProperties.getvF2();
                    EditorState.x1 = stickerProperties.getX1();
                    EditorState.y1 = stickerProperties.getY1();
                    EditorState.dimension = stickerProperties.getDimension();
                    EditorState.calcDistance = stickerProperties.getCalculateDistance();
                    EditorState.startScale = stickerProperties.getStartScale();
                    EditorState.startRotate = stickerProperties.getStartRotate();
                    EditorState.viewMoveW = stickerProperties.getViewMoveW();
                    EditorState.viewMoveH = stickerProperties.getViewMoveH();
                    EditorState.viewFlipH = stickerProperties.getViewFlipH();
                    EditorState.strokeWidth = stickerProperties.getStrokeWidth();
                    EditorState.strokeColor = stickerProperties.getStrokeColor();
                    EditorState.lineHeight = stickerProperties.getLineGeight();
                    EditorState.letterSpacing = stickerProperties.getSpacingLetter();
                    EditorState.textColor = stickerProperties.getColorTextShadow();
                    EditorState.shadowRadius = stickerProperties.getrRadius();
                    EditorState.shadowOffset = stickerProperties.getrY();
                    EditorState.backgroundColor = stickerProperties.getColorBackground();
                    EditorState.opacityHex = stickerProperties.getHightLightColorOpacity();
                    EditorState.highlightRadius = stickerProperties.getHighLightRadius();
                    EditorState.textStyle = stickerProperties.getTextStyle();
                    EditorState.textSize = stickerProperties.getTextSize();
                    EditorState.textPadding = stickerProperties.getTextPadding();
                    EditorState.textAlign = stickerProperties.getTextAlign();
                    EditorState.fontPath = stickerProperties.getFontSelected();
                    EditorState.textAlpha = stickerProperties.getOpticalText();
                    EditorState.contentText = stickerProperties.getContentText();
                    string = stickerProperties.getContentText();

                    // The saved translation is shifted back by half of vF and vF2. For example,
                    // xTrans 300 with vF 200 gives translationX 200.
                    float translateX = stickerProperties.getxTrans() - stickerProperties.getvF() / 2.0f;
                    float translateY = stickerProperties.getyTrans() - stickerProperties.getvF2() / 2.0f;
                    float scale = stickerProperties.getScale();
                    float rotation = stickerProperties.getRotation();
                    float startScale = stickerProperties.getStartScale();
                    stickerProperties.getStartRotate();
                    float rawX = stickerProperties.getGetRawX();
                    float rawY = stickerProperties.getGetRawY();
                    float x1 = stickerProperties.getX1();
                    float y1 = stickerProperties.getY1();
                    float rawX2 = stickerProperties.getGetRawX2();
                    float rawY2 = stickerProperties.getGetRawY2();
                    // These three saved values are used only as button pivots below.
                    float flipH = (float) stickerProperties.getViewFlipH();
                    float moveW = (float) stickerProperties.getViewMoveW();
                    float moveH = (float)stickerProperties.getViewMoveH();

                    editTextView.setTranslationX(translateX);
                    editTextView.setTranslationY(translateY);
                    editTextView.setScaleY(scale);
                    editTextView.setScaleX(scale);
                    editTextView.setRotation(rotation);

                    endPoint.set(rawX, rawY);
                    startPoint.set(x1, y1);
                    // Rebuild the pinch zoom factor from the saved touch points
                    float currentDistance = this.distance(this.startPoint.x, this.startPoint.y, rawX2, rawY2);
                    float startDistance = this.distance(this.endPoint.x, this.endPoint.y, this.startPoint.x, this.startPoint.y);
                    // With start (0,0), raw (100,0), raw2 (200,0) and startScale 1, this gives
                    // 200/100*1 = 2. Float division by zero does not throw, so the check after it
                    // safely replaces Infinity or NaN with 1.
                    float zoom = currentDistance / startDistance * startScale;
                    if (startDistance == 0.0f) {
                        zoom = 1.0f;
                    }
                    ViewGroup.MarginLayoutParams layoutParams2 = (FrameLayout.LayoutParams)borderFrame.getLayoutParams();
                    // Shrinks the border margin by the zoom so that it looks unchanged once the
                    // view is scaled. For example, a 20 px dimension at zoom 2 becomes 10 px,
                    // truncated to int.
                    int margin = (int)(this.activity.getResources().getDimension(R.dimen.frame_margin) / zoom);
                    layoutParams2.setMargins(margin, margin, margin, margin);
                    borderFrame.setLayoutParams(layoutParams2);
                    // The close button scales from its top-left corner, and the other two use the
                    // saved flip and move values as pivots.
                    closeButton.setPivotX(0.0f);
                    closeButton.setPivotY(0.0f);
                    alignButton.setPivotX(0.0f);
                    alignButton.setPivotY(flipH);
                    zoomButton.setPivotX(moveW);
                    zoomButton.setPivotY(moveH);
                    // Keep the control buttons at their normal size despite the zoom
                    float buttonScale = 1.0f / zoom;
                    // At zoom 2 each button is scaled by 0.5, which cancels the view's 2x scale.
                    closeButton.setScaleX(buttonScale);
                    closeButton.setScaleY(buttonScale);
                    alignButton.setScaleX(buttonScale);
                    alignButton.setScaleY(buttonScale);
                    zoomButton.setScaleX(buttonScale);
                    zoomButton.setScaleY(buttonScale);
                    alignButton.requestLayout();
                    alignButton.invalidate();
                    alignButton.requestLayout();
                    // Each setting is replayed only if its EditorState value is not the -1 "unset"
                    // marker, in the same form the matching callback uses.
                    if (this.strokeTextView != null) {
                        if (EditorState.contentText != null) {
                            this.strokeTextView.setText((CharSequence)EditorState.contentText);
                        }
                        if (EditorState.strokeWidth != -1) {
                            this.strokeTextView.setStrokeWidth(EditorState.strokeWidth);
                        }
                        if (EditorState.strokeColor != -1) {
                            this.strokeTextView.setStrokeColor(EditorState.strokeColor);
                        }
                        if (EditorState.lineHeight != -1) {
                            this.applyLineSpacing((TextView)this.strokeTextView, EditorState.lineHeight);
                        }
                        if (EditorState.letterSpacing != -1.0f) {
                            this.strokeTextView.setLetterSpacing(EditorState.letterSpacing);
                        }
                        // The text color is always replayed, with no unset check, and the shadow
                        // takes the same color.
                        this.shadowColor = EditorState.textColor;
                        this.strokeTextView.getPaint().setShader(null);
                        this.strokeTextView.setTextColor(EditorState.textColor);
                        StrokeTextView strokeTextView = this.strokeTextView;
                        strokeTextView.setTextColor(strokeTextView.getTextColors().withAlpha(this.alpha));
                        // Restoring a shadow sets the stroke width to 0, which overrides any
                        // stroke width replayed above. The radius call still uses the previous
                        // offset, and the offset branch then applies both values.
                        if (EditorState.shadowRadius != -1) {
                            this.shadowRadius = EditorState.shadowRadius;
                            this.strokeTextView.setStrokeWidth(0);
                            this.strokeTextView.setShadowLayer((float)this.shadowRadius, (float)this.shadowOffset, (float)this.shadowOffset, this.shadowColor);
                        }
                        if (EditorState.shadowOffset != -1) {
                            this.shadowOffset = EditorState.shadowOffset;
                            this.strokeTextView.setStrokeWidth(0);
                            this.strokeTextView.setShadowLayer((float)this.shadowRadius, (float)this.shadowOffset, (float)this.shadowOffset, this.shadowColor);
                        }
                        // 0 means "not set"; the else branch then forces the highlight alpha to
                        // "00".
                        if (EditorState.backgroundColor != 0) {
                            this.backgroundColor = EditorState.backgroundColor;
                            String alphaStringHex = String.format("%06X", this.backgroundColor & 16777215);
                            int bgColorAlphaHex = Color.parseColor(new StringBuilder("#").append(this.opacityHex).append(alphaStringHex).toString());
                            this.roundFrame.getDelegate().setBackgroundColor(bgColorAlphaHex);
                        } else {
                            EditorState.opacityHex = "00";
                            this.opacityHex = "00";
                            this.backgroundColor = EditorState.backgroundColor;
                            String bgColorHex = String.format("%06X", this.backgroundColor & 16777215);
                            int bgColorAlphaHex = Color.parseColor(new StringBuilder("#").append(this.opacityHex).append(bgColorHex).toString());
                            this.roundFrame.getDelegate().setBackgroundColor(bgColorAlphaHex);
                        }
                        // This runs after either branch above, so a saved hex replaces the "00".
                        // For example, a saved "66" with color 0 yields "#66000000".
                        if (EditorState.opacityHex != null) {
                            String bgColorHex = String.format("%06X", this.backgroundColor & 16777215);
                            this.opacityHex = EditorState.opacityHex;
                            int bgColorAlphaHex = Color.parseColor(new StringBuilder("#").append(this.opacityHex).append(bgColorHex).toString());
                            this.roundFrame.getDelegate().setBackgroundColor(bgColorAlphaHex);
                        }
                        if (EditorState.highlightRadius != -1) {
                            this.roundFrame.getDelegate().setCornerRadius(EditorState.highlightRadius);
                        }
                        // textStyle is set here, before the font reload below, so the reloaded
                        // font gets the same weight and slant.
                        if (EditorState.textStyle != -1) {
                            switch (EditorState.textStyle) {
                                case 1: {
                                    this.textStyle = EditorState.textStyle;
                                    this.strokeTextView.setTypeface(this.strokeTextView.getTypeface(), Typeface.BOLD_ITALIC);
                                    break;
                                }
                                case 2: {
                                    this.textStyle = EditorState.textStyle;
                                    this.strokeTextView.setTypeface(this.strokeTextView.getTypeface(), Typeface.BOLD);
                                    break;
                                }
                                case 3: {
                                    this.textStyle = EditorState.textStyle;
                                    this.strokeTextView.setTypeface(this.strokeTextView.getTypeface(), Typeface.ITALIC);
                                    break;
                                }
                                case 4: {
                                    this.textStyle = EditorState.textStyle;
                                    this.strokeTextView.setTypeface(Typeface.create(this.strokeTextView.getTypeface(), Typeface.NORMAL));
                                    break;
                                }
                                case 5: {
                                    this.strokeTextView.setAllCaps(true);
                                    break;
                                }
                                case 6: {
                                    this.strokeTextView.setAllCaps(false);
                                }
                            }
                        }
                        // Text size is in sp, the unit used by setTextSize(float).
                        if (EditorState.textSize != -1) {
                            this.strokeTextView.setTextSize((float)EditorState.textSize);
                        }
                        if (EditorState.textPadding != -1) {
                            int n = EditorState.textPadding;
                            this.roundFrame.setPadding(n, n, n, n);
                        }
                        if (EditorState.textAlign != -1) {
                            if (EditorState.textAlign == 1) {
                                this.strokeTextView.setGravity(Gravity.LEFT);
                            } else if (EditorState.textAlign == 2) {
                                this.strokeTextView.setGravity(Gravity.CENTER);
                            } else if (EditorState.textAlign == 3) {
                                this.strokeTextView.setGravity(Gravity.RIGHT);
                            }
                        }
                        // Any exception while loading the font file is printed and swallowed, and
                        // the current typeface stays.
                        if (EditorState.fontPath != null) {
                            try {
                                Typeface typeface = Typeface.createFromFile((String)EditorState.fontPath);
                                if (this.textStyle == 1) {
                                    this.strokeTextView.setTypeface(typeface, Typeface.BOLD_ITALIC);
                                } else if (this.textStyle == 2) {
                                    this.strokeTextView.setTypeface(typeface, Typeface.BOLD);
                                } else if (this.textStyle == 3) {
                                    this.strokeTextView.setTypeface(typeface, Typeface.ITALIC);
                                } else if (this.textStyle == 4) {
                                    this.strokeTextView.setTypeface(typeface, Typeface.NORMAL);
                                } else {
                                    this.strokeTextView.setTypeface(typeface, Typeface.NORMAL);
                                }
                            }
                            catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        // Opacity is applied last so that it sits on the color already replayed.
                        if (EditorState.textAlpha != -1) {
                            this.alpha = EditorState.textAlpha;
                            strokeTextView.setTextColor(strokeTextView.getTextColors().withAlpha(this.alpha));
                        }
                    }
                }
        // Recorded so the Done button can capture this view.
        this.textViews.add(editTextView);
    }

    public final void hideEditor() {
        // The container slides out and is set GONE when the animation ends. rootFrame is hidden at
        // once.
        this.loadingView.setVisibility(View.GONE);
        this.hideView(this.container);
        this.rootFrame.setVisibility(View.GONE);
        this.hideView(this.container);
    }

    /**
     * Example: densityDpi 480 with lineHeight 20 gives 60 px. If the font's metric line height is
     * 57, the extra spacing is 3, and a smaller target gives a negative extra.
     */
    public final void applyLineSpacing(TextView textView, int lineHeight) {
        // Line height is given in dp; the font's own line height is subtracted
    	float add = this.activity.getResources().getDisplayMetrics().densityDpi / 160.0f * (float)lineHeight;
        int sub = (int)add;
        textView.setLineSpacing((float)(sub - textView.getPaint().getFontMetricsInt(null)), 1.0f);
    }

    public final void showEditor() {
        View view = this.container;
        view.setVisibility(View.VISIBLE);
        // Slides the container up from one full height below its place over 500 ms. fillAfter
        // keeps it in the final position, and ShowViewAnimationListener is given this panel.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float)view.getHeight(), 0.0f);
        translateAnimation.setDuration(500L);
        translateAnimation.setFillAfter(true);
        view.startAnimation((Animation)translateAnimation);
        translateAnimation.setAnimationListener((Animation.AnimationListener)new ShowViewAnimationListener(this));
    }

    public final void hideView(View view)
    {
        // The player controls become visible before the slide starts.
        activity.controlPlayerView.setVisibility(View.VISIBLE);
        // Slides the view down by its own height. With fillAfter false it returns to its place,
        // but the end callback sets container to GONE, and callers here pass container.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float)view.getHeight());
        translateAnimation.setDuration(500L);
        translateAnimation.setFillAfter(false);
        view.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public final void onAnimationStart(Animation animation1)
            {
            }

            @Override
            public final void onAnimationEnd(Animation animation1)
            {
                container.setVisibility(View.GONE);
            }

            @Override
            public final void onAnimationRepeat(Animation animation1)
            {
            }

        });
    }

    @Override
    public final void onIndexChanged(int progress) {
        // Line height is stored, then converted from dp through applyLineSpacing.
        EditorState.lineHeight = progress;
        TextView textView = strokeTextView;
        applyLineSpacing(textView, progress);
    }

    @Override
    public final void onTextChanged(String fontPath) {
        // The style from the last 1 to 4 code is reapplied to the new font, and any other value
        // gives the normal style. An exception from createFromFile reaches the calling fragment.
        EditorState.fontPath = fontPath;
        Typeface typeface2 = Typeface.createFromFile((String)fontPath);
        if (this.textStyle == 1) {
        	this.strokeTextView.setTypeface(typeface2, Typeface.BOLD_ITALIC);
        } else if (this.textStyle == 2) {
        	this.strokeTextView.setTypeface(typeface2, Typeface.BOLD);
        } else if (this.textStyle == 3) {
        	this.strokeTextView.setTypeface(typeface2, Typeface.ITALIC);
        } else if (this.textStyle == 4) {
        	this.strokeTextView.setTypeface(typeface2, Typeface.NORMAL);
        } else {
        	this.strokeTextView.setTypeface(typeface2, Typeface.NORMAL);
        }
    }

    @Override
    public final void onSpeedChanged(int strokeWidth) {
        // Sets the width of the text outline.
        EditorState.strokeWidth = strokeWidth;
        this.strokeTextView.setStrokeWidth(strokeWidth);
    }

    @Override
    public final void onSeekDone(int alpha) {
        // Sets the text opacity (0 to 255) on the current color and keeps it so that later color
        // changes keep it too.
        EditorState.textAlpha = alpha;
        this.alpha = alpha;
        StrokeTextView strokeTextView = this.strokeTextView;
        strokeTextView.setTextColor(strokeTextView.getTextColors().withAlpha(alpha));
    }

    @Override
    public final void onOffsetChanged(int n2) {
        // Text size in sp.
        EditorState.textSize = n2;
        this.strokeTextView.setTextSize((float)((float)n2));
    }

    @Override
    public final void onScaleChanged(float f) {
        // Letter spacing in ems, the unit of setLetterSpacing.
        EditorState.letterSpacing = f;
        this.strokeTextView.setLetterSpacing(f);
    }

    @Override
    public final void onLabelChanged(String hex) {
        // The hex is joined with the current highlight RGB. For example, "CC" with 0x00FF00 gives
        // "#CC00FF00". parseColor throws unless the result has six or eight hex digits, so the hex
        // must be exactly two digits.
        EditorState.opacityHex = hex;
        String bgColorHex = String.format((String)"%06X", (Object[])new Object[]{this.backgroundColor & 16777215});
        this.opacityHex = hex;
        int Color = android.graphics.Color.parseColor((String)new StringBuilder((String)"#").append((String)this.opacityHex).append((String)bgColorHex).toString());
        this.roundFrame.getDelegate().setBackgroundColor(Color);
    }

    /**
     * Straight-line distance, computed in double and returned as float. For example, (0,0) to
     * (3,4) gives 5.
     */
    public final float distance(float x1, float y1, float x2, float y2) {
        double f = x1 - x2;
        double d = y1 - y2;
        return (float)Math.sqrt((double)(f * f + d * d));
    }
}
