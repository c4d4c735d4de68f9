/*
 * Declares the Room database: one abstract accessor per DAO, a shared singleton slot and manual
 * migrations that step the schema from version 5 to 18. AppDatabase_Impl supplies the accessors.
 */
package com.selsavel.player.data.local;

import com.selsavel.player.data.local.dao.ArchiveBookmarkDao;
import com.selsavel.player.data.local.dao.AudioOutputModePrefDao;
import com.selsavel.player.data.local.dao.AudioTrackPrefDao;
import com.selsavel.player.data.local.dao.ChannelDao;
import com.selsavel.player.data.local.dao.EpgDao;
import com.selsavel.player.data.local.dao.PlaylistDao;
import com.selsavel.player.data.local.dao.TimerDao;

import androidx.room.RoomDatabase;

import unnamed.AppMigration;
import unnamed.DatabaseLock;

/**
 * База данных приложения; реализация — {@link AppDatabase_Impl}.
 */
public abstract class AppDatabase extends RoomDatabase {

    /**
     * AppDatabase_Impl overrides each accessor and returns an instance built on first use.
     */
    public abstract ChannelDao channelDao();

    public abstract EpgDao epgDao();

    public abstract PlaylistDao playlistDao();

    public abstract AudioTrackPrefDao audioTrackPrefDao();

    public abstract TimerDao timerDao();
    public abstract AudioOutputModePrefDao audioOutputModePrefDao();
    public abstract ArchiveBookmarkDao archiveBookmarkDao();

    public static final DatabaseLock Companion =
        new DatabaseLock(26);

    /**
     * The field is shared across threads; volatile makes a write to it visible to any thread that
     * reads it afterwards.
     */
    public static volatile AppDatabase instance;

    // Миграции схемы: версия «откуда», версия «куда» и номер реализации миграции.
    public static final AppMigration MIGRATION_5_6 = new AppMigration(5, 6, 8);

    /**
     * Each step raises the version by exactly one, forming an unbroken chain from 5 to 18. From
     * version 9, for example, a database runs 9→10 (implementation 12), then 10→11 (implementation
     * 0) and onward. Implementation numbers don't follow the versions, so read each one from its
     * field.
     */
    public static final AppMigration MIGRATION_6_7 = new AppMigration(6, 7, 9);

    public static final AppMigration MIGRATION_7_8 = new AppMigration(7, 8, 10);

    public static final AppMigration MIGRATION_8_9 = new AppMigration(8, 9, 11);

    public static final AppMigration MIGRATION_9_10 = new AppMigration(9, 10, 12);

    public static final AppMigration MIGRATION_10_11 = new AppMigration(10, 11, 0);

    public static final AppMigration MIGRATION_11_12 = new AppMigration(11, 12, 1);

    public static final AppMigration MIGRATION_12_13 = new AppMigration(12, 13, 2);

    public static final AppMigration MIGRATION_13_14 = new AppMigration(13, 14, 3);

    public static final AppMigration MIGRATION_14_15 = new AppMigration(14, 15, 4);

    public static final AppMigration MIGRATION_15_16 = new AppMigration(15, 16, 5);

    public static final AppMigration MIGRATION_16_17 = new AppMigration(16, 17, 6);

    public static final AppMigration MIGRATION_17_18 = new AppMigration(17, 18, 7);
}
