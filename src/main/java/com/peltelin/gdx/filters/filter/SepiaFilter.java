/*
 * Filter built by passing "screenspace" and "sepia" to com.bitfire.a.a.a; b calls e.bind(0).
 */
package com.peltelin.gdx.filters.filter;

public class SepiaFilter extends com.bitfire.postprocessing.filters.b {

	public SepiaFilter() {
		super(com.bitfire.a.a.a("screenspace", "sepia"));
	}

	@Override
	protected void b() {
		e.bind(0);
	}

}
