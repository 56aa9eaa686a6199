/*
 * Supplies the base for RSVFirebaseMessagingService that fills its injected fields from a Dagger
 * service component before the Firebase messaging service starts. onCreate calls inject first.
 * inject asks componentManager for the component, and the manager is created once per instance and
 * then reused.
 */
package com.zaltanor.app.fcm;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RSVFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the unlocked null test keeps later calls cheap, and the second test
    // under the lock stops two threads from each creating a manager. The volatile field makes the
    // stored manager visible to all threads.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // The flag makes injection happen at most once per instance, even if inject is called again.
    if (!injected) {
      injected = true;
      ((RSVFirebaseMessagingService_GeneratedInjector) generatedComponent()).injectRSVFirebaseMessagingService(UnsafeCasts.<RSVFirebaseMessagingService>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so the fields are already set when the base class's
    // onCreate runs.
    inject();
    super.onCreate();
  }
}
