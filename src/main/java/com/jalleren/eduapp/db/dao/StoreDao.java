/*
 * Lists and removes stores in cymk_store. It reads through OrmLite and deletes by supplier, or
 * clears the whole table, with SQL on the writable database from DatabaseHelper.
 */
package com.jalleren.eduapp.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.jalleren.eduapp.db.DatabaseHelper;
import com.jalleren.eduapp.db.entity.StoreEntity;

import java.sql.SQLException;
import java.util.List;

public class StoreDao {
    private Dao<StoreEntity, Integer> storeDao;
    private SQLiteDatabase db;
    private DatabaseHelper dbHelper;
    private Context context;

    public StoreDao(Context context) {
        this.context = context;
        try {
            dbHelper = DatabaseHelper.getInstance(context);
            storeDao = dbHelper.getDao(StoreEntity.class);

            db = dbHelper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*查询所有*/
    public List<StoreEntity> queryAll() {
        // Null means the query failed; an empty table gives an empty list.
        List<StoreEntity> storeEntities = null;
        try {
            storeEntities = storeDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return storeEntities;
    }

    public int deleteBySupplierId(int supplierId) {
        // Returns how many rows were deleted, which is zero when no store has that supplier.
        return db.delete("cymk_store", "supplier_id =? ", new String[]{String.valueOf(supplierId)});
    }

    /*清空所有商店*/
    public void clearAll() {
        db.execSQL("delete from cymk_store");
        // Setting seq back to 0 makes the next AUTOINCREMENT id start at 1 again once the table is
        // empty.
        db.execSQL("update sqlite_sequence SET seq = 0 where name ='cymk_store'");
    }
}
