/*
 * Abstract base whose create method supplies a filter of type T.
 */
package com.peltelin.bluecoloringbook.filters;

public abstract class FilterFactory<T> {

    public abstract T create();

}
