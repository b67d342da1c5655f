/*
 * Grows an effect overlay on the timeline live, driven by messages to a handler on the main
 * looper. Message 0 builds an overlay that starts at startTime, registers it in
 * SlideshowState.thumbLines and on the redo stack, and starts message 1. Message 1 resends itself
 * each time it runs and stretches the current overlay to the editor position minus startTime.
 * Message 3 removes any pending message 1, which stops that loop. Message 2 pops the newest
 * overlay, removes its views, seeks the bar back to its start, and makes the next stacked overlay
 * current. The redo stack is created lazily and seeded from redoStackHistory.
 */
package app.editor.effect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trinity.editor.TrinityVideoEditor;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.editor.EditorPage;
import com.jalvomex.photowithmusic.v2.dorroria.bar.OverlayDorroRiaBar;
import com.jalvomex.photowithmusic.v2.dorroria.bar.ScrollToBottomTask;
import com.jalvomex.photowithmusic.v2.dorroria.bar.DorroRiaBar;
import com.jalvomex.photowithmusic.v2.dorroria.bar.DorroRiaOverlay;

import app.callbacks.SlideshowState;

import java.util.Objects;
import java.util.Stack;

public final class EffectOverlayManager {
    public final Context context;
    public final TrinityVideoEditor editor;
    public DorroRiaOverlay currentOverlay;
    public OverlayViewHolder currentHolder;
    public OverlayDorroRiaBar overlayBar;
    /**
     * Editor position where the new overlay begins; it is subtracted from the current position to
     * get the duration.
     */
    public long startTime;
    /**
     * Value passed to setOverlayColor for each new overlay.
     */
    public int startOffset;
    public Stack undoStack;
    public Stack redoStack;
    public final Stack undoStackHistory;
    /**
     * Copied into redoStack when messages 0 or 2 first find it null.
     */
    public final Stack redoStackHistory;
    public OverlayUpdateHandler updateHandler;

