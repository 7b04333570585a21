// Stand-in for the Adobe AIR runtime's native-extension API, which no registry serves.
// The AIR host hands the context its Activity and reads the status events it dispatched.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {

	private Activity mActivity;
	private final List<String> mStatusEvents = new ArrayList<String>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return mActivity;
	}

	/** Host side: the Activity that the extension runs in. */
	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		// Only records the event, unlike AIR, which delivers a StatusEvent to ActionScript.
		mStatusEvents.add(code + " " + level);
	}

	/** Host side: the events dispatched so far, as "code level", in order. */
	public List<String> getStatusEvents() {
		return mStatusEvents;
	}
}
