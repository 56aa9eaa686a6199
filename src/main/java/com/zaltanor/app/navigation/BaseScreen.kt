/*
 * Makes each screen its own lifecycle, saved-state and ViewModel store owner, so its view model
 * lives in a per-screen store instead of the host activity's. Content() captures the context,
 * restores saved state once, creates the view model once and passes it navigationCommand, then
 * collects its state into UpdateState on each emission. The top-level BaseScreen composable adds
 * the shared frame: a toolbar when not on TV, a weighted content box, and back handling that
 * depends on TV and authorization. Content must run before the creation extras or the default
 * factory are read, because both use the lateinit context.
 */
package com.zaltanor.app.navigation

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.lifecycle.LifecycleOwner
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.zaltanor.app.compose.AppTheme
import com.zaltanor.app.compose.RsvToolbar
import com.zaltanor.app.util.isRunningOnTv
import com.zaltanor.app.view.MainActivity

@Stable
abstract class BaseScreen<Intent : Any, State : Any, ViewModel : BaseScreenViewModelInterface<Intent, State>>(
    val navigationCommand: NavigationCommand
) : SavedStateRegistryOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {

    /**
     * Reassigned on every Content composition; reading defaultViewModelCreationExtras or
     * defaultFactory before the first Content call throws UninitializedPropertyAccessException.
     */
    protected lateinit var context: Context

    protected var immutableArgs: Bundle? = null
        private set

    /**
     * Returns a new Bundle copied from immutableArgs, or null when there are none, so the creation
     * extras can never alter the stored arguments.
     */
    private fun getArguments(): Bundle? {
        return immutableArgs?.let {
            Bundle(it)
        }
    }

    @Composable
    private fun HandleLifecycle() {
        OnLifecycleEvent { _, event ->
            lifecycleRegistry.handleLifecycleEvent(event)
        }
    }

    @Composable
    @Suppress("detekt.UnusedParameter")
    fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
        // 1. We use currentOnEvent and rememberUpdatedState to keep
        // track of the latest onEvent callback passed to the composable,
        // ensuring the LifecycleObserver always invokes the most recent callback.
        val eventHandler = rememberUpdatedState(onEvent)

        // 2. We use current LifecycleOwner from CompositionLocalOf.
        val lifecycleOwner = LocalLifecycleOwner.current

        // 3. DisposableEffect handles side effects that need cleanup:
        //    - Re-executes when lifecycleOwner changes (not when onEvent changes, thanks to rememberUpdatedState)
        //    - Adds the LifecycleObserver to the owner
        //    - Removes the observer when the composable is disposed or lifecycleOwner changes
        DisposableEffect(lifecycleOwner) {
            // Captured once so that onDispose removes the observer from the same Lifecycle it was
            // added to, even if the owner later changes.
            val lifecycle = lifecycleOwner.lifecycle
            // 4. Define the observer to trigger the current eventHandler
            val observer = LifecycleEventObserver { owner, event ->
                eventHandler.value(owner, event)
            }
            // 5. Add observer when effect starts (or lifecycleOwner changes)
            lifecycle.addObserver(observer)
            // 6. Return a callback to run on disposal or lifecycleOwner change
            onDispose {
                lifecycle.removeObserver(observer)
            }
        }
        // 7. Side effect is re-applied if lifecycleOwner changes
    }

    /**
     * Guards update so the restore runs only once, because SavedStateRegistry throws if
     * performRestore is called a second time.
     */
    private var isEnabled = false

    /**
     * Content calls this with no bundle, so the first call restores from null (an empty registry)
     * while the screen's lifecycleRegistry is still in its initial state. Every later call does
     * nothing.
     */
    fun update(savedInstanceState: Bundle? = null) {
        if (!isEnabled) {
            enableSavedStateHandles()
            savedStateRegistryController.performRestore(savedInstanceState)
            isEnabled = true

        }

    }

    /**
     * Cached across recompositions for as long as this screen object lives; only clearVm resets it
     * to null.
     */
    private var viewModel: ViewModel? = null

    private val store = ViewModelStore()
    /**
     * Starts in INITIALIZED and advances only through handleLifecycleEvent calls.
     */
    private var lifecycleRegistry = LifecycleRegistry(this)


    @Composable
    abstract fun provideViewModel(owner: ViewModelStoreOwner): ViewModel


    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
    /**
     * Bound to this owner; update attaches and restores it through performRestore.
     */
    private val savedStateRegistryController = SavedStateRegistryController.create(this)
    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateRegistryController.savedStateRegistry
    /**
     * Built fresh on each read. It holds the Application when applicationContext is one, this
     * screen as both the saved-state owner and the store owner so SavedStateHandle uses this
     * screen's registry, and a copy of immutableArgs when present.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() {
            val extras = MutableCreationExtras()
            val application = context.applicationContext as? Application
            if (application != null) {
                extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] = application
            }
            extras[SAVED_STATE_REGISTRY_OWNER_KEY] = this
            extras[VIEW_MODEL_STORE_OWNER_KEY] = this
            getArguments()?.let {
                extras[DEFAULT_ARGS_KEY] = it
            }
            return extras
        }

    override val viewModelStore: ViewModelStore
        get() = store

    /**
     * Built on first read with the context current at that moment, and with no default args.
     */
    private val defaultFactory by lazy {
        val application = context.applicationContext as? Application
        SavedStateViewModelFactory(application, this, null)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = defaultFactory

    /**
     * Clears the store first, which calls onCleared on its view models, then drops the cached
     * reference. The next Content call then calls provideViewModel and obtainScreenArguments
     * again.
     */
    open fun clearVm() {
        viewModelStore.clear()
        viewModel = null

    }

    @Composable
    @Suppress("detekt.LongMethod", "detekt.ComplexCondition")
    open fun Content() {
        context = LocalContext.current
        update()
        // Runs only while no view model is cached, so a recomposition neither recreates the view
        // model nor re-sends navigationCommand.
        if (viewModel == null) {
            viewModel = provideViewModel(this)
            viewModel?.obtainScreenArguments(navigationCommand)
        }

        viewModel?.let {
            // collectAsState keeps screenState at the latest value from observeState, so each new
            // value recomposes this block and reaches UpdateState.
            val screenState by it.observeState().collectAsState()
            UpdateState(screenState, it)
        }

    }

    /**
     * Called on each recomposition of Content with the latest state and the cached view model.
     */
    @Composable
    abstract fun UpdateState(
        state: State,
        viewModel: ViewModel
    )
}

