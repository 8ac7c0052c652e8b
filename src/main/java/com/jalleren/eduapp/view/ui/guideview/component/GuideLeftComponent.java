/*
 * Guide component with its own fixed two-line text, placed below the target.
 */
package com.jalleren.eduapp.view.ui.guideview.component;

public class GuideLeftComponent extends GuideComponent {

    public GuideLeftComponent() {
        super("这里是你的默认学习卡片\n下一步", false);
    }
}
