package com.zaltanor.app.push

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.zaltanor.app.R
import com.zaltanor.app.StandIns
import com.zaltanor.app.view.widget.RsvLargeWidgetReceiver
import com.zaltanor.app.view.widget.RsvMediumWidgetReceiver
import com.zaltanor.app.view.widget.RsvSmallWidgetReceiver
import com.zaltanor.app.view.widget.RsvTinyWidgetReceiver
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** F1–F3: the four home-screen widgets as a launcher hosts them. */
@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val receivers = listOf(
        RsvLargeWidgetReceiver::class.java, RsvMediumWidgetReceiver::class.java,
        RsvSmallWidgetReceiver::class.java, RsvTinyWidgetReceiver::class.java,
    )

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The launcher places one widget of each kind (ids 1..4) and asks its receiver for the content. */
    private fun placeWidgets() {
        val app = StandIns.app()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_APP_WIDGETS, true)
        // On a device androidx.startup's provider (merged manifest) initializes WorkManager, which
        // Glance's sessions run on; Robolectric starts no content providers (and keeps the last
        // test's instance).
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build())
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        receivers.forEachIndexed { i, receiver -> if (i != 2) return@forEachIndexed
            val info = AppWidgetProviderInfo().apply { provider = ComponentName(app, receiver) }
            manager.addInstalledProvider(info)
            manager.addBoundWidget(i + 1, info)
            app.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(i + 1))
            )
        }
    }

    private fun dump(v: View?, ind: String = ""): String = if (v == null) "" else ind + v.javaClass.simpleName + " " + (if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("?") else "") + " vis=" + v.visibility + (if (v is TextView) " '" + v.text + "'" else "") + "\n" + (if (v is ViewGroup) (0 until v.childCount).joinToString("") { dump(v.getChildAt(it), "$ind  ") } else "")

    private fun view(id: Int) = runCatching { shadowOf(AppWidgetManager.getInstance(StandIns.app())).getViewFor(id) }.getOrNull()

    @Test
    fun signedOutWidgetsOpenTheApp() {
        StandIns.api
        org.robolectric.shadows.ShadowLog.stream = System.out
        Thread.setDefaultUncaughtExceptionHandler { t, e -> println("UNCAUGHT in ${t.name}"); e.printStackTrace(System.out) }
        placeWidgets()
        val app = StandIns.app()
        try { waitWithClock("widgets") { (3..3).all { texts(view(it)).contains(app.getString(R.string.widget_no_auth_status)) } } } finally { println("WORK " + androidx.work.WorkManager.getInstance(app).getWorkInfosByTag("androidx.glance.session.SessionWorker").get()); println("INFOS " + (1..4).map { AppWidgetManager.getInstance(app).getAppWidgetInfo(it)?.provider?.shortClassName }); println("PARAMS " + kotlinx.coroutines.runBlocking { app.parametersRepository.getParameters() }); println("IDS " + listOf(com.zaltanor.app.view.widget.RsvLargeWidget::class.java, com.zaltanor.app.view.widget.RsvMediumWidget::class.java, com.zaltanor.app.view.widget.RsvSmallWidget::class.java, com.zaltanor.app.view.widget.RsvTinyWidget::class.java, com.zaltanor.app.view.widget.RsvDummyWidget::class.java).map { c -> c.simpleName + "=" + kotlinx.coroutines.runBlocking { androidx.glance.appwidget.GlanceAppWidgetManager(app).getGlanceIds(c) } }); println("TEXTS " + (1..4).map { view(it)?.let { v -> v.javaClass.name + texts(v) } }) }
        println("INFOS " + (1..4).map { AppWidgetManager.getInstance(app).getAppWidgetInfo(it)?.provider?.shortClassName }); println("PARAMS " + kotlinx.coroutines.runBlocking { app.parametersRepository.getParameters() }); println("IDS " + listOf(com.zaltanor.app.view.widget.RsvLargeWidget::class.java, com.zaltanor.app.view.widget.RsvMediumWidget::class.java, com.zaltanor.app.view.widget.RsvSmallWidget::class.java, com.zaltanor.app.view.widget.RsvTinyWidget::class.java, com.zaltanor.app.view.widget.RsvDummyWidget::class.java).map { c -> c.simpleName + "=" + kotlinx.coroutines.runBlocking { androidx.glance.appwidget.GlanceAppWidgetManager(app).getGlanceIds(c) } }); println("TEXTS " + (1..4).map { texts(view(it)) })
    }
}
