package com.jalleren.eduapp.activity.polyv;

import android.app.Activity;

/**
 * Polyv player screen; holds the play mode and play type codes that callers pick by number.
 */
public class IjkVideoActicity extends Activity {

    public enum PlayMode {
        landScape(3), portrait(4);

        private final int code;

        PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static PlayMode getPlayMode(int code) {
            switch (code) {
                case 3:
                    return landScape;
                case 4:
                    return portrait;
                default:
                    return null;
            }
        }
    }

    public enum PlayType {
        vid(1), url(2);

        private final int code;

        PlayType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static PlayType getPlayType(int code) {
            switch (code) {
                case 1:
                    return vid;
                case 2:
                    return url;
                default:
                    return null;
            }
        }
    }
}
