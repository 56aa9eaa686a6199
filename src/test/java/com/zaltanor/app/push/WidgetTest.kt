/*
 * Places the four widget receivers on Robolectric's AppWidgetManager shadow and checks what their
 * rendered views show and start as the account and VPN state change. placeWidgets registers each
 * provider, binds it to an id from 1 to 4, and delivers an update broadcast straight to a fresh
 * receiver instance through deliver. view, texts and clickables then read and press the rendered
 * views. The waits poll because widget content appears only after the receiver's work has run. The
 * last test reads private fields of WidgetVpnStateObserver by reflection to count in-app review
 * events across repeated connections.
 */
package com.zaltanor.app.push

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.zaltanor.app.R
import com.zaltanor.app.StandIns
import androidx.test.core.app.ActivityScenario
import com.zaltanor.app.domain.WidgetVpnStateObserver
import com.zaltanor.app.model.UiState
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.view.MainActivity
import com.zaltanor.app.view.widget.RsvLargeWidgetReceiver
import com.zaltanor.app.view.widget.RsvMediumWidgetReceiver
import com.zaltanor.app.view.widget.RsvSmallWidgetReceiver
import com.zaltanor.app.view.widget.RsvTinyWidgetReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBroadcastPendingResult
import org.robolectric.shadows.ShadowVpnService
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The four home-screen widgets as a launcher hosts them. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    /**
     * The list order fixes the widget ids as index plus one: large is 1, medium 2, small 3 and
     * tiny 4, and showAll and the tests depend on this.
     */
    private val receivers = listOf(
        RsvLargeWidgetReceiver::class.java, RsvMediumWidgetReceiver::class.java,
        RsvSmallWidgetReceiver::class.java, RsvTinyWidgetReceiver::class.java,
    )

    /**
     * Collects the text of every TextView depth-first; a null view, or any view that is neither a
     * TextView nor a ViewGroup, contributes nothing.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Lists views with click listeners in pre-order, each parent before its children; tap uses the
     * first one, and the large-widget check uses the last.
     */
    private fun clickables(view: View?): List<View> =
        (if (view?.hasOnClickListeners() == true) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { clickables(view.getChildAt(it)) } else emptyList())

    /**
     * Hands [intent] to a new instance of [receiver], as the system does for a manifest receiver
     * (Robolectric's sendBroadcast would also give an explicit intent to every receiver whose
     * filter has its action).
     */
    private fun deliver(receiver: Class<out BroadcastReceiver>, intent: Intent) {
        val app = StandIns.app()
        // Needs a no-argument constructor on the receiver class, as the system does for manifest
        // receivers.
        val instance = receiver.getDeclaredConstructor().newInstance()
        // A receiver that calls goAsync needs a pending result; this creates one through
        // Robolectric's shadow with the arguments 0, null, null and false.
        instance.setPendingResult(
            ReflectionHelpers.callStaticMethod(
                ShadowBroadcastPendingResult::class.java, "create",
                ClassParameter.from(Int::class.javaPrimitiveType, 0), ClassParameter.from(String::class.java, null),
                ClassParameter.from(Bundle::class.java, null), ClassParameter.from(Boolean::class.javaPrimitiveType, false),
            )
        )
        // setComponent makes the intent explicit, so only this receiver class is named as its
        // target.
        instance.onReceive(app, intent.setComponent(ComponentName(app, receiver)))
    }

    /** The launcher places one widget of each kind (ids 1..4) and asks its receiver for the content. */
    private fun placeWidgets() {
        val app = StandIns.app()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_APP_WIDGETS, true)
        // On a device androidx.startup's provider (merged manifest) initializes WorkManager, which
        // Glance's sessions run on; Robolectric starts no content providers (and keeps the last
        // test's instance).
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, it, null) }
        WorkManager.initialize(app, Configuration.Builder().build())
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        receivers.forEachIndexed { i, receiver ->
            val info = AppWidgetProviderInfo().apply { provider = ComponentName(app, receiver) }
            manager.addInstalledProvider(info)
            // Binds widget id i + 1 to this provider; for example, index 0 (the large receiver)
            // gets id 1.
            manager.addBoundWidget(i + 1, info)
            // The update lists only this widget's id, so each receiver renders just its own
            // widget.
            deliver(receiver, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(i + 1)))
        }
    }

    /**
     * Returns the view the receiver last rendered for that id; texts and clickables both accept a
     * null view.
     */
    private fun view(id: Int) = shadowOf(AppWidgetManager.getInstance(StandIns.app())).getViewFor(id)

    /** Large, medium and small show these texts (the tiny widget has only its button). */
    private fun showAll(vararg res: Int) {
        val want = res.map { StandIns.app().getString(it) }
        // Only ids 1 to 3 are checked, because the tiny widget (id 4) shows no text to match.
        waitWithClock("widgets showing $want") { (1..3).all { texts(view(it)).containsAll(want) } }
    }

    /** Taps the button of widget [id]; returns the activity intent it started, if any. */
    private fun tap(id: Int): Intent? {
        // first() throws while no view is clickable yet, which is why callers that may run before
        // rendering wrap tap in runCatching.
        clickables(view(id)).first().performClick()
        // Removes and returns the next started activity intent, or null if the click started none.
        return shadowOf(StandIns.app()).nextStartedActivity
    }

    @Test
    fun widgetsFollowAccountAndVpnState() {
        StandIns.api
        placeWidgets()
        val app = StandIns.app()
        showAll(R.string.widget_no_auth_status, R.string.widget_no_auth_status_button)
        (1..4).forEach { id ->
            var started: Intent? = null
            // Retries until the tap both finds a clickable view and starts an activity.
            waitWithClock("widget $id opens the app") { started = runCatching { tap(id) }.getOrNull(); started != null }
            assertEquals(MainActivity::class.java.name, started!!.component?.className)
            // Signed out, every widget opens MainActivity with no "event" extra; once the account
            // is unpaid, the same taps carry "open_payments".
            assertNull(started!!.getStringExtra("event"))
        }

        signIn("widget-unpaid@b.test")
        showAll(R.string.widget_no_subscription_status, R.string.widget_no_subscription_button)
        // The tiny widget has no text to wait for: tap until its new content is there.
        (1..4).forEach { id -> waitWithClock("payments from $id") { runCatching { tap(id) }.getOrNull()?.getStringExtra("event") == "open_payments" } }

        // Sets the paid-until time to now plus 86 400 seconds (one day) in epoch seconds;
        // getAccount then refreshes the account, and the widgets move to the connect state.
        StandIns.api.setPaid("widget-unpaid@b.test", System.currentTimeMillis() / 1000 + 86_400)
        runBlocking { app.repository.getAccount() }
        showAll(R.string.status_not_connected, R.string.widget_connect)
        // Storing the CONNECTED state alone switches the texts to connected with a disconnect
        // label.
        runBlocking { app.parametersRepository.updateVpnState(UiState.CONNECTED) }
        showAll(R.string.status_connected, R.string.widget_disconnect)
    }

    @Test
    fun buttonConnectsAndDisconnects() {
        val app = signIn("widget-paid@b.test", paidDays = 30)
        // A null prepare result makes VpnService.prepare report that consent was already given, so
        // connecting needs no consent activity.
        ShadowVpnService.setPrepareResult(null) // VPN consent given earlier
        placeWidgets()
        showAll(R.string.status_not_connected, R.string.widget_connect)
        // The small widget (id 3) connects and the tiny one (id 4) disconnects, so both buttons
        // act on one shared state that getUserWantsVpn follows.
        tap(3)
        showAll(R.string.status_connecting, R.string.widget_disconnect)
        assertTrue(app.prefsManager.getUserWantsVpn())
        tap(4)
        showAll(R.string.status_not_connected, R.string.widget_connect)
        assertTrue(!app.prefsManager.getUserWantsVpn())
        // The large widget lists the last locations; a flag toggles the connection like the button.
        val large = view(1)
        assertTrue(texts(large).containsAll(listOf(app.getString(R.string.widget_recent_locations), "\uD83C\uDDF3\uD83C\uDDF1")))
        // In pre-order the last clickable view of the large widget is the recent-location entry
        // checked above.
        clickables(large).last().performClick()
        showAll(R.string.status_connecting, R.string.widget_disconnect)
    }

    @Test
    fun reviewIsAskedOnceOnTheThirdConnection() {
        val app = signIn("widget-review@b.test", paidDays = 30)
        val observer = app.widgetVpnStateObserver
        // Opens a private field of WidgetVpnStateObserver by name for reading.
        val field = { name: String -> WidgetVpnStateObserver::class.java.getDeclaredField(name).apply { isAccessible = true } }
        val bus = field("globalEventBus").get(observer) as GlobalEventBus
        var reviews = 0
        // The collector starts at once on this thread and counts only LaunchInAppReview events.
        val job = CoroutineScope(Dispatchers.Unconfined).launch {
            bus.eventObserver.collect { if (it == GlobalEventBus.GlobalEvent.LaunchInAppReview) reviews++ }
        }
        fun vpn(state: UiState) {
            runBlocking { app.parametersRepository.updateVpnState(state) }
            // Waits until the observer's lastState field equals the new state, so the counter and
            // event are settled before the asserts.
            StandIns.waitFor(what = "observer sees $state") { field("lastState").get(observer) == state }
        }
        // On pass n the counter reads n after connecting (0, 1, 2, 3), while reviews stays 0 for n
        // = 0 and 1 and is 1 for n = 2 and 3. So the event comes once, on the third connection,
        // and not again on the fourth.
        repeat(4) { n ->
            vpn(UiState.CONNECTED)
            assertEquals(n, app.prefsManager.getInt("connection_success_stat", -1))
            assertEquals(if (n >= 2) 1 else 0, reviews)
            vpn(UiState.NOT_CONNECTED)
        }
        // Cancels the collector so it does not keep running after the test.
        job.cancel()
    }
}
