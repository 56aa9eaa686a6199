/*
 * Implements the Room database for eight tables and hands out six DAOs bound to it. Room asks
 * createOpenDelegate for a delegate when it opens the file. That delegate creates the eight tables
 * plus room_master_table on a fresh file and drops the eight for destructive rebuilds. On open it
 * compares each live table with the expected column list and fails on the first mismatch. The same
 * eight table names are repeated in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means touching all
 * five. DAOs are built on first use and all share this instance.
 */
package com.zaltanor.app.db

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.zaltanor.app.db.dao.LatencyDao
import com.zaltanor.app.db.dao.LatencyDao_Impl
import com.zaltanor.app.db.dao.LocationDao
import com.zaltanor.app.db.dao.LocationDao_Impl
import com.zaltanor.app.db.dao.MessagesDao
import com.zaltanor.app.db.dao.MessagesDao_Impl
import com.zaltanor.app.db.dao.PackageSetDao
import com.zaltanor.app.db.dao.PackageSetDao_Impl
import com.zaltanor.app.db.dao.ParametersDao
import com.zaltanor.app.db.dao.ParametersDao_Impl
import com.zaltanor.app.db.dao.PortsDao
import com.zaltanor.app.db.dao.PortsDao_Impl
import kotlin.reflect.KClass