    public final class OverlayUpdateHandler extends Handler {
        public OverlayUpdateHandler (Looper looper) {
            super(looper);
        }

        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0: {
                    EffectOverlayManager manager = EffectOverlayManager.this;
                    manager.currentHolder = new OverlayViewHolder(manager.context);
                    long currentPos = manager.editor.getCurrentPosition();
                    long start = manager.startTime;
                    // A start of 2000 at position 2500 gives a duration of 500. A start of -300 at
                    // position 1000 places the overlay at 0, because of the clamp below, but gives
                    // it a duration of 1300.
                    long duration = currentPos - start;
                    OverlayDorroRiaBar bar = manager.overlayBar;
                    OverlayViewHolder holder = manager.currentHolder;
                    EditorPage page = EditorPage.FILTER_EFFECT_TEMP;
                    // The scroll is queued on the scroll view, so it runs after this message has
                    // been handled.
                    bar.scrollView.post(new ScrollToBottomTask(bar));
                    long overlayStart = start < 0L ? 0L : start;
                    // Existing overlay states are cleared and the selected overlay is deselected
                    // before the new overlay is created.
                    bar.resetOverlayStates();
                    bar.deselectOverlay(bar.selectedOverlay);
                    ((ViewGroup) holder.rootView).setTag(page);
                    TimedSource source = DorroRiaBar.timedSource;
                    // Also updates the shared DorroRiaBar.totalDuration; it is 0 when there is no
                    // timed source.
                    long totalDuration = DorroRiaBar.totalDuration = source != null ? source.getDuration() : 0L;
                    DorroRiaOverlay overlay = new DorroRiaOverlay(bar, overlayStart, duration, holder, totalDuration, 0L, 0, null);
                    overlay.editorPage = page;
                    SlideshowState.thumbLines.add(overlay);
                    manager.currentOverlay = overlay;
                    overlay.setOverlayColor(manager.startOffset);
                    manager.currentOverlay.setState(2);
                    // Starts the growth loop; because message 1 re-sends itself, the loop runs
                    // until message 3 removes it.
                    manager.updateHandler.obtainMessage(1).sendToTarget();

                    if (manager.redoStack == null) {
                        manager.redoStack = new Stack();
                        manager.redoStack.addAll(manager.redoStackHistory);
                    }
                    Stack stack = manager.redoStack;
                    // push returns its argument, so currentOverlay keeps the same overlay that was
                    // just created.
                    manager.currentOverlay = (DorroRiaOverlay)stack.push(manager.currentOverlay);
                    return;
                }
                case 1: {
                    EffectOverlayManager manager = EffectOverlayManager.this;
                    long currentPos = manager.editor.getCurrentPosition();
                    long duration = currentPos - manager.startTime;
                    DorroRiaOverlay overlay = manager.currentOverlay;
                    // Message 1 needs a current overlay. After message 2 leaves the stack empty,
                    // currentOverlay is null, so message 3 must stop the loop before then.
                    Objects.requireNonNull(overlay);
                    System.out.println("updateDuration: " + duration);
                    overlay.duration = duration;
                    overlay.refresh();
                    manager.updateHandler.obtainMessage(1).sendToTarget();
                    return;
                }
                case 2: {
                    EffectOverlayManager manager = EffectOverlayManager.this;
                    if (manager.redoStack == null) {
                        manager.redoStack = new Stack();
                        manager.redoStack.addAll(manager.redoStackHistory);
                    }
                    // pop throws EmptyStackException when the stack holds nothing, so at least one
                    // overlay must be stacked or in the history.
                    DorroRiaOverlay overlay = (DorroRiaOverlay) manager.redoStack.pop();
                    manager.overlayBar.removeOverlayViews(overlay);
                    manager.overlayBar.seekTo(overlay.startTime, false);
                    manager.currentOverlay = null;
                    manager.currentHolder = null;
                    if (!manager.redoStack.empty()) {
                        manager.currentOverlay = (DorroRiaOverlay)manager.redoStack.peek();
                        DorroRiaOverlay overlay1 = manager.currentOverlay;
                        // The holder is taken from the next overlay's views so that later messages
                        // act on that overlay.
                        manager.currentHolder = (OverlayViewHolder)(overlay1 != null ? overlay1.views : null);
                        return;
                    }
                    return;
                }
                case 3: {
                    // Only pending updates are removed; the overlay keeps the last duration set by
                    // message 1.
                    removeMessages(1);
                    return;
                }
            }
        }
    }

    /**
     * Inflates timeline_overlay and shrinks its head and tail views to 1×1 and makes them
     * invisible, so only the middle bar shows. getStartHandleView returns tail_view and
     * getEndHandleView returns head_view.
     */
    public static final class OverlayViewHolder implements DorroRiaOverlay.OverlayViews {
        public final View middleView;
        public final View headView;
        public final View tailView;
        public final View rootView;

        public OverlayViewHolder(Context context) {
            View temp = LayoutInflater.from(context).inflate(R.layout.timeline_overlay, null);
            this.rootView = temp;
            this.middleView = temp.findViewById(R.id.middle_view);
            this.headView = this.rootView.findViewById(R.id.head_view);
            this.tailView = this.rootView.findViewById(R.id.tail_view);
            this.headView.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams lp1 = headView.getLayoutParams();
            ViewGroup.LayoutParams lp2 = tailView.getLayoutParams();
            lp1.width = 1;
            lp1.height = 1;
            lp2.width = 1;
            lp2.height = 1;
            this.tailView.setVisibility(View.INVISIBLE);
            this.headView.setLayoutParams(lp1);
            this.tailView.setLayoutParams(lp2);
        }

        public final ViewGroup getContainer() {
            return (ViewGroup)this.rootView;
        }

        public final View getStartHandleView() {
            return this.rootView.findViewById(R.id.tail_view);
        }

        public final View getEndHandleView() {
            return this.rootView.findViewById(R.id.head_view);
        }

        public final View getBarView() {
            return this.rootView.findViewById(R.id.middle_view);
        }
    }

    public EffectOverlayManager(Context context, TrinityVideoEditor editor) {
        this.context = context;
        this.editor = editor;
        // Bound to the main looper, so the messages and the view work they do run on the main
        // thread.
        this.updateHandler = new OverlayUpdateHandler(Looper.getMainLooper());
        this.undoStackHistory = new Stack();
        this.redoStackHistory = new Stack();
    }
}
