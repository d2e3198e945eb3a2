/*
 * Small static helpers for canvas data. They resolve a paint-path folder once when the class
 * loads, create a file together with its parent folders, and build a fresh PNG path under the
 * Picture folder. They also turn a tagged string into a CanvasBean by handing the JSON part after
 * its first brace to Gson.
 */
package com.transsion.notebook.utils;

import media.player.AppConstants;

import com.google.gson.reflect.TypeToken;
import com.transsion.notebook.application.NotePadApplication;
import com.transsion.tpen.data.bean.CanvasBean;

import java.io.File;

/**
 * Canvas 相关的轻量工具方法
 */
public abstract class CanvasUtils {

    private static final float[] touchPoint = new float[2];

    /**
     * Computed once, when the class is first loaded, from the application returned at that moment.
     */
    public static final String paintPathDir = NoteUtils.getExternalDirPath(
            NotePadApplication.getApplication(), "PaintPath/");

    /**
     * 保证文件存在
     */
    public static boolean ensureFileExists(File file) {
        try {
            if (!file.exists()) {
                // A path with no parent makes getParentFile return null; the exception that
                // follows is caught, and the method returns false.
                file.getParentFile().mkdirs();
                return file.createNewFile();
            }
        } catch (Exception e) {
            return false;
        }
        // A file that already exists also counts as success.
        return true;
    }

    /**
     * 生成新的图片文件
     */
    public static String newPictureFilePath() {
        String path = NoteUtils.getExternalDirPath(NotePadApplication.getApplication(), "Picture/");
        String fullPath = path + AppConstants.PATH_SEPARATOR + NoteUtils.buildNoteFileName(".png");
        File file = new File(fullPath);
        // The boolean result is ignored, so the path is returned even when the file could not be
        // created.
        ensureFileExists(file);
        return file.getAbsolutePath();
    }

    /**
     * 解析 CanvasBean
     */
    public static CanvasBean parseCanvasBean(String beanString) {
        // The string is split on ':' or ']', and the third piece must be "cvs_uuid". For example,
        // "[x:y:cvs_uuid:abc]{...}" splits into "[x", "y", "cvs_uuid", "abc" and "{...}", which
        // passes the check.
        String[] parts = beanString.split(":|]");
        if (parts.length > 3 && "cvs_uuid".equals(parts[2])) {
            try {
                // The JSON starts at the first '{'. With no brace, indexOf gives -1, substring
                // throws, and the catch returns null.
                int start = beanString.indexOf("{");
                String json = beanString.substring(start);
                return new com.google.gson.Gson().fromJson(json, new TypeToken<CanvasBean>() {
                }.getType());
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
