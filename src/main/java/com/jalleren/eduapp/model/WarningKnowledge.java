/*
 * Bean for one knowledge point in a warning list: id, name, process, knowledgePoint and state as
 * text plus a checked flag, with one-line accessors.
 */
package com.jalleren.eduapp.model;

public class WarningKnowledge {
    private String id;
    private String name;
    private String process;
    private String knowledgePoint;
    private String state;
    /**
     * Defaults to false and is independent of the string fields, so toggling it changes no other
     * value.
     */
    private boolean checked;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getProcess() { return process; }
    public void setProcess(String process) { this.process = process; }
    public String getKnowledgePoint() { return knowledgePoint; }
    public void setKnowledgePoint(String knowledgePoint) { this.knowledgePoint = knowledgePoint; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
