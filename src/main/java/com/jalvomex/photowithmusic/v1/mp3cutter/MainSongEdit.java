package com.jalvomex.photowithmusic.v1.mp3cutter;
public class MainSongEdit extends androidx.appcompat.app.AppCompatActivity {}
