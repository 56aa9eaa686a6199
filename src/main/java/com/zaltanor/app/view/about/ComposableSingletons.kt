/*
 * Holds a fixed composable lambda that renders AboutLayout with a hard-coded view state, for
 * display without a view model.
 */
package com.zaltanor.app.view.about

import androidx.compose.runtime.Composable

/**
 * The lambda lives in a singleton object, so one instance is reused for every call and is never
 * created again.
 */
internal object ComposableSingletons {
  // About screen rendered with sample content and a no-op intent handler
  val lambda_745204896: @Composable () -> Unit = {
    AboutLayout(
      AboutViewState(
        description = "VPN is an encrypted virtual tunnel between your device and our server in a country specified by you.\nThis tunnel handles all of your internet traffic before it goes to the Web. You basically use the server to connect to the internet.\nThis allows you to bypass any network connectivity issues, protect your traffic from listening and analysis by third parties, such as intelligence agencies, hackers or ISPs. They only see \"rubbish\" encrypted traffic going to and from our server.</string>\n",
        version = "1.31.1"
      ),
      {}
    )
  }
}
