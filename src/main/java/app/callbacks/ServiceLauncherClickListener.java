/*
 * Opens a ProjectListDialog built on the stored application each time the view is clicked,
 * creating a new dialog object on every click.
 */
package app.callbacks;

import android.view.View;

import com.jalvomex.photowithmusic.MainHomeApplication;

import projectlist.ProjectListDialog;

public final class ServiceLauncherClickListener implements View.OnClickListener {
    public final MainHomeApplication application;

    @Override
    public final void onClick(final View view) {
        new ProjectListDialog(this.application).showProjectDialog();
    }

    public ServiceLauncherClickListener(MainHomeApplication application) {
        this.application = application;
    }
}
