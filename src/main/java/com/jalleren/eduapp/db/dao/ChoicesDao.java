/*
 * Saves the answer choices of a paper through an OrmLite Dao and deletes them by paper id with SQL
 * on the helper's writable database. Both methods rely on the constructor having got the Dao and
 * the database from DatabaseHelper.
 */
package com.jalleren.eduapp.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.jalleren.eduapp.db.DatabaseHelper;
import com.jalleren.eduapp.db.entity.ChoicesEntity;

import java.sql.SQLException;
import java.util.List;

public class ChoicesDao {
    private static final String SQL = "DELETE FROM cymk_test_choices WHERE paper_id = ?";
    private Dao<ChoicesEntity, Integer> choicesDao;
    private SQLiteDatabase db;
    private DatabaseHelper dbHelper;
    private Context context;

    public ChoicesDao(Context context) {
        this.context = context;
        try {
            dbHelper = DatabaseHelper.getInstance(context);
            choicesDao = dbHelper.getDao(ChoicesEntity.class);
            db = dbHelper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /*save all choices*/
    public void saveAll(List<ChoicesEntity> list) {
        // A null or empty list is skipped. An SQLException from createOrUpdate ends the loop after
        // the rows already written.
        if (list != null && list.size() > 0) {
            try {
                for (ChoicesEntity choicesEntity : list) {
                    choicesDao.createOrUpdate(choicesEntity);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /*根据paperId删除选项*/
    public void deleteByPaperId(String paperId) {
        // paperId is bound as a parameter rather than joined into the SQL, and no row count is
        // returned.
        db.execSQL(SQL, new Object[]{paperId});
    }
}
