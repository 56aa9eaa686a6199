/*
 * Collects package set lists from a flow and sends each list to the view model as a SetsLoaded
 * intent, with default sets filtered out.
 */
package com.zaltanor.app.view.settings

import com.zaltanor.app.db.model.PackageSet
import kotlinx.coroutines.flow.FlowCollector

class PackageSetsCollector(private val viewModel: SettingsTvViewModel) :
    FlowCollector<List<PackageSet>> {
    override suspend fun emit(packageSets: List<PackageSet>) {
        viewModel.pushIntent(SettingsTvIntent.SetsLoaded(packageSets.filter { !it.isDefault }))
    }
}
