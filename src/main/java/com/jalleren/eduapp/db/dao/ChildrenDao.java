/*
 * Stores and reads the child questions of a test paper in cymk_test_children. Saves and the raw
 * query go through an OrmLite Dao, and deletes run as SQL on the helper's writable SQLiteDatabase.
 * The unanswered-ids query checks cymk_test_answers for the same paper, the table that
 * UltimateTestAnswerDao fills. Each method needs a field that the constructor sets.
 */
package com.jalleren.eduapp.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.jalleren.eduapp.db.DatabaseHelper;
import com.jalleren.eduapp.db.entity.ChildrenEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChildrenDao {

    private Dao<ChildrenEntity, Integer> childrenDao;
    private SQLiteDatabase db;
    private DatabaseHelper dbHelper;


    /**
     * If getDao throws, the error is only printed and childrenDao and db stay null, so later calls
     * fail with a NullPointerException.
     */
    public ChildrenDao(Context context) {
        try {
            dbHelper = DatabaseHelper.getInstance(context);
            childrenDao = dbHelper.getDao(ChildrenEntity.class);
            db = dbHelper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*保存所有子题目*/
    public void saveAll(List<ChildrenEntity> list) {
        // A null or empty list does nothing. Each entity is created or updated by its id, and the
        // first SQLException stops the loop with earlier rows already saved.
        if (list != null && list.size() > 0) {
            try {
                for (ChildrenEntity entity : list) {
                    childrenDao.createOrUpdate(entity);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /*query unanswered children ids*/
    public List<String> queryChildrenIds(String paperId) {
        try {
            // The same paperId fills both placeholders: the inner one finds children already
            // answered in that paper, and the outer one limits the result to that paper. strings1
            // holds the row's values, so index 0 is children_id.
            GenericRawResults<String> rawResults = childrenDao.queryRaw("SELECT children_id FROM 'cymk_test_children' WHERE children_id NOT IN (SELECT children_id from 'cymk_test_answers' WHERE paper_id = ?) AND paper_id = ? ORDER BY children_id ASC", new RawRowMapper<String>() {
                @Override
                public String mapRow(String[] strings, String[] strings1) throws SQLException {
                    return strings1[0];
                }
            }, paperId, paperId);


            List<String> list = new ArrayList<String>();
            for (String questionId : rawResults) {
                list.add(questionId);
            }

            return list;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null, not an empty list, marks a failed query.
        return null;
    }

    /*根据paperid删除子题目*/
    public void deleteByPaperId(String paperId) {
        String sql = "DELETE FROM 'cymk_test_children' WHERE paper_id = ?";
        db.execSQL(sql, new Object[]{paperId});
    }
}
