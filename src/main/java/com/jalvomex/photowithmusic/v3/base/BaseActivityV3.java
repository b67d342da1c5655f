/*
 * onCreate runs setContentView, then initLayout, then initActions, so both hooks can find views.
 * isRunning follows resume and pause. menuIcon and menuAction feed onCreateOptionsMenu, which
 * invalidateOptionsMenu reruns. The single dialog field keeps at most one confirm dialog open.
 */
package com.jalvomex.photowithmusic.v3.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvomex.photowithmusic.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of the v3 screens: sets the layout the subclass names, then lets it build its views
 * (initLayout) and wire its actions (initActions). Holds the toolbar title, the one full-screen
 * menu action, the yes/no dialogs and short hints.
 */
public abstract class BaseActivityV3 extends AppCompatActivity {
    /**
     * True only between onResume and onPause; false before the first resume.
     */
    public boolean isRunning;
    /**
     * The only dialog tracked; showConfirmDialog dismisses it before replacing it.
     */
    public Dialog dialog;
    public int menuIcon;
    /**
     * Null means no menu item is added and menu_done selections fall through.
     */
    public Function0<Unit> menuAction;

    public abstract int getLayoutId();

    public abstract void initLayout();

    public abstract void initActions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view exists before initLayout, so findViewById works in both hooks.
        setContentView(getLayoutId());
        initLayout();
        initActions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning = false;
    }

    public void setToolbarTitle(String title) {
        setTitle(title);
        // The screenTitle view is optional; if it is missing or not a TextView, only the activity
        // title is set.
        View label = findViewById(R.id.screenTitle);
        if (label instanceof TextView) {
            ((TextView) label).setText(title);
        }
    }

    /**
     * One menu action with the given icon replaces the previous one. A layout with its own
     * menu_done view (a screen without action bar) shows it there.
     */
    public void setupMenuItemsForFullScreen(int icon, Function0<Unit> action) {
        menuIcon = icon;
        menuAction = action;
        // Makes onCreateOptionsMenu run again, so the item shows the new icon and action.
        invalidateOptionsMenu();
        View done = findViewById(R.id.menu_done);
        if (done != null) {
            if (done instanceof ImageView) {
                ((ImageView) done).setImageResource(icon);
            }
            done.setOnClickListener(v -> action.invoke());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuAction != null) {
            // Reuses the menu_done id so onOptionsItemSelected can match it; the item shows only
            // an icon.
            MenuItem item = menu.add(Menu.NONE, R.id.menu_done, Menu.NONE, "");
            item.setIcon(menuIcon);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done && menuAction != null) {
            menuAction.invoke();
            return true;
        }
        // home is the action-bar up button, handled like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Slides the view up from below its place. */
    public void showWithAnimation(View view) {
        view.setVisibility(View.VISIBLE);
        // Height is 0 before the first layout, so 200 px is used instead; a 120-px panel starts
        // 120 px low and slides up over 200 ms.
        view.setTranslationY(view.getHeight() > 0 ? view.getHeight() : 200f);
        view.animate().translationY(0f).setDuration(200L).setInterpolator(new DecelerateInterpolator()).start();
    }

    public void showConfirmDialog(String message, Function0<Unit> onClickYes) {
        showConfirmDialog(message, onClickYes, null);
    }

    public void showConfirmDialog(String message, Function0<Unit> onClickYes, Function0<Unit> onClickNo) {
        // Closes any open dialog first, so the field always refers to the one on screen.
        dismissDialog();
        dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, (d, which) -> {
                    // The field is cleared before the callback runs, so a dialog the callback
                    // opens is not dismissed afterwards.
                    dismissDialog();
                    onClickYes.invoke();
                })
                .setNegativeButton(android.R.string.no, (d, which) -> {
                    dismissDialog();
                    // onClickNo is optional; the two-argument overload passes null.
                    if (onClickNo != null) {
                        onClickNo.invoke();
                    }
                })
                .create();
        dialog.show();
    }

    public void showConfirmDeleteDialog(String message, Function0<Unit> onClickYes) {
        // Builds the same yes/no dialog as showConfirmDialog, with no separate look.
        showConfirmDialog(message, onClickYes, null);
    }

    public void dismissDialog() {
        // Works when no dialog exists; the field always ends null.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void showHint(String hint) {
        Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
    }
}
