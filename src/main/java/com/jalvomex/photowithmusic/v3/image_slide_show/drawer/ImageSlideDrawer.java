/*
 * Builds one GL program per transition by splicing the transition's GLSL between a fixed header
 * and footer, keeps four textures in step with the frame's bitmaps and draws a full-screen quad.
 * setTransition and release drop the program, reset and changed bitmaps force uploads, and
 * drawFrame rebuilds whatever is missing, so every call must come on the thread that owns the
 * current context.
 */
package com.jalvomex.photowithmusic.v3.image_slide_show.drawer;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.application.MyApplication;
import com.jalvomex.photowithmusic.v3.slide_show_transition.transition.GSTransition;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import gl.ShaderUtils;
import media.LutTransitionFrame;

/**
 * Draws one slideshow frame into the current GL context: the slide's photo and the next one,
 * each through its colour lookup (a 512x512 LUT of 8x8 tiles), mixed by the transition's GLSL
 * (transition(uv) over getFromColor/getToColor and progress). Must be used on one GL thread.
 */
public final class ImageSlideDrawer {
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;\n"
            + "attribute vec2 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n  gl_Position = aPosition;\n  vTextureCoord = aTextureCoord;\n}\n";
    /**
     * A lookup image holds 64 blue slices of 64x64 cells in an 8x8 grid; blue scaled to 0..63
     * picks the two nearest slices, red and green index inside each with a half-cell inset, and
     * the two samples blend by the blue fraction. Example: b = 0.5 gives 31.5, slice 31 at tile
     * (7,3) and slice 32 at tile (0,4), mixed half and half. The v flip makes a bitmap's top row
     * show at the top.
     */
    private static final String FRAGMENT_HEADER = "precision highp float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sFrom;\n"
            + "uniform sampler2D sTo;\n"
            + "uniform sampler2D sFromLut;\n"
            + "uniform sampler2D sToLut;\n"
            + "uniform float useFromLut;\n"
            + "uniform float useToLut;\n"
            + "uniform float progress;\n"
            + "uniform float ratio;\n"
            + "vec4 lookup(vec4 color, sampler2D lut) {\n"
            + "  float blue = color.b * 63.0;\n"
            + "  vec2 q1; q1.y = floor(floor(blue) / 8.0); q1.x = floor(blue) - q1.y * 8.0;\n"
            + "  vec2 q2; q2.y = floor(ceil(blue) / 8.0); q2.x = ceil(blue) - q2.y * 8.0;\n"
            + "  vec2 t1 = q1 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;\n"
            + "  vec2 t2 = q2 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;\n"
            + "  vec4 c = mix(texture2D(lut, t1), texture2D(lut, t2), fract(blue));\n"
            + "  return vec4(c.rgb, color.a);\n"
            + "}\n"
            + "vec4 getFromColor(vec2 uv) {\n"
            + "  vec4 c = texture2D(sFrom, vec2(uv.x, 1.0 - uv.y));\n"
            + "  return useFromLut > 0.5 ? lookup(c, sFromLut) : c;\n"
            + "}\n"
            + "vec4 getToColor(vec2 uv) {\n"
            + "  vec4 c = texture2D(sTo, vec2(uv.x, 1.0 - uv.y));\n"
            + "  return useToLut > 0.5 ? lookup(c, sToLut) : c;\n"
            + "}\n";
    private static final String FRAGMENT_FOOTER = "void main() {\n  gl_FragColor = transition(vTextureCoord);\n}\n";
    // Triangle strip over the whole viewport; uv (0,0) is the bottom-left corner.
    private static final float[] QUAD = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    private final FloatBuffer quad;
    private GSTransition transition = new GSTransition();
    private int program;
    /**
     * Texture names in the order source, target, fromLut, toLut, matching units 0 to 3 and the
     * samplers sFrom, sTo, sFromLut, sToLut.
     */
    private final int[] textures = new int[4];
    private boolean texturesReady;
    /**
     * Last bitmap put into each slot, compared by reference so an unchanged bitmap is not uploaded
     * again on every frame.
     */
    private Bitmap[] uploaded = new Bitmap[4];
    /** Frames drawn since the drawer was made. */
    public int frameCount;
    public int width = 1;
    public int height = 1;

