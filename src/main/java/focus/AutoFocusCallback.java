/*
 * onAttach supplies the marker's view inside the given container; resetFocus and onAutoFocus get
 * the same trigger at a focus's start and end, the latter with its outcome.
 */
package focus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalvomex.photowithmusic.v2.view.foucs.AutoFocusTrigger;

/**
 * A focus marker: it makes its view for the marker layout, and is told when a focus starts and
 * how it ends.
 */
public interface AutoFocusCallback {
    View onAttach(Context context, ViewGroup container);

    void resetFocus(AutoFocusTrigger trigger);

    void onAutoFocus(AutoFocusTrigger trigger, boolean success);
}
