/*
 * Keeps one process-wide Room database, stored in Bengali.db at schema version 1, over the
 * DataBean table, and exposes its CollectDao.
 */
package com.rallalio.farsi.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.rallalio.farsi.bean.DataBean;

@Database(entities = {DataBean.class}, version = 1)
public abstract class BengaliDatabase extends RoomDatabase {
    private static BengaliDatabase INSTANCE;

    private static final Object sLock = new Object();

    public abstract CollectDao getCollectDao();

    public static BengaliDatabase getInstance(Context context) {
        // The lock ensures the database is built only once even when callers race. The application
        // context keeps the singleton from holding on to an Activity. allowMainThreadQueries lets
        // the adapters query from click handlers.
        synchronized (sLock) {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                BengaliDatabase.class, "Bengali.db")
                        .allowMainThreadQueries()
                        .build();
            }
            return INSTANCE;
        }
    }
}
