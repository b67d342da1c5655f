/*
 * Changes only the frame size from SoundFile's defaults; decoding and writing are inherited
 * unchanged.
 */
package com.jalvomex.photowithmusic.v1.mp3cutter;

/**
 * Decoder for AAC audio (.aac, .m4a): an AAC frame carries 1024 samples, so the waveform's frames
 * and the cut points follow the AAC frames.
 */
public class AacDecoder extends SoundFile {

    public AacDecoder() {
        samplesPerFrame = 1024;
    }
}
