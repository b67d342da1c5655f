package app.listeners;

public interface EffectSelectionListener {
    /**
     * Callback fired with the position of the chosen frame and the path of its package.
     */
    void onEffectSelected(int position, String packPath);
}
