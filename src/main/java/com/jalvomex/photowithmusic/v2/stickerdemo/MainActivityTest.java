/*
 * Lets the user stack image stickers and text bubbles over a content area, then export the
 * composite. Each add button creates a view that fills contentRoot, records it in views, and makes
 * it the one item in edit mode by switching off the previous sticker and bubble. The complete menu
 * item takes edit mode off, renders contentRoot into a bitmap, writes it as JPEG to a file from
 * OutputFileProvider, and opens DisplayActivity with that file's path.
 */
package com.jalvomex.photowithmusic.v2.stickerdemo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.stickerdemo.view.BubbleTextView;
import com.jalvomex.photowithmusic.v2.stickerdemo.view.StickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import control.Controller;
import sticker.BubbleTextEventHandler;
import sticker.StickerEventHandler;
import storage.OutputFileProvider;

public class MainActivityTest extends AppCompatActivity {
    public static final int INITIAL_INDEX = 0;

    /**
     * Stickers and bubbles are all added here, and it is the view that gets rendered on export.
     */
    public RelativeLayout contentRoot;
    /**
     * Only the most recently added sticker and bubble are tracked, so clearing edit mode touches
     * at most these two views.
     */
    public StickerView currentStickerView;
    public FloatingActionsMenu actionsMenu;
    public View addStickerButton;
    public View addBubbleButton;
    public BubbleTextView currentBubbleView;
    /**
     * Every sticker and bubble added is appended here in creation order; nothing in this class
     * removes entries.
     */
    public ArrayList<View> views;
    public Controller controller;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_test);

        contentRoot = findViewById(R.id.rl_content_root);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        actionsMenu = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
        addStickerButton = findViewById(R.id.action_add_sticker);
        addBubbleButton = findViewById(R.id.action_add_bubble);

        addStickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                StickerView imageSticker = new StickerView(MainActivityTest.this, (AttributeSet) null);
                imageSticker.setImageResource(R.mipmap.ic_cat);
                imageSticker.setOperationListener(new StickerEventHandler(MainActivityTest.this, imageSticker));
                // Each -1 is MATCH_PARENT, so every sticker view covers the whole content root.
                contentRoot.addView(imageSticker, new RelativeLayout.LayoutParams(-1, -1));
                views.add(imageSticker);

                // Both current views leave edit mode before the new one takes over, so at most one
                // item shows as editable.
                if (currentStickerView != null) {
                    currentStickerView.setInEdit(false);
                }
                if (currentBubbleView != null) {
                    currentBubbleView.setInEdit(false);
                }
                currentStickerView = imageSticker;
                currentStickerView.setInEdit(true);
                // Collapsing the floating menu after each add keeps it from covering the new item.
                actionsMenu.collapse();
            }
        });

        addBubbleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BubbleTextView bubbleTextView = new BubbleTextView(
                        MainActivityTest.this, -1, 0L);
                bubbleTextView.setOperationListener(new BubbleTextEventHandler(MainActivityTest.this, bubbleTextView));
                contentRoot.addView(bubbleTextView, new RelativeLayout.LayoutParams(-1, -1));
                views.add(bubbleTextView);

                if (currentStickerView != null) {
                    currentStickerView.setInEdit(false);
                }
                if (currentBubbleView != null) {
                    currentBubbleView.setInEdit(false);
                }
                currentBubbleView = bubbleTextView;
                currentBubbleView.setInEdit(true);
                actionsMenu.collapse();
            }
        });

        // The list is created after the listeners are set but still inside onCreate, and clicks
        // can only arrive after onCreate returns, so the handlers never see a null list.
        views = new ArrayList<>();

        // The Controller gets this activity, and its listener field is then given a
        // MainActivityTestCallback.
        controller = new Controller(this);
        controller.listener = new MainActivityTestCallback();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_complete) {
            // The current sticker and the current bubble leave edit mode before the snapshot.
            if (currentStickerView != null) {
                currentStickerView.setInEdit(false);
            }
            if (currentBubbleView != null) {
                currentBubbleView.setInEdit(false);
            }
            // The bitmap uses contentRoot's current size at four bytes per pixel, so a 1080 by
            // 1920 root needs 8,294,400 bytes. If layout has not run yet and either size is 0,
            // createBitmap throws IllegalArgumentException.
            Bitmap createBitmap = Bitmap.createBitmap(contentRoot.getWidth(), contentRoot.getHeight(), Bitmap.Config.ARGB_8888);
            // Drawing the root onto a Canvas renders the background and every added child into the
            // bitmap in their current state.
            contentRoot.draw(new Canvas(createBitmap));
            // str remains null if creating or writing the file throws, and DisplayActivity then
            // shows nothing.
            String str = null;
            try {
                File file = OutputFileProvider.from(this).newFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                // Quality 100 is the highest JPEG setting; JPEG keeps no alpha, so transparent
                // regions of the snapshot are not preserved as transparency.
                createBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                str = file.getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            // DisplayActivity is started whether or not the save succeeded.
            Intent intent = new Intent(this, DisplayActivity.class);
            intent.putExtra("image", str);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
