/*
 * Implements the database with one lazy holder per DAO, each fed a DaoFactory with its own index
 * from 0 to 6, and casts the holder's value to the DAO type when an accessor is called. The
 * remaining overrides describe the schema to Room: seven tracked tables with no views or shadow
 * tables, no auto-migrations or specs, no type converters for any DAO, and an open delegate from
 * AppDatabaseOpenCallback. clearAllTables and the invalidation tracker use the same seven table
 * names.
 */
package com.selsavel.player.data.local;

import com.selsavel.player.data.local.dao.ArchiveBookmarkDao;
import com.selsavel.player.data.local.dao.AudioOutputModePrefDao;
import com.selsavel.player.data.local.dao.AudioTrackPrefDao;
import com.selsavel.player.data.local.dao.ChannelDao;
import com.selsavel.player.data.local.dao.EpgDao;
import com.selsavel.player.data.local.dao.PlaylistDao;
import com.selsavel.player.data.local.dao.TimerDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import unnamed.AppDatabaseOpenCallback;
import unnamed.ClassRefs;
import unnamed.DaoFactory;
import unnamed.LazyValue;

/**
 * Реализация AppDatabase: DAO создаются лениво при первом обращении.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  public final LazyValue channelDaoHolder;

  public final LazyValue epgDaoHolder;

  public final LazyValue playlistDaoHolder;

  public final LazyValue audioTrackPrefDaoHolder;

  public final LazyValue audioOutputModePrefDaoHolder;

  public final LazyValue timerDaoHolder;

  public final LazyValue archiveBookmarkDaoHolder;

  // Each accessor casts its holder's value to one DAO type, so every index must stay paired with
  // its holder; a wrong pairing fails with ClassCastException on first use.
  public AppDatabase_Impl() {
    this.channelDaoHolder = new LazyValue(new DaoFactory(this, 0));
    this.epgDaoHolder = new LazyValue(new DaoFactory(this, 1));
    this.playlistDaoHolder = new LazyValue(new DaoFactory(this, 2));
    this.audioTrackPrefDaoHolder = new LazyValue(new DaoFactory(this, 3));
    this.audioOutputModePrefDaoHolder = new LazyValue(new DaoFactory(this, 4));
    this.timerDaoHolder = new LazyValue(new DaoFactory(this, 5));
    this.archiveBookmarkDaoHolder = new LazyValue(new DaoFactory(this, 6));
  }

  @Override
  public Set getRequiredAutoMigrationSpecClasses() {
    return new LinkedHashSet<>();
  }

  @Override
  public Map getRequiredTypeConverterClasses() {
    final LinkedHashMap _result = new LinkedHashMap<>();
    // Every DAO maps to an empty list, which means none of them needs a type converter.
    _result.put(ClassRefs.forClass(ChannelDao.class), kotlin.collections.EmptyList.INSTANCE);
    _result.put(ClassRefs.forClass(EpgDao.class), kotlin.collections.EmptyList.INSTANCE);
    _result.put(ClassRefs.forClass(PlaylistDao.class), kotlin.collections.EmptyList.INSTANCE);
    _result.put(ClassRefs.forClass(AudioTrackPrefDao.class), kotlin.collections.EmptyList.INSTANCE);
    _result.put(ClassRefs.forClass(AudioOutputModePrefDao.class), kotlin.collections.EmptyList.INSTANCE);
    _result.put(ClassRefs.forClass(TimerDao.class), kotlin.collections.EmptyList.INSTANCE);
    _result.put(ClassRefs.forClass(ArchiveBookmarkDao.class), kotlin.collections.EmptyList.INSTANCE);
    return _result;
  }

  @Override
  public RoomOpenDelegate createOpenDelegate() {
    final RoomOpenDelegate _createOpenDelegate = new AppDatabaseOpenCallback(this);
    return _createOpenDelegate;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final LinkedHashMap<String, String> _shadowTablesMap = new LinkedHashMap<String, String>();
    final LinkedHashMap<String, Set<String>> _viewTables = new LinkedHashMap<String, Set<String>>();
    // The empty maps mean there are no shadow tables or views. The seven names must match the
    // entity tables so that writes notify observers, such as the Flow from PlaylistDao.getAll.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "channels", "epg", "playlists", "audio_track_prefs", "program_timers", "audio_output_mode_prefs", "archive_bookmarks");
  }

  @Override
  public void clearAllTables() {
    final String[] _tables = new String[] {"channels", "epg", "playlists", "audio_track_prefs", "program_timers", "audio_output_mode_prefs", "archive_bookmarks"};
    // false is Room's has-foreign-keys flag, so the tables are cleared without foreign-key
    // handling; keep this list equal to the tracker's list.
    performClear(false, _tables);
  }

  @Override
  public List createAutoMigrations(final Map autoMigrationSpecs) {
    // No auto-migrations exist, because the manual AppMigration fields in AppDatabase cover
    // versions 5 to 18.
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public ChannelDao channelDao() {
    // The first call runs the factory, and later calls return the same object.
    return (ChannelDao)channelDaoHolder.getValue();
  }

  @Override
  public EpgDao epgDao() {
    return (EpgDao)epgDaoHolder.getValue();
  }

  @Override
  public PlaylistDao playlistDao() {
    return (PlaylistDao)playlistDaoHolder.getValue();
  }

  @Override
  public AudioTrackPrefDao audioTrackPrefDao() {
    return (AudioTrackPrefDao)audioTrackPrefDaoHolder.getValue();
  }

  @Override
  public TimerDao timerDao() {
    return (TimerDao)timerDaoHolder.getValue();
  }

  @Override
  public AudioOutputModePrefDao audioOutputModePrefDao() {
    return (AudioOutputModePrefDao)audioOutputModePrefDaoHolder.getValue();
  }

  @Override
  public ArchiveBookmarkDao archiveBookmarkDao() {
    return (ArchiveBookmarkDao)archiveBookmarkDaoHolder.getValue();
  }
}
