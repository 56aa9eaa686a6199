/*
 * Base activity for DisconnectVPN that performs field injection and supplies the default ViewModel
 * factory. Each constructor registers a context-available listener, so inject runs when the
 * AndroidX activity dispatches that event inside super.onCreate, before a subclass's onCreate body
 * continues. The component manager is built lazily on first use and then reused by
 * generatedComponent and the saved-state setup. onCreate attaches the saved-state holder, and
 * onDestroy clears it.
 */
package com.zaltanor.app.view.vpn;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt-generated base activity class for {@link DisconnectVPN} */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public abstract class Hilt_DisconnectVPN extends AppCompatActivity implements GeneratedComponentManagerHolder {
  // Volatile so the double-checked read in componentManager sees a fully built manager without
  // taking the lock.
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  // Guards inject so that only the first call performs injection; later context-available events
  // or direct calls return early.
  private boolean injected = false;

  // Stays null when the application is not a GeneratedComponentManager, which is why onDestroy
  // checks it.
  private SavedStateHandleHolder savedStateHandleHolder;

  Hilt_DisconnectVPN() {
    super();
    _initHiltInternal();
  }

  Hilt_DisconnectVPN(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  // Registered from the constructor, before any lifecycle callback, so the listener is in place
  // when the context first becomes available.
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    // The holder is fetched only when the application can supply components; otherwise this step
    // is skipped entirely.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = ((ActivityComponentManager) componentManager()).getSavedStateHandleHolder();
      // Creation extras are supplied only when the holder reports itself invalid; a valid holder
      // keeps what it already has.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The first check avoids the lock once the manager exists; the second, inside the lock, stops
    // two threads that both saw null from each building a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  protected ActivityComponentManager createComponentManager() {
    // Reached at most once per activity, from inside the lock in componentManager.
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the activity's own default factory to DefaultViewModelFactories, whose result becomes
    // the factory for this activity's ViewModels.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before the injector call, so a re-entrant call during injection also returns early.
      injected = true;
      ((DisconnectVPN_GeneratedInjector) generatedComponent()).injectDisconnectVPN(UnsafeCasts.<DisconnectVPN>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // super.onCreate dispatches the context listeners, so injection has already run when the
    // holder is set up next.
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when initSavedStateHandleHolder skipped the holder, so there is nothing to clear.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
