/*
 * Provides the app's single ORMLite SQLite helper for the database file named by DB_NAME. On first
 * open it creates a table for each of nine entity classes; when DB_CODE_VERSION is higher than the
 * stored version it drops them all and recreates them. Callers get the helper through getInstance
 * and then ask getDao for DAOs, which are cached per entity class name in the daos map for the
 * helper's lifetime.
 */
package com.jalleren.eduapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.jalleren.eduapp.app.ClientApplication;
import com.jalleren.eduapp.db.entity.ChildrenEntity;
import com.jalleren.eduapp.db.entity.ChoicesEntity;
import com.jalleren.eduapp.db.entity.GoodsEntity;
import com.jalleren.eduapp.db.entity.MessageInfoEntity;
import com.jalleren.eduapp.db.entity.QuestionEntity;
import com.jalleren.eduapp.db.entity.RateEntity;
import com.jalleren.eduapp.db.entity.StoreEntity;
import com.jalleren.eduapp.db.entity.UltimateTestAnswerEntity;
import com.jalleren.eduapp.db.entity.UserEntity;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static DatabaseHelper instance;

    /**
     * Checks the cache by simple class name first and asks ORMLite for a new DAO only on a miss,
     * storing it so later calls for the same class return the same object.
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        // The passed context is always replaced by the application instance, so the helper never
        // keeps a reference to an activity that was handed in.
        context = ClientApplication.getInstance();

        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null)
                    instance = new DatabaseHelper(context);
            }
        }
        return instance;
    }

    /**
     * Keyed by Class.getSimpleName() and filled only by getDao.
     */
    private Map<String, Dao> daos = new HashMap<String, Dao>();

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_CODE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Tables are created in the listed order; an SQLException stops creation of every table
        // after the failing one and is only printed, so opening still continues.
        try {
            TableUtils.createTable(connectionSource, UserEntity.class);
            TableUtils.createTable(connectionSource, GoodsEntity.class);
            TableUtils.createTable(connectionSource, StoreEntity.class);
            TableUtils.createTable(connectionSource, MessageInfoEntity.class);
            TableUtils.createTable(connectionSource, RateEntity.class);
            TableUtils.createTable(connectionSource, QuestionEntity.class);
            TableUtils.createTable(connectionSource, ChildrenEntity.class);
            TableUtils.createTable(connectionSource, ChoicesEntity.class);
            TableUtils.createTable(connectionSource, UltimateTestAnswerEntity.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Passing true ignores errors for tables that do not exist yet. Every table is
            // dropped, so stored rows are discarded on any version increase, and onCreate then
            // rebuilds an empty schema.
            TableUtils.dropTable(connectionSource, UserEntity.class, true);
            TableUtils.dropTable(connectionSource, GoodsEntity.class, true);
            TableUtils.dropTable(connectionSource, StoreEntity.class, true);
            TableUtils.dropTable(connectionSource, MessageInfoEntity.class, true);
            TableUtils.dropTable(connectionSource, RateEntity.class, true);
            TableUtils.dropTable(connectionSource, QuestionEntity.class, true);
            TableUtils.dropTable(connectionSource, ChildrenEntity.class, true);
            TableUtils.dropTable(connectionSource, ChoicesEntity.class, true);
            TableUtils.dropTable(connectionSource, UltimateTestAnswerEntity.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        super.close();

        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
        }
    }


    //改后记得回升！！
    private static final int DB_CODE_VERSION = 5;
    /**
     * File name handed to Android's open helper, which compares DB_CODE_VERSION with the version
     * stored in this file to decide whether to call onUpgrade.
     */
    private static final String DB_NAME = "cymk.db";

}
