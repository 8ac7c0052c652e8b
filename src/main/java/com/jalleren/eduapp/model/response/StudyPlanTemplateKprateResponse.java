/*
 * Pairs a SubjectsAndKpRate list with a StudyPlanKpStat list. toString joins both lists with the
 * inherited result fields.
 */
package com.jalleren.eduapp.model.response;

import com.jalleren.eduapp.model.response.vo.StudyPlanKpStat;
import com.jalleren.eduapp.model.response.vo.SubjectsAndKpRate;

import java.util.List;

public class StudyPlanTemplateKprateResponse extends BaseResponse{

    public List<SubjectsAndKpRate> subjects;
    public List<StudyPlanKpStat> stats;

    @Override
    public String toString() {
        // Each list is printed through its own toString, so the element output depends on those
        // classes. A null list prints as null.
        return "StudyPlanTemplateKprateResponse{" +
                "subjects=" + subjects +
                ", stats=" + stats +
                ", resultCode='" + resultCode + '\'' +
                ", resultMessage='" + resultMessage + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
