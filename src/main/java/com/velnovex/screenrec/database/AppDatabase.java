package com.velnovex.screenrec.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The works list (recordings, screenshots and made files). Queries are allowed on the main thread
 * because several screens delete or rename a work from a click handler.
 */
@Database(entities = WorkBean.class, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;
    private static Context instanceContext;

    public abstract WorkBeanDao workBeanDao();

    /** One database per application; a new application (a new process, or a new test host) opens its own. */
    public static synchronized AppDatabase getInstance(Context context) {
        // Only the application context is kept, so the singleton never holds on to an activity.
        Context app = context.getApplicationContext();
        // Contexts are compared by identity. A different application reopens the database, and the
        // old instance is closed first so two instances are never left open on the same file.
        if (instance == null || instanceContext != app) {
            if (instance != null) instance.close();
            instance = Room.databaseBuilder(app, AppDatabase.class, "screen_recording.db")
                    .allowMainThreadQueries()
                    .build();
            instanceContext = app;
        }
        return instance;
    }
}
