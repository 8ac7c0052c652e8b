/*
 * Guide component with its own fixed two-line text, placed above the target.
 */
package com.jalleren.eduapp.view.ui.guideview.component;

public class GuideStudyPlanComponent extends GuideComponent {

    public GuideStudyPlanComponent() {
        super("在这里查看和制定学习计划\n知道了", true);
    }
}
