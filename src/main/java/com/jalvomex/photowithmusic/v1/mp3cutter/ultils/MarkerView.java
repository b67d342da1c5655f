package com.jalvomex.photowithmusic.v1.mp3cutter.ultils;
public class MarkerView extends android.widget.ImageView { public MarkerView(android.content.Context c){super(c);} public interface MarkerListener {} }
