package com.jalvomex.photowithmusic.v1.mp3cutter;
public class AacDecoder extends SoundFile {}
