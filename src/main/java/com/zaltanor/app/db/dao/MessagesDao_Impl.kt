/*
 * Implements MessagesDao on a RoomDatabase: one insert adapter, built in init, writes Message
 * rows, and prepared SQL handles deletion and reads. Writes run through performSuspending
 * read-write in a transaction. Reads run read-only and map each row to a Message, turning a NULL
 * log column into null.
 */
package com.zaltanor.app.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zaltanor.app.db.model.Message

import kotlin.reflect.KClass

public class MessagesDao_Impl(
  __db: RoomDatabase,
) : MessagesDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfMessage: EntityInsertAdapter<Message>
  init {
    this.__db = __db
    this.__insertAdapterOfMessage = object : EntityInsertAdapter<Message>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Message` (`id`,`text`,`author`,`ts`,`log`) VALUES (?,?,?,?,?)"

      // Binds id, text, author and ts directly, then binds log as NULL when it is absent, since
      // bindText takes a non-null String.
      protected override fun bind(statement: SQLiteStatement, entity: Message) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.text)
        statement.bindText(3, entity.author)
        statement.bindLong(4, entity.ts)
        val _tmpLog: String? = entity.log
        if (_tmpLog == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpLog)
        }
      }
    }
  }

  public override suspend fun insert(message: Message): Unit = performSuspending(__db, false, true)
      { _connection ->
    __insertAdapterOfMessage.insert(_connection, message)
  }

  /**
   * The list overload reuses the same adapter, so every message is written with INSERT OR REPLACE
   * inside one transaction; if any row fails, the whole batch rolls back.
   */
  public override suspend fun insert(message: List<Message>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMessage.insert(_connection, message)
  }

  /**
   * Removes every message row, including any row with id 0 that readAll skips.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM message"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun loadMoreMessages(firstLoadedTs: Long): List<Message> =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM message WHERE ts<?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, firstLoadedTs)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
      val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
      val _columnIndexOfTs: Int = getColumnIndexOrThrow(_stmt, "ts")
      val _columnIndexOfLog: Int = getColumnIndexOrThrow(_stmt, "log")
      val _result: MutableList<Message> = mutableListOf()
      while (_stmt.step()) {
        val _item: Message
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpText: String
        _tmpText = _stmt.getText(_columnIndexOfText)
        val _tmpAuthor: String
        _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
        val _tmpTs: Long
        _tmpTs = _stmt.getLong(_columnIndexOfTs)
        val _tmpLog: String?
        if (_stmt.isNull(_columnIndexOfLog)) {
          _tmpLog = null
        } else {
          _tmpLog = _stmt.getText(_columnIndexOfLog)
        }
        _item = Message(_tmpId,_tmpText,_tmpAuthor,_tmpTs,_tmpLog)
        _result.add(_item)
      }
      _result
    }
  }

  public override suspend fun readAll(): List<Message> = performSuspending(__db, true, false)
      { _connection ->
    val _sql: String = "SELECT * FROM message WHERE id!=0 ORDER BY ts ASC"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
      val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
      val _columnIndexOfTs: Int = getColumnIndexOrThrow(_stmt, "ts")
      val _columnIndexOfLog: Int = getColumnIndexOrThrow(_stmt, "log")
      val _result: MutableList<Message> = mutableListOf()
      while (_stmt.step()) {
        val _item: Message
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpText: String
        _tmpText = _stmt.getText(_columnIndexOfText)
        val _tmpAuthor: String
        _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
        val _tmpTs: Long
        _tmpTs = _stmt.getLong(_columnIndexOfTs)
        val _tmpLog: String?
        if (_stmt.isNull(_columnIndexOfLog)) {
          _tmpLog = null
        } else {
          _tmpLog = _stmt.getText(_columnIndexOfLog)
        }
        _item = Message(_tmpId,_tmpText,_tmpAuthor,_tmpTs,_tmpLog)
        _result.add(_item)
      }
      _result
    }
  }

  public companion object {
    /**
     * Message uses no custom type converters, so this DAO requires none.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
