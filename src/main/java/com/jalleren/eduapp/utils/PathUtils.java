/*
 * Returns a named subdirectory in app-specific storage. It prefers the external files directory
 * and falls back to internal files when getExternalFilesDir returns null.
 */
package com.jalleren.eduapp.utils;

import android.content.Context;

import java.io.File;

public class PathUtils {

    /** 应用私有目录下的子目录（不存在则创建），返回其路径 */
    public static String getDirPath(Context context, String name) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        // Also creates any missing parent directories; an existing directory is left as it is.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
