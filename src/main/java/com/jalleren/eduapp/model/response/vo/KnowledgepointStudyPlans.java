/*
 * Groups a knowledge point's name and id with three lists of courses, mistakes and questions that
 * make up its study plan.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

/**
 * 知识点学习规划
 */

public class KnowledgepointStudyPlans {
    
    /**
     * 知识点名
     */
    public String knowledgepointName;
    /**
     * 知识点ID
     */
    public String knowledgepointId;

    public List<StudyPlansCourses> courses;
    public List<StudyPlansMistakes> mistakes;
    public List<StudyPlansQuestions> questions;
}
