/*
 * Moves one text frame by touch and redraws its text into a shared bitmap. Each event looks up the
 * frame in SlideshowState.seekItems by index. A down stores the start point. Each move then sets
 * the frame's new x and y, moves the touched view, clears the canvas, draws the text at the new
 * place and shows the bitmap again.
 */
package touch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.callbacks.SlideshowState;
import app.model.TextFrame;

/**
 * Drags the text frame at index in the resize dialog: the touched layer follows the finger, the
 * frame's x and y take the new position, and the text is drawn again there.
 */
public final class TextTouchListener implements View.OnTouchListener {
    public final Bitmap bitmap;
    public final Canvas canvas;
    public final Paint paint;
    public final ImageView imageView;
    public final int index;

    public float downRawX;
    public float downRawY;
    public float startX;
    public float startY;

    public TextTouchListener(Bitmap bitmap, Canvas canvas, Paint paint, ImageView imageView, int index) {
        this.bitmap = bitmap;
        this.canvas = canvas;
        this.paint = paint;
        this.imageView = imageView;
        this.index = index;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // index must still be a valid position in seekItems whenever a touch arrives.
        TextFrame frame = SlideshowState.seekItems.get(index);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates stay fixed while the view itself moves, which
                // view-relative coordinates would not.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = frame.x;
                startY = frame.y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: a frame at (100, 50), pressed at raw (300, 400) and dragged to (340,
                // 380), moves to (140, 30).
                frame.x = startX + event.getRawX() - downRawX;
                frame.y = startY + event.getRawY() - downRawY;
                view.setTranslationX(frame.x);
                view.setTranslationY(frame.y);
                // The whole bitmap is cleared first, so it ends up holding only this frame's text.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                canvas.drawText(frame.text, frame.x, frame.y, paint);
                // Setting the bitmap again and invalidating makes the image view redraw the
                // changed pixels.
                imageView.setImageBitmap(bitmap);
                imageView.invalidate();
                return true;
            default:
                // Every event is consumed, so the rest of the gesture keeps arriving here.
                return true;
        }
    }
}
