/*
 * Turns a raw IBinder into this interface the way binder stubs do. An object in the same process
 * is returned as is, and any other binder is wrapped in a proxy.
 */
package drarafen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface AsusDidInterface  extends IInterface {

    public static abstract class AsusDidStub extends Binder implements AsusDidInterface {
        /**
         * A null binder yields null. The local lookup succeeds only for a same-process object
         * registered under exactly this descriptor string.
         */
        public static AsusDidInterface asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface iin = obj.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            if (iin != null && iin instanceof AsusDidInterface) {
                return (AsusDidInterface) iin;
            }
            // The proxy keeps the binder but defines no calls except asBinder.
            return new AsusDidInterface.AsusDidStub.AsusDidProxy(obj);
        }

        public static class AsusDidProxy implements AsusDidInterface {
            public IBinder remote;
            public AsusDidProxy(IBinder obj) {
                remote = obj;
            }
            @Override
            public IBinder asBinder() {
                return remote;
            }

        }
    }
}
