// Stand-in for MPAndroidChart's Easing (animation curves).
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuad }
}
