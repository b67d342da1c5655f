package com.jalvomex.photowithmusic.v3.video_player_slide;

public final class VideoPlayerSlideGLView {
}
