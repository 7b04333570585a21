/*
 * Builds the table of functions the host calls by name: each getFunctions call hands a new map and
 * this context to Admob, then returns that map.
 */
package com.mibera.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.mibera.ane.extensions.Admob;

import java.util.HashMap;
import java.util.Map;

/**
 * The extension's context: the functions that the ActionScript side calls by name.
 */
public class ANEContext extends FREContext {

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		new Admob(this, functionMap);
		return functionMap;
	}

	@Override
	public void dispose() {
	}
}
