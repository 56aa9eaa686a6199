/*
 * Assembles POST requests whose body is a JSON object. Each call to newBuilder returns a new
 * Builder with its own JSONObject, so requests never share body state. createRequest passes the
 * path, optional token, optional language and map entries into one Builder. Build then adds the
 * client fields (platform, language, build, TV flag, device id, subdomain, token) and serializes
 * the object as indented UTF-8 text.
 */
package com.zaltanor.app.network.builder

import android.app.UiModeManager
import android.content.Context
import android.provider.Settings
import com.zaltanor.app.model.LanguageType
import com.zaltanor.app.network.ApiRequest
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.app.util.SubdomainCreator
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

/**
 * Builds API requests with JSON bodies.
 */
@Singleton
class JsonRequestBuilderFactory @Inject constructor(
    @ApplicationContext private val context: Context,
    private val prefsManager: PrefsManager,
    private val subdomainCreator: SubdomainCreator
) {

    /**
     * No token or language is passed, so the body's "lang" comes from the stored "locale"
     * preference and no "token" key is written.
     */
    fun createAuthRequest(
        path: String,
        params: Map<String, Any?>? = null
    ): ApiRequest = createRequest(path = path, params = params)

    fun createRequest(
        token: String? = null,
        path: String,
        params: Map<String, Any?>? = null,
        lang: LanguageType? = null
    ): ApiRequest {
        val builder = newBuilder().path(path)
        token?.let { builder.token(it) }
        lang?.let { builder.lang(it) }
        // build writes after these entries, so a parameter named "platform", "lang", "build",
        // "device_id" or "subdomain" is replaced by build's own value.
        params?.forEach { (name, value) -> builder.parameter(name, value) }
        return builder.build()
    }

    fun newBuilder(): Builder = Builder(context, prefsManager, subdomainCreator)

    class Builder(
        private val context: Context,
        private val prefsManager: PrefsManager,
        private val subdomainCreator: SubdomainCreator
    ) {
        private val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Evaluated once, when the builder is constructed, not at build time.
        private val runningOnTv = uiModeManager.currentModeType == 4 // Configuration.UI_MODE_TYPE_TELEVISION

        // Stays empty if path is never called.
        private var url: String = ""
        // An empty token means build writes no "token" key.
        private var token: String = ""
        private var customLang: LanguageType? = null
        private val bodyJson = JSONObject()

        fun token(token: String): Builder {
            this.token = token
            return this
        }

        fun path(path: String): Builder {
            // buildPath adds the https root for the resolved domain, and adds the "dev." host
            // prefix when the "test_server" flag is true.
            url = prefsManager.buildPath(path)
            return this
        }

        fun parameter(name: String, value: Any?): Builder {
            // A null value is skipped, so an earlier value under the same name stays in the body.
            if (value != null) bodyJson.put(name, value)
            return this
        }

        fun lang(lang: LanguageType): Builder {
            customLang = lang
            return this
        }

        fun build(): ApiRequest {
            bodyJson.put("platform", "android")

            // Language: custom override > user-selected language > English default
            val effectiveLang = customLang?.name ?: prefsManager.getString("locale", "en")
            bodyJson.put("lang", effectiveLang)

            // Client build number
            bodyJson.put("build", 1896)

            if (runningOnTv) bodyJson.put("is_tv", true)

            bodyJson.put(
                "device_id",
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            )
            bodyJson.put("subdomain", subdomainCreator.getCurrentSubdomain())

            if (token.isNotEmpty()) {
                bodyJson.put("token", token)
            }

            // toString(4) indents the JSON by four spaces per level before it is encoded as UTF-8
            // bytes.
            return ApiRequest(
                url = url,
                method = "POST",
                headers = mapOf("Content-Type" to "application/json"),
                body = bodyJson.toString(4).toByteArray(Charsets.UTF_8),
                timeoutSec = 10
            )
        }
    }
}
