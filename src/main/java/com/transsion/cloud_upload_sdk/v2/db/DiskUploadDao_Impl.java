/*
 * Stores and loads upload task records in the disk_upload SQLite table through Room, mapping each
 * DiskUploadEntity to 25 columns and back. Writes go through two statement adapters built once in
 * the constructor, one for insert-or-replace and one for update by id, and both bind the same 25
 * values in the same order as their column lists. Reads run a SELECT, look up every column index
 * by name, and rebuild entities field by field, turning the upload_parts and user_tags text back
 * into a list and a map with the two converter fields. Each write runs in its own transaction, and
 * each read closes its cursor and releases its pooled query before returning.
 */
package com.transsion.cloud_upload_sdk.v2.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.transsion.cloud_upload_sdk.v2.model.UserTagsTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Every method blocks the calling thread until SQLite finishes, and each call opens and ends its
 * own transaction or cursor, so no state carries over between calls apart from the reusable
 * adapters.
 */
public final class DiskUploadDao_Impl implements DiskUploadDao {
  /**
   * Owns the connection and the transactions; every statement below is compiled against it, and
   * every write is wrapped in its begin and end transaction calls.
   */
  private final RoomDatabase __db;

  /**
   * Reusable INSERT OR REPLACE statement. If a new entity clashes with an existing row on a unique
   * or primary key, that row is replaced instead of the insert failing, so inserting works as an
   * upsert.
   */
  private final EntityInsertionAdapter<DiskUploadEntity> __insertionAdapterOfDiskUploadEntity;

  /**
   * Reusable UPDATE OR REPLACE statement keyed by id. It touches only the row whose id matches the
   * entity's id and reports how many rows changed.
   */
  private final EntityDeletionOrUpdateAdapter<DiskUploadEntity> __updateAdapterOfDiskUploadEntity;

  /**
   * Turns the entity's list of UploadPart objects into the text stored in upload_parts and back
   * again. One instance serves both write adapters and both queries.
   */
  private final PartTypeConverter __partTypeConverter = new PartTypeConverter();

  /**
   * Handles the user_tags column. Its partsToJson writes the tag map as text, and jsonToTags reads
   * it back into a Map<String, String>.
   */
  private final UserTagsTypeConverter __userTagsTypeConverter = new UserTagsTypeConverter();

