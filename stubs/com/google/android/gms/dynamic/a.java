// Stand-in for Google Play services' object wrapper: an object passed as a binder. a_2 is the
// local wrapper; only wrappers made in this process can be unwrapped here.
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface a extends IInterface {
    class a_2 extends Binder implements a {
        private static final String DESCRIPTOR = "com.google.android.gms.dynamic.a";

        final Object object;

        a_2(Object object) {
            this.object = object;
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /** The wrapper behind a binder, or null when it is null or not a local wrapper. */
        public static a a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof a ? (a) local : null;
        }
    }
}
