package com.jalvomex.photowithmusic.v1.mp3cutter.ultils;
public class WaveformView extends android.view.View { public WaveformView(android.content.Context c){super(c);} public interface WaveformListener {} }
