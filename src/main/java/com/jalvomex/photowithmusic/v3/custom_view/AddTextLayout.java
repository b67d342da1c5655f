/*
 * Stacks four rows: the sticker preview weighted to fill the height, the text field, the tab row,
 * and a 200-dp panel that stays hidden until a tab shows it. Typed text flows through the watcher
 * into the sticker, and the font and colour lists write to the sticker directly. editMode records
 * which panel is open. The keyboard tab always closes the panel, while the colour tab rebuilds its
 * list only when COLOR is not already open. getEditTextView detaches the sticker so it can be
 * placed elsewhere.
 */
package com.jalvomex.photowithmusic.v3.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.base.handlers.ItemAdapter;
import app.callbacks.MultiActionClickListener;
import app.callbacks.SecondaryActionClickListener;
import app.data.FontsData;
import app.data.TextStickerAttrData;
import app.gallery.adapter.ColorListAdapter;

/**
 * The full-screen text editor: the sticker being edited in textContainer, a text field, and tabs
 * for the keyboard, the fonts list, the colours and the style panel (alignment, style, strike,
 * underline). flag is set when an existing sticker is edited; attrData then keeps its attributes
 * from before, so a declined edit can restore them.
 */
public class AddTextLayout extends LinearLayout {
    /**
     * Which panel is open; the layout starts in KEYBOARD.
     */
    public enum EditMode {
        KEYBOARD, FONTS, COLOR, STYLE
    }

    public EditTextSticker editTextSticker;
    public final boolean flag;
    /**
     * Whatever getAttr returned when editing began; null for a new sticker.
     */
    public final TextStickerAttrData attrData;
    public EditMode editMode = EditMode.KEYBOARD;
    public final LinearLayout textContainer;
    public final EditText inputText;
    public final FrameLayout editContainer;
    public final ItemAdapter<FontsData> fontsAdapter;
    public final ColorListAdapter colorAdapter;

