// Stand-in for the Adobe AIR runtime's native-extension API, which no registry serves.
// An object holds a number, or the class name and constructor arguments of an
// ActionScript object, which toString shows to the host side.
package com.adobe.fre;

import java.util.Arrays;

public class FREObject {

	private final Object mValue;
	private final String mClassName;
	private final FREObject[] mArgs;

	private FREObject(Object value, String className, FREObject[] args) {
		mValue = value;
		mClassName = className;
		mArgs = args;
	}

	public static FREObject newObject(int value) throws FREWrongThreadException {
		return new FREObject(value, null, null);
	}

	/** Host side: an ActionScript Number. */
	public static FREObject newObject(double value) throws FREWrongThreadException {
		return new FREObject(value, null, null);
	}

	public static FREObject newObject(String className, FREObject[] args)
			throws FRETypeMismatchException, FREInvalidObjectException, FREASErrorException,
			FRENoSuchNameException, FREWrongThreadException {
		// Only records the class name and arguments, unlike AIR, which constructs the ActionScript
		// object.
		return new FREObject(null, className, args.clone());
	}

	public int getAsInt()
			throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		if (!(mValue instanceof Integer)) {
			throw new FRETypeMismatchException();
		}
		return (Integer) mValue;
	}

	public double getAsDouble()
			throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException {
		if (!(mValue instanceof Number)) {
			throw new FRETypeMismatchException();
		}
		return ((Number) mValue).doubleValue();
	}

	@Override
	public String toString() {
		return mClassName == null ? String.valueOf(mValue)
				: mClassName + Arrays.toString(mArgs);
	}
}
