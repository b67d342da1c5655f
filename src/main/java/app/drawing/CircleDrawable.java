/*
 * Draws its color as a circle inside the canvas. A shader-filled layer lies under the color and a
 * stroked ring lies on top. The ring width is recomputed on each draw as one eighth of the radius,
 * and setColor invalidates so the new color shows at once.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;

import app.graphics.DrawingResources;

public final class CircleDrawable extends ColorDrawable {
    public float strokeWidth;
    public Paint strokePaint;
    public Paint fillPaint;
    public Paint shaderPaint;

    public CircleDrawable(int color) {
        super(color);
        DrawingResources.PaintHolder holder = DrawingResources.newPaint();
        holder.paint.setStyle(Paint.Style.STROKE);
        // strokeWidth is still 0 at this point; draw sets the real width before each paint.
        holder.paint.setStrokeWidth(this.strokeWidth);
        holder.paint.setColor(-6381922);
        this.strokePaint = holder.paint;
        holder = DrawingResources.newPaint();
        holder.paint.setStyle(Paint.Style.FILL);
        holder.paint.setColor(0);
        this.fillPaint = holder.paint;
        holder = DrawingResources.newPaint();
        Shader shader = DrawingResources.createShader(26);
        holder.paint.setShader(shader);
        this.shaderPaint = holder.paint;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // The width alone sets the radius and both center coordinates. Example: a 64 px wide
        // canvas gives radius 32, stroke 4, and circles of radius 28 centered at (32, 32).
        float radius = (float) canvas.getWidth() / 2.0F;
        this.strokeWidth = radius / 8.0F;
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.fillPaint.setColor(this.getColor());
        // Drawn in this order so a translucent color lets the shader layer show through, and the
        // ring covers the edge of both.
        canvas.drawCircle(radius, radius, radius - this.strokeWidth, this.shaderPaint);
        canvas.drawCircle(radius, radius, radius - this.strokeWidth, this.fillPaint);
        canvas.drawCircle(radius, radius, radius - this.strokeWidth, this.strokePaint);
    }

    @Override
    public final void setColor(int color) {
        super.setColor(color);
        this.invalidateSelf();
    }
}
