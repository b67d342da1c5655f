package app.listeners;

public interface BeautyChangeListener {
    /**
     * Callback fired with the beauty slider's progress when it is released.
     */
    void onBeautyChanged(int progress);
}
