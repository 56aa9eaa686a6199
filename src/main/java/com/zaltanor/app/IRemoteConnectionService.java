/*
 * Defines the Binder IPC contract through which a client hands the service an
 * IRemoteConnectionActivity callback with register and asks it to begin watching with
 * startWatching. Stub.asInterface gives callers either the local Stub or a Proxy; the Proxy packs
 * the descriptor token and arguments into a Parcel and transacts with code 1 or 2, and the Stub's
 * onTransact checks the token and dispatches to the implementation. register carries a live binder
 * rather than data, so the service can later call log and launchVpn back on the client through
 * that object.
 */
package com.zaltanor.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteConnectionService extends IInterface {
    public static final String DESCRIPTOR = "com.zaltanor.app.IRemoteConnectionService";

    public void register(IRemoteConnectionActivity iRemoteConnectionActivity) throws RemoteException;

    public void startWatching() throws RemoteException;

    /**
     * Does nothing for either call and returns a null binder.
     */
    class Default implements IRemoteConnectionService {
        public void register(IRemoteConnectionActivity iRemoteConnectionActivity) {
        }

        public void startWatching() {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IRemoteConnectionService {
        static final int TRANSACTION_register = 1;
        static final int TRANSACTION_startWatching = 2;

        public Stub() {
            attachInterface(this, IRemoteConnectionService.DESCRIPTOR);
        }

        public static IRemoteConnectionService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IRemoteConnectionService.DESCRIPTOR);
            if (iin == null || !(iin instanceof IRemoteConnectionService)) {
                return new Proxy(obj);
            }
            return (IRemoteConnectionService) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token check covers user codes 1 through 16777215 only, so INTERFACE_TRANSACTION
            // below still answers without it.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IRemoteConnectionService.DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(IRemoteConnectionService.DESCRIPTOR);
                return true;
            } else if (code == 1) {
                // The received binder is wrapped by the activity interface's asInterface, so a
                // null binder registers null and a remote one becomes a Proxy back to the caller.
                register(IRemoteConnectionActivity.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            } else if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            } else {
                startWatching();
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy implements IRemoteConnectionService {
            private IBinder mRemote;

            Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IRemoteConnectionService.DESCRIPTOR;
            }

            public void register(IRemoteConnectionActivity iRemoteConnectionActivity) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteConnectionService.DESCRIPTOR);
                    // Writes the callback's binder, not a copy of its state; a null callback is
                    // sent as a null binder.
                    data.writeStrongInterface(iRemoteConnectionActivity);
                    this.mRemote.transact(1, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            public void startWatching() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteConnectionService.DESCRIPTOR);
                    // Blocks until the service replies, since flags are 0; the finally block
                    // returns both parcels to the pool even when transact throws.
                    this.mRemote.transact(2, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
