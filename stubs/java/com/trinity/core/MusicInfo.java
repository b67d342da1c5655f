// Stand-in for the trinity engine's MusicInfo: the music file put under a recording.
package com.trinity.core;

public class MusicInfo {
    public final String path;

    public MusicInfo(String path) {
        this.path = path;
    }
}
