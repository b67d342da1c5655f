/*
 * Callback interface for integer level, volume and offset changes and for item selection by
 * position.
 */
package app.listener;

public interface LevelListener {
    void onLevelChanged(int level);
    void onVolumeChanged(int volume);
    void onOffsetChanged(int offset);
    void onItemSelected(int position);
}
