/*
 * One section of a paper with its order, name, parent links and total score, holding its
 * Questions; children here is a plain string, not a list.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class Sections {
    public int id;
    public String paperId;
    public int sequence;
    public String name;
    public String children;
    public String choice;
    public String optional;
    public String note;
    public String parent;
    public String parentSectionId;
    public double totalScore;
    public String level;
    public List<Questions> questions;
}
