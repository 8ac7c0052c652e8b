/*
 * Holds the signed-in user's record in cymk_user. Rows are written with ContentValues, and
 * single-column UPDATEs without a WHERE clause change every row, so the code treats the table as
 * holding one user. getUser copies the first row of queryAll into a UserEntity. clearAll empties
 * the table and resets its id sequence, and close shuts the db handle the other methods use.
 */
package com.jalleren.eduapp.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.jalleren.eduapp.db.DatabaseHelper;
import com.jalleren.eduapp.db.entity.UserEntity;

import java.sql.SQLException;

public class UserDao {
    private static final String TAG = UserDao.class.getSimpleName();
    private Dao<UserEntity, Integer> userDao;
    private SQLiteDatabase db;
    private DatabaseHelper dbHelper;
    private Context context;

    public UserDao(Context context) {
        this.context = context;
        try {
            dbHelper = DatabaseHelper.getInstance(context);
            userDao = dbHelper.getDao(UserEntity.class);
            db = dbHelper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /*插入一条数据*/
    public long insert(ContentValues values) {
        // Returns the new rowid, or -1 if the insert fails, as SQLiteDatabase.insert defines.
        return db.insert("cymk_user", null, values);
    }

    public Cursor queryAll() {
        // Returns all columns and rows with no ordering, and the caller must close the Cursor.
        return db.query("cymk_user", null, null, null, null, null, null, null);
    }

    public void clearAll() {
        db.execSQL("delete from cymk_user");
        db.execSQL("update sqlite_sequence SET seq = 0 where name ='cymk_user'");
    }

    public void updateNickName(String nickName) {
        // With no WHERE clause, every row gets the new nickname.
        String sql = "UPDATE cymk_user SET nickName = ?";
        db.execSQL(sql, new Object[]{nickName});
    }

    public void close() {
        db.close();
    }

    public UserEntity getUser(){
        // Runs the query through a new UserDao built from the same context.
        UserDao dbHelper = new UserDao(context);
        Cursor cursor = dbHelper.queryAll();
        UserEntity user = new UserEntity();
        String userId,userToken,userName,userPwd,userType,nickName = "";
        // Only the first row is read. getColumnIndex returns -1 for a missing column, and
        // getString would then fail.
        if (cursor != null && cursor.moveToFirst()) {
            userId = cursor.getString(cursor
                    .getColumnIndex("userId"));
            userToken = cursor.getString(cursor
                    .getColumnIndex("userToken"));
            userName = cursor.getString(cursor
                    .getColumnIndex("userName"));
            userPwd = cursor.getString(cursor
                    .getColumnIndex("userPwd"));
            userType = cursor.getString(cursor
                    .getColumnIndex("userType"));
            nickName = cursor.getString(cursor
                    .getColumnIndex("nickName"));
            user.setUserId(userId);
            user.setUserToken(userToken);
            user.setUserName(userName);
            user.setUserPwd(userPwd);
            user.setUserType(userType);
            user.setNickName(nickName);
            cursor.close();
            // token and password are not written to the log
            Log.i(TAG,"userId:" + userId+",userName:" + userName+",userType:" + userType+",nickName:" + nickName);
        } else {
            Log.i(TAG,"userId:" + "" + ",userToken:" +  "" + ",userName:" +  "" + ",userPwd:" +  "" + ",userType:" +  "" + ",nickName:" + "" );
            // An empty table returns a new, unfilled UserEntity rather than null, so callers never
            // get null from this method.
            return new UserEntity();
        }
        return user;
    }

    public void updatePwd(String userPwd) {
        // Like the other update methods here, it changes every row.
        db.execSQL("UPDATE cymk_user SET userPwd = ?", new Object[]{userPwd});
    }

    public void updateUserToken(String userToken) {
        db.execSQL("UPDATE cymk_user SET userToken = ?", new Object[]{userToken});
    }

    public void updateUserUserId(String userId) {
        db.execSQL("UPDATE cymk_user SET userId = ?", new Object[]{userId});
    }

}
