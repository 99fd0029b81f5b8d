/*
 * Connects to a remote ID service over Android Binder. Stub.asInterface turns an IBinder into an
 * IOpenID: it returns the in-process object when one is registered under the descriptor, and
 * otherwise wraps the binder in Proxy. Proxy.getOpenId packs three strings into a Parcel, sends
 * transaction 1 and reads back one string.
 */
package com.heytap.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOpenID extends IInterface {

    abstract class Stub extends Binder implements IOpenID {
        public static IOpenID asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }

            // This is non-null only when the binder lives in this process, so calls can skip
            // marshalling.
            IInterface iInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iInterface != null && iInterface instanceof IOpenID) {
                return (IOpenID)iInterface;
            }

            return new Proxy(iBinder);
        }

        public static class Proxy implements IOpenID {
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getOpenId(String packageName, String signature, String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The server reads the token and then the strings in this exact order.
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");

                    data.writeString(packageName);
                    data.writeString(signature);
                    data.writeString(type);
                    // Flag 0 makes the call synchronous, blocking until the reply arrives.
                    remote.transact(1, data, reply, 0);
                    // This rethrows any exception the service wrote into the reply before the
                    // result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }


        }
    }
}
