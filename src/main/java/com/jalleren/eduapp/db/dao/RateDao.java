/*
 * Keeps one position per url in cymk_rate. updatePosition rewrites the stored position when the
 * url is already present, or inserts the entity when it is not, and deleteRate removes the row.
 * Lookups use OrmLite, and updates and deletes use SQL on the helper's writable database.
 */
package com.jalleren.eduapp.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.jalleren.eduapp.db.DatabaseHelper;
import com.jalleren.eduapp.db.entity.RateEntity;

import java.sql.SQLException;

public class RateDao {

    private Dao<RateEntity, Integer> rateDao;
    private DatabaseHelper helper;
    private SQLiteDatabase db;
    private Context context;

    public RateDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getInstance(context);
            rateDao = helper.getDao(RateEntity.class);
            db = helper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Private, so new rows enter only through updatePosition. An insert error is printed and
     * dropped.
     */
    private void insertRate(RateEntity entity) {
        try {
            rateDao.create(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void deleteRate(String url) {
        db.delete("cymk_rate", "url =? ", new String[]{url});
    }

    public RateEntity queryForUrl(String url) {

        RateEntity entity = null;

        try {
            // queryForFirst returns the first match or null, so further rows with the same url are
            // ignored.
            entity = rateDao.queryBuilder().where().eq("url", url).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entity;
    }

    public void updatePosition(String url, RateEntity entity) {
        // The url argument decides between update and insert, but the insert stores whatever url
        // the entity carries. For an existing row only position is written, and the entity's other
        // fields are ignored.
        if (queryForUrl(url) != null) {
            String sql = "UPDATE cymk_rate SET position = ? WHERE url = ?";
            db.execSQL(sql, new Object[]{entity.getPosition(), url});
        } else {
            insertRate(entity);
        }

    }


}
