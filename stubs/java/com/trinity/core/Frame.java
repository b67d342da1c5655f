// Stand-in for the trinity engine's preview Frame modes.
package com.trinity.core;

public enum Frame {
    FIT, CROP
}
