/*
 * Provides a base view model for screens. It keeps one State in a StateFlow and turns each pushed
 * Intent into a new State through a subclass reducer, then runs side actions. It handles back and
 * home presses using the drawer flag on the global event bus and the navigator's back stack. The
 * injected lateinit fields must be set before backPress, openHome or a failing coroutine runs,
 * because those paths read them.
 */
package com.zaltanor.app.navigation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaltanor.app.util.DomainMasker
import com.zaltanor.app.util.GlobalEventBus
import com.zaltanor.app.util.LogUtil
import com.zaltanor.app.util.PrefsManager
import com.zaltanor.app.util.findActivity
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class BaseScreenViewModel<
    Intent : Any,
    State : Any
    >(initialState: State) : ViewModel(), BaseScreenViewModelInterface<Intent, State> {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    open lateinit var domainMasker: DomainMasker

    @Inject
    open lateinit var logUtil: LogUtil

    @Inject
    open lateinit var globalEventBus: GlobalEventBus

    @Inject
    open lateinit var prefsManager: PrefsManager

    // Starts at the constructor's initialState. Here pushIntent is its only writer, and
    // observeState hands it out read-only.
    internal val _state = MutableStateFlow(initialState)

    // Declared inner, so subclass reducers can read the view model's members.
    abstract inner class Reducer : ReducerDelegate<Intent, State>

    abstract fun processSideActions(intent: Intent, state: State)

    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Only sees exceptions that escape launch's own catch, for example one thrown by
            // onError.
            logUtil.setLog("Caught exception in ViewModel: ${exception.message}")
        }
    }

    override fun <T : NavigationCommand> obtainScreenArguments(args: T?) {

    }

    override fun backPress() {
        // An open drawer takes the back press: the drawer is closed and the back stack is left
        // alone.
        val isOpen = globalEventBus.drawerObserver.value
        if (isOpen) globalEventBus.drawerEmitter.tryEmit(false) else navigator.popBackStack()
    }

    override fun openHome(context: Context) {
        val isOpen = globalEventBus.drawerObserver.value
        // With the drawer closed and an empty back stack there is nowhere to go, so the hosting
        // activity is finished; otherwise SelectHome is sent.
        if (isOpen || !navigator.isEmptyBackStack()) globalEventBus.sendEvent(GlobalEventBus.GlobalEvent.SelectHome)
        else context.findActivity()?.finish()
    }

    abstract val reducer: Reducer

    fun pushIntent(intent: Intent) {
        viewModelScope.launch {
            // Intents marked NoReduceState skip the reducer and only trigger side actions
            if (intent is NoReduceState) return@launch processSideActions(intent, _state.value)

            // The new state is emitted before side actions run, so they read the reduced state.
            val uiState = reducer.generateUiState(intent, _state.value)
            _state.emit(uiState)
            processSideActions(intent, _state.value)
        }
    }

    override fun observeState(): StateFlow<State> = _state

    protected fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        onError: (Throwable) -> Unit = {},
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(context + exceptionHandler + SupervisorJob()) {
        try {
            block()
        } catch (e: Throwable) {
            // Rethrown so that cancellation ends the coroutine instead of reaching onError.
            if (e is CancellationException) throw e
            onError(e)
        }
    }
}
