/*
 * Reads and writes the Location and DisplayedLocation tables for LocationDao through Room. Each
 * suspend method hands a block to performSuspending, which gets a connection from __db: reads ask
 * for a read-only connection with no transaction, writes ask for a writer inside one. Location
 * rows go in through the insert adapter built in init and come out by resolving column indexes
 * once and copying each column into the Location constructor, with hosts passed through one shared
 * DataConverter both ways. observeLastConnectedLocations returns a Flow that re-reads its table on
 * change.
 */
package com.zaltanor.app.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zaltanor.app.db.model.DisplayedLocation
import com.zaltanor.app.db.model.Location
import com.zaltanor.app.db.utils.DataConverter

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Every query of this class runs on connections of the RoomDatabase passed in.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class LocationDao_Impl(
  __db: RoomDatabase,
) : LocationDao {
  /**
   * Kept for every method to open connections; init copies the constructor parameter of the same
   * name into it.
   */
  private val __db: RoomDatabase

  /**
   * Writes Location rows for insertAll; built in init because its bind needs the converter below.
   */
  private val __insertAdapterOfLocation: EntityInsertAdapter<Location>

  /**
   * One converter shared by the insert binding and both Location readers. Property initialisers
   * run in declaration order before init, so it exists before the adapter that uses it is built.
   */
  private val __dataConverter: DataConverter = DataConverter()

  /**
   * Writes DisplayedLocation rows for writeLastConnectedLocations; its SQL and binding are in
   * DisplayedLocationInsertAdapter.
   */
  private val __insertAdapterOfDisplayedLocation: EntityInsertAdapter<DisplayedLocation>
  init {
    this.__db = __db
    this.__insertAdapterOfLocation = object : EntityInsertAdapter<Location>() {
      // The 22 placeholders are filled by position in bind, so the column list and bind's indexes
      // must stay in the same order. OR REPLACE makes a row that clashes with an existing key
      // replace that row instead of failing the insert.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Location` (`code`,`name`,`nameRu`,`hosts`,`flag`,`eflag`,`wl`,`nonrecommended`,`trojanIP`,`latency`,`forcedWgPort`,`forcedShadowPort`,`forcedOpenVpnPort`,`forcedAwgPort`,`selected`,`shadow`,`shadowAwg`,`shadowXray`,`xrayPort`,`xraySni`,`awgIp`,`xrayIp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Indexes start at 1. Non-null text goes straight to bindText; each nullable field is
      // checked first, e.g. a Location whose forcedWgPort is null binds NULL at 11, and its text
      // otherwise.
      protected override fun bind(statement: SQLiteStatement, entity: Location) {
        statement.bindText(1, entity.code)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.nameRu)
        // hosts is a list but the column holds one text value, so the list goes through
        // DataConverter; the readers undo it with stringToList.
        val _tmp: String = __dataConverter.listToString(entity.hosts)
        statement.bindText(4, _tmp)
        statement.bindText(5, entity.flag)
        statement.bindText(6, entity.eflag)
        // Booleans are stored as integers: true binds 1 and false 0, the same way for indexes 7, 8
        // and 15 to 18.
        val _tmp_1: Int = if (entity.wl) 1 else 0
        statement.bindLong(7, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.nonrecommended) 1 else 0
        statement.bindLong(8, _tmp_2.toLong())
        statement.bindText(9, entity.trojanIP)
        // latency is already a Long and needs no conversion.
        statement.bindLong(10, entity.latency)
        val _tmpForcedWgPort: String? = entity.forcedWgPort
        if (_tmpForcedWgPort == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpForcedWgPort)
        }
        val _tmpForcedShadowPort: String? = entity.forcedShadowPort
        if (_tmpForcedShadowPort == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpForcedShadowPort)
        }
        val _tmpForcedOpenVpnPort: String? = entity.forcedOpenVpnPort
        if (_tmpForcedOpenVpnPort == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpForcedOpenVpnPort)
        }
        val _tmpForcedAwgPort: String? = entity.forcedAwgPort
        if (_tmpForcedAwgPort == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpForcedAwgPort)
        }
        val _tmp_3: Int = if (entity.selected) 1 else 0
        statement.bindLong(15, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.shadow) 1 else 0
        statement.bindLong(16, _tmp_4.toLong())
        val _tmp_5: Int = if (entity.shadowAwg) 1 else 0
        statement.bindLong(17, _tmp_5.toLong())
        val _tmp_6: Int = if (entity.shadowXray) 1 else 0
        statement.bindLong(18, _tmp_6.toLong())
        val _tmpXrayPort: String? = entity.xrayPort
        if (_tmpXrayPort == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpXrayPort)
        }
        val _tmpXraySni: String? = entity.xraySni
        if (_tmpXraySni == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpXraySni)
        }
        val _tmpAwgIp: String? = entity.awgIp
        if (_tmpAwgIp == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpAwgIp)
        }
        val _tmpXrayIp: String? = entity.xrayIp
        if (_tmpXrayIp == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpXrayIp)
        }
      }
    }
    this.__insertAdapterOfDisplayedLocation = DisplayedLocationInsertAdapter()
  }

  /**
   * The false, true flags ask for a writer connection inside a transaction, so the list goes in as
   * one unit: if any row fails, none stay. An empty list inserts nothing.
   */
  public override suspend fun insertAll(locations: List<Location>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLocation.insert(_connection, locations)
  }

  /**
   * Same transaction rule as insertAll, for DisplayedLocation rows.
   */
  public override suspend fun writeLastConnectedLocations(locations: List<DisplayedLocation>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDisplayedLocation.insert(_connection, locations)
  }

  /**
   * Runs the interface's delete-then-insert inside one transaction.
   */
  public override suspend fun updateLocations(locations: List<Location>): Unit =
      performInTransactionSuspending(__db) {
    // Runs inside the transaction opened above, so if any step of the interface's body throws,
    // none of its changes remain.
    super@LocationDao_Impl.updateLocations(locations)
  }

  /**
   * Returns the row whose code equals locationCode, on a read-only connection with no transaction.
   * With no match it throws IllegalStateException through error() rather than returning null, so
   * callers must only pass a code that exists.
   */
  public override suspend fun readLocation(locationCode: String): Location {
    val _sql: String = "SELECT * FROM location WHERE code=?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite parameter indexes start at 1; the single placeholder is the code.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, locationCode)
        // Each index is looked up by name once, before stepping; getColumnIndexOrThrow throws if
        // the result has no column of that name.
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameRu: Int = getColumnIndexOrThrow(_stmt, "nameRu")
        val _columnIndexOfHosts: Int = getColumnIndexOrThrow(_stmt, "hosts")
        val _columnIndexOfFlag: Int = getColumnIndexOrThrow(_stmt, "flag")
        val _columnIndexOfEflag: Int = getColumnIndexOrThrow(_stmt, "eflag")
        val _columnIndexOfWl: Int = getColumnIndexOrThrow(_stmt, "wl")
        val _columnIndexOfNonrecommended: Int = getColumnIndexOrThrow(_stmt, "nonrecommended")
        val _columnIndexOfTrojanIP: Int = getColumnIndexOrThrow(_stmt, "trojanIP")
        val _columnIndexOfLatency: Int = getColumnIndexOrThrow(_stmt, "latency")
        val _columnIndexOfForcedWgPort: Int = getColumnIndexOrThrow(_stmt, "forcedWgPort")
        val _columnIndexOfForcedShadowPort: Int = getColumnIndexOrThrow(_stmt, "forcedShadowPort")
        val _columnIndexOfForcedOpenVpnPort: Int = getColumnIndexOrThrow(_stmt, "forcedOpenVpnPort")
        val _columnIndexOfForcedAwgPort: Int = getColumnIndexOrThrow(_stmt, "forcedAwgPort")
        val _columnIndexOfSelected: Int = getColumnIndexOrThrow(_stmt, "selected")
        val _columnIndexOfShadow: Int = getColumnIndexOrThrow(_stmt, "shadow")
        val _columnIndexOfShadowAwg: Int = getColumnIndexOrThrow(_stmt, "shadowAwg")
        val _columnIndexOfShadowXray: Int = getColumnIndexOrThrow(_stmt, "shadowXray")
        val _columnIndexOfXrayPort: Int = getColumnIndexOrThrow(_stmt, "xrayPort")
        val _columnIndexOfXraySni: Int = getColumnIndexOrThrow(_stmt, "xraySni")
        val _columnIndexOfAwgIp: Int = getColumnIndexOrThrow(_stmt, "awgIp")
        val _columnIndexOfXrayIp: Int = getColumnIndexOrThrow(_stmt, "xrayIp")
        val _result: Location
        // Only one step is taken, so if several rows matched, only the first would be read.
        if (_stmt.step()) {
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameRu: String
          _tmpNameRu = _stmt.getText(_columnIndexOfNameRu)
          val _tmpHosts: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfHosts)
          _tmpHosts = __dataConverter.stringToList(_tmp)
          val _tmpFlag: String
          _tmpFlag = _stmt.getText(_columnIndexOfFlag)
          val _tmpEflag: String
          _tmpEflag = _stmt.getText(_columnIndexOfEflag)
          val _tmpWl: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfWl).toInt()
          // Any non-zero integer counts as true: a stored 1 reads true, and so would 2; only 0
          // reads false.
          _tmpWl = _tmp_1 != 0
          val _tmpNonrecommended: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfNonrecommended).toInt()
          _tmpNonrecommended = _tmp_2 != 0
          val _tmpTrojanIP: String
          _tmpTrojanIP = _stmt.getText(_columnIndexOfTrojanIP)
          val _tmpLatency: Long
          _tmpLatency = _stmt.getLong(_columnIndexOfLatency)
          // Nullable columns are checked with isNull first, so SQL NULL comes back as null in
          // these String? fields rather than being read as text.
          val _tmpForcedWgPort: String?
          if (_stmt.isNull(_columnIndexOfForcedWgPort)) {
            _tmpForcedWgPort = null
          } else {
            _tmpForcedWgPort = _stmt.getText(_columnIndexOfForcedWgPort)
          }
          val _tmpForcedShadowPort: String?
          if (_stmt.isNull(_columnIndexOfForcedShadowPort)) {
            _tmpForcedShadowPort = null
          } else {
            _tmpForcedShadowPort = _stmt.getText(_columnIndexOfForcedShadowPort)
          }
          val _tmpForcedOpenVpnPort: String?
          if (_stmt.isNull(_columnIndexOfForcedOpenVpnPort)) {
            _tmpForcedOpenVpnPort = null
          } else {
            _tmpForcedOpenVpnPort = _stmt.getText(_columnIndexOfForcedOpenVpnPort)
          }
          val _tmpForcedAwgPort: String?
          if (_stmt.isNull(_columnIndexOfForcedAwgPort)) {
            _tmpForcedAwgPort = null
          } else {
            _tmpForcedAwgPort = _stmt.getText(_columnIndexOfForcedAwgPort)
          }
          val _tmpSelected: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfSelected).toInt()
          _tmpSelected = _tmp_3 != 0
          val _tmpShadow: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfShadow).toInt()
          _tmpShadow = _tmp_4 != 0
          val _tmpShadowAwg: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfShadowAwg).toInt()
          _tmpShadowAwg = _tmp_5 != 0
          val _tmpShadowXray: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfShadowXray).toInt()
          _tmpShadowXray = _tmp_6 != 0
          val _tmpXrayPort: String?
          if (_stmt.isNull(_columnIndexOfXrayPort)) {
            _tmpXrayPort = null
          } else {
            _tmpXrayPort = _stmt.getText(_columnIndexOfXrayPort)
          }
          val _tmpXraySni: String?
          if (_stmt.isNull(_columnIndexOfXraySni)) {
            _tmpXraySni = null
          } else {
            _tmpXraySni = _stmt.getText(_columnIndexOfXraySni)
          }
          val _tmpAwgIp: String?
          if (_stmt.isNull(_columnIndexOfAwgIp)) {
            _tmpAwgIp = null
          } else {
            _tmpAwgIp = _stmt.getText(_columnIndexOfAwgIp)
          }
          val _tmpXrayIp: String?
          if (_stmt.isNull(_columnIndexOfXrayIp)) {
            _tmpXrayIp = null
          } else {
            _tmpXrayIp = _stmt.getText(_columnIndexOfXrayIp)
          }
          // Arguments are passed by position and must follow Location's constructor order, which
          // here matches the column order.
          _result = Location(_tmpCode,_tmpName,_tmpNameRu,_tmpHosts,_tmpFlag,_tmpEflag,_tmpWl,_tmpNonrecommended,_tmpTrojanIP,_tmpLatency,_tmpForcedWgPort,_tmpForcedShadowPort,_tmpForcedOpenVpnPort,_tmpForcedAwgPort,_tmpSelected,_tmpShadow,_tmpShadowAwg,_tmpShadowXray,_tmpXrayPort,_tmpXraySni,_tmpAwgIp,_tmpXrayIp)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.zaltanor.app.db.model.Location>.")
        }
        return@performSuspending _result
      } finally {
        // close runs in finally, so the statement is released even when a column lookup or the
        // empty-result error throws.
        _stmt.close()
      }
    }
  }

  /**
   * Reads every Location row into a new list; an empty table gives an empty list. With no ORDER BY
   * the order is whatever SQLite returns.
   */
  public override suspend fun readAll(): List<Location> {
    val _sql: String = "SELECT * FROM Location"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameRu: Int = getColumnIndexOrThrow(_stmt, "nameRu")
        val _columnIndexOfHosts: Int = getColumnIndexOrThrow(_stmt, "hosts")
        val _columnIndexOfFlag: Int = getColumnIndexOrThrow(_stmt, "flag")
        val _columnIndexOfEflag: Int = getColumnIndexOrThrow(_stmt, "eflag")
        val _columnIndexOfWl: Int = getColumnIndexOrThrow(_stmt, "wl")
        val _columnIndexOfNonrecommended: Int = getColumnIndexOrThrow(_stmt, "nonrecommended")
        val _columnIndexOfTrojanIP: Int = getColumnIndexOrThrow(_stmt, "trojanIP")
        val _columnIndexOfLatency: Int = getColumnIndexOrThrow(_stmt, "latency")
        val _columnIndexOfForcedWgPort: Int = getColumnIndexOrThrow(_stmt, "forcedWgPort")
        val _columnIndexOfForcedShadowPort: Int = getColumnIndexOrThrow(_stmt, "forcedShadowPort")
        val _columnIndexOfForcedOpenVpnPort: Int = getColumnIndexOrThrow(_stmt, "forcedOpenVpnPort")
        val _columnIndexOfForcedAwgPort: Int = getColumnIndexOrThrow(_stmt, "forcedAwgPort")
        val _columnIndexOfSelected: Int = getColumnIndexOrThrow(_stmt, "selected")
        val _columnIndexOfShadow: Int = getColumnIndexOrThrow(_stmt, "shadow")
        val _columnIndexOfShadowAwg: Int = getColumnIndexOrThrow(_stmt, "shadowAwg")
        val _columnIndexOfShadowXray: Int = getColumnIndexOrThrow(_stmt, "shadowXray")
        val _columnIndexOfXrayPort: Int = getColumnIndexOrThrow(_stmt, "xrayPort")
        val _columnIndexOfXraySni: Int = getColumnIndexOrThrow(_stmt, "xraySni")
        val _columnIndexOfAwgIp: Int = getColumnIndexOrThrow(_stmt, "awgIp")
        val _columnIndexOfXrayIp: Int = getColumnIndexOrThrow(_stmt, "xrayIp")
        val _result: MutableList<Location> = mutableListOf()
        // Indexes were resolved once above, so each row only copies values; the per-row mapping is
        // the same as in readLocation.
        while (_stmt.step()) {
          val _item: Location
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameRu: String
          _tmpNameRu = _stmt.getText(_columnIndexOfNameRu)
          val _tmpHosts: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfHosts)
          _tmpHosts = __dataConverter.stringToList(_tmp)
          val _tmpFlag: String
          _tmpFlag = _stmt.getText(_columnIndexOfFlag)
          val _tmpEflag: String
          _tmpEflag = _stmt.getText(_columnIndexOfEflag)
          val _tmpWl: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfWl).toInt()
          _tmpWl = _tmp_1 != 0
          val _tmpNonrecommended: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfNonrecommended).toInt()
          _tmpNonrecommended = _tmp_2 != 0
          val _tmpTrojanIP: String
          _tmpTrojanIP = _stmt.getText(_columnIndexOfTrojanIP)
          val _tmpLatency: Long
          _tmpLatency = _stmt.getLong(_columnIndexOfLatency)
          val _tmpForcedWgPort: String?
          if (_stmt.isNull(_columnIndexOfForcedWgPort)) {
            _tmpForcedWgPort = null
          } else {
            _tmpForcedWgPort = _stmt.getText(_columnIndexOfForcedWgPort)
          }
          val _tmpForcedShadowPort: String?
          if (_stmt.isNull(_columnIndexOfForcedShadowPort)) {
            _tmpForcedShadowPort = null
          } else {
            _tmpForcedShadowPort = _stmt.getText(_columnIndexOfForcedShadowPort)
          }
          val _tmpForcedOpenVpnPort: String?
          if (_stmt.isNull(_columnIndexOfForcedOpenVpnPort)) {
            _tmpForcedOpenVpnPort = null
          } else {
            _tmpForcedOpenVpnPort = _stmt.getText(_columnIndexOfForcedOpenVpnPort)
          }
          val _tmpForcedAwgPort: String?
          if (_stmt.isNull(_columnIndexOfForcedAwgPort)) {
            _tmpForcedAwgPort = null
          } else {
            _tmpForcedAwgPort = _stmt.getText(_columnIndexOfForcedAwgPort)
          }
          val _tmpSelected: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfSelected).toInt()
          _tmpSelected = _tmp_3 != 0
          val _tmpShadow: Boolean
          val _tmp_4: Int
          _tmp_4 = _stmt.getLong(_columnIndexOfShadow).toInt()
          _tmpShadow = _tmp_4 != 0
          val _tmpShadowAwg: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfShadowAwg).toInt()
          _tmpShadowAwg = _tmp_5 != 0
          val _tmpShadowXray: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfShadowXray).toInt()
          _tmpShadowXray = _tmp_6 != 0
          val _tmpXrayPort: String?
          if (_stmt.isNull(_columnIndexOfXrayPort)) {
            _tmpXrayPort = null
          } else {
            _tmpXrayPort = _stmt.getText(_columnIndexOfXrayPort)
          }
          val _tmpXraySni: String?
          if (_stmt.isNull(_columnIndexOfXraySni)) {
            _tmpXraySni = null
          } else {
            _tmpXraySni = _stmt.getText(_columnIndexOfXraySni)
          }
          val _tmpAwgIp: String?
          if (_stmt.isNull(_columnIndexOfAwgIp)) {
            _tmpAwgIp = null
          } else {
            _tmpAwgIp = _stmt.getText(_columnIndexOfAwgIp)
          }
          val _tmpXrayIp: String?
          if (_stmt.isNull(_columnIndexOfXrayIp)) {
            _tmpXrayIp = null
          } else {
            _tmpXrayIp = _stmt.getText(_columnIndexOfXrayIp)
          }
          _item = Location(_tmpCode,_tmpName,_tmpNameRu,_tmpHosts,_tmpFlag,_tmpEflag,_tmpWl,_tmpNonrecommended,_tmpTrojanIP,_tmpLatency,_tmpForcedWgPort,_tmpForcedShadowPort,_tmpForcedOpenVpnPort,_tmpForcedAwgPort,_tmpSelected,_tmpShadow,_tmpShadowAwg,_tmpShadowXray,_tmpXrayPort,_tmpXraySni,_tmpAwgIp,_tmpXrayIp)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * COUNT(*) always yields exactly one row, so the else branch returning 0 is only a guard. The
   * count is read as a Long and narrowed with toInt.
   */
  public override suspend fun getLocationsSize(): Int {
    val _sql: String = "SELECT COUNT(*) FROM Location"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the single COUNT(*) value, so no name lookup is needed.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads the DisplayedLocation table once; an empty table gives an empty list. DisplayedLocation
   * takes flag, name, nameRu and code in that order, which differs from the Location column order.
   */
  public override suspend fun readLastConnectedLocations(): List<DisplayedLocation> {
    val _sql: String = "SELECT * FROM DisplayedLocation"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfFlag: Int = getColumnIndexOrThrow(_stmt, "flag")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameRu: Int = getColumnIndexOrThrow(_stmt, "nameRu")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _result: MutableList<DisplayedLocation> = mutableListOf()
        while (_stmt.step()) {
          val _item: DisplayedLocation
          val _tmpFlag: String
          _tmpFlag = _stmt.getText(_columnIndexOfFlag)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameRu: String
          _tmpNameRu = _stmt.getText(_columnIndexOfNameRu)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          _item = DisplayedLocation(_tmpFlag,_tmpName,_tmpNameRu,_tmpCode)
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Re-runs the query and emits whenever the DisplayedLocation table changes.
   */
  public override fun observeLastConnectedLocations(): Flow<List<DisplayedLocation>> {
    val _sql: String = "SELECT * FROM DisplayedLocation"
    // Nothing runs until the Flow is collected. The false flag means no transaction, and the array
    // names the only table whose changes trigger a fresh read, so writes to DisplayedLocation
    // produce a new list while changes to Location do not.
    return createFlow(__db, false, arrayOf("DisplayedLocation")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfFlag: Int = getColumnIndexOrThrow(_stmt, "flag")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfNameRu: Int = getColumnIndexOrThrow(_stmt, "nameRu")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _result: MutableList<DisplayedLocation> = mutableListOf()
        while (_stmt.step()) {
          val _item: DisplayedLocation
          val _tmpFlag: String
          _tmpFlag = _stmt.getText(_columnIndexOfFlag)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpNameRu: String
          _tmpNameRu = _stmt.getText(_columnIndexOfNameRu)
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          _item = DisplayedLocation(_tmpFlag,_tmpName,_tmpNameRu,_tmpCode)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every Location row inside one writer transaction. SQLite matches table names without
   * regard to case, so location here is the same table as Location in the other queries. use
   * closes the statement even if step throws.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM location"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Empty: this DAO names no converter class that must be supplied to it, since it builds its
     * own DataConverter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
