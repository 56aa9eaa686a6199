package com.zaltanor.app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew

@Dao
interface PortsDao {
    @Query("SELECT * FROM Port WHERE `id`=:id")
    suspend fun readById(id: String): Port?

    @Query("SELECT * FROM Port WHERE type=:type AND selected=1")
    suspend fun readSelectedByType(type: VpnProtocolNew): Port?

    @Query("SELECT * FROM Port WHERE type=:type")
    suspend fun readByType(type: VpnProtocolNew): List<Port>

    /**
     * A port whose key already exists replaces the stored row instead of failing, so a repeated id
     * never aborts the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(ports: List<Port>)

    // Porları sil (type'a göre)
    @Query("DELETE FROM Port WHERE type=:type")
    suspend fun deleteByType(type: VpnProtocolNew)

    // Hepsini sil
    @Query("DELETE FROM Port")
    suspend fun deleteAll()

    // Listeyi güncelle
    @Update
    suspend fun update(ports: List<Port>)

    // Bu type'a ait portları sil, sonra yeni listeyi ekle
    @Transaction
    suspend fun updatePorts(ports: List<Port>, type: VpnProtocolNew) {
      // Deleting first drops ports of this type that are missing from the new list; the delete and
      // the insert run together as one write.
      deleteByType(type)
      insert(ports)
    }
}