  /**
   * Builds both statement adapters once, so every later insert and update reuses them instead of
   * building new ones.
   */
  public DiskUploadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter asks for createQuery and bind when a write needs its statement. bind fills the
    // placeholders in the same order as the column list.
    this.__insertionAdapterOfDiskUploadEntity = new EntityInsertionAdapter<DiskUploadEntity>(__db) {
      @Override
      protected String createQuery() {
        // This column order defines the bind positions, from id at position 1 to
        // is_user_click_pause at position 25. bind() below must follow it exactly, or values land
        // in the wrong columns.
        return "INSERT OR REPLACE INTO `disk_upload` (`id`,`file_sha1`,`disk_domain`,`file_name`,`file_path`,`file_type`,`file_size`,`dir`,`file_id`,`upload_state`,`upload_network`,`upload_id`,`part_size`,`part_count`,`error_code`,`create_time`,`add_time`,`thumbnail_url`,`upload_parts`,`upload_size`,`user_tags`,`batch_tag`,`local_created_at`,`local_modified_at`,`is_user_click_pause`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, DiskUploadEntity entity) {
        // A missing string is bound as SQL NULL because bindString does not accept a null value.
        // The same check repeats for every String column.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getFileSha1() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFileSha1());
        }
        if (entity.getDiskDomain() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDiskDomain());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFileName());
        }
        if (entity.getFilePath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFilePath());
        }
        if (entity.getFileType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFileType());
        }
        // Numeric fields are bound with bindLong and no null check.
        statement.bindLong(7, entity.getFileSize());
        if (entity.getDir() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDir());
        }
        if (entity.getFileId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFileId());
        }
        statement.bindLong(10, entity.getUploadState());
        statement.bindLong(11, entity.getUploadNetwork());
        if (entity.getUploadId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getUploadId());
        }
        statement.bindLong(13, entity.getPartSize());
        statement.bindLong(14, entity.getPartCount());
        if (entity.getErrorCode() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getErrorCode());
        }
        // create_time is the sort key for getAllUploadTask, so the value written here decides
        // where this task appears in that list.
        statement.bindLong(16, entity.getCreateTime());
        statement.bindLong(17, entity.getAddTime());
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getThumbnailUrl());
        }
        // The parts list is stored as a single text value. If the converter returns null, the
        // column gets SQL NULL.
        final String _tmp = __partTypeConverter.partsToJson(entity.getUploadParts());
        if (_tmp == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp);
        }
        statement.bindLong(20, entity.getUploadSize());
        // Tags follow the same null-to-NULL rule. On the tags converter, partsToJson is the writer
        // and pairs with jsonToTags on the read side.
        final String _tmp_1 = __userTagsTypeConverter.partsToJson(entity.getTags());
        if (_tmp_1 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_1);
        }
        if (entity.getBatchTag() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getBatchTag());
        }
        // getLocalCreateAt feeds the local_created_at column. The getter name and the column name
        // differ, so keep this pairing when renaming either one.
        if (entity.getLocalCreateAt() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getLocalCreateAt());
        }
        if (entity.getLocalModifiedAt() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getLocalModifiedAt());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. The
        // readers turn any nonzero value back into true.
        final int _tmp_2 = entity.isUserClickPause() ? 1 : 0;
        statement.bindLong(25, _tmp_2);
      }
    };
    // The update adapter reuses the insert's binding layout and adds one more parameter for the
    // WHERE clause.
    this.__updateAdapterOfDiskUploadEntity = new EntityDeletionOrUpdateAdapter<DiskUploadEntity>(__db) {
      @Override
      protected String createQuery() {
        // The SET list uses positions 1 to 25 exactly like the insert, and the WHERE clause adds
        // position 26 for the id. With OR REPLACE, if the new values clash with another row's
        // unique constraint, that other row is deleted instead of the update failing.
        return "UPDATE OR REPLACE `disk_upload` SET `id` = ?,`file_sha1` = ?,`disk_domain` = ?,`file_name` = ?,`file_path` = ?,`file_type` = ?,`file_size` = ?,`dir` = ?,`file_id` = ?,`upload_state` = ?,`upload_network` = ?,`upload_id` = ?,`part_size` = ?,`part_count` = ?,`error_code` = ?,`create_time` = ?,`add_time` = ?,`thumbnail_url` = ?,`upload_parts` = ?,`upload_size` = ?,`user_tags` = ?,`batch_tag` = ?,`local_created_at` = ?,`local_modified_at` = ?,`is_user_click_pause` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, DiskUploadEntity entity) {
        // Positions 1 to 25 mirror the insert adapter's bind order. A change to one bind method
        // needs the same change in the other.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getFileSha1() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFileSha1());
        }
        if (entity.getDiskDomain() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDiskDomain());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFileName());
        }
        if (entity.getFilePath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getFilePath());
        }
        if (entity.getFileType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFileType());
        }
        statement.bindLong(7, entity.getFileSize());
        if (entity.getDir() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDir());
        }
        if (entity.getFileId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFileId());
        }
        statement.bindLong(10, entity.getUploadState());
        statement.bindLong(11, entity.getUploadNetwork());
        if (entity.getUploadId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getUploadId());
        }
        statement.bindLong(13, entity.getPartSize());
        statement.bindLong(14, entity.getPartCount());
        if (entity.getErrorCode() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getErrorCode());
        }
        statement.bindLong(16, entity.getCreateTime());
        statement.bindLong(17, entity.getAddTime());
        if (entity.getThumbnailUrl() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getThumbnailUrl());
        }
        final String _tmp = __partTypeConverter.partsToJson(entity.getUploadParts());
        if (_tmp == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, _tmp);
        }
        statement.bindLong(20, entity.getUploadSize());
        final String _tmp_1 = __userTagsTypeConverter.partsToJson(entity.getTags());
        if (_tmp_1 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_1);
        }
        if (entity.getBatchTag() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getBatchTag());
        }
        if (entity.getLocalCreateAt() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getLocalCreateAt());
        }
        if (entity.getLocalModifiedAt() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getLocalModifiedAt());
        }
        final int _tmp_2 = entity.isUserClickPause() ? 1 : 0;
        statement.bindLong(25, _tmp_2);
        // Position 26 is the WHERE value and uses the same id as position 1, so an update never
        // changes a row's id. A null id matches no row, because id = NULL is never true in SQL.
        if (entity.getId() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getId());
        }
      }
    };
  }

  /**
   * Writes one entity and returns the row ID that SQLite reports for it. An entity that clashes
   * with a stored row on a unique key replaces that row rather than adding a second one.
   */
  @Override
  public long insert(final DiskUploadEntity ossPartUploadEntity) {
    // Rejects the call when this thread is inside a suspending Room transaction, where a blocking
    // write is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDiskUploadEntity.insertAndReturnId(ossPartUploadEntity);
      // Marks the transaction to commit. If insertAndReturnId throws, this line is skipped and
      // endTransaction in the finally block rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose id equals one of the given strings and returns how many rows were
   * removed. Despite the parameter name, the values are matched against the id column, not
   * file_sha1. The SQL is built on each call because the number of placeholders depends on the
   * list size.
   */
  @Override
  public int delete(final List<String> fileShas) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM disk_upload WHERE id IN (");
    final int _inputSize = fileShas.size();
    // Adds one comma-separated ? per element. For example, a list of three ids yields DELETE FROM
    // disk_upload WHERE id IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled before the transaction starts. The loop below fills the
    // placeholders left to right from index 1, in list order.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : fileShas) {
      // A null element binds NULL, which never equals any id, so it matches nothing and deletes
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Only the execution runs inside the transaction. Duplicate ids in the list still delete each
    // row once, so the returned count can be lower than the list size. An exception before
    // setTransactionSuccessful makes endTransaction roll back.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads every upload task with the largest create_time first and returns it in a new list. An
   * empty table gives an empty list, never null. Rows with equal create_time come back in an order
   * the query does not fix.
   */
  @Override
  public List<DiskUploadEntity> getAllUploadTask() {
    final String _sql = "SELECT * FROM disk_upload ORDER BY create_time DESC";
    // Takes a query object from Room's shared pool with zero argument slots. It must be released
    // in the finally block so the pool can reuse it, and must not be used after release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, rather than for each row. A
      // missing column throws here instead of yielding misplaced data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "file_sha1");
      final int _cursorIndexOfDiskDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "disk_domain");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state");
      final int _cursorIndexOfUploadNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_network");
      final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
      final int _cursorIndexOfPartSize = CursorUtil.getColumnIndexOrThrow(_cursor, "part_size");
      final int _cursorIndexOfPartCount = CursorUtil.getColumnIndexOrThrow(_cursor, "part_count");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfUploadParts = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_parts");
      final int _cursorIndexOfUploadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_size");
      final int _cursorIndexOfUserTags = CursorUtil.getColumnIndexOrThrow(_cursor, "user_tags");
      final int _cursorIndexOfBatchTag = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_tag");
      final int _cursorIndexOfLocalCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "local_created_at");
      final int _cursorIndexOfLocalModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "local_modified_at");
      final int _cursorIndexOfIsUserClickPause = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_click_pause");
      // Sized from the row count so the list does not grow while it fills.
      final List<DiskUploadEntity> _result = new ArrayList<DiskUploadEntity>(_cursor.getCount());
      // Each pass reads one row. moveToNext returns false after the last row, and it returns false
      // at once on an empty cursor.
      while(_cursor.moveToNext()) {
        final String _tmpId;
        // For text columns, isNull is checked first, so a stored NULL comes back as null rather
        // than going through getString.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpFileSha1;
        if (_cursor.isNull(_cursorIndexOfFileSha1)) {
          _tmpFileSha1 = null;
        } else {
          _tmpFileSha1 = _cursor.getString(_cursorIndexOfFileSha1);
        }
        final String _tmpDiskDomain;
        if (_cursor.isNull(_cursorIndexOfDiskDomain)) {
          _tmpDiskDomain = null;
        } else {
          _tmpDiskDomain = _cursor.getString(_cursorIndexOfDiskDomain);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        }
        final long _tmpFileSize;
        // Numeric columns are read straight into primitives with no null check.
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final String _tmpDir;
        if (_cursor.isNull(_cursorIndexOfDir)) {
          _tmpDir = null;
        } else {
          _tmpDir = _cursor.getString(_cursorIndexOfDir);
        }
        final String _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        }
        final int _tmpUploadState;
        _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
        final int _tmpUploadNetwork;
        _tmpUploadNetwork = _cursor.getInt(_cursorIndexOfUploadNetwork);
        final String _tmpUploadId;
        if (_cursor.isNull(_cursorIndexOfUploadId)) {
          _tmpUploadId = null;
        } else {
          _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
        }
        final long _tmpPartSize;
        _tmpPartSize = _cursor.getLong(_cursorIndexOfPartSize);
        final int _tmpPartCount;
        _tmpPartCount = _cursor.getInt(_cursorIndexOfPartCount);
        final String _tmpErrorCode;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmpErrorCode = null;
        } else {
          _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUploadParts)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUploadParts);
        }
        final List<UploadPart> _tmpUploadParts;
        // The raw upload_parts text, null included, goes to the converter, which decides what a
        // missing value becomes.
        _tmpUploadParts = __partTypeConverter.jsonToParts(_tmp);
        final long _tmpUploadSize;
        _tmpUploadSize = _cursor.getLong(_cursorIndexOfUploadSize);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserTags)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserTags);
        }
        final Map<String, String> _tmpUserTags;
        // The same applies to user_tags: jsonToTags receives the text or null and returns the map
        // stored on the entity.
        _tmpUserTags = __userTagsTypeConverter.jsonToTags(_tmp_1);
        final String _tmpBatchTag;
        if (_cursor.isNull(_cursorIndexOfBatchTag)) {
          _tmpBatchTag = null;
        } else {
          _tmpBatchTag = _cursor.getString(_cursorIndexOfBatchTag);
        }
        final String _tmpLocalCreateAt;
        if (_cursor.isNull(_cursorIndexOfLocalCreateAt)) {
          _tmpLocalCreateAt = null;
        } else {
          _tmpLocalCreateAt = _cursor.getString(_cursorIndexOfLocalCreateAt);
        }
        final String _tmpLocalModifiedAt;
        if (_cursor.isNull(_cursorIndexOfLocalModifiedAt)) {
          _tmpLocalModifiedAt = null;
        } else {
          _tmpLocalModifiedAt = _cursor.getString(_cursorIndexOfLocalModifiedAt);
        }
        final boolean _tmpIsUserClickPause;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUserClickPause);
        // Any nonzero stored value reads as true, so 1 and any other nonzero integer both give
        // true, and only 0 gives false.
        _tmpIsUserClickPause = _tmp_2 != 0;
        // The constructor arguments are positional and follow the table's column order. The
        // entity's constructor and this call must stay aligned when a column is added or moved.
        _result.add(new DiskUploadEntity(_tmpId,_tmpFileSha1,_tmpDiskDomain,_tmpFileName,_tmpFilePath,_tmpFileType,_tmpFileSize,_tmpDir,_tmpFileId,_tmpUploadState,_tmpUploadNetwork,_tmpUploadId,_tmpPartSize,_tmpPartCount,_tmpErrorCode,_tmpCreateTime,_tmpAddTime,_tmpThumbnailUrl,_tmpUploadParts,_tmpUploadSize,_tmpUserTags,_tmpBatchTag,_tmpLocalCreateAt,_tmpLocalModifiedAt,_tmpIsUserClickPause));
      }
      return _result;
    } finally {
      // Runs even if a column lookup or converter throws, so neither the cursor nor the pooled
      // query leaks. The cursor is closed before the statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the task whose id equals the argument, or null when no row matches. A null argument
   * binds NULL, and id = NULL is never true, so it also returns null. If several rows matched,
   * only the first cursor row would be used.
   */
  @Override
  public DiskUploadEntity getUploadTask(final String fileSha1) {
    // Matches on id, the same column used by the update's WHERE clause and by delete.
    final String _sql = "SELECT * FROM disk_upload WHERE id=?";
    // Pooled query with one argument slot, filled at index 1 just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileSha1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileSha1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "file_sha1");
      final int _cursorIndexOfDiskDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "disk_domain");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfDir = CursorUtil.getColumnIndexOrThrow(_cursor, "dir");
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
      final int _cursorIndexOfUploadState = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_state");
      final int _cursorIndexOfUploadNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_network");
      final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
      final int _cursorIndexOfPartSize = CursorUtil.getColumnIndexOrThrow(_cursor, "part_size");
      final int _cursorIndexOfPartCount = CursorUtil.getColumnIndexOrThrow(_cursor, "part_count");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfUploadParts = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_parts");
      final int _cursorIndexOfUploadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_size");
      final int _cursorIndexOfUserTags = CursorUtil.getColumnIndexOrThrow(_cursor, "user_tags");
      final int _cursorIndexOfBatchTag = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_tag");
      final int _cursorIndexOfLocalCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "local_created_at");
      final int _cursorIndexOfLocalModifiedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "local_modified_at");
      final int _cursorIndexOfIsUserClickPause = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_click_pause");
      final DiskUploadEntity _result;
      // moveToFirst returns false when no row matched, which sends control to the null result.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpFileSha1;
        if (_cursor.isNull(_cursorIndexOfFileSha1)) {
          _tmpFileSha1 = null;
        } else {
          _tmpFileSha1 = _cursor.getString(_cursorIndexOfFileSha1);
        }
        final String _tmpDiskDomain;
        if (_cursor.isNull(_cursorIndexOfDiskDomain)) {
          _tmpDiskDomain = null;
        } else {
          _tmpDiskDomain = _cursor.getString(_cursorIndexOfDiskDomain);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpFileType;
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmpFileType = null;
        } else {
          _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        }
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        final String _tmpDir;
        if (_cursor.isNull(_cursorIndexOfDir)) {
          _tmpDir = null;
        } else {
          _tmpDir = _cursor.getString(_cursorIndexOfDir);
        }
        final String _tmpFileId;
        if (_cursor.isNull(_cursorIndexOfFileId)) {
          _tmpFileId = null;
        } else {
          _tmpFileId = _cursor.getString(_cursorIndexOfFileId);
        }
        final int _tmpUploadState;
        _tmpUploadState = _cursor.getInt(_cursorIndexOfUploadState);
        final int _tmpUploadNetwork;
        _tmpUploadNetwork = _cursor.getInt(_cursorIndexOfUploadNetwork);
        final String _tmpUploadId;
        if (_cursor.isNull(_cursorIndexOfUploadId)) {
          _tmpUploadId = null;
        } else {
          _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
        }
        final long _tmpPartSize;
        _tmpPartSize = _cursor.getLong(_cursorIndexOfPartSize);
        final int _tmpPartCount;
        _tmpPartCount = _cursor.getInt(_cursorIndexOfPartCount);
        final String _tmpErrorCode;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmpErrorCode = null;
        } else {
          _tmpErrorCode = _cursor.getString(_cursorIndexOfErrorCode);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        final String _tmpThumbnailUrl;
        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
          _tmpThumbnailUrl = null;
        } else {
          _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfUploadParts)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfUploadParts);
        }
        final List<UploadPart> _tmpUploadParts;
        _tmpUploadParts = __partTypeConverter.jsonToParts(_tmp);
        final long _tmpUploadSize;
        _tmpUploadSize = _cursor.getLong(_cursorIndexOfUploadSize);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUserTags)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUserTags);
        }
        final Map<String, String> _tmpUserTags;
        _tmpUserTags = __userTagsTypeConverter.jsonToTags(_tmp_1);
        final String _tmpBatchTag;
        if (_cursor.isNull(_cursorIndexOfBatchTag)) {
          _tmpBatchTag = null;
        } else {
          _tmpBatchTag = _cursor.getString(_cursorIndexOfBatchTag);
        }
        final String _tmpLocalCreateAt;
        if (_cursor.isNull(_cursorIndexOfLocalCreateAt)) {
          _tmpLocalCreateAt = null;
        } else {
          _tmpLocalCreateAt = _cursor.getString(_cursorIndexOfLocalCreateAt);
        }
        final String _tmpLocalModifiedAt;
        if (_cursor.isNull(_cursorIndexOfLocalModifiedAt)) {
          _tmpLocalModifiedAt = null;
        } else {
          _tmpLocalModifiedAt = _cursor.getString(_cursorIndexOfLocalModifiedAt);
        }
        final boolean _tmpIsUserClickPause;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsUserClickPause);
        _tmpIsUserClickPause = _tmp_2 != 0;
        // Uses the same positional argument order as getAllUploadTask. Both readers must change
        // together when the table changes.
        _result = new DiskUploadEntity(_tmpId,_tmpFileSha1,_tmpDiskDomain,_tmpFileName,_tmpFilePath,_tmpFileType,_tmpFileSize,_tmpDir,_tmpFileId,_tmpUploadState,_tmpUploadNetwork,_tmpUploadId,_tmpPartSize,_tmpPartCount,_tmpErrorCode,_tmpCreateTime,_tmpAddTime,_tmpThumbnailUrl,_tmpUploadParts,_tmpUploadSize,_tmpUserTags,_tmpBatchTag,_tmpLocalCreateAt,_tmpLocalModifiedAt,_tmpIsUserClickPause);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes all 25 columns of the entity over the row with the same id and returns the number of
   * rows changed. A result of 0 means no stored row had that id, and nothing is inserted in that
   * case.
   */
  @Override
  public int update(final DiskUploadEntity ossPartUploadEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity, runs the UPDATE and returns the affected-row count. If it throws,
      // endTransaction rolls the transaction back because it was never marked successful.
      int _total = __updateAdapterOfDiskUploadEntity.handle(ossPartUploadEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * No converters need to be supplied from outside, since both converters used here are created
   * directly as fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
