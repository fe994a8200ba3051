/*
 * Client side of a binder interface whose one call fetches a device identifier string. asInterface
 * either returns a same-process implementation or wraps the binder in a proxy, and the proxy's
 * getDeviceId sends a request parcel and reads the reply.
 */
package drarafen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {

    public static abstract class DeviceIdStub extends Binder implements DeviceIdService {
        public static DeviceIdService asInterface(IBinder obj) {
            // A null binder yields null. A non-null binder from another process always gets a new
            // proxy.
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
            if (iin != null && iin instanceof DeviceIdService) {
                return (DeviceIdService) iin;
            }
            return new DeviceIdService.DeviceIdStub.DeviceIdProxy(obj);
        }

        // Client-side proxy that forwards calls to the remote binder
        public static class DeviceIdProxy implements DeviceIdService {
            public IBinder remote;
            public DeviceIdProxy(IBinder obj) {
                remote = obj;
            }
            @Override
            public IBinder asBinder() {
                return remote;
            }
            /**
             * Sends transaction code 1 with no arguments beyond the interface token. The service
             * must handle that code under the same descriptor, and the returned string is whatever
             * the service wrote, which may be null.
             */
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    // Flags 0 make this a blocking two-way call that waits for the reply parcel.
                    remote.transact(1, data, _reply, 0);
                    // Rethrows any exception the service wrote into the reply before the string is
                    // read.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    // Both pooled parcels go back to the pool even when transact or readException
                    // throws.
                    _reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
