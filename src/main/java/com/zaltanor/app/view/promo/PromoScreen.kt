package com.zaltanor.app.view.promo

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.zaltanor.app.R
import com.zaltanor.app.navigation.BaseScreen
import com.zaltanor.app.navigation.NavigationCommand

data class PromoScreen(
  private val command: NavigationCommand
) : BaseScreen<PromoIntent, PromoViewState, PromoViewModel>(navigationCommand = command) {
  /**
   * Hilt resolves the ViewModel within the given store owner, so it shares that owner's lifetime.
   */
  @Composable
  override fun provideViewModel(store: ViewModelStoreOwner): PromoViewModel =
      hiltViewModel(store)

  @Composable
  override fun UpdateState(
    state: PromoViewState,
    viewModel: PromoViewModel
  ) {
    // The title follows isReferral: the free VPN menu string in referral mode, the promo string
    // otherwise.
    BaseScreen(state, viewModel = viewModel,
      titleRes = if (state.isReferral) R.string.menu_item_freevpn else R.string.menu_item_promo) {
      val updateState = viewModel::pushIntent
      PromoLayout(state) { updateState(it) }
    }
  }
}
