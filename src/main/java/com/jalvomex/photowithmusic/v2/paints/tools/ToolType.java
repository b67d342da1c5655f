/*
 * Lists the tool kinds a value of this type can name, NONE included.
 */
package com.jalvomex.photowithmusic.v2.paints.tools;

public enum ToolType{
    NONE,
    BRUSH,
    LAYOUT,
    BORDER,
    RATIO,
    BACKGROUND,
    ROTATE,
    H_FLIP,
    V_FLIP,
    REPLACE,
    PIECE,
    COLOR,
    BLEND
    }
