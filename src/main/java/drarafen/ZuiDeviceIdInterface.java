/*
 * Turns a raw IBinder into this interface. A same-process object registered under the descriptor
 * is returned directly, and anything else is wrapped in a proxy.
 */
package drarafen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ZuiDeviceIdInterface extends IInterface {

    public static abstract class ZuiDeviceIdStub extends Binder implements ZuiDeviceIdInterface {
        public static ZuiDeviceIdInterface asInterface(IBinder obj) {
            // A null binder yields null, so callers must check the result before use.
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            if (iin != null && iin instanceof ZuiDeviceIdInterface) {
                return (ZuiDeviceIdInterface) iin;
            }
            // The proxy only keeps the binder and hands it back from asBinder; it declares no
            // transaction calls.
            return new ZuiDeviceIdInterface.ZuiDeviceIdStub.ZuiDeviceIdProxy(obj);
        }

        public static class ZuiDeviceIdProxy implements ZuiDeviceIdInterface {
            public IBinder remote;
            public ZuiDeviceIdProxy(IBinder obj) {
                remote = obj;
            }
            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
