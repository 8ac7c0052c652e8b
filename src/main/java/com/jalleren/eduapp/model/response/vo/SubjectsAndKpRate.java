/*
 * A subject id and name with its knowledge point rates.
 */
package com.jalleren.eduapp.model.response.vo;

import java.util.List;

public class SubjectsAndKpRate{
        public int subjectId;
        public String subjectName;
        public List <KnowledgePointRate> knowledgePointRate;
}