/**
 * Shared screen frame. The default navigation click calls viewModel.backPress, and passing null
 * gives the toolbar a no-op instead.
 */
@Composable
fun <State : Any, Intent : Any, ViewModel : BaseScreenViewModelInterface<Intent, State>> BaseScreen(
    state: State,
    viewModel: ViewModel,
    @StringRes titleRes: Int? = null,
    title: String? = null,
    color: Color = AppTheme.colors.background.toolbar,
    contentColor: Color = AppTheme.colors.general.white,
    navigationIcon: ImageVector? = Icons.AutoMirrored.Filled.ArrowBack,
    onNavigationClick: (() -> Unit)? = { viewModel.backPress() },
    actionIcon: ImageVector? = null,
    onActionClick: (() -> Unit)? = {},
    content: @Composable BoxScope.() -> Unit
) {
    val context = LocalContext.current
    val isTv = context.isRunningOnTv()
    // On TV, Back opens Home while authorized; otherwise it goes back.
    BackHandler {
        // Read at press time, so it reflects the current sign-in state. It is false when the
        // context is not MainActivity or authRepository is null. For example, on TV while signed
        // out, Back calls backPress.
        val isAuthed = (context as? MainActivity)
            ?.authRepository
            ?.isAuthorized() == true
        if (isTv && isAuthed) {
            viewModel.openHome(context)
        } else {
            viewModel.backPress()
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Off TV the toolbar shows title if given, else the resolved titleRes, and null when both
        // are null.
        if (!isTv) {
            val titleText = title ?: titleRes?.let { stringResource(it) }
            RsvToolbar(
                title = titleText,
                background = color,
                contentColor = contentColor,
                navIcon = navigationIcon,
                navAction = onNavigationClick ?: {},
                actionIcon = actionIcon,
                contentAction = onActionClick ?: {},
            )
        }

        // weight(1f) gives the box all height left under the toolbar. The background colour is
        // applied only off TV, and navigationBarsPadding keeps content clear of the system
        // navigation bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (!isTv) Modifier.background(color) else Modifier)
                .navigationBarsPadding()
                .weight(1f),
            content = content,
        )
    }
}
