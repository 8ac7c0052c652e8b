/*
 * Guide component with its own fixed two-line text, placed below the target.
 */
package com.jalleren.eduapp.view.ui.guideview.component;

public class GuideRightComponent extends GuideComponent {

    public GuideRightComponent() {
        super("这里可以切换学习内容\n下一步", false);
    }
}
