/*
 * Callback fired when an effect is applied, carrying six int values and a string.
 */
package app.listeners;

public interface EffectListener {
     void onEffectApplied(int startMs, int durationMs, int color, int endMs, int fifthValue, int sixthValue, String str);
}
