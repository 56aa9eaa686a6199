package com.zaltanor.app.network.builder

import com.zaltanor.app.util.PrefsManager

/**
 * Builds the full URL for an endpoint: the root is https://%s/ (or
 * https://dev.%s/ when the test-server flag is on) on the resolved domain,
 * followed by the endpoint path.
 */
fun PrefsManager.buildPath(endpointPath: String): String {
    val host = getResolvedDomain()
    val template = if (getBoolean("test_server", false)) {
        "https://dev.%s/"
    } else {
        "https://%s/"
    }
    return template.format(host) + endpointPath
}
