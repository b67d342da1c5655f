/*
 * Supplies the fixed edit menu of the preview screen: twelve title-and-icon entries built once in
 * the constructor and bound into item_button_menu rows sized from ScreenMetrics.screenWidth. Each
 * row's click area gets a ThemeItemClick carrying this adapter and the row position, so the action
 * is chosen by position and not by title. The one entry flagged highlighted, Themes, is drawn with
 * a blue title on dark grey; the others are white on black.
 */
package app.preview.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.slideshowcreator.PreviewActivity;

import app.model.MenuItem2;
import app.text.TextScaler;
import screen.ScreenMetrics;

import java.util.ArrayList;

public final class EditMenuAdapter extends RecyclerView.Adapter {
    public PreviewActivity activity_Asset1;
    public LayoutInflater layoutInflater;
    public ArrayList<MenuItem2> menuItems;
    /**
     * Holds the icon, title and clickable container of one menu row; the icon's size and margins
     * are set in code here, not taken from the layout.
     */
    public final class EditMenuHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView titleText;
        public LinearLayout clickArea;

        public EditMenuHolder(View view) {
            super(view);

            this.thumbnail = (ImageView) view.findViewById(R.id.ivThumb);
            // The icon is a square one 14.2th of the screen width, with a twelfth of that as
            // margin on every side; for example, a 1080 px screen gives 76 px and 6 px.
            int scaledW = (int) ((float) ScreenMetrics.screenWidth / 14.2F);
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(scaledW, scaledW);
            this.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int margin = scaledW / 12;
            params.setMargins(margin, margin, margin, margin);
            this.thumbnail.setLayoutParams(params);
            this.titleText = (TextView) view.findViewById(R.id.tv_title);
            this.clickArea = (LinearLayout) view.findViewById(R.id.clickableView);
        }
    }

    /**
     * The order of the additions fixes the positions passed to ThemeItemClick: Add is 0, Themes is
     * 3 and Size is 11. Filters appears at positions 2 and 5 with different icons, so only the
     * position tells those two apart.
     */
    public EditMenuAdapter(PreviewActivity activity) {
        this.activity_Asset1 = activity;
        this.layoutInflater = LayoutInflater.from(this.activity_Asset1);
        this.menuItems = new ArrayList<>();
        this.menuItems.clear();
        MenuItem2 menuItem2 = new MenuItem2();
        menuItem2.title = "Add";
        menuItem2.iconRes = R.drawable.add_image_selector;
        this.menuItems.add(menuItem2);
        menuItem2 = new MenuItem2();
        menuItem2.title = "Images";
        menuItem2.iconRes = R.drawable.icon_image_transfer;
        this.menuItems.add(menuItem2);

        menuItem2 = new MenuItem2();
        menuItem2.title = "Filters";
        menuItem2.iconRes = R.drawable.icon_video_filter;
        this.menuItems.add(menuItem2);

        menuItem2 = new MenuItem2();
        menuItem2.title = "Themes";
        menuItem2.iconRes = R.drawable.button_3d_menu;
        menuItem2.highlighted = true;
        this.menuItems.add(menuItem2);

        menuItem2 = new MenuItem2();
        menuItem2.title = "Effects";
        menuItem2.iconRes = R.drawable.icon_overlay_control_white;
        this.menuItems.add(menuItem2);

        menuItem2 = new MenuItem2();
        menuItem2.title = "Filters";
        menuItem2.iconRes = R.drawable.icon_filter_control_white;
        this.menuItems.add(menuItem2);


        menuItem2 = new MenuItem2();
        menuItem2.title = "Frame";
        menuItem2.iconRes = R.drawable.button_menu_frame;
        this.menuItems.add(menuItem2);

        menuItem2 = new MenuItem2();
        menuItem2.title = "Duration";
        menuItem2.iconRes = R.drawable.set_time_selector;
        this.menuItems.add(menuItem2);

        menuItem2 = new MenuItem2();
        menuItem2.title = "Labels";
        menuItem2.iconRes = R.drawable.button_add_text_video_selector;
        this.menuItems.add(menuItem2);

        menuItem2 = new MenuItem2();
        menuItem2.title = "Text";
        menuItem2.iconRes = R.drawable.icon_add_text_to_video;
        this.menuItems.add(menuItem2);

        menuItem2 = new MenuItem2();
        menuItem2.title = "Music";
        menuItem2.iconRes = R.drawable.select_music_selector;
        this.menuItems.add(menuItem2);

        menuItem2 = new MenuItem2();
        menuItem2.title = "Size";
        menuItem2.iconRes = R.drawable.icon_expand;
        this.menuItems.add(menuItem2);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuItem2 item= this.menuItems.get(position);
        EditMenuHolder menuHolder = (EditMenuHolder) holder;

        menuHolder.thumbnail.setImageResource(item.iconRes);
        menuHolder.titleText.setText(item.title);
        // Both branches set the title color and the background, so a recycled row never keeps the
        // highlight of the item it showed before.
        if(item.highlighted){
            menuHolder.titleText.setTextColor(0xFF6685FF);
            menuHolder.clickArea.setBackgroundColor(0xFF222222);
        }else{
            menuHolder.titleText.setTextColor(0xFFFFFFFF);
            menuHolder.clickArea.setBackgroundColor(0xFF000000);
        }
        // Scaling runs on every bind, after the text is set, with factor 0.9f.
        TextScaler.scale(this.activity_Asset1 , 0.9f , menuHolder.titleText);

        // A new listener is made on each bind so it captures the current position; the final 0 is
        // passed to ThemeItemClick unchanged.
        menuHolder.clickArea.setOnClickListener(new ThemeItemClick(this, position, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.layoutInflater.inflate(R.layout.item_button_menu, parent, false);
        // Each row is a sixth of the screen wide and wraps its content in height (-2). For
        // example, 1080 px gives 180 px, with 9 px margins at the sides and top and 27 px below.
        int scaledW = (int) ((float) ScreenMetrics.screenWidth / 6f);
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(scaledW, -2);
        int margin = scaledW / 20;
        params.gravity = Gravity.CENTER;
        params.setMargins(margin, margin, margin, margin*3);
        view.setLayoutParams(params);
        return new EditMenuHolder(view);
    }

    @Override
    public int getItemCount() {
        // The size of menuItems, which the constructor fills with twelve entries.
        return menuItems.size();
    }

}
