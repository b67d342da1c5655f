/*
 * Thread that deletes AppDirs.tempDir off the caller's thread; its constructor argument is not
 * kept.
 */
package app.preview.adapter;

import app.media.files.AppDirs;

public final class DeleteCacheThread extends Thread {
    public DeleteCacheThread(String s) {
    }

    @Override
    public final void run() {
        AppDirs.tempDir.delete();
    }
}
