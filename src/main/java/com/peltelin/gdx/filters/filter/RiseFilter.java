/*
 * Filter built by passing "screenspace" and "rise" to com.bitfire.a.a.a; b calls e.bind(0).
 */
package com.peltelin.gdx.filters.filter;

public class RiseFilter extends com.bitfire.postprocessing.filters.b {

	public RiseFilter() {
		super(com.bitfire.a.a.a("screenspace", "rise"));
	}

	@Override
	protected void b() {
		e.bind(0);
	}

}
