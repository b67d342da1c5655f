/*
 * Touch handler that scales and rotates a sticker view around its own center according to how the
 * finger moves relative to that center. On ACTION_DOWN it records the view's starting scale and
 * rotation. It also stores the touch point in the editor's endPoint and the view's screen-space
 * center in startPoint. On ACTION_MOVE and ACTION_UP it derives the new scale from a distance
 * ratio and the new rotation from an angle difference against those two points. It counter-scales
 * the frame outline and handles. Both branches write their values into static EditorState fields,
 * which StickerTextSaveTask later copies into the sticker model.
 */
package app.editor;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.photoeditor.photoeditor.EditorState;
import com.jalvomex.photowithmusic.v2.TextEditorPanel;

import java.util.Objects;

public final class StickerTouchListener implements View.OnTouchListener {
    /**
     * Scale and rotation of the target at ACTION_DOWN. The move branch multiplies and adds onto
     * them, so each gesture continues from the view's current state.
     */
    public float startRotation;
    public float startScale;
    public final View targetView;
    public final FrameLayout frameLayout;
    public final View frameOverlay;
    public final View resizeHandleLeft;
    public final View resizeHandleRight;
    public final TextEditorPanel editor;

    public StickerTouchListener(TextEditorPanel editor, View targetView, FrameLayout frameLayout, View frameOverlay, View resizeHandleLeft, View resizeHandleRight) {
        this.editor = editor;
        this.targetView = targetView;
        this.frameLayout = frameLayout;
        this.frameOverlay = frameOverlay;
        this.resizeHandleLeft = resizeHandleLeft;
        this.resizeHandleRight = resizeHandleRight;
        this.startRotation = 0.0F;
        this.startScale = 1.0F;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        event.getRawX();
        event.getRawY();
        // The action codes are 0 ACTION_DOWN, 1 ACTION_UP and 2 ACTION_MOVE.
        switch (event.getAction()) {
            case 0: {
                this.startScale = this.targetView.getScaleX();
                this.startRotation = this.targetView.getRotation();
                TextEditorPanel editor = this.editor;
                View target = this.targetView;
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                Objects.requireNonNull(editor);
                // Center in parent coordinates; integer halving drops an odd pixel, so a width of
                // 101 gives an offset of 50.
                float centerX = target.getX() + (float)(target.getWidth() / 2);
                float centerY = target.getY() + (float)(target.getHeight() / 2);
                EditorState.rawX = rawX;
                EditorState.rawY = rawY;
                EditorState.centerX = centerX;
                EditorState.centerY = centerY;
                editor.endPoint.set(rawX, rawY);
                // Adding the parent's screen position puts the center in raw screen coordinates,
                // the same space as getRawX and getRawY. That lets the later distances and angles
                // compare points in one space.
                int[] parentLocation = new int[2];
                ((View) target.getParent()).getLocationOnScreen(parentLocation);
                editor.startPoint.set(centerX + parentLocation[0], centerY + parentLocation[1]);
                // Returning true claims the gesture, so the following move and up events are
                // delivered to this listener.
                return true;
            }
            case 1:
            case 2: {
                TextEditorPanel editor = this.editor;
                View target = this.targetView;
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                View frameView = this.frameLayout;
                View frameOutline = this.frameOverlay;
                View resizeLeft = this.resizeHandleLeft;
                View resizeRight = this.resizeHandleRight;
                float initialScale = this.startScale;
                float initialRotation = this.startRotation;
                Objects.requireNonNull(editor);
                if (target == null) {
                    return false;
                } else {
                    EditorState.rawX2 = rawX;
                    EditorState.rawY2 = rawY;
                    EditorState.startScale = initialScale;
                    EditorState.startRotate = initialRotation;
                    final PointF startPoint = editor.startPoint;
                    final PointF endPoint = editor.endPoint;
                    // New scale is editor.distance from the center to the current finger, divided
                    // by editor.distance from the down point to the center, times the starting
                    // scale. For example, results of 150 and 100 with a starting scale of 1.2 give
                    // 1.8.
                    float newScale = editor.distance(startPoint.x, startPoint.y, rawX, rawY) / editor.distance(endPoint.x, endPoint.y, startPoint.x, startPoint.y) * initialScale;
                    target.setPivotX((float)(target.getWidth() / 2));
                    target.setPivotY((float)(target.getHeight() / 2));
                    target.setScaleX(newScale);
                    target.setScaleY(newScale);
                    ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams)frameView.getLayoutParams();
                    // The margin is the frame_margin dimension divided by the scale, so it shrinks
                    // as the sticker grows. For example, 20 px at scale 2 gives 10.
                    int margin = (int)(editor.activity.getResources().getDimension(R.dimen.frame_margin) / newScale);
                    EditorState.dimension = margin;
                    layoutParams.setMargins(margin, margin, margin, margin);
                    frameView.setLayoutParams(layoutParams);
                    // These pivots pin the outline's top-left corner, the left handle's
                    // bottom-left corner and the right handle's bottom-right corner while the
                    // inverse scale below is applied.
                    frameOutline.setPivotX(0.0F);
                    frameOutline.setPivotY(0.0F);
                    resizeLeft.setPivotX(0.0F);
                    // The handle sizes are kept in EditorState so the saved sticker model carries
                    // them.
                    EditorState.viewFlipH = resizeLeft.getHeight();
                    resizeLeft.setPivotY((float)resizeLeft.getHeight());
                    EditorState.viewMoveW = resizeRight.getWidth();
                    EditorState.viewMoveH = resizeRight.getHeight();
                    resizeRight.setPivotX((float)resizeRight.getWidth());
                    resizeRight.setPivotY((float)resizeRight.getHeight());
                    // keep the handles at their original size while the sticker is scaled
                    float inverseScale = 1.0F / newScale;
                    frameOutline.setScaleX(inverseScale);
                    frameOutline.setScaleY(inverseScale);
                    resizeLeft.setScaleX(inverseScale);
                    resizeLeft.setScaleY(inverseScale);
                    resizeRight.setScaleX(inverseScale);
                    resizeRight.setScaleY(inverseScale);

                    resizeLeft.requestLayout();
                    resizeLeft.invalidate();
                    // Rotation is the change in the finger's angle around the center since the
                    // down event, in degrees, added to the starting rotation. Screen y grows
                    // downward, so moving from directly right of the center to directly below it
                    // adds 90 degrees.
                    double currentAngle = Math.atan2(rawY - editor.startPoint.y, rawX - editor.startPoint.x);
                    double initialAngle = Math.atan2(editor.endPoint.y - editor.startPoint.y, editor.endPoint.x - editor.startPoint.x);
                    float newRotation = (float)Math.toDegrees(currentAngle - initialAngle);
                    newRotation += initialRotation;
                    target.setRotation(newRotation);
                    target.requestLayout();
                    resizeLeft.requestLayout();
                    // The saved position is the view's translation plus half its size, recorded
                    // alongside the final rotation and scale.
                    EditorState.xTrans = target.getTranslationX() + (float)(target.getWidth() / 2);
                    EditorState.yTrans = target.getTranslationY() + (float)(target.getHeight() / 2);
                    EditorState.rotation = newRotation;
                    EditorState.scale = newScale;
                    return false;
                }
            }
            default:
                return false;
        }
    }


}
