/*
 * Gives the host a new ANEContext on every createContext call, whatever the context type;
 * initialize and dispose do nothing.
 */
package com.mibera.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's initializer, named in extension.xml, that the AIR host creates.
 */
public class ANEExtension implements FREExtension {

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String contextType) {
		return new ANEContext();
	}

	@Override
	public void dispose() {
	}
}
