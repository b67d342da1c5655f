/*
 * A selectable song with its playing flag and chosen segment.
 */
package items;

import app.data.AudioData;

/** A song in the music list: selected, playing, and the chosen part (startOffset, length in ms). */
public final class AudioItem {
    public final AudioData audio;
    public boolean selected;
    public boolean playing;
    public int startOffset;
    public long length;

    public AudioItem(AudioData audio) {
        this.audio = audio;
        // The segment starts as the whole song: offset 0 and full duration.
        this.length = audio.duration;
    }
}
