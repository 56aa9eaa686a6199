package com.zaltanor.app.push

import android.os.Looper
import com.zaltanor.app.RsvApplication
import com.zaltanor.app.StandIns
import com.zaltanor.app.db.model.Parameters
import com.zaltanor.app.view.auth.AuthType
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * Signs [email] in the way the sign-in screen does (auth, token, Parameters row, account) without
 * the screen, and saves an FCM token so the app never asks Firebase for one over the network.
 */
internal fun signIn(email: String, paidDays: Int = 0): RsvApplication {
    val api = StandIns.api
    api.addAccount(email, "secret123")
    if (paidDays > 0) api.setPaid(email, System.currentTimeMillis() / 1000 + paidDays * 86_400L)
    val app = StandIns.app()
    // AppInit logs out a token without Parameters: let it finish first.
    StandIns.waitFor(what = "app init") { app.appInit.isInitialized.value }
    runBlocking {
        val reply = app.authRepository.auth(AuthType.AUTH, mapOf("email" to email, "password" to "secret123"))
        app.authRepository.loginBy(reply.token!!)
        if (app.parametersRepository.getParameters() == null) app.parametersRepository.initialInsert(Parameters())
        app.repository.getAccount()
    }
    app.prefsManager.setString("firebase_token", "fcm-$email")
    StandIns.gatePings()
    return app
}

/** As StandIns.waitFor, but the main looper's clock runs too, so delays and timeouts on the main thread end. */
internal fun waitWithClock(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}
