/*
 * Filter built by passing "screenspace" and "mayfair" to com.bitfire.a.a.a; b calls e.bind(0).
 */
package com.peltelin.gdx.filters.filter;

public class MayfairFilter extends com.bitfire.postprocessing.filters.b {

	public MayfairFilter() {
		super(com.bitfire.a.a.a("screenspace", "mayfair"));
	}

	@Override
	protected void b() {
		e.bind(0);
	}

}
