/*
 * Looks up a medal code in a fixed table of code, title and description, and fills a MedalEntity
 * for an award notice. Every result uses the same medal image; only the texts differ.
 */
package com.jalleren.eduapp.utils;

import com.jalleren.eduapp.R;
import com.jalleren.eduapp.model.MedalEntity;

public class MedalUtils {

    /**
     * Each row holds the code, the short title used in the heading, and the longer description.
     * Codes are matched by exact string equality.
     */
    private static final String[][] MEDALS = {
            {"sum_points_01", "总分提升1分", "总分比上次提升1分"},
            {"sum_points_05", "总分提升5分", "总分比上次提升5分"},
            {"sum_points_10", "总分提升10分", "总分比上次提升10分"},
            {"sum_points_20", "总分提升20分", "总分比上次提升20分"},
            {"subject_points_01", "单科提升1分", "单科成绩比上次提升1分"},
            {"subject_points_05", "单科提升5分", "单科成绩比上次提升5分"},
            {"subject_points_10", "单科提升10分", "单科成绩比上次提升10分"},
            {"subject_points_20", "单科提升20分", "单科成绩比上次提升20分"},
            {"knowledgepoints_05", "掌握5个知识点", "累计掌握5个知识点"},
            {"knowledgepoints_20", "掌握20个知识点", "累计掌握20个知识点"},
            {"knowledgepoints_50", "掌握50个知识点", "累计掌握50个知识点"},
            {"knowledgepoints_100", "掌握100个知识点", "累计掌握100个知识点"},
            {"finish_test_01", "完成1次考试", "完成第1次考试"},
            {"finish_test_02", "完成2次考试", "完成第2次考试"},
            {"finish_test_03", "完成3次考试", "完成第3次考试"},
            {"finish_test_04", "完成4次考试", "完成第4次考试"},
            {"other_set_target_college", "设定目标院校", "第一次设定目标院校"},
            {"other_start_course", "开始学习课程", "第一次学习课程"},
            {"other_start_mistake", "开始练习错题", "第一次练习错题"},
            {"paper_review", "完成试卷复盘", "第一次完成试卷复盘"},
    };

    /** 勋章码对应的勋章；不认识的码给一个通用勋章 */
    public static MedalEntity getMedal(String medalCode) {
        MedalEntity entity = new MedalEntity();
        entity.img = R.drawable.ic_medal;
        entity.ctx = "获得新勋章";
        entity.intro = "";
        // Scans every row. When no row matches, including for a null code, the generic heading and
        // an empty intro remain.
        for (String[] medal : MEDALS) {
            if (medal[0].equals(medalCode)) {
                // The heading wraps the row's title in corner brackets; the intro is the
                // description column.
                entity.ctx = "获得「" + medal[1] + "」勋章";
                entity.intro = medal[2];
            }
        }
        return entity;
    }
}
