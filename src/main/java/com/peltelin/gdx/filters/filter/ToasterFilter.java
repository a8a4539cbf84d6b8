/*
 * Filter built by passing "screenspace" and "toaster" to com.bitfire.a.a.a; b calls e.bind(0).
 */
package com.peltelin.gdx.filters.filter;

public class ToasterFilter extends com.bitfire.postprocessing.filters.b {

	public ToasterFilter() {
		super(com.bitfire.a.a.a("screenspace", "toaster"));
	}

	@Override
	protected void b() {
		e.bind(0);
	}

}
