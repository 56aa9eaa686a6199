/*
 * Implements the port DAO on top of a RoomDatabase. Each read prepares a SELECT, binds its
 * argument, looks up column positions by name and turns rows into Port objects. Inserts and
 * updates go through two adapters that are built once in init. The protocol type is stored as text
 * through DataConverter, and the selected flag is stored as 0 or 1. updatePorts wraps the
 * interface's default body in one transaction.
 */
package com.zaltanor.app.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.db.utils.DataConverter
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class PortsDao_Impl(
  __db: RoomDatabase,
) : PortsDao {
  private val __db: RoomDatabase

  /**
   * This one converter writes the type column in the adapters and deleteByType, and reads it back
   * in every read, so the two mappings must stay inverse or stored rows will not match later
   * queries.
   */
  private val __dataConverter: DataConverter = DataConverter()

  /**
   * INSERT OR REPLACE means a Port whose id already exists overwrites that row instead of failing,
   * which is what lets updatePorts re-add ports freely.
   */
  private val __insertAdapterOfPort: EntityInsertAdapter<Port>

  /**
   * UPDATE OR ABORT matches rows by id. A Port whose id has no row changes nothing, and a
   * constraint violation aborts the statement.
   */
  private val __updateAdapterOfPort: EntityDeleteOrUpdateAdapter<Port>
  init {
    this.__db = __db
    this.__insertAdapterOfPort = object : EntityInsertAdapter<Port>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Port` (`id`,`name`,`selected`,`type`,`transport`,`port`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Port) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        // Booleans are stored as 1 or 0, which the readers turn back with != 0 and
        // readSelectedByType matches with selected=1.
        val _tmp: Int = if (entity.selected) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        // The enum is bound as the converter's string, so filters on type must bind the same
        // string form.
        statement.bindText(4, __dataConverter.protocolToString(entity.type))
        statement.bindText(5, entity.transport)
        statement.bindLong(6, entity.port)
      }
    }
    this.__updateAdapterOfPort = object : EntityDeleteOrUpdateAdapter<Port>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `Port` SET `id` = ?,`name` = ?,`selected` = ?,`type` = ?,`transport` = ?,`port` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Port) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        val _tmp: Int = if (entity.selected) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindText(4, __dataConverter.protocolToString(entity.type))
        statement.bindText(5, entity.transport)
        statement.bindLong(6, entity.port)
        // The seventh placeholder is the WHERE id. Because the id is also rewritten to itself in
        // SET, an update can never move a row to another id.
        statement.bindText(7, entity.id)
      }
    }
  }

  public override suspend fun readById(id: String): Port? {
    val _sql: String = "SELECT * FROM Port WHERE `id`=?"
    // The flags ask for a read-only connection with no transaction, while the write methods below
    // pass false and true.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Columns are resolved by name because SELECT * fixes no order. A missing column throws
        // here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSelected: Int = getColumnIndexOrThrow(_stmt, "selected")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTransport: Int = getColumnIndexOrThrow(_stmt, "transport")
        val _columnIndexOfPort: Int = getColumnIndexOrThrow(_stmt, "port")
        val _result: Port?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSelected: Boolean
          val _tmp: Int
          // Any nonzero stored value reads as selected, not just 1.
          _tmp = _stmt.getLong(_columnIndexOfSelected).toInt()
          _tmpSelected = _tmp != 0
          val _tmpType: VpnProtocolNew
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfType)
          // This turns the stored text back into the enum, so a value the converter does not know
          // fails here.
          _tmpType = __dataConverter.stringToProtocol(_tmp_1)
          val _tmpTransport: String
          _tmpTransport = _stmt.getText(_columnIndexOfTransport)
          val _tmpPort: Long
          _tmpPort = _stmt.getLong(_columnIndexOfPort)
          _result = Port(_tmpId, _tmpName, _tmpSelected, _tmpType, _tmpTransport, _tmpPort)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        // The statement is closed in finally, so it is released even when binding or conversion
        // throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun readSelectedByType(type: VpnProtocolNew): Port? {
    val _sql: String = "SELECT * FROM Port WHERE type=? AND selected=1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: String = __dataConverter.protocolToString(type)
        _stmt.bindText(_argIndex, _tmp)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSelected: Int = getColumnIndexOrThrow(_stmt, "selected")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTransport: Int = getColumnIndexOrThrow(_stmt, "transport")
        val _columnIndexOfPort: Int = getColumnIndexOrThrow(_stmt, "port")
        val _result: Port?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSelected: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfSelected).toInt()
          _tmpSelected = _tmp_1 != 0
          val _tmpType: VpnProtocolNew
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfType)
          _tmpType = __dataConverter.stringToProtocol(_tmp_2)
          val _tmpTransport: String
          _tmpTransport = _stmt.getText(_columnIndexOfTransport)
          val _tmpPort: Long
          _tmpPort = _stmt.getLong(_columnIndexOfPort)
          _result = Port(_tmpId, _tmpName, _tmpSelected, _tmpType, _tmpTransport, _tmpPort)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun readByType(type: VpnProtocolNew): List<Port> {
    val _sql: String = "SELECT * FROM Port WHERE type=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: String = __dataConverter.protocolToString(type)
        _stmt.bindText(_argIndex, _tmp)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfSelected: Int = getColumnIndexOrThrow(_stmt, "selected")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfTransport: Int = getColumnIndexOrThrow(_stmt, "transport")
        val _columnIndexOfPort: Int = getColumnIndexOrThrow(_stmt, "port")
        // When no port has this type, the loop never runs and an empty list is returned rather
        // than null.
        val _result: MutableList<Port> = mutableListOf()
        while (_stmt.step()) {
          val _item: Port
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpSelected: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfSelected).toInt()
          _tmpSelected = _tmp_1 != 0
          val _tmpType: VpnProtocolNew
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfType)
          _tmpType = __dataConverter.stringToProtocol(_tmp_2)
          val _tmpTransport: String
          _tmpTransport = _stmt.getText(_columnIndexOfTransport)
          val _tmpPort: Long
          _tmpPort = _stmt.getLong(_columnIndexOfPort)
          _item = Port(_tmpId, _tmpName, _tmpSelected, _tmpType, _tmpTransport, _tmpPort)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Every Port in the list is bound and run through the replacing insert inside one write
   * transaction. An empty list writes nothing.
   */
  public override suspend fun insert(ports: List<Port>): Unit = performSuspending(__db, false, true)
      { _connection ->
    __insertAdapterOfPort.insert(_connection, ports)
  }

  /**
   * Each Port is updated by its own id. Entries with unknown ids simply affect no row.
   */
  public override suspend fun update(ports: List<Port>): Unit = performSuspending(__db, false, true)
      { _connection ->
    __updateAdapterOfPort.handleMultiple(_connection, ports)
  }

  public override suspend fun deleteByType(type: VpnProtocolNew): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM Port WHERE type=?"
    // use closes the prepared statement after the single step, even on error.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: String = __dataConverter.protocolToString(type)
      _stmt.bindText(_argIndex, _tmp)
      _stmt.step()
    }
  }

  /**
   * The transaction spans both steps of the default body, so a failing insert rolls back the
   * earlier delete. The inner write calls run inside this transaction.
   */
  public override suspend fun updatePorts(ports: List<Port>, type: VpnProtocolNew): Unit =
      performInTransactionSuspending(__db) {
    // super runs the interface's default updatePorts, which calls deleteByType and then insert
    // through this class.
    super.updatePorts(ports, type)
  }

  /**
   * This removes every row of every type, unlike deleteByType.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM Port"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    /**
     * An empty list means no type converters are supplied from outside, since DataConverter is
     * created directly in the field above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
