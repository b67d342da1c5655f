/*
 * Immutable, serializable holder for a chosen song, so it can be passed between screens.
 * AudioManagerV3 seeks from startOffset and wraps playback inside length; a length of zero or less
 * makes it wrap over the whole song instead.
 */
package com.jalvomex.photowithmusic.v3.data;

import java.io.Serializable;

/** The song picked in SelectMusicActivity: its file, title and the part used (ms). */
public final class MusicReturnData implements Serializable {
    private final String audioFilePath;
    private final String outputFilePath;
    private final int startOffset;
    private final int length;

    public MusicReturnData(String audioFilePath, String outputFilePath, int startOffset, int length) {
        this.audioFilePath = audioFilePath;
        this.outputFilePath = outputFilePath;
        this.startOffset = startOffset;
        this.length = length;
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    public String getOutputFilePath() {
        return outputFilePath;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getLength() {
        return length;
    }
}
