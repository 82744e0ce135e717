/*
 * Stores and reads locally kept asset records (watch position, duration, last-watched time,
 * titles, images, type, favourite flag) in two tables of identical shape: anon_local_asset and
 * user_local_asset. Every operation comes in an anon and a user form that differ only in table
 * name and entity class. Writes go through INSERT OR REPLACE adapters or whole-table DELETE
 * statements, each inside an explicit transaction run by CoroutinesRoom.execute. One-shot reads
 * bind their arguments on the caller's thread, then map cursor rows to entities column by column.
 * Observing reads return Flows that Room re-runs whenever their table changes.
 */
package tv.accedo.elevate.data.local.dao;


import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import tv.accedo.elevate.data.local.Converters;
import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity;
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity;
import tv.accedo.elevate.domain.model.Image;

/**
 * Implements LocalAssetDao against one RoomDatabase, which all of its methods share. The four
 * final fields are built once in the constructor and reused across calls: two insertion adapters
 * that turn an entity into one bound INSERT OR REPLACE, and two shared DELETE statements. Read
 * queries are not kept in fields; each call acquires its own RoomSQLiteQuery and releases it when
 * done, or, for Flows, when the callable is finalized. The anon and user methods never touch each
 * other's table, so clearing one side leaves the other intact.
 */
public final class LocalAssetDao_Impl implements LocalAssetDao {
  /**
   * The database every adapter, shared statement, transaction and query in this class is bound to;
   * the constructor passes the same instance to each adapter and statement so that all of them
   * work on one connection source and one transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Binds an AnonLocalAssetEntity into the 14-placeholder INSERT OR REPLACE for anon_local_asset;
   * used by both the single-entity and the list insert for that table, so one compiled statement
   * serves both paths.
   */
  private final EntityInsertionAdapter<AnonLocalAssetEntity> __insertionAdapterOfAnonLocalAssetEntity;

  /**
   * Same role as the anon adapter, but writing UserLocalAssetEntity values into user_local_asset;
   * the column list and binding order are identical, so a schema change must be made in both
   * adapters together.
   */
  private final EntityInsertionAdapter<UserLocalAssetEntity> __insertionAdapterOfUserLocalAssetEntity;