    public ImageSlideDrawer() {
        // Sixteen floats of four bytes each, in native order as GL reads vertex data; position(0)
        // rewinds after put so drawing starts at the first vertex.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    /** The transition of the following frames; its program is built at the next draw. */
    public void setTransition(GSTransition gsTransition) {
        // Only a different, non-null transition drops the program; deleting the textures too makes
        // drawFrame generate new ones and re-upload every slot.
        if (gsTransition != null && gsTransition != transition) {
            transition = gsTransition;
            if (program != 0) {
                GLES20.glDeleteProgram(program);
                GLES20.glDeleteTextures(4, textures, 0);
                program = 0;
            }
        }
    }

    /** Makes the next draw upload the frame's bitmaps again (a new slide). */
    public void reset() {
        texturesReady = false;
    }

    /** Counts one more frame written. */
    public void advance() {
        frameCount++;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Draws frame; upload forces its four bitmaps into the textures (otherwise they are uploaded
     * only after reset() or when a bitmap changed).
     */
    public void drawFrame(LutTransitionFrame frame, boolean upload) {
        if (frame == null) {
            return;
        }
        // Program 0 means none exists yet or it was dropped: build it with the current transition,
        // make fresh textures and mark them empty.
        if (program == 0) {
            program = ShaderUtils.createProgram(VERTEX_SHADER, FRAGMENT_HEADER + readTransitionCode() + FRAGMENT_FOOTER);
            GLES20.glGenTextures(4, textures, 0);
            texturesReady = false;
        }
        Bitmap[] bitmaps = {frame.source, frame.target, frame.fromLut, frame.toLut};
        for (int i = 0; i < 4; i++) {
            if (upload || !texturesReady || bitmaps[i] != uploaded[i]) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
                // Linear filtering without mipmaps and clamp-to-edge wrapping are what GLES 2
                // allows for textures whose sides are not powers of two.
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                // A null or recycled bitmap leaves the slot's old contents but is still recorded,
                // so it is not retried until the slot's bitmap changes.
                if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmaps[i], 0);
                }
                uploaded[i] = bitmaps[i];
            }
        }
        texturesReady = true;

        GLES20.glUseProgram(program);
        String[] samplers = {"sFrom", "sTo", "sFromLut", "sToLut"};
        for (int i = 0; i < 4; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, samplers[i]), i);
        }
        // The shader tests these flags against 0.5, so a missing lookup bitmap leaves that photo's
        // colours unchanged.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "useFromLut"), frame.fromLut != null ? 1f : 0f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "useToLut"), frame.toLut != null ? 1f : 0f);
        // The frame's intensity becomes progress; with the fallback crossfade, 0.25 gives 75%
        // source and 25% target.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "progress"), frame.intensity);
        // Aspect ratio for transitions that need it, e.g. 1080x1920 gives 0.5625; a zero height
        // falls back to 1.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "ratio"), height == 0 ? 1f : (float) width / height);

        ShaderUtils.drawQuad(program, quad);
    }

    public void release() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            GLES20.glDeleteTextures(4, textures, 0);
            program = 0;
        }
        uploaded = new Bitmap[4];
        texturesReady = false;
    }

    private String readTransitionCode() {
        StringBuilder code = new StringBuilder();
        try (InputStream in = MyApplication.Companion.getContext().getResources().openRawResource(transition.getTransitionCodeId());
             BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            String line;
            while ((line = reader.readLine()) != null) {
                code.append(line).append('\n');
            }
        } catch (IOException e) {
            // On a read failure any partial text is dropped and a plain linear crossfade between
            // the two photos is used instead.
            code.setLength(0);
            code.append("vec4 transition(vec2 uv) {\n  return mix(getFromColor(uv), getToColor(uv), progress);\n}\n");
        }
        return code.toString();
    }
}
