package app.model;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * A text drawn over the slideshow from startFrame to endFrame, both inclusive. A non-empty
 * per-frame list (one entry per frame from startFrame) overrides the single value beside it;
 * animation is the code of the last list builder that ran (0 for none).
 */
public class TextFrame {
    public String text;
    public int startFrame;
    public int endFrame;
    public String fontPath;
    public int color = Color.WHITE;
    public int shadowColor = Color.BLACK;
    public int textSize = 60;
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    public float x = 100;
    public float y = 100;
    public int animation;
    public ArrayList<Integer> colors = new ArrayList<>();
    public ArrayList<Integer> shadowColors = new ArrayList<>();
    public ArrayList<Integer> textSizes = new ArrayList<>();
    public ArrayList<Keyframe> positions = new ArrayList<>();
}