  /**
   * Reusable statement that empties anon_local_asset; deleteAllAnon acquires it, runs it and hands
   * it back, so concurrent callers do not each compile the DELETE.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAnon;

  /**
   * Reusable statement that empties user_local_asset, used only by deleteAllUser in the same
   * acquire, execute and release pattern as the anon one.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUser;

  /**
   * Only wires SQL text and binding code to __db; no query runs here, so constructing the DAO
   * costs nothing on the database and any SQL error would surface on first use rather than at
   * construction.
   */
  public LocalAssetDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnonLocalAssetEntity = new EntityInsertionAdapter<AnonLocalAssetEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that conflicts on a unique or primary key is removed and
        // the new one written in full. All 14 columns are overwritten, so a caller saving only a
        // new watched position must still pass the current title, images and favourite flag: for
        // instance saving an entity with isFavorite false over a stored favourite leaves
        // is_favorite at 0 afterwards.
        return "INSERT OR REPLACE INTO `anon_local_asset` (`asset_id`,`show_id`,`season_id`,`season_number`,`episode_number`,`watched_position`,`duration`,`last_watched_at`,`title`,`subtitle`,`images`,`asset_type`,`is_favorite`,`subtype`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the placeholders by 1-based position in the order of the column list above: 1
      // asset_id, 2 show_id, 3 season_id, and so on to 14 subtype. If a column is added or
      // reordered in the INSERT text, every index here has to move with it, or values land in the
      // wrong columns without any error.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final AnonLocalAssetEntity entity) {
        // bindString is never handed a null here; each nullable text property is checked first and
        // written as SQL NULL instead, which is the pattern repeated for every String column
        // below.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getShowId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getShowId());
        }
        if (entity.getSeasonId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSeasonId());
        }
        // The numeric properties have no null branch because the getters return primitives;
        // seasonNumber and episodeNumber are ints widened to the long that bindLong takes, so
        // their values are stored unchanged.
        statement.bindLong(4, entity.getSeasonNumber());
        statement.bindLong(5, entity.getEpisodeNumber());
        statement.bindLong(6, entity.getWatchedPosition());
        statement.bindLong(7, entity.getTotalDuration());
        // getBookmarkUpdateDate is written to the last_watched_at column, the one the
        // observe-latest queries sort on, so the value stored here decides the order of those
        // lists.
        statement.bindLong(8, entity.getBookmarkUpdateDate());
        if (entity.getTitle() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTitle());
        }
        // The property named description goes into the column named subtitle; reads map it back
        // through the same column name, so the mismatch in names is consistent in both directions.
        if (entity.getDescription() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDescription());
        }
        // The image list has no SQL type of its own, so Converters.fromList turns it into a single
        // string stored in the images column; a null from the converter is written as NULL, and
        // the read paths hand whatever is stored back to Converters.toList.
        final String _tmp = Converters.INSTANCE.fromList(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp);
        }
        if (entity.getAssetType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getAssetType());
        }
        // The boolean is stored as 1 or 0; the favourite queries filter on is_favorite=1, so a row
        // written through this adapter with isFavorite true is exactly what they match.
        statement.bindLong(13, entity.isFavorite() ? 1L : 0L);
        if (entity.getSubtype() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSubtype());
        }
      }
    };
    // The user adapter repeats the anon binding against user_local_asset; keeping both in step
    // matters because the read code for both tables resolves the same 14 column names.
    this.__insertionAdapterOfUserLocalAssetEntity = new EntityInsertionAdapter<UserLocalAssetEntity>(__db) {
      @Override
      public String createQuery() {
        // Same conflict rule as the anon insert: a conflicting row in user_local_asset is replaced
        // as a whole, with every column taken from the new entity.
        return "INSERT OR REPLACE INTO `user_local_asset` (`asset_id`,`show_id`,`season_id`,`season_number`,`episode_number`,`watched_position`,`duration`,`last_watched_at`,`title`,`subtitle`,`images`,`asset_type`,`is_favorite`,`subtype`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 14 follow the column list above exactly as in the anon binder; the null
      // checks protect bindString from null text in the same way.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final UserLocalAssetEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getShowId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getShowId());
        }
        if (entity.getSeasonId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSeasonId());
        }
        statement.bindLong(4, entity.getSeasonNumber());
        statement.bindLong(5, entity.getEpisodeNumber());
        statement.bindLong(6, entity.getWatchedPosition());
        statement.bindLong(7, entity.getTotalDuration());
        statement.bindLong(8, entity.getBookmarkUpdateDate());
        if (entity.getTitle() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDescription());
        }
        // Images are flattened to one string with the same converter the anon binder uses, so rows
        // in both tables store images in the same text form.
        final String _tmp = Converters.INSTANCE.fromList(entity.getImages());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp);
        }
        if (entity.getAssetType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getAssetType());
        }
        // Stored as 1 for true and 0 for false, which is the value getFavoritesUser and
        // observeFavoritesUser match.
        statement.bindLong(13, entity.isFavorite() ? 1L : 0L);
        if (entity.getSubtype() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getSubtype());
        }
      }
    };
    // No WHERE clause, so executing it removes every row of anon_local_asset regardless of type,
    // position or favourite flag.
    this.__preparedStmtOfDeleteAllAnon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM anon_local_asset";
        return _query;
      }
    };
    // Removes every row of user_local_asset and nothing in anon_local_asset.
    this.__preparedStmtOfDeleteAllUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_local_asset";
        return _query;
      }
    };
  }

  /**
   * The Continuation parameter and Object return are how a Kotlin suspend function looks from
   * Java; CoroutinesRoom.execute runs the callable off the caller's thread, with the true flag
   * asking for a transaction-capable context, and resumes the caller with Unit when the write is
   * done.
   */
  @Override
  public Object insertOrUpdateAnon(final AnonLocalAssetEntity localAsset,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)() -> {
      // The transaction is opened before the insert so that a failure inside insert leaves nothing
      // half-written; the order begin, insert, mark successful, end must be kept.
      __db.beginTransaction();
      try {
        __insertionAdapterOfAnonLocalAssetEntity.insert(localAsset);
        // Reached only if insert did not throw; if it did, the mark is skipped and endTransaction
        // in the finally block rolls the insert back before the exception propagates to the
        // caller's coroutine.
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        // Runs on success and on failure alike: it commits when the transaction was marked
        // successful and rolls back otherwise, so the transaction is closed on every path out of
        // the try.
        __db.endTransaction();
      }
    }, continuation);
  }

  /**
   * Writes one UserLocalAssetEntity with INSERT OR REPLACE into user_local_asset, inside its own
   * transaction, exactly as insertOrUpdateAnon does for the anon table.
   */
  @Override
  public Object insertOrUpdateUser(final UserLocalAssetEntity localAsset,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)() -> {
      __db.beginTransaction();
      try {
        // A conflicting row in user_local_asset is replaced in full by this insert, favourite flag
        // included.
        __insertionAdapterOfUserLocalAssetEntity.insert(localAsset);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  /**
   * Inserts a whole list in one transaction, so either every entity is written or, if any insert
   * throws, none are. An empty list performs no inserts and commits an empty transaction, which
   * leaves the table unchanged.
   */
  @Override
  public Object insertOrUpdateListAnon(final List<AnonLocalAssetEntity> localAssetList,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)() -> {
      __db.beginTransaction();
      try {
        // Reuses the one compiled adapter statement for each element, rebinding it per entity;
        // with a list of two entities sharing a conflicting key, the second replaces the first and
        // only one row remains.
        __insertionAdapterOfAnonLocalAssetEntity.insert(localAssetList);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  /**
   * List form of insertOrUpdateUser: all entities are written to user_local_asset in one
   * transaction, and a failure on any of them rolls back the ones already inserted in this call.
   */
  @Override
  public Object insertOrUpdateListUser(final List<UserLocalAssetEntity> localAssetList,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)() -> {
      __db.beginTransaction();
      try {
        // Each element goes through the same INSERT OR REPLACE, so entities in the list that
        // conflict with stored rows overwrite those rows completely.
        __insertionAdapterOfUserLocalAssetEntity.insert(localAssetList);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  /**
   * Empties anon_local_asset inside a transaction; the user table is untouched, so clearing
   * anonymous data does not disturb user data.
   */
  @Override
  public Object deleteAllAnon(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)() -> {
      // The shared statement is acquired before the transaction opens and released only after it
      // ends, so no other caller gets this compiled statement while the DELETE is still part of an
      // open transaction.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAnon.acquire();
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of removed rows, but the count is discarded and
        // the caller only receives Unit.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
        // Release comes after endTransaction in the same finally block, so the statement goes back
        // for reuse even when the DELETE throws.
        __preparedStmtOfDeleteAllAnon.release(_stmt);
      }
    }, continuation);
  }

  /**
   * Empties user_local_asset in its own transaction, using the shared statement built in the
   * constructor.
   */
  @Override
  public Object deleteAllUser(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)() -> {
      // Acquired before beginTransaction and held until the finally block releases it after
      // endTransaction, matching the order used for the anon table.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUser.acquire();
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
        // Returning the statement here, whatever the outcome of the DELETE, keeps the shared
        // statement available for the next deleteAllUser call.
        __preparedStmtOfDeleteAllUser.release(_stmt);
      }
    }, continuation);
  }

  /**
   * Looks up at most one anon row whose asset_id and asset_type both match, and resumes the caller
   * with the mapped entity, or with null if no row matches.
   */
  @Override
  public Object getEpisodeAnon(final String assetId, final String assetType,
      final Continuation<? super AnonLocalAssetEntity> continuation) {
    final String _sql = "SELECT * FROM anon_local_asset WHERE asset_id=? AND asset_type=?";
    // Takes a query object sized for two arguments; it is released in the finally block once the
    // cursor is closed, so it must not be used after the callable returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null argument is bound as SQL NULL, and asset_id=NULL is never true in SQL, so calling
    // this with a null assetId or assetType yields no row and a null result rather than an error.
    if (assetId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, assetId);
    }
    if (assetType == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, assetType);
    }
    // A fresh CancellationSignal per call is handed to CoroutinesRoom.execute together with the
    // continuation, so each lookup carries its own signal.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag asks for no transaction; a plain read of one table does not need one.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, (Callable<AnonLocalAssetEntity>)() -> {
      // DBUtil.query runs the bound statement and returns a cursor that must be closed; the
      // finally block below does that on every path, including when a column lookup throws.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Columns are found by name, not by their position in SELECT *, so the mapping survives a
        // change in table column order; a column missing from the table makes
        // getColumnIndexOrThrow throw instead of reading the wrong data.
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
        final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
        final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
        final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
        final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
        final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
        final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
        final AnonLocalAssetEntity _result;
        // Only the first row is mapped; if more than one row matched, the others are ignored, and
        // which row comes first is not fixed because the query has no ORDER BY.
        if (_cursor.moveToFirst()) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfAssetId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfAssetId);
          }
          final String _tmpShowId;
          if (_cursor.isNull(_cursorIndexOfShowId)) {
            _tmpShowId = null;
          } else {
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
          }
          final String _tmpSeasonId;
          if (_cursor.isNull(_cursorIndexOfSeasonId)) {
            _tmpSeasonId = null;
          } else {
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
          }
          final int _tmpSeasonNumber;
          // Integer and long columns are read without an isNull check because the entity fields
          // are primitives and cannot hold null.
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
          final long _tmpWatchedPosition;
          _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
          final long _tmpTotalDuration;
          _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
          final long _tmpBookmarkUpdateDate;
          _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final List<Image> _tmpImages;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfImages)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfImages);
          }
          // The images text goes back through Converters.toList, which also receives null when the
          // column is NULL; the result is passed straight into the entity constructor.
          _tmpImages = Converters.INSTANCE.toList(_tmp);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final boolean _tmpFavorite;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
          // Any non-zero stored value is read as true, so a 1 written by the adapter comes back as
          // a favourite and 0 as not.
          _tmpFavorite = _tmp_1 != 0;
          final String _tmpSubtype;
          if (_cursor.isNull(_cursorIndexOfSubtype)) {
            _tmpSubtype = null;
          } else {
            _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
          }
          // Constructor arguments follow the same 14-field order as the binder, from id through
          // subtype; swapping two String arguments here would compile but fill the wrong
          // properties.
          _result = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpFavorite,_tmpSubtype);
        } else {
          // No matching row yields null, which the Kotlin caller receives as a null entity.
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        // The query object is released after the cursor is closed, returning it for reuse; this
        // happens even if mapping threw.
        _statement.release();
      }
    }, continuation);
  }

  /**
   * Finds at most one row in user_local_asset whose asset_id and asset_type both match, returning
   * null if none does; same mapping as the anon lookup.
   */
  @Override
  public Object getEpisodeUser(final String assetId, final String assetType,
      final Continuation<? super UserLocalAssetEntity> continuation) {
    final String _sql = "SELECT * FROM user_local_asset WHERE asset_id=? AND asset_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null assetId is bound as NULL and so matches nothing, leading to a null result.
    if (assetId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, assetId);
    }
    if (assetType == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, assetType);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Runs outside a transaction on the context CoroutinesRoom.execute selects, reading with a
    // cursor that the finally block closes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, (Callable<UserLocalAssetEntity>)() -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indices are resolved once per call by name and then reused for the row read
        // below.
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
        final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
        final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
        final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
        final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
        final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
        final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
        final UserLocalAssetEntity _result;
        // Maps only the first matching row into a UserLocalAssetEntity; with no match the result
        // stays null.
        if (_cursor.moveToFirst()) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfAssetId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfAssetId);
          }
          final String _tmpShowId;
          if (_cursor.isNull(_cursorIndexOfShowId)) {
            _tmpShowId = null;
          } else {
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
          }
          final String _tmpSeasonId;
          if (_cursor.isNull(_cursorIndexOfSeasonId)) {
            _tmpSeasonId = null;
          } else {
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
          }
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
          final long _tmpWatchedPosition;
          _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
          final long _tmpTotalDuration;
          _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
          final long _tmpBookmarkUpdateDate;
          _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final List<Image> _tmpImages;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfImages)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfImages);
          }
          // Images are rebuilt from the stored text by the same converter the anon reads use.
          _tmpImages = Converters.INSTANCE.toList(_tmp);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final boolean _tmpFavorite;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
          // Non-zero becomes true, zero becomes false.
          _tmpFavorite = _tmp_1 != 0;
          final String _tmpSubtype;
          if (_cursor.isNull(_cursorIndexOfSubtype)) {
            _tmpSubtype = null;
          } else {
            _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
          }
          _result = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpFavorite,_tmpSubtype);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        // Releases the two-argument query after the cursor closes, on success or failure.
        _statement.release();
      }
    }, continuation);
  }

  /**
   * Runs the very same SQL as getEpisodeAnon, matching on asset_id and asset_type, so a movie and
   * an episode lookup differ only in the assetType value the caller passes.
   */
  @Override
  public Object getMovieAnon(final String assetId, final String assetType,
      final Continuation<? super AnonLocalAssetEntity> continuation) {
    final String _sql = "SELECT * FROM anon_local_asset WHERE asset_id=? AND asset_type=?";
    // Two placeholders: asset_id first, asset_type second, in the order they appear in the WHERE
    // clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (assetId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, assetId);
    }
    if (assetType == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, assetType);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // A read without a transaction; the callable returns the mapped entity or null to the resumed
    // coroutine.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, (Callable<AnonLocalAssetEntity>)() -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
        final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
        final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
        final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
        final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
        final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
        final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
        final AnonLocalAssetEntity _result;
        // Only the first matched row is turned into an entity, as with the episode lookup.
        if (_cursor.moveToFirst()) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfAssetId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfAssetId);
          }
          final String _tmpShowId;
          if (_cursor.isNull(_cursorIndexOfShowId)) {
            _tmpShowId = null;
          } else {
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
          }
          final String _tmpSeasonId;
          if (_cursor.isNull(_cursorIndexOfSeasonId)) {
            _tmpSeasonId = null;
          } else {
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
          }
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
          final long _tmpWatchedPosition;
          _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
          final long _tmpTotalDuration;
          _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
          final long _tmpBookmarkUpdateDate;
          _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final List<Image> _tmpImages;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfImages)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfImages);
          }
          _tmpImages = Converters.INSTANCE.toList(_tmp);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final boolean _tmpFavorite;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp_1 != 0;
          final String _tmpSubtype;
          if (_cursor.isNull(_cursorIndexOfSubtype)) {
            _tmpSubtype = null;
          } else {
            _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
          }
          _result = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpFavorite,_tmpSubtype);
        } else {
          // null here means no row had both the given asset_id and asset_type.
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        // The query is returned for reuse once the cursor has been closed.
        _statement.release();
      }
    }, continuation);
  }

  /**
   * Same lookup as getEpisodeUser against user_local_asset; the only thing that separates a movie
   * from an episode here is the assetType argument.
   */
  @Override
  public Object getMovieUser(final String assetId, final String assetType,
      final Continuation<? super UserLocalAssetEntity> continuation) {
    final String _sql = "SELECT * FROM user_local_asset WHERE asset_id=? AND asset_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null id binds NULL, which no row can equal, so the call resolves to null.
    if (assetId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, assetId);
    }
    if (assetType == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, assetType);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The read runs outside a transaction and resumes the caller with its single mapped result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, (Callable<UserLocalAssetEntity>)() -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
        final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
        final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
        final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
        final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
        final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
        final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
        final UserLocalAssetEntity _result;
        // First row only; further rows with the same asset_id and asset_type would be skipped.
        if (_cursor.moveToFirst()) {
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfAssetId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfAssetId);
          }
          final String _tmpShowId;
          if (_cursor.isNull(_cursorIndexOfShowId)) {
            _tmpShowId = null;
          } else {
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
          }
          final String _tmpSeasonId;
          if (_cursor.isNull(_cursorIndexOfSeasonId)) {
            _tmpSeasonId = null;
          } else {
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
          }
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
          final long _tmpWatchedPosition;
          _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
          final long _tmpTotalDuration;
          _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
          final long _tmpBookmarkUpdateDate;
          _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final List<Image> _tmpImages;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfImages)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfImages);
          }
          _tmpImages = Converters.INSTANCE.toList(_tmp);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final boolean _tmpFavorite;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp_1 != 0;
          final String _tmpSubtype;
          if (_cursor.isNull(_cursorIndexOfSubtype)) {
            _tmpSubtype = null;
          } else {
            _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
          }
          _result = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpFavorite,_tmpSubtype);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        // Release after closing the cursor, on every path through the try.
        _statement.release();
      }
    }, continuation);
  }

  /**
   * Returns every anon row whose show_id and asset_type match, with no filter on watched_position
   * and no ORDER BY, so rows never started are included and the list order is whatever SQLite
   * produces.
   */
  @Override
  public Object getWatchedEpisodesAnon(final String showId, final String assetType,
      final Continuation<? super List<AnonLocalAssetEntity>> continuation) {
    // Filtering on show_id plus asset_type lets one call collect all rows stored for a show, for
    // example every episode row saved under one show_id.
    final String _sql = "SELECT * FROM anon_local_asset WHERE show_id=? AND asset_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (showId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, showId);
    }
    if (assetType == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, assetType);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, (Callable<List<AnonLocalAssetEntity>>)() -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
        final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
        final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
        final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
        final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
        final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
        final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
        // The list is sized to the cursor's row count up front, so adding the mapped entities does
        // not resize it; with no matching rows the result is an empty list, never null.
        final List<AnonLocalAssetEntity> _result = new ArrayList<AnonLocalAssetEntity>(_cursor.getCount());
        // moveToNext starts from before the first row, so the loop visits each row once and stops
        // when the cursor is exhausted; every row becomes one entity in cursor order.
        while (_cursor.moveToNext()) {
          final AnonLocalAssetEntity _item;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfAssetId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfAssetId);
          }
          final String _tmpShowId;
          if (_cursor.isNull(_cursorIndexOfShowId)) {
            _tmpShowId = null;
          } else {
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
          }
          final String _tmpSeasonId;
          if (_cursor.isNull(_cursorIndexOfSeasonId)) {
            _tmpSeasonId = null;
          } else {
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
          }
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
          final long _tmpWatchedPosition;
          _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
          final long _tmpTotalDuration;
          _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
          final long _tmpBookmarkUpdateDate;
          _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final List<Image> _tmpImages;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfImages)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfImages);
          }
          _tmpImages = Converters.INSTANCE.toList(_tmp);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final boolean _tmpFavorite;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp_1 != 0;
          final String _tmpSubtype;
          if (_cursor.isNull(_cursorIndexOfSubtype)) {
            _tmpSubtype = null;
          } else {
            _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
          }
          // A new entity is built per row, so entries in the returned list do not share mutable
          // state with each other.
          _item = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpFavorite,_tmpSubtype);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        // Releasing after the loop and cursor close means the list is fully built before the query
        // object can be reused.
        _statement.release();
      }
    }, continuation);
  }

  /**
   * Collects all user_local_asset rows for the given show_id and asset_type, in no specified order
   * and including rows with a zero watched position.
   */
  @Override
  public Object getWatchedEpisodesUser(final String showId, final String assetType,
      final Continuation<? super List<UserLocalAssetEntity>> continuation) {
    final String _sql = "SELECT * FROM user_local_asset WHERE show_id=? AND asset_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // With a null showId the WHERE clause cannot match, and the method returns an empty list.
    if (showId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, showId);
    }
    if (assetType == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, assetType);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, (Callable<List<UserLocalAssetEntity>>)() -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
        final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
        final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
        final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
        final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
        final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
        final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
        // Capacity matches the row count; zero rows gives an empty list.
        final List<UserLocalAssetEntity> _result = new ArrayList<UserLocalAssetEntity>(_cursor.getCount());
        // One entity is mapped and appended per cursor row, in the order the cursor returns them.
        while (_cursor.moveToNext()) {
          final UserLocalAssetEntity _item;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfAssetId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfAssetId);
          }
          final String _tmpShowId;
          if (_cursor.isNull(_cursorIndexOfShowId)) {
            _tmpShowId = null;
          } else {
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
          }
          final String _tmpSeasonId;
          if (_cursor.isNull(_cursorIndexOfSeasonId)) {
            _tmpSeasonId = null;
          } else {
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
          }
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
          final long _tmpWatchedPosition;
          _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
          final long _tmpTotalDuration;
          _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
          final long _tmpBookmarkUpdateDate;
          _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final List<Image> _tmpImages;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfImages)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfImages);
          }
          _tmpImages = Converters.INSTANCE.toList(_tmp);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final boolean _tmpFavorite;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp_1 != 0;
          final String _tmpSubtype;
          if (_cursor.isNull(_cursorIndexOfSubtype)) {
            _tmpSubtype = null;
          } else {
            _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
          }
          _item = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpFavorite,_tmpSubtype);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        // The query object is released once the cursor is closed.
        _statement.release();
      }
    }, continuation);
  }

  /**
   * Returns every anon row whose is_favorite equals exactly 1, in no specified order; an empty
   * table or no favourites gives an empty list.
   */
  @Override
  public Object getFavoritesAnon(final Continuation<? super List<AnonLocalAssetEntity>> continuation) {
    final String _sql = "SELECT * FROM anon_local_asset WHERE is_favorite=1";
    // The SQL has no placeholders, so the query is acquired with zero arguments and nothing is
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, (Callable<List<AnonLocalAssetEntity>>)() -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
        final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
        final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
        final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
        final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
        final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
        final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
        // Sized to the number of favourite rows found.
        final List<AnonLocalAssetEntity> _result = new ArrayList<AnonLocalAssetEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final AnonLocalAssetEntity _item;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfAssetId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfAssetId);
          }
          final String _tmpShowId;
          if (_cursor.isNull(_cursorIndexOfShowId)) {
            _tmpShowId = null;
          } else {
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
          }
          final String _tmpSeasonId;
          if (_cursor.isNull(_cursorIndexOfSeasonId)) {
            _tmpSeasonId = null;
          } else {
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
          }
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
          final long _tmpWatchedPosition;
          _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
          final long _tmpTotalDuration;
          _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
          final long _tmpBookmarkUpdateDate;
          _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final List<Image> _tmpImages;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfImages)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfImages);
          }
          _tmpImages = Converters.INSTANCE.toList(_tmp);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final boolean _tmpFavorite;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
          // Every row reaching here passed is_favorite=1, so the mapped flag comes out true.
          _tmpFavorite = _tmp_1 != 0;
          final String _tmpSubtype;
          if (_cursor.isNull(_cursorIndexOfSubtype)) {
            _tmpSubtype = null;
          } else {
            _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
          }
          _item = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpFavorite,_tmpSubtype);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }

  /**
   * Returns all rows of user_local_asset with is_favorite equal to 1, as a list that is empty when
   * there are none.
   */
  @Override
  public Object getFavoritesUser(final Continuation<? super List<UserLocalAssetEntity>> continuation) {
    final String _sql = "SELECT * FROM user_local_asset WHERE is_favorite=1";
    // Zero arguments: the favourite filter is a constant in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, (Callable<List<UserLocalAssetEntity>>)() -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
        final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
        final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
        final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
        final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
        final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
        final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
        final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
        final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
        // Pre-sized list built from the cursor rows below.
        final List<UserLocalAssetEntity> _result = new ArrayList<UserLocalAssetEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final UserLocalAssetEntity _item;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfAssetId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfAssetId);
          }
          final String _tmpShowId;
          if (_cursor.isNull(_cursorIndexOfShowId)) {
            _tmpShowId = null;
          } else {
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
          }
          final String _tmpSeasonId;
          if (_cursor.isNull(_cursorIndexOfSeasonId)) {
            _tmpSeasonId = null;
          } else {
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
          }
          final int _tmpSeasonNumber;
          _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
          final int _tmpEpisodeNumber;
          _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
          final long _tmpWatchedPosition;
          _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
          final long _tmpTotalDuration;
          _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
          final long _tmpBookmarkUpdateDate;
          _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final List<Image> _tmpImages;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfImages)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfImages);
          }
          _tmpImages = Converters.INSTANCE.toList(_tmp);
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final boolean _tmpFavorite;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp_1 != 0;
          final String _tmpSubtype;
          if (_cursor.isNull(_cursorIndexOfSubtype)) {
            _tmpSubtype = null;
          } else {
            _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
          }
          _item = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpFavorite,_tmpSubtype);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        // The query object goes back for reuse after the cursor closes.
        _statement.release();
      }
    }, continuation);
  }

  /**
   * Returns a Flow of the anon row with the given asset_id, matching on id alone without
   * asset_type; it emits the mapped entity, or null when no row exists.
   */
  @Override
  public Flow<AnonLocalAssetEntity> observeWatchedMovieAnon(final String assetId) {
    final String _sql = "SELECT * FROM anon_local_asset WHERE asset_id=?";
    // Bound once, before the Flow is created: every re-run of the callable reuses this same bound
    // statement, so the asset id cannot change for the life of the Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (assetId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, assetId);
    }
    // createFlow runs the callable when the Flow is collected and again each time Room reports a
    // change to anon_local_asset, emitting each new result; a change to user_local_asset does not
    // trigger it.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"anon_local_asset"}, new Callable<AnonLocalAssetEntity>() {
      @Override
      public AnonLocalAssetEntity call() {
        // Each run opens a fresh cursor over the current table contents and closes it in the
        // finally block, so no cursor lives between emissions.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final AnonLocalAssetEntity _result;
          // Only the first row is emitted; if none matches, the emitted value is null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final List<Image> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = Converters.INSTANCE.toList(_tmp);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            _result = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpFavorite,_tmpSubtype);
          } else {
            // Null is emitted when the row is missing, for example after deleteAllAnon empties the
            // table.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query cannot be released after a single run because later runs need it, so it is
      // released only when this callable object is finalized by the garbage collector.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Flow of the user_local_asset row with the given asset_id, re-evaluated on each change to that
   * table and emitting null while no such row exists.
   */
  @Override
  public Flow<UserLocalAssetEntity> observeWatchedMovieUser(final String assetId) {
    final String _sql = "SELECT * FROM user_local_asset WHERE asset_id=?";
    // One argument, bound before the Flow exists and shared by every re-run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (assetId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, assetId);
    }
    // Only changes to user_local_asset re-run this query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_local_asset"}, new Callable<UserLocalAssetEntity>() {
      @Override
      public UserLocalAssetEntity call() {
        // A new cursor per run, closed in the finally block of the same run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final UserLocalAssetEntity _result;
          // First matching row only, or null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final List<Image> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = Converters.INSTANCE.toList(_tmp);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            _result = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpFavorite,_tmpSubtype);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Release waits for finalization because the bound statement is reused for every emission.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the anon rows with a positive watched position, newest last_watched_at first. For rows A
   * (position 0, time 500), B (position 120, time 100) and C (position 30, time 300), the list is
   * C then B, and A is left out because it was never started.
   */
  @Override
  public Flow<List<AnonLocalAssetEntity>> observeLatestWatchedItemsAnon() {
    // watched_position > 0 excludes rows at 0 and any negative value; DESC on last_watched_at puts
    // the most recently watched row at index 0.
    final String _sql = "SELECT * FROM anon_local_asset WHERE watched_position > 0 ORDER BY last_watched_at DESC";
    // No placeholders, so nothing is bound and the same query serves every re-run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-queried after each change to anon_local_asset, such as a new watch position saved through
    // insertOrUpdateAnon.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"anon_local_asset"}, new Callable<List<AnonLocalAssetEntity>>() {
      @Override
      public List<AnonLocalAssetEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          // Pre-sized to the row count; when nothing has been started the emitted list is empty.
          final List<AnonLocalAssetEntity> _result = new ArrayList<AnonLocalAssetEntity>(_cursor.getCount());
          // Rows are appended in cursor order, which the ORDER BY makes newest first.
          while (_cursor.moveToNext()) {
            final AnonLocalAssetEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final List<Image> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = Converters.INSTANCE.toList(_tmp);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            _item = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpFavorite,_tmpSubtype);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only when the callable is finalized, since the Flow keeps running the same query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Same list as the anon version, drawn from user_local_asset: rows with watched_position above
   * 0, ordered by last_watched_at from newest to oldest.
   */
  @Override
  public Flow<List<UserLocalAssetEntity>> observeLatestWatchedItemsUser() {
    // Example: positions and times (0, 900), (45, 200), (10, 700) give the rows with times 700 and
    // 200 in that order.
    final String _sql = "SELECT * FROM user_local_asset WHERE watched_position > 0 ORDER BY last_watched_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Changes to user_local_asset, including deleteAllUser, cause a fresh emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_local_asset"}, new Callable<List<UserLocalAssetEntity>>() {
      @Override
      public List<UserLocalAssetEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          // An empty list is emitted when no user row has been started.
          final List<UserLocalAssetEntity> _result = new ArrayList<UserLocalAssetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserLocalAssetEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final List<Image> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = Converters.INSTANCE.toList(_tmp);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            _item = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpFavorite,_tmpSubtype);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Kept alive for all re-runs and released on finalization.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the started anon rows of one show, newest last_watched_at first; rows of the show with
   * watched_position 0 are skipped, unlike getWatchedEpisodesAnon, which returns them and has no
   * order.
   */
  @Override
  public Flow<List<AnonLocalAssetEntity>> observeWatchedEpisodesByShowAnon(final String showId) {
    // Placeholder 1 is the show id; the position filter and sort are fixed in the SQL, so only
    // show_id varies between calls.
    final String _sql = "SELECT * FROM anon_local_asset WHERE show_id=? AND watched_position > 0 ORDER BY last_watched_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null showId is bound as NULL and so the Flow emits empty lists.
    if (showId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, showId);
    }
    // Any change to anon_local_asset re-runs the query, even one to a different show, and a new
    // list is emitted.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"anon_local_asset"}, new Callable<List<AnonLocalAssetEntity>>() {
      @Override
      public List<AnonLocalAssetEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          // Sized to the number of started rows for the show.
          final List<AnonLocalAssetEntity> _result = new ArrayList<AnonLocalAssetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnonLocalAssetEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final List<Image> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = Converters.INSTANCE.toList(_tmp);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            _item = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpFavorite,_tmpSubtype);
            // Appended in the cursor's newest-first order.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound show id stays in the statement until this callable is finalized.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Flow of started user rows of one show, ordered from the most recent last_watched_at; rows at
   * position 0 are not included.
   */
  @Override
  public Flow<List<UserLocalAssetEntity>> observeWatchedEpisodesByShowUser(final String showId) {
    final String _sql = "SELECT * FROM user_local_asset WHERE show_id=? AND watched_position > 0 ORDER BY last_watched_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null showId matches no row and yields empty emissions.
    if (showId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, showId);
    }
    // Re-evaluated on every change to user_local_asset.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_local_asset"}, new Callable<List<UserLocalAssetEntity>>() {
      @Override
      public List<UserLocalAssetEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          // List capacity taken from the current row count.
          final List<UserLocalAssetEntity> _result = new ArrayList<UserLocalAssetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserLocalAssetEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final List<Image> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = Converters.INSTANCE.toList(_tmp);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            _item = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpFavorite,_tmpSubtype);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released at finalization, after the Flow no longer needs the bound show id.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Flow of anon rows with is_favorite equal to 1, emitted afresh after each change to
   * anon_local_asset; order is unspecified because the SQL has no ORDER BY.
   */
  @Override
  public Flow<List<AnonLocalAssetEntity>> observeFavoritesAnon() {
    // Same filter as getFavoritesAnon, but observed rather than read once.
    final String _sql = "SELECT * FROM anon_local_asset WHERE is_favorite=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Saving a row with isFavorite false through insertOrUpdateAnon replaces its is_favorite with
    // 0, and the next emission no longer contains it.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"anon_local_asset"}, new Callable<List<AnonLocalAssetEntity>>() {
      @Override
      public List<AnonLocalAssetEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          // An empty list is emitted when there are no favourites.
          final List<AnonLocalAssetEntity> _result = new ArrayList<AnonLocalAssetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AnonLocalAssetEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final List<Image> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = Converters.INSTANCE.toList(_tmp);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            _item = new AnonLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpFavorite,_tmpSubtype);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The zero-argument query is still held for re-runs and released only here.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Flow of the favourite rows of user_local_asset, matching is_favorite=1, re-emitted after any
   * change to that table.
   */
  @Override
  public Flow<List<UserLocalAssetEntity>> observeFavoritesUser() {
    // Only the stored value 1 matches; rows written by the user adapter hold 1 or 0.
    final String _sql = "SELECT * FROM user_local_asset WHERE is_favorite=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Changes to anon_local_asset do not re-run this query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_local_asset"}, new Callable<List<UserLocalAssetEntity>>() {
      @Override
      public List<UserLocalAssetEntity> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          // Empty when the user has no favourites.
          final List<UserLocalAssetEntity> _result = new ArrayList<UserLocalAssetEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserLocalAssetEntity _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfAssetId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfAssetId);
            }
            final String _tmpShowId;
            if (_cursor.isNull(_cursorIndexOfShowId)) {
              _tmpShowId = null;
            } else {
              _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            }
            final String _tmpSeasonId;
            if (_cursor.isNull(_cursorIndexOfSeasonId)) {
              _tmpSeasonId = null;
            } else {
              _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            }
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final List<Image> _tmpImages;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = Converters.INSTANCE.toList(_tmp);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final boolean _tmpFavorite;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_1 != 0;
            final String _tmpSubtype;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmpSubtype = null;
            } else {
              _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
            }
            _item = new UserLocalAssetEntity(_tmpId,_tmpShowId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTotalDuration,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpType,_tmpFavorite,_tmpSubtype);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Released when the callable is finalized, not after each run.
        _statement.release();
      }
    });
  }

  /**
   * Yields true for a non-zero is_favorite, and false for 0, a NULL value or no row for assetId,
   * as the Kotlin Flow<Boolean> of the interface expects.
   */
  @Override
  public Flow<Boolean> observeFavoriteAnon(final String assetId) {
    // Selects the single is_favorite column, so the cursor has one column and it is read by
    // position 0 below rather than by name.
    final String _sql = "SELECT is_favorite FROM anon_local_asset WHERE asset_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (assetId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, assetId);
    }
    // Re-evaluated on every change to anon_local_asset, so toggling the flag through
    // insertOrUpdateAnon produces a new Boolean.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"anon_local_asset"}, new Callable<Boolean>() {
      @Override
      public Boolean call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // The value is read as a nullable Integer first, so NULL can be told apart from 0
            // before the Boolean is decided.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // Stored 1 gives true, 0 and NULL give false.
            _result = _tmp != null && _tmp != 0;
          } else {
            // No matching row is reported as false.
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The bound asset id is kept for re-runs and released when the callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * The user-table twin of observeFavoriteAnon, with false again for a missing row or a NULL
   * value.
   */
  @Override
  public Flow<Boolean> observeFavoriteUser(final String assetId) {
    // Reads only is_favorite for the given asset_id from user_local_asset, one column at index 0.
    final String _sql = "SELECT is_favorite FROM user_local_asset WHERE asset_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (assetId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, assetId);
    }
    // Changes to user_local_asset trigger a new Boolean emission; the anon table is not watched.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_local_asset"}, new Callable<Boolean>() {
      @Override
      public Boolean call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // Checking for NULL first keeps a NULL column from being read as a number.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // Stored 1 gives true, 0 and NULL give false.
            _result = _tmp != null && _tmp != 0;
          } else {
            // A missing user row also yields false, the same as a stored 0.
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Released once the callable is finalized, after the last possible re-run.
        _statement.release();
      }
    });
  }

  /**
   * The image conversion is called directly through Converters.INSTANCE rather than through a
   * converter object the database must supply, so this list of required converter classes is
   * empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
