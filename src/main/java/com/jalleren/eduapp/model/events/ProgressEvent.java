/*
 * Event that carries whether progress should be refreshed and a one-letter flag naming which view
 * it concerns; both are set by the constructor and can be changed afterwards.
 */
package com.jalleren.eduapp.model.events;

/**
 * description:进度显示
 */

public class ProgressEvent extends BaseEvent {

    private boolean needUpdate;
    private String flag;    //'C'  任务信息  ; ‘P'个人进度   ;‘S'学习选课

    //是否需要更新进度
    public ProgressEvent(boolean needUpdate, String flag) {
        this.needUpdate = needUpdate;
        this.flag = flag;
    }


    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
