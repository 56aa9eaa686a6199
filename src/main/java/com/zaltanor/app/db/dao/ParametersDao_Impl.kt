/*
 * Implements ParametersDao on a RoomDatabase by preparing SQL on a borrowed connection and mapping
 * the ten Parameters columns by hand. Writes run through performSuspending in a write transaction.
 * They use either the insert and update adapters built in init, which bind all ten columns, or
 * single-column UPDATE statements. Reads run once in performSuspending or inside createFlow, which
 * runs the query again whenever the Parameters table is written. One DataConverter turns state,
 * location, protocol, port, hosts and additional parameters into text and back, so the bind code
 * and the read code must stay in step with it.
 */
package com.zaltanor.app.db.dao

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zaltanor.app.db.model.DisplayedLocation
import com.zaltanor.app.db.model.Parameters
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.db.utils.DataConverter
import com.zaltanor.app.model.UiState
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names =
    [
        "UNCHECKED_CAST",
        "DEPRECATION",
        "REDUNDANT_PROJECTION",
        "REMOVAL"
    ]
)
@StabilityInferred(parameters = 0)
public class ParametersDao_Impl(
  __db: RoomDatabase,
) : ParametersDao {
  /**
   * Database whose connections every method borrows through performSuspending or createFlow; it is
   * assigned in init.
   */
  private val __db: RoomDatabase

  /**
   * One instance serves both binding and reading, so text written by stateToString is later parsed
   * by stringToState, and likewise for the other converter pairs.
   */
  private val __dataConverter: DataConverter = DataConverter()

  /**
   * Binds an entity to an INSERT OR ABORT of all ten columns; only initialInsert uses it.
   */
  private val __insertAdapterOfParameters: EntityInsertAdapter<Parameters>

  /**
   * Binds an entity to an UPDATE OR REPLACE keyed by the entity's own id; only update uses it.
   */
  private val __updateAdapterOfParameters: EntityDeleteOrUpdateAdapter<Parameters>
  init {
    this.__db = __db
    this.__insertAdapterOfParameters = object : EntityInsertAdapter<Parameters>() {
      // OR ABORT makes the insert fail with a constraint error when a row with that id already
      // exists, leaving that row unchanged.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `Parameters` (`id`,`userId`,`email`,`paidTill`,`state`,`location`,`protocol`,`port`,`hosts`,`additionalParams`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column order of the query. Nullable fields bind
      // SQL NULL, so a null userId binds NULL at 2, while a paidTill of 1000 binds the number 1000
      // at 4.
      protected override fun bind(statement: SQLiteStatement, entity: Parameters) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpUserId: String? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpUserId)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpEmail)
        }
        val _tmpPaidTill: Long? = entity.paidTill
        if (_tmpPaidTill == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpPaidTill)
        }
        // state, protocol, hosts and additionalParams are non-null in the entity and always bind
        // text. The read paths rely on this when they call getText on these columns without an
        // isNull check.
        statement.bindText(5, __dataConverter.stateToString(entity.state))
        // location and port go through the converter only when present; a null value is stored as
        // NULL and never reaches the converter.
        val _tmp: String? = entity.location?.let { __dataConverter.displayedLocationToString(it) }
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp)
        }
        statement.bindText(7, __dataConverter.protocolToString(entity.protocol))
        val _tmp_1: String? = entity.port?.let { __dataConverter.portToString(it) }
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_1)
        }
        statement.bindText(9, __dataConverter.listToString(entity.hosts))
        statement.bindText(10, __dataConverter.additionalToString(entity.additionalParams))
      }
    }
    this.__updateAdapterOfParameters = object : EntityDeleteOrUpdateAdapter<Parameters>() {
      // The id is written in SET and matched in WHERE with the same value, so the key does not
      // move. When no row has that id, nothing changes and nothing is inserted.
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `Parameters` SET `id` = ?,`userId` = ?,`email` = ?,`paidTill` = ?,`state` = ?,`location` = ?,`protocol` = ?,`port` = ?,`hosts` = ?,`additionalParams` = ? WHERE `id` = ?"

      // The first ten binds match the insert adapter; only the extra WHERE placeholder differs.
      protected override fun bind(statement: SQLiteStatement, entity: Parameters) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpUserId: String? = entity.userId
        if (_tmpUserId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpUserId)
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpEmail)
        }
        val _tmpPaidTill: Long? = entity.paidTill
        if (_tmpPaidTill == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpPaidTill)
        }
        statement.bindText(5, __dataConverter.stateToString(entity.state))
        val _tmp: String? = entity.location?.let { __dataConverter.displayedLocationToString(it) }
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp)
        }
        statement.bindText(7, __dataConverter.protocolToString(entity.protocol))
        val _tmp_1: String? = entity.port?.let { __dataConverter.portToString(it) }
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_1)
        }
        statement.bindText(9, __dataConverter.listToString(entity.hosts))
        statement.bindText(10, __dataConverter.additionalToString(entity.additionalParams))
        // The eleventh placeholder is the WHERE id. For an entity with id 1, both positions 1 and
        // 11 receive 1, giving WHERE `id` = 1.
        statement.bindLong(11, entity.id.toLong())
      }
    }
  }

  /**
   * isReadOnly false and inTransaction true run the insert on a writer connection inside a
   * transaction.
   */
  public override suspend fun initialInsert(parameters: Parameters): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfParameters.insert(_connection, parameters)
  }

  /**
   * Returns null when no row has id 1. Otherwise it reads only the first row and converts each
   * stored string back through DataConverter.
   */
  public override suspend fun getParameters(): Parameters? {
    val _sql: String = "SELECT * FROM Parameters where id = 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name rather than by position in the SELECT * result. If a column is
        // missing, this throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfPaidTill: Int = getColumnIndexOrThrow(_stmt, "paidTill")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfProtocol: Int = getColumnIndexOrThrow(_stmt, "protocol")
        val _columnIndexOfPort: Int = getColumnIndexOrThrow(_stmt, "port")
        val _columnIndexOfHosts: Int = getColumnIndexOrThrow(_stmt, "hosts")
        val _columnIndexOfAdditionalParams: Int = getColumnIndexOrThrow(_stmt, "additionalParams")
        val _result: Parameters?
        if (_stmt.step()) {
          val _tmpId: Int
          // The id is read as a 64-bit integer and narrowed with toInt, so only values within Int
          // range survive unchanged.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: String?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpPaidTill: Long?
          if (_stmt.isNull(_columnIndexOfPaidTill)) {
            _tmpPaidTill = null
          } else {
            _tmpPaidTill = _stmt.getLong(_columnIndexOfPaidTill)
          }
          val _tmpState: UiState
          val _tmp: String
          // No isNull check is made here, because both adapters always bind text to state; the
          // same holds for protocol, hosts and additionalParams below.
          _tmp = _stmt.getText(_columnIndexOfState)
          _tmpState = __dataConverter.stringToState(_tmp)
          val _tmpLocation: DisplayedLocation?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfLocation)
          }
          // A NULL location skips the converter and stays null, mirroring how it is bound.
          _tmpLocation = _tmp_1?.let { __dataConverter.stringToDisplayedLocation(it) }
          val _tmpProtocol: VpnProtocolNew
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfProtocol)
          _tmpProtocol = __dataConverter.stringToProtocol(_tmp_2)
          val _tmpPort: Port?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfPort)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPort)
          }
          _tmpPort = _tmp_3?.let { __dataConverter.stringToPort(it) }
          val _tmpHosts: List<String>
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfHosts)
          _tmpHosts = __dataConverter.stringToList(_tmp_4)
          val _tmpAdditionalParams: Parameters.Additional
          val _tmp_5: String
          _tmp_5 = _stmt.getText(_columnIndexOfAdditionalParams)
          _tmpAdditionalParams = __dataConverter.stringToAdditional(_tmp_5)
          _result =
              Parameters(_tmpId,_tmpUserId,_tmpEmail,_tmpPaidTill,_tmpState,_tmpLocation,_tmpProtocol,_tmpPort,_tmpHosts,_tmpAdditionalParams)
        } else {
          _result = null
        }
        // Returning from the lambda still runs finally, so the statement is closed whether a row
        // was found, none was found, or an exception was thrown.
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row mapping as getParameters. Because createFlow watches the Parameters table,
   * every write to it reruns the query, and the flow emits the current row, or null once id 1 is
   * gone.
   */
  public override fun observeParameters(): Flow<Parameters?> {
    val _sql: String = "SELECT * FROM Parameters where id = 1"
    return createFlow(__db, false, arrayOf("Parameters")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfPaidTill: Int = getColumnIndexOrThrow(_stmt, "paidTill")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfProtocol: Int = getColumnIndexOrThrow(_stmt, "protocol")
        val _columnIndexOfPort: Int = getColumnIndexOrThrow(_stmt, "port")
        val _columnIndexOfHosts: Int = getColumnIndexOrThrow(_stmt, "hosts")
        val _columnIndexOfAdditionalParams: Int = getColumnIndexOrThrow(_stmt, "additionalParams")
        val _result: Parameters?
        if (_stmt.step()) {
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpUserId: String?
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUserId = null
          } else {
            _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpPaidTill: Long?
          if (_stmt.isNull(_columnIndexOfPaidTill)) {
            _tmpPaidTill = null
          } else {
            _tmpPaidTill = _stmt.getLong(_columnIndexOfPaidTill)
          }
          val _tmpState: UiState
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfState)
          _tmpState = __dataConverter.stringToState(_tmp)
          val _tmpLocation: DisplayedLocation?
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfLocation)
          }
          _tmpLocation = _tmp_1?.let { __dataConverter.stringToDisplayedLocation(it) }
          val _tmpProtocol: VpnProtocolNew
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfProtocol)
          _tmpProtocol = __dataConverter.stringToProtocol(_tmp_2)
          val _tmpPort: Port?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfPort)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfPort)
          }
          _tmpPort = _tmp_3?.let { __dataConverter.stringToPort(it) }
          val _tmpHosts: List<String>
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfHosts)
          _tmpHosts = __dataConverter.stringToList(_tmp_4)
          val _tmpAdditionalParams: Parameters.Additional
          val _tmp_5: String
          _tmp_5 = _stmt.getText(_columnIndexOfAdditionalParams)
          _tmpAdditionalParams = __dataConverter.stringToAdditional(_tmp_5)
          _result =
              Parameters(_tmpId,_tmpUserId,_tmpEmail,_tmpPaidTill,_tmpState,_tmpLocation,_tmpProtocol,_tmpPort,_tmpHosts,_tmpAdditionalParams)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeProtocol(): Flow<VpnProtocolNew> {
    // Only the protocol column is selected, so it sits at result index 0.
    val _sql: String = "SELECT protocol FROM Parameters where id = 1"
    return createFlow(__db, false, arrayOf("Parameters")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: VpnProtocolNew
        if (_stmt.step()) {
          val _tmp: String
          _tmp = _stmt.getText(0)
          _result = __dataConverter.stringToProtocol(_tmp)
        } else {
          // Unlike observeParameters, an empty result does not become null. If no row with id 1
          // exists when the query runs, error throws IllegalStateException and the flow fails.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.zaltanor.app.db.model.VpnProtocolNew>.")
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * handle binds the entity through the update adapter and executes it. The returned count of
   * affected rows is discarded, so updating a missing row produces no signal.
   */
  public override suspend fun update(params: Parameters): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfParameters.handle(_connection, params)
  }

  public override suspend fun updateVpnState(state: UiState): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE Parameters SET state = ?"
    // use closes the prepared statement after step, even if binding or stepping throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      val _tmp: String = __dataConverter.stateToString(state)
      _stmt.bindText(_argIndex, _tmp)
      _stmt.step()
    }
  }

  public override suspend fun updateProtocol(protocol: VpnProtocolNew?): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE Parameters SET protocol = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // A null protocol binds SQL NULL instead of calling the converter.
      val _tmp: String? = protocol?.let { __dataConverter.protocolToString(it) }
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      _stmt.step()
    }
  }

  public override suspend fun updateCredentials(email: String, appId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE Parameters SET email = ?, userId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Binds follow the order in the SQL: email goes to placeholder 1 and appId to placeholder 2,
      // which is the userId column.
      _stmt.bindText(_argIndex, email)
      _argIndex = 2
      _stmt.bindText(_argIndex, appId)
      _stmt.step()
    }
  }

  public override suspend fun updatePaidTill(paidTill: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "UPDATE Parameters SET paidTill = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // paidTill is a non-null parameter here, so unlike the entity binds this path has no NULL
      // branch.
      _stmt.bindLong(_argIndex, paidTill)
      _stmt.step()
    }
  }

  public override suspend fun updatePort(port: Port?): Unit = performSuspending(__db, false, true)
      { _connection ->
    val _sql: String = "UPDATE Parameters SET port = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // A null port is stored as NULL, which getParameters and observeParameters read back as a
      // null port.
      val _tmp: String? = port?.let { __dataConverter.portToString(it) }
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      _stmt.step()
    }
  }

  public companion object {
    /**
     * The list is empty because DataConverter is created inside this class, so no converter
     * instance has to be supplied when the database is built.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
