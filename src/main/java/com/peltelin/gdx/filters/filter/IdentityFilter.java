/*
 * Passes "screenspace" and "identity" to com.bitfire.a.a.a for the superclass and names itself as
 * b's type argument; b calls e.bind(0).
 */
package com.peltelin.gdx.filters.filter;

public class IdentityFilter extends com.bitfire.postprocessing.filters.b<IdentityFilter> {

    public IdentityFilter() {
        super(com.bitfire.a.a.a("screenspace", "identity"));
    }

    @Override
    protected void b() {
        e.bind(0);
    }

}
