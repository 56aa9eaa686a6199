package com.zaltanor.app.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zaltanor.app.db.model.PackageMode
import com.zaltanor.app.db.model.PackageSet
import com.zaltanor.app.db.utils.DataConverter

import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PackageSetDao_Impl(
  __db: RoomDatabase,
) : PackageSetDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPackageMode: EntityInsertAdapter<PackageMode>

  private val __upsertAdapterOfPackageSet: EntityUpsertAdapter<PackageSet>

  private val __dataConverter: DataConverter = DataConverter()
  init {
    this.__db = __db
    this.__insertAdapterOfPackageMode = object : EntityInsertAdapter<PackageMode>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `PackageMode` (`id`,`name`,`enabled`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PackageMode) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.nameResource.toLong())
        val _tmp: Int = if (entity.enabled) 1 else 0
        statement.bindLong(3, _tmp.toLong())
      }
    }
    this.__upsertAdapterOfPackageSet = EntityUpsertAdapter<PackageSet>(object : EntityInsertAdapter<PackageSet>() {
      protected override fun createQuery(): String = "INSERT INTO `PackageSet` (`name`,`type`,`packages`,`enabled`,`isDefault`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PackageSet) {
        statement.bindText(1, entity.name)
        statement.bindLong(2, entity.type.toLong())
        val _tmp: String = __dataConverter.listToString(entity.packages)
        statement.bindText(3, _tmp)
        val _tmp_1: Int = if (entity.enabled) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isDefault) 1 else 0
        statement.bindLong(5, _tmp_2.toLong())
      }
    }, object : EntityDeleteOrUpdateAdapter<PackageSet>() {
      protected override fun createQuery(): String = "UPDATE `PackageSet` SET `name` = ?,`type` = ?,`packages` = ?,`enabled` = ?,`isDefault` = ? WHERE `name` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PackageSet) {
        statement.bindText(1, entity.name)
        statement.bindLong(2, entity.type.toLong())
        val _tmp: String = __dataConverter.listToString(entity.packages)
        statement.bindText(3, _tmp)
        val _tmp_1: Int = if (entity.enabled) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isDefault) 1 else 0
        statement.bindLong(5, _tmp_2.toLong())
        statement.bindText(6, entity.name)
      }
    })
  }

  public override suspend fun write(packageSet: PackageSet): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPackageSet.upsert(_connection, packageSet)
  }

  public override suspend fun write(packageSets: List<PackageSet>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfPackageSet.upsert(_connection, packageSets)
  }

  public override suspend fun delete(name: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM PackageSet WHERE name=?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, name)
      _stmt.step()
    }
  }

  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM PackageSet"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun deleteAllPackageModes(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM PackageMode"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  public override suspend fun getCurrentPackageMode(): PackageMode? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM PackageMode WHERE enabled=1 LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfNameResource: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _result: PackageMode?
      if (_stmt.step()) {
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpNameResource: Int
        _tmpNameResource = _stmt.getLong(_columnIndexOfNameResource).toInt()
        val _tmpEnabled: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
        _tmpEnabled = _tmp != 0
        _result = PackageMode(id = _tmpId, nameResource = _tmpNameResource, enabled = _tmpEnabled)
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun insertPackageModes(modes: List<PackageMode>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPackageMode.insert(_connection, modes)
  }

  public override fun observePackageMode(): Flow<PackageMode> = createFlow(__db, false, arrayOf("PackageMode")) { _connection ->
    val _sql: String = "SELECT * FROM PackageMode WHERE enabled=1 LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfNameResource: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _result: PackageMode
      if (_stmt.step()) {
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpNameResource: Int
        _tmpNameResource = _stmt.getLong(_columnIndexOfNameResource).toInt()
        val _tmpEnabled: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfEnabled).toInt()
        _tmpEnabled = _tmp != 0
        _result = PackageMode(id = _tmpId, nameResource = _tmpNameResource, enabled = _tmpEnabled)
      } else {
        error("The query result was empty, but expected a single row to return a NON-NULL object of type <com.zaltanor.app.db.model.PackageMode>.")
      }
      _result
    }
  }

  public override fun observePackageSets(): Flow<List<PackageSet>> = createFlow(__db, false, arrayOf("PackageSet")) { _connection ->
    val _sql: String = "SELECT * FROM PackageSet"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfPackages: Int = getColumnIndexOrThrow(_stmt, "packages")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "isDefault")
      val _result: MutableList<PackageSet> = mutableListOf()
      while (_stmt.step()) {
        val _item: PackageSet
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpType: Int
        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
        val _tmpPackages: List<String>
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfPackages)
        _tmpPackages = __dataConverter.stringToList(_tmp)
        val _tmpEnabled: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfEnabled).toInt()
        _tmpEnabled = _tmp_1 != 0
        val _tmpIsDefault: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
        _tmpIsDefault = _tmp_2 != 0
        _item = PackageSet(name = _tmpName, type = _tmpType, packages = _tmpPackages, enabled = _tmpEnabled, isDefault = _tmpIsDefault)
        _result.add(_item)
      }
      _result
    }
  }

  public override suspend fun readActiveSet(): PackageSet? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM PackageSet WHERE enabled=1 LIMIT 1"
    _connection.prepare(_sql).use { _stmt ->
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfPackages: Int = getColumnIndexOrThrow(_stmt, "packages")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "isDefault")
      val _result: PackageSet?
      if (_stmt.step()) {
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpType: Int
        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
        val _tmpPackages: List<String>
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfPackages)
        _tmpPackages = __dataConverter.stringToList(_tmp)
        val _tmpEnabled: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfEnabled).toInt()
        _tmpEnabled = _tmp_1 != 0
        val _tmpIsDefault: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
        _tmpIsDefault = _tmp_2 != 0
        _result = PackageSet(name = _tmpName, type = _tmpType, packages = _tmpPackages, enabled = _tmpEnabled, isDefault = _tmpIsDefault)
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun readDefaultSet(defaultName: String): PackageSet? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM PackageSet WHERE name=?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, defaultName)
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfPackages: Int = getColumnIndexOrThrow(_stmt, "packages")
      val _columnIndexOfEnabled: Int = getColumnIndexOrThrow(_stmt, "enabled")
      val _columnIndexOfIsDefault: Int = getColumnIndexOrThrow(_stmt, "isDefault")
      val _result: PackageSet?
      if (_stmt.step()) {
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpType: Int
        _tmpType = _stmt.getLong(_columnIndexOfType).toInt()
        val _tmpPackages: List<String>
        val _tmp: String
        _tmp = _stmt.getText(_columnIndexOfPackages)
        _tmpPackages = __dataConverter.stringToList(_tmp)
        val _tmpEnabled: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfEnabled).toInt()
        _tmpEnabled = _tmp_1 != 0
        val _tmpIsDefault: Boolean
        val _tmp_2: Int
        _tmp_2 = _stmt.getLong(_columnIndexOfIsDefault).toInt()
        _tmpIsDefault = _tmp_2 != 0
        _result = PackageSet(name = _tmpName, type = _tmpType, packages = _tmpPackages, enabled = _tmpEnabled, isDefault = _tmpIsDefault)
      } else {
        _result = null
      }
      _result
    }
  }

  public override suspend fun selectPackageMode(id: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE PackageMode SET enabled = CASE WHEN id=? THEN 1 ELSE 0 END"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      _stmt.step()
    }
  }

  public override suspend fun updatePackageSet(
    name: String,
    type: Int,
    packages: String,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE PackageSet SET type = ?, packages = ? WHERE name=?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, type.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, packages)
      _argIndex = 3
      _stmt.bindText(_argIndex, name)
      _stmt.step()
    }
  }

  public override suspend fun updateSelection(name: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE PackageSet SET enabled = CASE WHEN name=? THEN 1 ELSE 0 END"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, name)
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
