/*
 * A single shared instance holding the last captured video and image names and a pending upload
 * path list. Each starts null until its setter runs.
 */
package com.miveren.qixin.subapps.hse.utils;

import java.util.List;

/**
 * 拍摄/录制的媒体文件名与待上传文件列表，进程内共享
 */
public class MediaUtil {
    private static final MediaUtil INSTANCE = new MediaUtil();

    private String videoName;
    private String imageName;
    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show here
     * too.
     */
    private List<String> pathList;

    public static MediaUtil getInstance() {
        return INSTANCE;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
    }
}
