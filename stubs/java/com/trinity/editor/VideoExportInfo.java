// Stand-in for the trinity engine's VideoExportInfo: where and how to write a video.
package com.trinity.editor;

import java.io.File;

public class VideoExportInfo {
    public final String path;
    private int width;
    private int height;
    /**
     * Like the fields after it up to mediaCodecEncode, this is only stored: neither exporter nor
     * recorder in these stubs reads it, while the trinity engine encodes with these settings.
     */
    private int videoBitRate;
    private int frameRate;
    private int sampleRate;
    private int channelCount;
    private int audioBitRate;
    private boolean mediaCodecDecode;
    private boolean mediaCodecEncode;
    private File fileJsonSource;

    public VideoExportInfo(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVideoBitRate(int videoBitRate) {
        this.videoBitRate = videoBitRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setAudioBitRate(int audioBitRate) {
        this.audioBitRate = audioBitRate;
    }

    public void setMediaCodecDecode(boolean mediaCodecDecode) {
        this.mediaCodecDecode = mediaCodecDecode;
    }

    public void setMediaCodecEncode(boolean mediaCodecEncode) {
        this.mediaCodecEncode = mediaCodecEncode;
    }

    /** The project JSON whose "clips" are exported. */
    public File getFileJsonSource() {
        return fileJsonSource;
    }

    public void setFileJsonSource(File fileJsonSource) {
        this.fileJsonSource = fileJsonSource;
    }
}
