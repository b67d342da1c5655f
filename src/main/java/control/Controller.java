/*
 * The activity is fixed at construction; listener is a plain field that stays null until a caller
 * assigns it.
 */
package control;

import android.app.Activity;

/**
 * Holds the sticker demo screen and the listener of its events.
 */
public class Controller {

    /**
     * Receiver of the demo screen's events.
     */
    public interface Listener {
    }

    public final Activity activity;
    public Listener listener;

    public Controller(Activity activity) {
        this.activity = activity;
    }
}
