/*
 * A plain enumeration of editor page identifiers with no fields or methods, only constant names in
 * a fixed order.
 */
package com.jalvomex.photowithmusic.v2.editor;

public enum EditorPage {
    NONE, FILTER, GIF, AUDIO_MIX, OVERLAY, SUBTITLE_QUOTES, SUBTITLE, INSERT_IMAGE, STICKER, MV, SOUND, LABELS_STICKER, FILTER_EFFECT, FILTER_EFFECT_TEMP, TIME, TRANSITION, PAINT, COVER, FONT, BACKGROUND, FRAME, ASPECT_RATIO
}
