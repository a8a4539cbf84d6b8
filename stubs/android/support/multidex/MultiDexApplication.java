// Stand-in for the support library's MultiDexApplication: a plain Application, since every class
// here is in one dex (or on the class path) already.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
