/*
 * Creates an AacDecoder for files with the aac or m4a extension.
 */
package com.jalvomex.photowithmusic.v1.mp3cutter;

public final class AudioDecoderFactory implements SoundFile.DecoderFactory {

    @Override
    public final SoundFile create() {
        return new AacDecoder();
    }

    @Override
    public final String[] getSupportedExtensions() {
        return new String[]{"aac", "m4a"};
    }
}
