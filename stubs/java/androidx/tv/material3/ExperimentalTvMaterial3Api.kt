// Stand-in for androidx.tv:tv-material (androidx.tv.material3.ExperimentalTvMaterial3Api), which no
// reachable registry serves. Only what the project calls.
package androidx.tv.material3

@RequiresOptIn(message = "This tv-material API is experimental and is likely to change or to be removed in the future.")
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalTvMaterial3Api
