package com.jalvomex.photowithmusic.v1.mp3cutter;
public class SoundFile { public interface ProgressListener {} public interface DecoderFactory {} }
