/*
 * Defines a Binder IPC callback with two calls, log with a string and launchVpn with no arguments,
 * and the code that carries them across processes. Stub.asInterface turns an IBinder into this
 * interface, giving the local object in the same process or a Proxy otherwise. The Proxy writes
 * the descriptor token and arguments into a Parcel and transacts with a fixed code, and the
 * receiving Stub's onTransact checks the token, reads the arguments and calls the implementation.
 * Proxy and Stub must keep the same codes, 1 for log and 2 for launchVpn.
 */
package com.zaltanor.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteConnectionActivity extends IInterface {
    public static final String DESCRIPTOR = "com.zaltanor.app.IRemoteConnectionActivity";

    public void log(String str) throws RemoteException;

    public void launchVpn() throws RemoteException;

    /**
     * No-op implementation: both calls do nothing and asBinder returns null, so it cannot be sent
     * to another process.
     */
    class Default implements IRemoteConnectionActivity {
        public void log(String str) {
        }

        public void launchVpn() {
        }

        public IBinder asBinder() {
            return null;
        }
    }

    abstract class Stub extends Binder implements IRemoteConnectionActivity {
        static final int TRANSACTION_launchVpn = 2;
        static final int TRANSACTION_log = 1;

        public Stub() {
            attachInterface(this, IRemoteConnectionActivity.DESCRIPTOR);
        }

        /**
         * Returns null for a null binder; in the same process queryLocalInterface yields the Stub
         * itself and calls stay direct, otherwise every call goes through a Proxy.
         */
        public static IRemoteConnectionActivity asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(IRemoteConnectionActivity.DESCRIPTOR);
            if (iin == null || !(iin instanceof IRemoteConnectionActivity)) {
                return new Proxy(obj);
            }
            return (IRemoteConnectionActivity) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user codes 1 through 16777215 must carry the descriptor token; enforceInterface
            // throws if the caller wrote a different one, while system codes such as
            // INTERFACE_TRANSACTION skip the check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(IRemoteConnectionActivity.DESCRIPTOR);
            }
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(IRemoteConnectionActivity.DESCRIPTOR);
                return true;
            } else if (code == 1) {
                log(data.readString());
                reply.writeNoException();
                return true;
            } else if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            } else {
                launchVpn();
                reply.writeNoException();
                return true;
            }
        }

        private static class Proxy implements IRemoteConnectionActivity {
            private IBinder mRemote;

            Proxy(IBinder binder) {
                this.mRemote = binder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IRemoteConnectionActivity.DESCRIPTOR;
            }

            public void log(String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteConnectionActivity.DESCRIPTOR);
                    data.writeString(str);
                    // Flags 0 makes the call wait for the reply; readException then rethrows any
                    // exception raised by the remote log.
                    this.mRemote.transact(1, data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    data.recycle();
                }
            }

            public void launchVpn() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(IRemoteConnectionActivity.DESCRIPTOR);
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
