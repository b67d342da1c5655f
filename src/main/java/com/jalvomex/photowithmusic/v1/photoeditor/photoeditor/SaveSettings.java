/*
 * Holds the options for a save as final fields, copied from a Builder. Both flags default to true,
 * so a plain new Builder().build() gives settings with both enabled.
 */
package com.jalvomex.photowithmusic.v1.photoeditor.photoeditor;

/**
 * How a canvas is saved: with a transparent background, and with the layer selection cleared.
 */
public final class SaveSettings {
    public final boolean transparencyEnabled;
    public final boolean clearViewsEnabled;

    public SaveSettings(Builder builder) {
        transparencyEnabled = builder.transparencyEnabled;
        clearViewsEnabled = builder.clearViewsEnabled;
    }

    public static final class Builder {
        public boolean transparencyEnabled = true;
        public boolean clearViewsEnabled = true;

        public Builder setTransparencyEnable(boolean enabled) {
            transparencyEnabled = enabled;
            return this;
        }

        /**
         * Sets clearViewsEnabled. When true, SaveTask calls deselectAll on the editor before it
         * draws the canvas.
         */
        public Builder setCleanViewS(boolean enabled) {
            clearViewsEnabled = enabled;
            return this;
        }

        /**
         * Copies the builder's current flags, so changing the builder afterwards does not affect
         * settings already built.
         */
        public SaveSettings build() {
            return new SaveSettings(this);
        }
    }
}
