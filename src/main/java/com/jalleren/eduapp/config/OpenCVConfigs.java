/*
 * Two fixed OpenCV parameter presets that differ only in their first constructor argument, 5
 * versus 3.
 */
package com.jalleren.eduapp.config;

import com.jalleren.eduapp.model.OpenCVConfigBean;

public class OpenCVConfigs {

    public final static OpenCVConfigBean primaryConfig = new OpenCVConfigBean(5, 95, 55, 0.0f);
    public final static OpenCVConfigBean secondaryConfig = new OpenCVConfigBean(3, 95, 55, 0.0f);

}
