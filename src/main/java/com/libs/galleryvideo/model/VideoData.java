/*
 * Serializable holder for one video's name, full path, size text, duration and date taken, with
 * plain getters and setters over public fields.
 */
package com.libs.galleryvideo.model;

import java.io.Serializable;

public class VideoData implements Serializable {

    /**
     * A fixed id keeps earlier serialized instances readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1797860026700764929L;

    public String videoName;

    public String videoFullPath;

    /**
     * Size is held as a String, so it is stored as text rather than as a number.
     */
    public String videoSize;

    public long videoDuration;

    public long dateTaken;

    /**
     * Static accessor for the serialization id; it does not depend on any instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoFullPath() {
        return videoFullPath;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoFullPath(String videoFullPath) {
        this.videoFullPath = videoFullPath;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

}
