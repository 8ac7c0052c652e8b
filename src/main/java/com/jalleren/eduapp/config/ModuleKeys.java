/*
 * Three public static string tags, each naming one module by a fixed key.
 */
package com.jalleren.eduapp.config;

/**
 * 模块识别标识符
 */

public class ModuleKeys {

    public static String newsExamTag = "News_kaoanjuhe";
    public static String studyDataTag = "XueXiShuJu";
    public static String courseDataTag = "XXSJ_kecheng";
}