/**
 * Concrete subclass of RsvDatabase; the abstract DAO properties are satisfied by the lazy fields
 * below, and the schema rules live in the anonymous open delegate.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
@StabilityInferred(parameters = 0)
class RsvDatabase_Impl : RsvDatabase() {
  /**
   * Kotlin's lazy defaults to synchronized mode, so each DAO is constructed once on first access
   * even under concurrent callers and then reused; it receives this database so its queries run on
   * the same connections and tracker.
   */
  private val _locationDao: Lazy<LocationDao> = lazy {
    LocationDao_Impl(this)
  }

  private val _messagesDao: Lazy<MessagesDao> = lazy {
    MessagesDao_Impl(this)
  }

  private val _latencyDao: Lazy<LatencyDao> = lazy {
    LatencyDao_Impl(this)
  }

  private val _portsDao: Lazy<PortsDao> = lazy {
    PortsDao_Impl(this)
  }

  private val _packageSetDao: Lazy<PackageSetDao> = lazy {
    PackageSetDao_Impl(this)
  }

  private val _parametersDao: Lazy<ParametersDao> = lazy {
    ParametersDao_Impl(this)
  }

  /**
   * Returns a fresh delegate each call; Room uses it to create, drop, validate and observe the
   * schema, and nothing else in this class holds a reference to it.
   */
  override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version Room compares with the file's stored version to
    // decide whether migrations run. The two hash strings are compared with the identity hash
    // recorded in room_master_table to detect a schema that changed without a version bump.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(39, "10e2047e70d03357026e8c0e47e97e86", "672f0172d5a1d791e9bd498171b8428d") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Columns declared without NOT NULL (the forced ports, xrayPort, xraySni, awgIp, xrayIp)
        // are the ones onValidateSchema marks nullable; code is the single-column primary key, so
        // inserting a second row with the same code conflicts.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Location` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `nameRu` TEXT NOT NULL, `hosts` TEXT NOT NULL, `flag` TEXT NOT NULL, `eflag` TEXT NOT NULL, `wl` INTEGER NOT NULL, `nonrecommended` INTEGER NOT NULL, `trojanIP` TEXT NOT NULL, `latency` INTEGER NOT NULL, `forcedWgPort` TEXT, `forcedShadowPort` TEXT, `forcedOpenVpnPort` TEXT, `forcedAwgPort` TEXT, `selected` INTEGER NOT NULL, `shadow` INTEGER NOT NULL, `shadowAwg` INTEGER NOT NULL, `shadowXray` INTEGER NOT NULL, `xrayPort` TEXT, `xraySni` TEXT, `awgIp` TEXT, `xrayIp` TEXT, PRIMARY KEY(`code`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER NOT NULL, `text` TEXT NOT NULL, `author` TEXT NOT NULL, `ts` INTEGER NOT NULL, `log` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Latency` (`code` TEXT NOT NULL, `ping` INTEGER NOT NULL, PRIMARY KEY(`code`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Port` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `selected` INTEGER NOT NULL, `type` TEXT NOT NULL, `transport` TEXT NOT NULL, `port` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Here name is stored as INTEGER, unlike the TEXT name columns elsewhere; the validation
        // map below expects the same type, so changing one requires changing the other.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `PackageMode` (`id` INTEGER NOT NULL, `name` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // PackageSet rows are keyed by their name text, so two sets cannot share a name.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `PackageSet` (`name` TEXT NOT NULL, `type` INTEGER NOT NULL, `packages` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, PRIMARY KEY(`name`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DisplayedLocation` (`flag` TEXT NOT NULL, `name` TEXT NOT NULL, `nameRu` TEXT NOT NULL, `code` TEXT NOT NULL, PRIMARY KEY(`code`))")
        // userId, email, paidTill, location and port may be NULL; state, protocol, hosts and
        // additionalParams may not, so a row without them fails on insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Parameters` (`id` INTEGER NOT NULL, `userId` TEXT, `email` TEXT, `paidTill` INTEGER, `state` TEXT NOT NULL, `location` TEXT, `protocol` TEXT NOT NULL, `port` TEXT, `hosts` TEXT NOT NULL, `additionalParams` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // room_master_table holds the identity hash that later opens check against the delegate's
        // hash; INSERT OR REPLACE on a fixed id keeps exactly one row even if createAllTables runs
        // again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10e2047e70d03357026e8c0e47e97e86')")
      }

      // Drops only the eight entity tables, not room_master_table, in the same order they are
      // created; with no foreign keys between them the order has no effect.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `Location`")
        connection.execSQL("DROP TABLE IF EXISTS `Message`")
        connection.execSQL("DROP TABLE IF EXISTS `Latency`")
        connection.execSQL("DROP TABLE IF EXISTS `Port`")
        connection.execSQL("DROP TABLE IF EXISTS `PackageMode`")
        connection.execSQL("DROP TABLE IF EXISTS `PackageSet`")
        connection.execSQL("DROP TABLE IF EXISTS `DisplayedLocation`")
        connection.execSQL("DROP TABLE IF EXISTS `Parameters`")
      }

      // Nothing extra runs after the tables are first created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Lets the invalidation tracker set up its bookkeeping on each newly opened connection;
      // without it, observers of the eight tables would not be notified of writes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes any full-text-search sync triggers before migrations alter tables, so a migration
      // is not blocked by triggers it did not create.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // No post-migration work is needed.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each table in turn, builds the expected TableInfo, reads the real one from the
      // connection and returns a failed result with both descriptions on the first mismatch.
      // Checking stops there, so a broken Location table hides any problem in later tables. Only
      // when all eight match is success returned.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsLocation: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are column name, declared type, not-null flag, position in the primary key (1
        // for the first key column, 0 when not part of the key), default value and origin marker.
        _columnsLocation.put("code", TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("nameRu", TableInfo.Column("nameRu", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("hosts", TableInfo.Column("hosts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("flag", TableInfo.Column("flag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("eflag", TableInfo.Column("eflag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("wl", TableInfo.Column("wl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("nonrecommended", TableInfo.Column("nonrecommended", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("trojanIP", TableInfo.Column("trojanIP", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("latency", TableInfo.Column("latency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // false here matches the nullable forcedWgPort in createAllTables; if the two disagree,
        // validation fails on every open.
        _columnsLocation.put("forcedWgPort", TableInfo.Column("forcedWgPort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("forcedShadowPort", TableInfo.Column("forcedShadowPort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("forcedOpenVpnPort", TableInfo.Column("forcedOpenVpnPort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("forcedAwgPort", TableInfo.Column("forcedAwgPort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("selected", TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("shadow", TableInfo.Column("shadow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("shadowAwg", TableInfo.Column("shadowAwg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("shadowXray", TableInfo.Column("shadowXray", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("xrayPort", TableInfo.Column("xrayPort", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("xraySni", TableInfo.Column("xraySni", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("awgIp", TableInfo.Column("awgIp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocation.put("xrayIp", TableInfo.Column("xrayIp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty foreign-key and index sets mean the live table must also have none; an index added
        // by hand to the database would make the tables unequal.
        val _foreignKeysLocation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLocation: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLocation: TableInfo = TableInfo("Location", _columnsLocation, _foreignKeysLocation, _indicesLocation)
        // Reads the live column, foreign-key and index definitions of the Location table as stored
        // in the database file.
        val _existingLocation: TableInfo = read(connection, "Location")
        // Example: a file whose Location table lacks xrayIp yields a column map with 21 entries
        // instead of 22, the equality fails and validation reports Location without checking
        // Message.
        if (!_infoLocation.equals(_existingLocation)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions so the differing column can be spotted.
          return RoomOpenDelegate.ValidationResult(false, """
              |Location(com.zaltanor.app.db.model.Location).
              | Expected:
              |""".trimMargin() + _infoLocation + """
              |
              | Found:
              |""".trimMargin() + _existingLocation)
        }
        // Message is keyed by an integer id; log is its only nullable column.
        val _columnsMessage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMessage.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("text", TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("author", TableInfo.Column("author", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("ts", TableInfo.Column("ts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessage.put("log", TableInfo.Column("log", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMessage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMessage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMessage: TableInfo = TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage)
        val _existingMessage: TableInfo = read(connection, "Message")
        if (!_infoMessage.equals(_existingMessage)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Message(com.zaltanor.app.db.model.Message).
              | Expected:
              |""".trimMargin() + _infoMessage + """
              |
              | Found:
              |""".trimMargin() + _existingMessage)
        }
        // Latency holds one ping per location code, keyed by code.
        val _columnsLatency: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLatency.put("code", TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLatency.put("ping", TableInfo.Column("ping", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLatency: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLatency: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLatency: TableInfo = TableInfo("Latency", _columnsLatency, _foreignKeysLatency, _indicesLatency)
        val _existingLatency: TableInfo = read(connection, "Latency")
        if (!_infoLatency.equals(_existingLatency)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Latency(com.zaltanor.app.db.model.Latency).
              | Expected:
              |""".trimMargin() + _infoLatency + """
              |
              | Found:
              |""".trimMargin() + _existingLatency)
        }
        // Port rows use a TEXT id as primary key, unlike the integer ids of Message, PackageMode
        // and Parameters.
        val _columnsPort: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPort.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPort.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPort.put("selected", TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPort.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPort.put("transport", TableInfo.Column("transport", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPort.put("port", TableInfo.Column("port", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPort: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPort: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPort: TableInfo = TableInfo("Port", _columnsPort, _foreignKeysPort, _indicesPort)
        val _existingPort: TableInfo = read(connection, "Port")
        if (!_infoPort.equals(_existingPort)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Port(com.zaltanor.app.db.model.Port).
              | Expected:
              |""".trimMargin() + _infoPort + """
              |
              | Found:
              |""".trimMargin() + _existingPort)
        }
        val _columnsPackageMode: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPackageMode.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // Must stay INTEGER to agree with the CREATE statement for PackageMode.
        _columnsPackageMode.put("name", TableInfo.Column("name", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPackageMode.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPackageMode: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPackageMode: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPackageMode: TableInfo = TableInfo("PackageMode", _columnsPackageMode, _foreignKeysPackageMode, _indicesPackageMode)
        val _existingPackageMode: TableInfo = read(connection, "PackageMode")
        if (!_infoPackageMode.equals(_existingPackageMode)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |PackageMode(com.zaltanor.app.db.model.PackageMode).
              | Expected:
              |""".trimMargin() + _infoPackageMode + """
              |
              | Found:
              |""".trimMargin() + _existingPackageMode)
        }
        // The five PackageSet columns must match the CREATE statement exactly, including isDefault
        // being NOT NULL.
        val _columnsPackageSet: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPackageSet.put("name", TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPackageSet.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPackageSet.put("packages", TableInfo.Column("packages", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPackageSet.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPackageSet.put("isDefault", TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPackageSet: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPackageSet: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPackageSet: TableInfo = TableInfo("PackageSet", _columnsPackageSet, _foreignKeysPackageSet, _indicesPackageSet)
        val _existingPackageSet: TableInfo = read(connection, "PackageSet")
        if (!_infoPackageSet.equals(_existingPackageSet)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |PackageSet(com.zaltanor.app.db.model.PackageSet).
              | Expected:
              |""".trimMargin() + _infoPackageSet + """
              |
              | Found:
              |""".trimMargin() + _existingPackageSet)
        }
        // code is the last entry here yet carries key position 1; key membership comes from that
        // position, not from the order columns are put into the map.
        val _columnsDisplayedLocation: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsDisplayedLocation.put("flag", TableInfo.Column("flag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDisplayedLocation.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDisplayedLocation.put("nameRu", TableInfo.Column("nameRu", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDisplayedLocation.put("code", TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDisplayedLocation: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesDisplayedLocation: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoDisplayedLocation: TableInfo = TableInfo("DisplayedLocation", _columnsDisplayedLocation, _foreignKeysDisplayedLocation, _indicesDisplayedLocation)
        val _existingDisplayedLocation: TableInfo = read(connection, "DisplayedLocation")
        if (!_infoDisplayedLocation.equals(_existingDisplayedLocation)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |DisplayedLocation(com.zaltanor.app.db.model.DisplayedLocation).
              | Expected:
              |""".trimMargin() + _infoDisplayedLocation + """
              |
              | Found:
              |""".trimMargin() + _existingDisplayedLocation)
        }
        // Nullable flags below mirror the Parameters CREATE statement column for column.
        val _columnsParameters: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsParameters.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParameters.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParameters.put("email", TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParameters.put("paidTill", TableInfo.Column("paidTill", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParameters.put("state", TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParameters.put("location", TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParameters.put("protocol", TableInfo.Column("protocol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParameters.put("port", TableInfo.Column("port", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParameters.put("hosts", TableInfo.Column("hosts", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsParameters.put("additionalParams", TableInfo.Column("additionalParams", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysParameters: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesParameters: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoParameters: TableInfo = TableInfo("Parameters", _columnsParameters, _foreignKeysParameters, _indicesParameters)
        val _existingParameters: TableInfo = read(connection, "Parameters")
        if (!_infoParameters.equals(_existingParameters)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Parameters(com.zaltanor.app.db.model.Parameters).
              | Expected:
              |""".trimMargin() + _infoParameters + """
              |
              | Found:
              |""".trimMargin() + _existingParameters)
        }
        // Reached only after all eight tables compared equal.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Both maps are empty: no table has an FTS shadow table and no view depends on these tables. The
   * eight names listed are the tables whose writes notify observers.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Location", "Message", "Latency", "Port", "PackageMode", "PackageSet", "DisplayedLocation", "Parameters")
  }

  /**
   * The false argument tells the clear not to handle foreign keys, consistent with every table
   * declaring none; the tables are emptied but kept.
   */
  public override fun clearAllTables() {
    super.performClear(false, "Location", "Message", "Latency", "Port", "PackageMode", "PackageSet", "DisplayedLocation", "Parameters")
  }

  /**
   * No automatic migrations are declared, so any version change must be covered by migrations
   * supplied elsewhere or by a destructive rebuild.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Empty because there are no automatic migrations needing specs.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf<KClass<out AutoMigrationSpec>>()

  /**
   * Maps each DAO interface to the converter classes its implementation needs, so Room can check
   * that those converters were supplied when the database is built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(LocationDao::class, LocationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MessagesDao::class, MessagesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LatencyDao::class, LatencyDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PortsDao::class, PortsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PackageSetDao::class, PackageSetDao_Impl.getRequiredConverters())
    // ParametersDao_Impl exposes its converter list as a property, whereas the other five DAO
    // classes expose a function.
    _typeConvertersMap.put(ParametersDao::class, ParametersDao_Impl.requiredConverters)
    return _typeConvertersMap
  }

  /**
   * Each DAO getter reads its lazy field, so the first call builds the instance and later calls
   * get the same one.
   */
  override val locationDao: LocationDao
    get() = _locationDao.value

  override val messagesDao: MessagesDao
    get() = _messagesDao.value

  override val latencyDao: LatencyDao
    get() = _latencyDao.value

  override val portsDao: PortsDao
    get() = _portsDao.value

  override val packageSetDao: PackageSetDao
    get() = _packageSetDao.value

  override val parametersDao: ParametersDao
    get() = _parametersDao.value
}
