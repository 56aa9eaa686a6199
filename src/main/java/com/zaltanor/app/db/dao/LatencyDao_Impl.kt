/*
 * Implements LatencyDao on a RoomDatabase, with two statement adapters built once in init and
 * reused by every call. Each method runs its work through performSuspending on a connection. The
 * three writes run read-write inside a transaction, while getAllLatencies runs read-only without
 * one and maps each result row to a Latency.
 */
package com.zaltanor.app.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zaltanor.app.db.model.Latency

import kotlin.reflect.KClass

public class LatencyDao_Impl(
  __db: RoomDatabase,
) : LatencyDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfLatency: EntityInsertAdapter<Latency>

  private val __updateAdapterOfLatency: EntityDeleteOrUpdateAdapter<Latency>
  init {
    this.__db = __db
    // Binds code and then ping to the two placeholders; the REPLACE clause makes a repeated code
    // overwrite the stored ping.
    this.__insertAdapterOfLatency = object : EntityInsertAdapter<Latency>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Latency` (`code`,`ping`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Latency) {
        statement.bindText(1, entity.code)
        statement.bindLong(2, entity.ping)
      }
    }
    // The code is bound both as the new value and as the WHERE key, so update only changes ping;
    // if no row has that code, no row changes and no error is raised.
    this.__updateAdapterOfLatency = object : EntityDeleteOrUpdateAdapter<Latency>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `Latency` SET `code` = ?,`ping` = ? WHERE `code` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Latency) {
        statement.bindText(1, entity.code)
        statement.bindLong(2, entity.ping)
        statement.bindText(3, entity.code)
      }
    }
  }

  public override suspend fun insert(latency: Latency): Unit = performSuspending(__db, false, true)
      { _connection ->
    __insertAdapterOfLatency.insert(_connection, latency)
  }

  public override suspend fun update(latency: Latency): Unit = performSuspending(__db, false, true)
      { _connection ->
    __updateAdapterOfLatency.handle(_connection, latency)
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM Latency"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun getAllLatencies(): List<Latency> = performSuspending(__db, true, false)
      { _connection ->
    val _sql: String = "SELECT * FROM Latency"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
      val _columnIndexOfPing: Int = getColumnIndexOrThrow(_stmt, "ping")
      val _result: MutableList<Latency> = mutableListOf()
      while (_stmt.step()) {
        val _item: Latency
        val _tmpCode: String
        _tmpCode = _stmt.getText(_columnIndexOfCode)
        val _tmpPing: Long
        _tmpPing = _stmt.getLong(_columnIndexOfPing)
        _item = Latency(_tmpCode,_tmpPing)
        _result.add(_item)
      }
      _result
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
