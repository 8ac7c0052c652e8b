/*
 * Collects guide settings through chained setters; Guide reads these package-private fields
 * directly. createGuide hands over this builder itself, so settings changed afterwards apply to
 * later show calls.
 */
package com.jalleren.eduapp.view.ui.guideview;

import android.view.View;

import com.jalleren.eduapp.view.ui.guideview.component.GuideComponent;

import java.util.ArrayList;
import java.util.List;

/** 组装引导层：高亮的目标视图、遮罩透明度和说明组件 */
public class GuideBuilder {

    View targetView;
    /**
     * Alpha of the black dim layer, 0 to 255 as Color.argb takes it.
     */
    int alpha = 150;
    boolean overlayTarget;
    /**
     * Pixels added on every side of the target to form the hole.
     */
    int padding;
    final List<GuideComponent> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** true：目标也被遮住，不挖空 */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public GuideBuilder addComponent(GuideComponent component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
