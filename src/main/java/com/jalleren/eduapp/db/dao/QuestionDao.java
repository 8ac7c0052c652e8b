/*
 * Saves and reads the questions of a test paper in cymk_test_question, ordered by sequence. It
 * also maps a child question to its parent question's sequence through cymk_test_children. OrmLite
 * handles saves and queries, and deletes run as SQL on the helper's writable database.
 */
package com.jalleren.eduapp.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.QueryBuilder;
import com.jalleren.eduapp.db.DatabaseHelper;
import com.jalleren.eduapp.db.entity.QuestionEntity;

import java.sql.SQLException;
import java.util.List;

public class QuestionDao {

    private DatabaseHelper dbHelper;
    private Dao<QuestionEntity, Integer> questionDao;
    private SQLiteDatabase db;
    private Context context;

    public QuestionDao(Context context) {
        this.context = context;
        try {
            dbHelper = DatabaseHelper.getInstance(context);
            questionDao = dbHelper.getDao(QuestionEntity.class);
            db = dbHelper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*保存所有题目*/
    public void saveAll(List<QuestionEntity> list) {
        // A null or empty list does nothing. The first SQLException stops the loop, and the
        // questions saved before it stay saved.
        if (list != null && list.size() > 0) {
            try {
                for (QuestionEntity questionEntity : list) {
                    questionDao.createOrUpdate(questionEntity);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /*根据paperId查询*/
    public List<QuestionEntity> queryByPaperId(String paperId) {
        QueryBuilder<QuestionEntity, Integer> questionBuilder = questionDao.queryBuilder();
        List<QuestionEntity> list = null;
        try {
            // The paper's questions come back in ascending sequence order. If the query fails, the
            // result stays null.
            questionBuilder.orderBy("sequence", true).where().eq("paper_id", paperId);
            list = questionBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /*根据childrenId查询sequence*/
    public String querySequenceByChildrenId(String childrenId) {
        String sequence = "";
        try {
            // The subquery should give one question_id; if it gives several, SQLite uses the first
            // row. strings1[0] is the sequence value as a string.
            GenericRawResults<String> rawResults = questionDao.queryRaw("SELECT sequence FROM 'cymk_test_question' WHERE question_id = (SELECT question_id FROM cymk_test_children WHERE children_id = ?)", new RawRowMapper<String>() {
                @Override
                public String mapRow(String[] strings, String[] strings1) throws SQLException {
                    return strings1[0];
                }
            }, childrenId);

            // The loop keeps the last row's value. An unknown childrenId leaves the empty string,
            // while an SQLException returns null.
            for (String s : rawResults) {
                sequence = s;
            }

        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
        return sequence;
    }


    /*删除题目*/
    public void deleteByPaperId(String paperId) {
        // Removes questions only; the paper's children and choices are deleted by their own DAOs.
        String sql = "delete from cymk_test_question where paper_id = ?";
        db.execSQL(sql, new Object[]{paperId});
    }
}
