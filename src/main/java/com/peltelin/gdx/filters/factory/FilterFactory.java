/*
 * Declares createFilter(), through which callers obtain an object of type b without knowing its
 * concrete class.
 */
package com.peltelin.gdx.filters.factory;

import com.bitfire.postprocessing.filters.b;

public interface FilterFactory {
    public b createFilter();
}
