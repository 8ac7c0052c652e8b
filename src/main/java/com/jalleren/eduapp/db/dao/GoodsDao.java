/*
 * Reads and removes goods rows in cymk_goods. It queries by store through OrmLite and deletes
 * through the helper's writable SQLiteDatabase.
 */
package com.jalleren.eduapp.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.jalleren.eduapp.db.DatabaseHelper;
import com.jalleren.eduapp.db.entity.GoodsEntity;

import java.sql.SQLException;
import java.util.List;

public class GoodsDao {
    private Dao<GoodsEntity, Integer> goodsDao;
    private SQLiteDatabase db;
    private DatabaseHelper dbHelper;
    private Context context;

    public GoodsDao(Context context) {
        this.context = context;
        try {
            dbHelper = DatabaseHelper.getInstance(context);
            goodsDao = dbHelper.getDao(GoodsEntity.class);

            db = dbHelper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据班级id删除对应的商品
     */
    public int deleteByClassId(int classId) {

        // Returns the number of rows deleted; the int id is bound as a string argument.
        return db.delete("cymk_goods", "class_id =? ", new String[]{String.valueOf(classId)});
    }

    /*清空所有商品*/
    public void clearAll() {
        db.execSQL("delete from cymk_goods");
        // Setting the sqlite_sequence entry back to 0 makes the next AUTOINCREMENT id start at 1.
        // If the table has no entry there, the update changes nothing.
        db.execSQL("update sqlite_sequence SET seq = 0 where name ='cymk_goods'");
    }

    /*获取商品根据storeId*/
    public List<GoodsEntity> queryByStoreId(int storeId) {
        // Stays null when the query throws, so callers must tell a failure apart from an empty
        // list.
        List<GoodsEntity> list = null;
        try {
            list = goodsDao.queryBuilder().where().eq("store_id", storeId).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
