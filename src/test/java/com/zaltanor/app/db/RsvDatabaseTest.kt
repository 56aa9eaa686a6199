/*
 * Exercises each DAO of the database that AppModule builds: it writes rows, reads them back,
 * observes flows, replaces data, and finally clears every table. Parameters is observed as a flow,
 * so the test waits for its first emission before changing the VPN state; only then is the second
 * emission the change itself. The other checks pin down replace-on-write behaviour per table and
 * what each query filters.
 */
package com.zaltanor.app.db

import androidx.test.core.app.ApplicationProvider
import com.zaltanor.app.db.model.DisplayedLocation
import com.zaltanor.app.db.model.Latency
import com.zaltanor.app.db.model.Location
import com.zaltanor.app.db.model.Message
import com.zaltanor.app.db.model.PackageMode
import com.zaltanor.app.db.model.PackageSet
import com.zaltanor.app.db.model.Parameters
import com.zaltanor.app.db.model.Port
import com.zaltanor.app.db.model.VpnProtocolNew
import com.zaltanor.app.di.AppModule
import com.zaltanor.app.model.UiState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** RsvDatabase opened the way AppModule opens it for the app. */
@RunWith(RobolectricTestRunner::class)
class RsvDatabaseTest {
    /**
     * A new database is built for each test instance and closed after each test.
     */
    private val db = AppModule().provideDatabase(ApplicationProvider.getApplicationContext())

    @After
    fun close() = db.close()

    private fun location(code: String) = Location(
        code = code, name = "N$code", nameRu = "R$code", hosts = listOf("h1.$code", "h2.$code"),
        flag = "f", eflag = "e$code", wl = false, nonrecommended = false, trojanIP = "", awgIp = "10.0.0.1",
    )

    @Test
    fun everyEntityIsStoredReadObservedAndClearedWithTheTables() = runBlocking {
        val p = db.parametersDao
        // The row has to exist before update can change it.
        p.initialInsert(Parameters())
        p.update(
            Parameters(
                email = "a@b.test", paidTill = 5L, location = DisplayedLocation("f", "Name", "Имя", "de"),
                port = Port.create(VpnProtocolNew.AWG, port = 51820), hosts = listOf("h1", "h2"),
                additionalParams = Parameters.Additional(forcedAwgPort = "5000", awgIp = "10.0.0.2"),
            )
        )
        // Completed on the first emission, so the state is only changed once the collector is
        // already running.
        val first = CompletableDeferred<Unit>()
        // take(2) ends the collection after the initial state and the one change.
        val states = async(Dispatchers.IO) { p.observeParameters().onEach { first.complete(Unit) }.take(2).toList() }
        withTimeout(10_000) { first.await() }
        p.updateVpnState(UiState.CONNECTED)
        val seen = withTimeout(10_000) { states.await() }
        assertEquals(listOf(UiState.NOT_CONNECTED, UiState.CONNECTED), seen.map { it!!.state })
        val read = p.getParameters()!!
        assertEquals(listOf("h1", "h2"), read.hosts)
        assertEquals("Имя", read.location!!.nameRu)
        // Port.create for AWG on 51820 yields the id AWG:51820/udp.
        assertEquals("AWG:51820/udp", read.port!!.id)
        assertEquals("10.0.0.2", read.additionalParams.awgIp)

        db.locationDao.updateLocations(listOf(location("de"), location("nl")))
        // The second call replaces the whole table: de and nl are gone, and only fi remains.
        db.locationDao.updateLocations(listOf(location("fi")))
        assertEquals(listOf("fi"), db.locationDao.readAll().map { it.code })
        assertEquals(listOf("h1.fi", "h2.fi"), db.locationDao.readLocation("fi").hosts)
        db.locationDao.writeLastConnectedLocations(listOf(location("fi").toDisplayedLocation()))
        // The flag read back is eflag, which is e followed by the code, here efi.
        assertEquals("efi", db.locationDao.observeLastConnectedLocations().first().single().flag)

        db.latencyDao.insert(Latency("fi", 40))
        db.latencyDao.insert(Latency("fi", 30))
        // A second latency for the same code replaces the first, leaving one row with 30.
        assertEquals(listOf(Latency("fi", 30)), db.latencyDao.getAllLatencies())

        db.messagesDao.insert(listOf(Message(2, "b", "support", 20, null), Message(1, "a", "me", 10, "log")))
        // Read back as a then b, not in insertion order.
        assertEquals(listOf("a", "b"), db.messagesDao.readAll().map { it.text })
        // Argument 20 matches the fourth value of message b; only a, with 10, comes back.
        assertEquals(listOf("a"), db.messagesDao.loadMoreMessages(20).map { it.text })

        db.portsDao.insert(listOf(Port.create(VpnProtocolNew.WIREGUARD, port = 1), Port.create(VpnProtocolNew.XRAY, "tcp", 443)))
        db.portsDao.updatePorts(listOf(Port.create(VpnProtocolNew.WIREGUARD, port = 2, selected = true)), VpnProtocolNew.WIREGUARD)
        assertEquals(listOf(2L), db.portsDao.readByType(VpnProtocolNew.WIREGUARD).map { it.port })
        assertEquals(2L, db.portsDao.readSelectedByType(VpnProtocolNew.WIREGUARD)!!.port)
        assertEquals(1, db.portsDao.readByType(VpnProtocolNew.XRAY).size)

        val sets = db.packageSetDao
        sets.insertPackageModes(listOf(PackageMode(0, 1, true), PackageMode(1, 2, false)))
        sets.selectPackageMode(1)
        assertEquals(1, sets.getCurrentPackageMode()!!.id)
        sets.write(listOf(PackageSet("one", 1, listOf("a.b", "c.d"), isDefault = true), PackageSet("two", 2, emptyList(), isDefault = false)))
        sets.updateSelection("two")
        assertEquals("two", sets.readActiveSet()!!.name)
        // Replaces the packages of set one with x.y.
        sets.updatePackageSet("one", 2, "x.y")
        assertEquals(listOf("x.y"), sets.readDefaultSet("one")!!.packages)
        sets.delete("two")
        assertEquals(listOf("one"), sets.observePackageSets().first().map { it.name })

        // Room does not allow clearAllTables on the main thread, so it runs on IO.
        withContext(Dispatchers.IO) { db.clearAllTables() }
        assertNull(p.getParameters())
        // Every table, including last-connected locations and package modes, must be empty after
        // clearing.
        assertTrue(db.locationDao.readAll().isEmpty() && db.messagesDao.readAll().isEmpty() &&
            db.latencyDao.getAllLatencies().isEmpty() && db.portsDao.readByType(VpnProtocolNew.XRAY).isEmpty() &&
            sets.observePackageSets().first().isEmpty() && sets.getCurrentPackageMode() == null &&
            db.locationDao.readLastConnectedLocations().isEmpty())
    }
}