    public AddTextLayout(Context context, EditTextSticker sticker) {
        super(context);
        setOrientation(VERTICAL);
        // CC alpha gives roughly 80% opaque black over the preview.
        setBackgroundColor(Color.parseColor("#CC000000"));
        // -1, -1 are MATCH_PARENT for both width and height.
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        flag = sticker != null;
        attrData = sticker != null ? sticker.getAttr() : null;
        // A new sticker is made when none is passed, so editTextSticker is never null after
        // construction.
        editTextSticker = sticker != null ? sticker : new EditTextSticker(context);

        textContainer = new LinearLayout(context);
        textContainer.setId(R.id.textContainer);
        textContainer.setGravity(Gravity.CENTER);
        // Height 0 with weight 1: the preview takes all the height the other rows leave.
        addView(textContainer, new LayoutParams(-1, 0, 1f));
        textContainer.addView(editTextSticker, new LayoutParams(-1, -1));

        inputText = new EditText(context);
        inputText.setTextColor(Color.WHITE);
        // The field starts with the sticker's mainText, so an existing text is edited rather than
        // replaced.
        inputText.setText(editTextSticker.mainText);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rewrites the whole sticker text on each change; the watcher is added after the
                // initial setText, so that call does not fire it.
                editTextSticker.setText(s.toString());
            }
        });
        addView(inputText, new LayoutParams(-1, -2));

        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        // 48 dp in pixels; at density 3 the tabs are 144-px squares.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        AppCompatImageView keyboardTab = tab(tabs, R.id.icKeyboard, size);
        AppCompatImageView fontsTab = tab(tabs, R.id.icFonts, size);
        AppCompatImageView colorTab = tab(tabs, R.id.buttonColorText, size);
        AppCompatImageView styleTab = tab(tabs, R.id.buttonFontText, size);
        addView(tabs, new LayoutParams(-1, -2));

        editContainer = new FrameLayout(context);
        // 200 dp, e.g. 600 px at density 3; GONE until a tab shows a panel.
        addView(editContainer, new LayoutParams(-1, (int) (200 * context.getResources().getDisplayMetrics().density)));
        editContainer.setVisibility(GONE);

        fontsAdapter = new ItemAdapter<FontsData>() {
            @Override
            public int getItemType(int position) {
                return R.layout.item_slideshow_creator_fonts;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                FontsData font = items.get(position);
                TextView label = holder.itemView.findViewById(R.id.text_item);
                label.setText(font.fontName);
                // fontId indexes TYPEFACES; the loop below gives ids 0 to 3, so TYPEFACES needs at
                // least four entries.
                label.setTypeface(EditTextSticker.TYPEFACES[font.fontId]);
                // A tap applies the font to the sticker at once; nothing is confirmed later.
                holder.itemView.setOnClickListener(v -> editTextSticker.setFontId(font.fontId));
            }
        };
        String[] fontNames = {"Default", "Sans Serif", "Serif", "Monospace"};
        // Each id equals the array index: Default is 0 and Monospace is 3.
        for (int i = 0; i < fontNames.length; i++) {
            fontsAdapter.items.add(new FontsData(i, fontNames[i]));
        }
        colorAdapter = new ColorListAdapter(color -> {
            // Picking a colour recolours the sticker at once; the lambda returns Unit.INSTANCE as
            // its result.
            editTextSticker.setTextColor(color);
            return kotlin.Unit.INSTANCE;
        });
        // Colours are hex strings, with white first.
        colorAdapter.items.addAll(new ArrayList<>(Arrays.asList("#FFFFFF", "#000000", "#F44336", "#E91E63", "#9C27B0", "#3F51B5", "#2196F3", "#4CAF50", "#FFEB3B", "#FF9800")));

        // Runs even when already in KEYBOARD: clears and hides the panel, then reopens the
        // keyboard.
        keyboardTab.setOnClickListener(v -> {
            editMode = EditMode.KEYBOARD;
            clearEditContainer();
            editContainer.setVisibility(GONE);
            show();
        });
        fontsTab.setOnClickListener(new SecondaryActionClickListener(this, 11));
        colorTab.setOnClickListener(v -> {
            // Repeated taps while the colour panel is open do nothing; each new entry builds a
            // fresh list on the same colorAdapter, so its items remain.
            if (editMode != EditMode.COLOR) {
                editMode = EditMode.COLOR;
                clearEditContainer();
                RecyclerView list = new RecyclerView(getContext());
                list.setId(R.id.textColorListView);
                list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                list.setAdapter(colorAdapter);
                // Clearing first keeps a single child in the panel.
                setEditView(list);
                showEditContainer();
            }
        });
        styleTab.setOnClickListener(new MultiActionClickListener(this, 8));
    }

    /**
     * Every tab gets the same placeholder icon; the id lets other code find it.
     */
    private AppCompatImageView tab(LinearLayout tabs, int id, int size) {
        AppCompatImageView view = new AppCompatImageView(getContext());
        view.setId(id);
        view.setImageResource(android.R.drawable.ic_menu_edit);
        tabs.addView(view, new LayoutParams(size, size));
        return view;
    }

    public void clearEditContainer() {
        // Only the views go; the adapters and their items remain for the next panel.
        editContainer.removeAllViews();
    }

    public void setEditView(View view) {
        editContainer.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    /** Hides the keyboard and shows the panel of the chosen tab. */
    public void showEditContainer() {
        // The keyboard is hidden first so the panel takes its place.
        hideKeyboard();
        editContainer.setVisibility(VISIBLE);
    }

    /** Takes the sticker out of the editor, so it can go back over the preview. */
    public EditTextSticker getEditTextView() {
        // Removes the sticker only while it is still in textContainer; a second call returns it
        // unchanged.
        if (editTextSticker != null && editTextSticker.getParent() == textContainer) {
            textContainer.removeView(editTextSticker);
        }
        return editTextSticker;
    }

    public void show() {
        setVisibility(VISIBLE);
        // Focus comes first because the soft keyboard attaches to the focused view.
        inputText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void dismiss() {
        // Only hides the keyboard; the layout's visibility is unchanged.
        hideKeyboard();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        }
    }
}
