/*
 * Implements the Room database behind LocalRoomDatabase for five tables: it builds the SQLite open
 * helper, creates, drops, validates and empties those tables, and hands out one lazily built DAO
 * per table group. Room calls createOpenHelper once, and the helper's callback then runs
 * createAllTables on a new file, migrations or dropAllTables plus createAllTables on a version
 * change, onValidateSchema to compare the disk schema, and onOpen to wire up the invalidation
 * tracker. State shared with the base class is mDatabase and mCallbacks. The table list is
 * repeated in creation, dropping, validation, invalidation tracking and clearing, so a schema
 * change has to touch every one of them together with the version number and identity string.
 */
package com.fenbevik.common.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenbevik.common.data.db.dao.AudioTranslationDao;
import com.fenbevik.common.data.db.dao.AudioTranslationDao_Impl;
import com.fenbevik.common.data.db.dao.DeploymentDao;
import com.fenbevik.common.data.db.dao.DeploymentDao_Impl;
import com.fenbevik.common.data.db.dao.DeploymentLanguageDao;
import com.fenbevik.common.data.db.dao.DeploymentLanguageDao_Impl;
import com.fenbevik.common.data.db.dao.ScreenInteractionsDao;
import com.fenbevik.common.data.db.dao.ScreenInteractionsDao_Impl;
import com.fenbevik.common.data.db.dao.FenbevikAnalyticsDao;
import com.fenbevik.common.data.db.dao.FenbevikAnalyticsDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room instantiates this subclass for LocalRoomDatabase. Apart from the five DAO fields, all state
 * it reads and writes (mDatabase, mCallbacks, the open helper) belongs to the RoomDatabase base
 * class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalRoomDatabase_Impl extends LocalRoomDatabase {
  // Each DAO field is volatile so that double-checked locking in its getter publishes a fully
  // constructed DAO to other threads. It stays null until the first getter call.
  private volatile DeploymentDao _deploymentDao;

  private volatile DeploymentLanguageDao _deploymentLanguageDao;

  private volatile AudioTranslationDao _audioTranslationDao;

  private volatile ScreenInteractionsDao _screenInteractionsDao;

  private volatile FenbevikAnalyticsDao _fenbevikAnalyticsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 passed to the delegate is the schema version. When the file on disk has a different
    // version, Room runs the migrations from the configuration or, if destructive fallback is
    // allowed, drops and recreates the tables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // AudioTranslation's primary key is the pair (languageId, groupId), not id. Two rows with
        // equal id but different keys may coexist, and a second row for the same language and
        // group collides with the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AudioTranslation` (`id` TEXT NOT NULL, `groupId` TEXT NOT NULL, `languageId` TEXT NOT NULL, `translation` TEXT, `audioName` TEXT, `downloadStatus` INTEGER NOT NULL, `retryAttempts` INTEGER NOT NULL, `screen` TEXT, PRIMARY KEY(`languageId`, `groupId`))");
        // Deployment and FenbevikAnalytics are the only tables with an INTEGER AUTOINCREMENT key,
        // so inserts may leave the id as 0 and let SQLite assign one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Deployment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `assistantConfigData` TEXT NOT NULL, `deploymentLanguageVersion` TEXT NOT NULL, `audioTranslationVersion` TEXT NOT NULL, `screenInteractionVersion` TEXT NOT NULL, `benchmarkConfig` TEXT NOT NULL)");
        // The `index` column has to stay backquoted in every statement because INDEX is an SQL
        // keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ScreenInteractions` (`id` TEXT NOT NULL, `screen` TEXT NOT NULL, `state` TEXT NOT NULL, `elementId` TEXT NOT NULL, `audio_translations_group_id` TEXT NOT NULL, `index` INTEGER NOT NULL, `elementName` TEXT NOT NULL, `screenMetadata` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeploymentLanguage` (`id` TEXT NOT NULL, `languageId` TEXT NOT NULL, `langCode` TEXT NOT NULL, `nativeText` TEXT NOT NULL, `englishText` TEXT, `chooseText` TEXT NOT NULL, `audioType` TEXT, `audioDataUrl` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `FenbevikAnalytics` (`eventId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `comment` TEXT, `deviceId` TEXT NOT NULL, `eventName` TEXT NOT NULL, `screenIdentifier` TEXT, `selectedLanguage` TEXT, `sessionId` INTEGER NOT NULL, `state` TEXT, `deviceInfo` TEXT, `deviceModel` TEXT, `productName` TEXT, `sdk` TEXT, `sandbox` INTEGER NOT NULL, `version` TEXT NOT NULL)");
        // room_master_table is not part of the entity schema. Room reads its one row back on every
        // open.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored string must equal the first identity string passed to RoomOpenHelper below.
        // If the schema changes without a version bump, the two no longer match and Room refuses
        // to open the file. INSERT OR REPLACE keeps the table at exactly one row with id 42.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '99f474cb06bff5f0876acf1e74e885e9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `AudioTranslation`");
        db.execSQL("DROP TABLE IF EXISTS `Deployment`");
        db.execSQL("DROP TABLE IF EXISTS `ScreenInteractions`");
        db.execSQL("DROP TABLE IF EXISTS `DeploymentLanguage`");
        db.execSQL("DROP TABLE IF EXISTS `FenbevikAnalytics`");
        // mCallbacks is null when no callback was added on the database builder, so each
        // notification loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase must be set before the invalidation tracker is initialised, because the
        // tracker installs its triggers through this connection. User onOpen callbacks run last,
        // so they see a fully wired database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The argument is only an initial capacity, sized to the eight columns.
        final HashMap<String, TableInfo.Column> _columnsAudioTranslation = new HashMap<String, TableInfo.Column>(8);
        // Column arguments are name, SQLite type affinity, NOT NULL, position in the primary key
        // (0 means not part of it), default value, and origin. Here id has position 0 even though
        // it is NOT NULL, because the key is (languageId, groupId).
        _columnsAudioTranslation.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Positions follow the order inside PRIMARY KEY(`languageId`, `groupId`): languageId is 1
        // and groupId is 2. Swapping the key order in createAllTables without swapping these
        // numbers fails validation.
        _columnsAudioTranslation.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTranslation.put("languageId", new TableInfo.Column("languageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The NOT NULL flag must mirror the create statement: translation has no NOT NULL there,
        // so false here. A null default means the table is expected to have no DEFAULT clause.
        _columnsAudioTranslation.put("translation", new TableInfo.Column("translation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTranslation.put("audioName", new TableInfo.Column("audioName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTranslation.put("downloadStatus", new TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTranslation.put("retryAttempts", new TableInfo.Column("retryAttempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAudioTranslation.put("screen", new TableInfo.Column("screen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets state that the table has no foreign keys or indices. Adding either in the
        // create statement without listing it here makes equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioTranslation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioTranslation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioTranslation = new TableInfo("AudioTranslation", _columnsAudioTranslation, _foreignKeysAudioTranslation, _indicesAudioTranslation);
        final TableInfo _existingAudioTranslation = TableInfo.read(db, "AudioTranslation");
        if (!_infoAudioTranslation.equals(_existingAudioTranslation)) {
          // The message names the entity class and prints both descriptions, so a failed migration
          // shows the expected columns against the found ones.
          return new RoomOpenHelper.ValidationResult(false, "AudioTranslation(com.fenbevik.common.data.db.entities.AudioTranslation).\n"
                  + " Expected:\n" + _infoAudioTranslation + "\n"
                  + " Found:\n" + _existingAudioTranslation);
        }
        final HashMap<String, TableInfo.Column> _columnsDeployment = new HashMap<String, TableInfo.Column>(6);
        // For Deployment and FenbevikAnalytics the AUTOINCREMENT key is the only key column, so it
        // sits at position 1. SQLite never reuses these ids, even after rows are deleted.
        _columnsDeployment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeployment.put("assistantConfigData", new TableInfo.Column("assistantConfigData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeployment.put("deploymentLanguageVersion", new TableInfo.Column("deploymentLanguageVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeployment.put("audioTranslationVersion", new TableInfo.Column("audioTranslationVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeployment.put("screenInteractionVersion", new TableInfo.Column("screenInteractionVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeployment.put("benchmarkConfig", new TableInfo.Column("benchmarkConfig", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeployment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeployment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeployment = new TableInfo("Deployment", _columnsDeployment, _foreignKeysDeployment, _indicesDeployment);
        final TableInfo _existingDeployment = TableInfo.read(db, "Deployment");
        if (!_infoDeployment.equals(_existingDeployment)) {
          return new RoomOpenHelper.ValidationResult(false, "Deployment(com.fenbevik.common.data.db.entities.Deployment).\n"
                  + " Expected:\n" + _infoDeployment + "\n"
                  + " Found:\n" + _existingDeployment);
        }
        // ScreenInteractions and DeploymentLanguage use a single TEXT id as their whole key, so id
        // has position 1 and every other column 0.
        final HashMap<String, TableInfo.Column> _columnsScreenInteractions = new HashMap<String, TableInfo.Column>(8);
        _columnsScreenInteractions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScreenInteractions.put("screen", new TableInfo.Column("screen", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScreenInteractions.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScreenInteractions.put("elementId", new TableInfo.Column("elementId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScreenInteractions.put("audio_translations_group_id", new TableInfo.Column("audio_translations_group_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScreenInteractions.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScreenInteractions.put("elementName", new TableInfo.Column("elementName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScreenInteractions.put("screenMetadata", new TableInfo.Column("screenMetadata", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScreenInteractions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScreenInteractions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScreenInteractions = new TableInfo("ScreenInteractions", _columnsScreenInteractions, _foreignKeysScreenInteractions, _indicesScreenInteractions);
        final TableInfo _existingScreenInteractions = TableInfo.read(db, "ScreenInteractions");
        if (!_infoScreenInteractions.equals(_existingScreenInteractions)) {
          return new RoomOpenHelper.ValidationResult(false, "ScreenInteractions(com.fenbevik.common.data.db.entities.ScreenInteractions).\n"
                  + " Expected:\n" + _infoScreenInteractions + "\n"
                  + " Found:\n" + _existingScreenInteractions);
        }
        final HashMap<String, TableInfo.Column> _columnsDeploymentLanguage = new HashMap<String, TableInfo.Column>(8);
        _columnsDeploymentLanguage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeploymentLanguage.put("languageId", new TableInfo.Column("languageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeploymentLanguage.put("langCode", new TableInfo.Column("langCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeploymentLanguage.put("nativeText", new TableInfo.Column("nativeText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeploymentLanguage.put("englishText", new TableInfo.Column("englishText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeploymentLanguage.put("chooseText", new TableInfo.Column("chooseText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeploymentLanguage.put("audioType", new TableInfo.Column("audioType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeploymentLanguage.put("audioDataUrl", new TableInfo.Column("audioDataUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeploymentLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeploymentLanguage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeploymentLanguage = new TableInfo("DeploymentLanguage", _columnsDeploymentLanguage, _foreignKeysDeploymentLanguage, _indicesDeploymentLanguage);
        final TableInfo _existingDeploymentLanguage = TableInfo.read(db, "DeploymentLanguage");
        if (!_infoDeploymentLanguage.equals(_existingDeploymentLanguage)) {
          return new RoomOpenHelper.ValidationResult(false, "DeploymentLanguage(com.fenbevik.common.data.db.entities.DeploymentLanguage).\n"
                  + " Expected:\n" + _infoDeploymentLanguage + "\n"
                  + " Found:\n" + _existingDeploymentLanguage);
        }
        // FenbevikAnalytics has fifteen columns: eventId is the lone key (position 1), and the
        // nine nullable columns are exactly those without NOT NULL in its create statement.
        final HashMap<String, TableInfo.Column> _columnsFenbevikAnalytics = new HashMap<String, TableInfo.Column>(15);
        _columnsFenbevikAnalytics.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFenbevikAnalytics.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFenbevikAnalytics.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFenbevikAnalytics.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFenbevikAnalytics.put("eventName", new TableInfo.Column("eventName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFenbevikAnalytics.put("screenIdentifier", new TableInfo.Column("screenIdentifier", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFenbevikAnalytics.put("selectedLanguage", new TableInfo.Column("selectedLanguage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFenbevikAnalytics.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFenbevikAnalytics.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFenbevikAnalytics.put("deviceInfo", new TableInfo.Column("deviceInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFenbevikAnalytics.put("deviceModel", new TableInfo.Column("deviceModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFenbevikAnalytics.put("productName", new TableInfo.Column("productName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFenbevikAnalytics.put("sdk", new TableInfo.Column("sdk", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFenbevikAnalytics.put("sandbox", new TableInfo.Column("sandbox", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFenbevikAnalytics.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFenbevikAnalytics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFenbevikAnalytics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFenbevikAnalytics = new TableInfo("FenbevikAnalytics", _columnsFenbevikAnalytics, _foreignKeysFenbevikAnalytics, _indicesFenbevikAnalytics);
        final TableInfo _existingFenbevikAnalytics = TableInfo.read(db, "FenbevikAnalytics");
        if (!_infoFenbevikAnalytics.equals(_existingFenbevikAnalytics)) {
          return new RoomOpenHelper.ValidationResult(false, "FenbevikAnalytics(com.fenbevik.common.data.db.entities.FenbevikAnalytics).\n"
                  + " Expected:\n" + _infoFenbevikAnalytics + "\n"
                  + " Found:\n" + _existingFenbevikAnalytics);
        }
        // Reached only when all five tables match, and then no message is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "99f474cb06bff5f0876acf1e74e885e9", "3e1e047f11777fa23790a6d69f4819b1");
    // A null configuration.name yields an in-memory database. The callback built above is what the
    // platform helper invokes on create, upgrade and open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the Room configuration, so the concrete SQLite implementation is
    // chosen by whoever built the database, not by this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no table here has shadow tables and no views are declared. The tracker
    // therefore watches exactly the five tables named below.
    final HashMap<String, Set<String>> _shadowTablesMap = new HashMap<String, Set<String>>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observable queries are re-run only for tables listed here, so a new table must also be added
    // to this list or observers of it never refresh.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AudioTranslation","Deployment","ScreenInteractions","DeploymentLanguage","FenbevikAnalytics");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed on the
    // builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five DELETEs commit together or not at all. Since no foreign keys exist, their order
      // carries no constraint.
      super.beginTransaction();
      // DELETE keeps the AUTOINCREMENT counters in sqlite_sequence, so ids in Deployment and
      // FenbevikAnalytics continue from their old maximum after clearing.
      _db.execSQL("DELETE FROM `AudioTranslation`");
      _db.execSQL("DELETE FROM `Deployment`");
      _db.execSQL("DELETE FROM `ScreenInteractions`");
      _db.execSQL("DELETE FROM `DeploymentLanguage`");
      _db.execSQL("DELETE FROM `FenbevikAnalytics`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even if a DELETE threw. The cleanup that follows runs on both paths.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main file before compaction. The
      // cursor is closed right away because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped when the caller had an outer
      // transaction open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DeploymentDao.class, DeploymentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeploymentLanguageDao.class, DeploymentLanguageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AudioTranslationDao.class, AudioTranslationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScreenInteractionsDao.class, ScreenInteractionsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FenbevikAnalyticsDao.class, FenbevikAnalyticsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration needs a spec class, so an empty set is returned.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // An empty list means version changes rely only on migrations from the configuration or on
    // destructive fallback.
    return Arrays.asList();
  }

  @Override
  public DeploymentDao getDeploymentDao() {
    // The fast path reads the volatile field without locking. Once set, the field is never reset,
    // so later calls return the same DAO.
    if (_deploymentDao != null) {
      return _deploymentDao;
    } else {
      // The lock is the database instance itself, and the null check is repeated inside it so that
      // two racing threads build only one DAO.
      synchronized(this) {
        if(_deploymentDao == null) {
          // Each DAO receives this database, through which it gets connections, transactions and
          // invalidation notifications.
          _deploymentDao = new DeploymentDao_Impl(this);
        }
        return _deploymentDao;
      }
    }
  }

  @Override
  public DeploymentLanguageDao getDeploymentLanguageDao() {
    // Same double-checked pattern as getDeploymentDao: unlocked read first, locked re-check,
    // single construction.
    if (_deploymentLanguageDao != null) {
      return _deploymentLanguageDao;
    } else {
      synchronized(this) {
        if(_deploymentLanguageDao == null) {
          _deploymentLanguageDao = new DeploymentLanguageDao_Impl(this);
        }
        return _deploymentLanguageDao;
      }
    }
  }

  @Override
  public AudioTranslationDao getAudioTranslationDao() {
    // Lazily built like the other DAOs, and at most once per database instance.
    if (_audioTranslationDao != null) {
      return _audioTranslationDao;
    } else {
      synchronized(this) {
        if(_audioTranslationDao == null) {
          _audioTranslationDao = new AudioTranslationDao_Impl(this);
        }
        return _audioTranslationDao;
      }
    }
  }

  @Override
  public ScreenInteractionsDao getScreenInteractionsDao() {
    // Lazily built like the other DAOs, under the same lock on this database.
    if (_screenInteractionsDao != null) {
      return _screenInteractionsDao;
    } else {
      synchronized(this) {
        if(_screenInteractionsDao == null) {
          _screenInteractionsDao = new ScreenInteractionsDao_Impl(this);
        }
        return _screenInteractionsDao;
      }
    }
  }

  @Override
  public FenbevikAnalyticsDao getFenbevikAnalyticsDao() {
    // Lazily built like the other DAOs. The first call on any thread constructs the DAO, and every
    // later call returns that instance.
    if (_fenbevikAnalyticsDao != null) {
      return _fenbevikAnalyticsDao;
    } else {
      synchronized(this) {
        if(_fenbevikAnalyticsDao == null) {
          _fenbevikAnalyticsDao = new FenbevikAnalyticsDao_Impl(this);
        }
        return _fenbevikAnalyticsDao;
      }
    }
  }
}
