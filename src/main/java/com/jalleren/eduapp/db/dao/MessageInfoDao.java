/*
 * Reads and updates single message records by integer id through an OrmLite Dao taken from
 * DatabaseHelper. SQL errors are printed, not thrown.
 */
package com.jalleren.eduapp.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.jalleren.eduapp.db.DatabaseHelper;
import com.jalleren.eduapp.db.entity.MessageInfoEntity;

import java.sql.SQLException;

public class MessageInfoDao {
    private static final String TAG = MessageInfoDao.class.getSimpleName();
    private Dao<MessageInfoEntity, Integer> messageInfoDao = null;
    private SQLiteDatabase db;
    private Context context;
    private DatabaseHelper dbHelper;

    public MessageInfoDao(Context context) {
        this.context = context;
        try {
            dbHelper = DatabaseHelper.getInstance(context);
            messageInfoDao = dbHelper.getDao(MessageInfoEntity.class);
            db = dbHelper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the row that matches the entity's id field. If no row matches, nothing changes and
     * no error is raised.
     */
    public void update(MessageInfoEntity messageInfoEntity) {
        try {
            messageInfoDao.update(messageInfoEntity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when no row has this id and when the query throws.
     */
    public MessageInfoEntity queryById(int id) {
        MessageInfoEntity entity = null;
        try {
            entity = messageInfoDao.queryForId(id);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entity;
    }

    public void closeDb() {
        // Only writes a log line; the database is left open.
        Log.i(TAG, "closeDB");
    }
}
