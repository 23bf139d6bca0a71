/*
 * Opens the greenDAO database and, on a schema upgrade, migrates the GameProperty and GoodsFilter
 * tables through MigrationHelper instead of simply dropping their data.
 */
package com.talnobex.krypton.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {


    private static final int DB_VERSION = 2;

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // MigrationHelper copies existing rows aside, calls onDropAllTables and onCreateAllTables
        // to rebuild the schema, then restores the columns that still exist for the two DAO
        // classes listed.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, GamePropertyDao.class, GoodsFilterDao.class);
    }
}
