/*
 * Forwards selections to whatever chooserListener is set on the chooser. SelectionHandler is the
 * object handed to the list, and it reads the field on every pick, so the listener can be set or
 * swapped afterwards.
 */
package com.jalvomex.photowithmusic.v2.editor;

import effect.ChooserListener;
import selection.EditorSelection;

/**
 * Subtitle font chooser: what its list picks goes on to chooserListener, the editor's receiver.
 */
public class SubtitleChooser {
    public ChooserListener chooserListener;

    /**
     * The list's receiver; it hands each pick to the chooser's chooserListener.
     */
    public static final class SelectionHandler implements ChooserListener {
        public final SubtitleChooser chooser;

        public SelectionHandler(SubtitleChooser chooser) {
            this.chooser = chooser;
        }

        @Override
        public void onItemSelected(EditorSelection selection) {
            // With no listener set, the pick is dropped.
            if (chooser.chooserListener != null) {
                chooser.chooserListener.onItemSelected(selection);
            }
        }
    }
}
