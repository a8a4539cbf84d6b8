/*
 * Declares a nested single-method callback that reports whether an operation succeeded.
 */
package com.peltelin.bluecoloringbook;

public interface Callbacks {

    interface Callback {
        void onResult(boolean success);
    }

}
