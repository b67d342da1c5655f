/*
 * Contract for something with a readable current position, a total duration and a way to reset.
 */
package app.editor.effect;

public interface TimedSource {
    long readPosition();

    void reset();

    long getDuration();

}
