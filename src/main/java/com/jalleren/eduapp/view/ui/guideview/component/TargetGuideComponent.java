/*
 * Guide component with its own fixed two-line text, placed below the target.
 */
package com.jalleren.eduapp.view.ui.guideview.component;

public class TargetGuideComponent extends GuideComponent {

    public TargetGuideComponent() {
        super("点击这里设置目标院校\n下一步", false);
    }
}
