/*
 * Helpers for reading settings from the app manifest and for placing the banner on screen. addView
 * wraps a view in its own RelativeLayout, laid over the activity's content. positionAndResizeView
 * later edits that same RelativeLayout.LayoutParams, so it only works on a view that addView
 * placed. The two read a Rect differently: addView takes right and bottom as width and height,
 * while positionAndResizeView takes them as corners.
 */
package com.mibera.ane;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.adobe.fre.FREContext;

public class ANEUtils {

	/**
	 * The app's manifest meta-data, or an empty Bundle when it has none.
	 */
	public static Bundle getMetaData(FREContext ctx) {
		Activity act = ctx.getActivity();
		try {
			// metaData is null when the manifest declares no meta-data; that case also falls
			// through to the empty Bundle, so callers never get null.
			Bundle data = act.getPackageManager().getApplicationInfo(
					act.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (data != null) {
				return data;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return new Bundle();
	}

	/**
	 * Adds the view over the activity's content in a new holder that fills the window.
	 * rect.left and rect.top are its margins, rect.right and rect.bottom its layout width
	 * and height.
	 */
	public static RelativeLayout addView(Activity act, View view, Rect rect) {
		RelativeLayout holder = new RelativeLayout(act);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rect.right,
				rect.bottom);
		params.leftMargin = rect.left;
		params.topMargin = rect.top;
		holder.addView(view, params);
		act.addContentView(holder, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		return holder;
	}

	/**
	 * Moves the view in its holder to rect.left, rect.top and sizes it to the rect. A side
	 * that is not positive, as before the first layout, keeps wrap content.
	 */
	public static void positionAndResizeView(View view, Rect rect) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
				.getLayoutParams();
		params.leftMargin = rect.left;
		params.topMargin = rect.top;
		// Here width is right minus left, so Rect(30, 40, 30, 40) has width 0 and keeps wrap
		// content, letting the view take its own measured size.
		params.width = rect.width() > 0 ? rect.width() : LayoutParams.WRAP_CONTENT;
		params.height = rect.height() > 0 ? rect.height() : LayoutParams.WRAP_CONTENT;
		view.setLayoutParams(params);
	}
}
