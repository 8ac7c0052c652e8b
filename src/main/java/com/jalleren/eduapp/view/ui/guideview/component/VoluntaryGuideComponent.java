/*
 * Guide component with its own fixed two-line text, placed below the target.
 */
package com.jalleren.eduapp.view.ui.guideview.component;

public class VoluntaryGuideComponent extends GuideComponent {

    public VoluntaryGuideComponent() {
        super("点击这里输入你的成绩\n下一步", false);
    }
}
