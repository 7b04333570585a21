/*
 * Goes through the host's lifecycle in order before any call: initialize, createContext,
 * setActivity, then getFunctions. The functions read the context's activity, so it must be set
 * before they run. Then it runs each banner function once and prints a trace. Each call prints its
 * name, its arguments and its result, followed by the status events it caused.
 */
package com.mibera.ane;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The AIR host's part, with Robolectric as the Android host: loads the extension that
 * extension.xml names and calls its functions by name as the ActionScript side would.
 * Run it with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

	private FREContext mContext;
	private Map<String, FREFunction> mFunctions;

	@Test
	public void run() throws Exception {
		// The path is relative to the working directory, so this must be run from the project
		// root.
		String initializer = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/extension.xml"))
				.getElementsByTagName("initializer").item(0).getTextContent();
		FREExtension extension = (FREExtension) Class.forName(initializer)
				.getDeclaredConstructor().newInstance();
		extension.initialize();
		mContext = extension.createContext("");
		mContext.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
		mFunctions = mContext.getFunctions();

		call("admob_setPosition", FREObject.newObject(10), FREObject.newObject(20),
				FREObject.newObject(0.5));
		call("admob_showAD");
		call("admob_getADRect");
		// Lets the layout pass run, so the second rect shows the measured size rather than the
		// estimate.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("(layout pass)");
		call("admob_getADRect");
		call("admob_hideAD");
		call("admob_enableAD");
		call("admob_restartAD");
		call("admob_removeAD");
		call("admob_getADRect");
		extension.dispose();
	}

	private void call(String name, FREObject... args) {
		FREObject result = mFunctions.get(name).call(mContext, args);
		System.out.println(name + Arrays.toString(args) + " -> " + result);
		for (String event : mContext.getStatusEvents()) {
			System.out.println("  event: " + event);
		}
		// The stub returns its live list, so clearing it here keeps each call's printed events to
		// that call alone.
		mContext.getStatusEvents().clear();
	}
}
