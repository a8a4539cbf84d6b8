/*
 * Filter built by passing "screenspace" and "hudson" to com.bitfire.a.a.a; b calls e.bind(0).
 */
package com.peltelin.gdx.filters.filter;

public class HudsonFilter extends com.bitfire.postprocessing.filters.b {

	public HudsonFilter() {
		super(com.bitfire.a.a.a("screenspace", "hudson"));
	}

	@Override
	protected void b() {
		e.bind(0);
	}

}
