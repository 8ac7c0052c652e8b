// Stand-in for the Polyv SDK's Video (a loaded video's facts, speed types and ad matter).
package com.easefun.polyvsdk;

public class Video {
    public enum HlsSpeedType {
        SPEED_1X("1x"), SPEED_1_5X("1.5x");

        private final String name;

        HlsSpeedType(String name) {
            this.name = name;
        }

        public String getName() { return name; }

        /** The type with this name, or null. */
        public static HlsSpeedType getHlsSpeedType(String name) {
            for (HlsSpeedType t : values()) {
                if (t.name.equals(name)) return t;
            }
            return null;
        }
    }

    public static class ADMatter {
    }

    private String duration;

    public String getDuration() { return duration; }
}
