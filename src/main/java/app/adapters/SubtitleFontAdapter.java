/*
 * Feeds the subtitle chooser from one of two lists, chosen by inVideoMode: fontForms (view type 1)
 * when the flag is true, pendingItems (view type 6) when it is false. The item count and view type
 * both follow the flag, so changing it switches the list and the type together. Each bound view
 * carries its holder as a tag and this adapter as its click listener; onClick reads the tag back
 * to find the position. Only a font entry whose icon is "system_font" produces a selection, sent
 * as an EditorSelection with page FONT.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.editor.EditorPage;
import com.jalvomex.photowithmusic.v2.editor.SubtitleChooser;
import com.jalvomex.photowithmusic.v2.text.FontForm;

import effect.ChooserListener;
import model.SubtitleItem;
import selection.EditorSelection;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SubtitleFontAdapter extends RecyclerView.Adapter
        implements View.OnClickListener {

    public final Context context;
    public final ChooserListener listener;
    public boolean inVideoMode;
    /**
     * pendingItems holds SubtitleItem entries and fontForms holds FontForm entries. Both lists are
     * raw and are cast when read.
     */
    public ArrayList pendingItems;
    public final CopyOnWriteArrayList fontForms;


    public SubtitleFontAdapter(Context context, ChooserListener listener) {
        this.context = context;
        this.listener = listener;
        pendingItems = new ArrayList();
        new ArrayList();
        fontForms = new CopyOnWriteArrayList();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageHolder imgHolder = (ImageHolder) holder;
        String icon = "";
        // The view type decides which list the position indexes. Subtitle items keep an empty
        // icon, so their image is cleared below.
        if (getItemViewType(position) == 6) {
            SubtitleItem basicEffect = (SubtitleItem) this.pendingItems.get(position);
            // Throws NullPointerException if the subtitle list holds null at this position.
            Objects.requireNonNull(basicEffect);
            icon = "";
        } else if (getItemViewType(position) == 1) {
            FontForm fontForm = (FontForm) this.fontForms.get(position);
            icon = fontForm.getIcon();
        }

        // Only an icon equal to "system_font", ignoring case, sets an image here; other icons
        // clear the image view.
        if (icon.equalsIgnoreCase("system_font")) {
            imgHolder.imageView.setImageResource(R.mipmap.ic_system_font_icon);
        } else {
            imgHolder.imageView.setImageDrawable(null);
        }

        // The holder is stored as the tag so onClick can recover it, and with it the current
        // adapter position, from the tapped view.
        imgHolder.itemView.setTag(holder);
        imgHolder.itemView.setOnClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_subtitle_view, parent, false);
        ImageHolder imageHolder = new ImageHolder(view);
        // frame is looked up from the layout here instead of in the holder's constructor.
        imageHolder.frame = view.findViewById(R.id.resource_image);
        return imageHolder;
    }

    @Override
    public void onClick(View view) {
        // The tag set in onBindViewHolder gives the holder; its adapter position indexes the list
        // picked by the current view type.
        ImageHolder imageHolder = (ImageHolder) view.getTag();
        int pos = imageHolder.getAdapterPosition();
        int viewType = getItemViewType(pos);
        SubtitleItem basicEffect;
        FontForm fontForm;
        if (viewType == 6) {
            basicEffect = (SubtitleItem) this.pendingItems.get(pos);
        } else if (viewType == 1) {
            fontForm = (FontForm) this.fontForms.get(pos);
            if (fontForm.getIcon().equalsIgnoreCase("system_font")) {
                EditorSelection selection = new EditorSelection();
                selection.value = "system_font";
                selection.page = EditorPage.FONT;
                // Both the adapter's listener and the chooser's chooserListener are cast to
                // SubtitleChooser.SelectionHandler, so either being another type throws
                // ClassCastException. A null chooserListener means no selection is sent.
                ChooserListener editorListener = ((SubtitleChooser.SelectionHandler) listener).chooser.chooserListener;
                if (editorListener != null) {
                    ((SubtitleChooser.SelectionHandler) editorListener).onItemSelected(selection);
                    return;
                }

            }

        }
    }

    @Override
    public int getItemCount() {
        return inVideoMode ? this.fontForms.size() : this.pendingItems.size();
    }

    // 1 marks font entries, 6 marks subtitle items
    @Override
    public int getItemViewType(int position) {
        return inVideoMode ? 1 : 6;
    }

    /**
     * Holds the icon image view and a separately assigned frame layout.
     */
    public static final class ImageHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public FrameLayout frame;

        public ImageHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.resource_image_view);
        }
    }

}
