/*
 * Serializable bean for one video's name, full path, size text, duration and date taken, with
 * public fields that are also reachable through plain getters and setters.
 */
package com.jalvomex.photowithmusic.v3.base.libs.galleryvideo.model;

import java.io.Serializable;

public class VideoData implements Serializable {

    /**
     * A fixed value lets serialized instances be read back for as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1797860026700764929L;
    /**
     * Size is held as a String, while duration and date taken are longs.
     */
    public String videoName, videoFullPath, videoSize;
    public long videoDuration, dateTaken;

    public VideoData() {
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


    public long getDateTaken() {
        return dateTaken;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public String getVideoFullPath() {
        return videoFullPath;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoFullPath(String videoFullPath) {
        this.videoFullPath = videoFullPath;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }


}
