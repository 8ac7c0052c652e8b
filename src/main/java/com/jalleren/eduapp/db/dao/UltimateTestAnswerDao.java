/*
 * Keeps the answers to test children in cymk_test_answers. It saves them in bulk, lists a paper's
 * answers by children_id, counts them, and deletes either one child's answers or all of them.
 * ChildrenDao reads this table to find which children of a paper are still unanswered, so deleting
 * answers here makes those children count as unanswered again.
 */
package com.jalleren.eduapp.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.jalleren.eduapp.db.DatabaseHelper;
import com.jalleren.eduapp.db.entity.UltimateTestAnswerEntity;

import java.sql.SQLException;
import java.util.List;

public class UltimateTestAnswerDao {

    private Context context;

    private DatabaseHelper dbHelper;
    private Dao<UltimateTestAnswerEntity, Integer> answerDao;
    private SQLiteDatabase db;


    public UltimateTestAnswerDao(Context context) {
        this.context = context;
        try {
            dbHelper = DatabaseHelper.getInstance(context);
            answerDao = dbHelper.getDao(UltimateTestAnswerEntity.class);
            db = dbHelper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*保存所有答案*/
    public void saveAll(List<UltimateTestAnswerEntity> list) {
        // A null or empty list is skipped. An SQLException stops the loop, and the answers saved
        // before it stay saved.
        if (list != null && list.size() > 0) {
            try {
                for (UltimateTestAnswerEntity answerEntity : list) {
                    answerDao.createOrUpdate(answerEntity);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /*根据paperId查询*/
    public List<UltimateTestAnswerEntity> queryByPaperId(String paperId) {
        QueryBuilder<UltimateTestAnswerEntity, Integer> queryBuilder = answerDao.queryBuilder();
        List<UltimateTestAnswerEntity> list = null;
        try {
            // Sorted by children_id ascending within the paper. Returns null if the query throws.
            queryBuilder.orderBy("children_id", true).where().eq("paper_id", paperId);
            list = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /*根据childrenId删除*/
    public void deleteByChildrenId(String childrenId) {
        String sql = "DELETE FROM cymk_test_answers WHERE children_id = ?";
        // Removes every answer for the child, whatever paper it belongs to.
        db.execSQL(sql, new Object[]{childrenId});
    }

    /*统计所有答案*/
    public Long countAll() {
        // Counts rows across all papers. It returns null rather than zero on failure, so unboxing
        // the result into a long can throw.
        QueryBuilder<UltimateTestAnswerEntity, Integer> queryBuilder = answerDao.queryBuilder();
        Long count = null;
        try {
            count = queryBuilder.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return count;
    }

    public int deleteAll() {
        // A null where clause deletes every row, and the call returns how many rows were removed.
        return db.delete("cymk_test_answers", null, null);
    }
}
