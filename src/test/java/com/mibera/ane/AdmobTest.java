/*
 * Robolectric tests that drive the extension only through its function map, as the AIR host does,
 * and check the resulting views and status events. Each test calls start to get a fresh context,
 * then finds the banner's holder as the last child of the content and the banner as the holder's
 * first child. Sizes exist only after layout idles the main looper.
 */
package com.mibera.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class AdmobTest {

	/**
	 * JUnit makes a new instance for each test, so every test gets its own activity, already
	 * created and resumed.
	 */
	private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	private FREContext mContext;
	private Map<String, FREFunction> mFunctions;

	/** Joins the extension to the activity as the AIR host does. */
	private void start() {
		mContext = new ANEExtension().createContext("");
		mContext.setActivity(mActivity);
		mFunctions = mContext.getFunctions();
	}

	private Bundle metaData() {
		// This is Robolectric's live package info, so edits made here are seen by meta-data reads
		// made afterwards.
		return shadowOf(mActivity.getPackageManager()).getInternalMutablePackageInfo(
				mActivity.getPackageName()).applicationInfo.metaData;
	}

	private FREObject call(String name, FREObject... args) {
		return mFunctions.get(name).call(mContext, args);
	}

	private ViewGroup content() {
		return mActivity.findViewById(android.R.id.content);
	}

	private ViewGroup holder() {
		return (ViewGroup) content().getChildAt(content().getChildCount() - 1);
	}

	private View banner() {
		return holder().getChildAt(0);
	}

	private void layout() {
		// Runs the main looper's queued work, which includes the layout pass that the added views
		// requested.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertBanner(int left, int top, int width, int height) {
		assertEquals(Arrays.asList(left, top, width, height), Arrays.asList(banner().getLeft(),
				banner().getTop(), banner().getWidth(), banner().getHeight()));
	}

	@Test
	public void showAddsVisibleBannerAndReportsReceiveAndTap() {
		start();
		call("admob_showAD");
		layout();
		assertEquals(View.VISIBLE, holder().getVisibility());
		assertBanner(0, 0, 320, 50);
		banner().performClick();
		// The load gives AD_RECEIVED at once; the tap reaches AD_CLICKED through the stub's
		// onPresentScreen call.
		assertEquals(Arrays.asList("ADMOB AD_RECEIVED", "ADMOB AD_CLICKED"),
				mContext.getStatusEvents());
	}

	@Test
	@Config(qualifiers = "w480dp-h480dp")
	public void showPicksIabBannerWhereBothSidesFit() {
		start();
		call("admob_showAD");
		layout();
		// At 480 by 480 dp the 468 by 60 size fits both sides, so it is the one shown.
		assertBanner(0, 0, 468, 60);
	}

	@Test
	public void showNeedsAppId() {
		// With an empty AppId the show still goes ahead, but the load fails, and AD_ERROR is the
		// only event.
		metaData().putString("Admob AppId", "");
		start();
		call("admob_showAD");
		assertEquals(Arrays.asList("ADMOB AD_ERROR"), mContext.getStatusEvents());

		metaData().remove("Admob AppId");
		start();
		call("admob_showAD");
		// The one child is the holder from the first show in this activity. So a missing AppId
		// adds no holder at all and gives no rect.
		assertEquals(1, content().getChildCount());
		assertNull(call("admob_getADRect"));
	}

	@Test
	public void hideKeepsBannersInvisibleUntilShow() {
		start();
		call("admob_showAD");
		call("admob_hideAD");
		assertEquals(View.INVISIBLE, holder().getVisibility());
		call("admob_removeAD");
		call("admob_enableAD");
		// Being hidden lasts through remove and enable; only show makes the holder visible again.
		assertEquals(View.INVISIBLE, holder().getVisibility());
		call("admob_showAD");
		assertEquals(View.VISIBLE, holder().getVisibility());
	}

	@Test
	public void removeAndDisableEmptyTheHolder() {
		start();
		for (String name : new String[] { "admob_removeAD", "admob_disableAD" }) {
			call("admob_showAD");
			// The holder is kept before the call, so the check looks at the holder the banner was
			// in.
			ViewGroup holder = holder();
			call(name);
			assertEquals(0, holder.getChildCount());
			assertNull(call("admob_getADRect"));
		}
	}

	@Test
	public void restartReplacesBanner() {
		start();
		call("admob_showAD");
		View old = banner();
		call("admob_restartAD");
		assertNotSame(old, banner());
	}

	@Test
	@Config(qualifiers = "w300dp-h400dp-xhdpi")
	public void rectGivesEstimateThenMeasuredSize() throws Exception {
		start();
		call("admob_setPosition", FREObject.newObject(10), FREObject.newObject(20),
				FREObject.newObject(1.0));
		call("admob_showAD");
		// Before layout the rect is an estimate: xhdpi doubles dips, so the full 300 dp width is
		// 600 and the 50 dp height is 100.
		assertEquals("flash.geom.Rectangle[10, 20, 600, 100]",
				String.valueOf(call("admob_getADRect")));
		layout();
		// After layout the rect is the measured view: the full-width banner takes the width its
		// holder offers, which is 600 less the 10 left margin.
		assertEquals("flash.geom.Rectangle[10, 20, 590, 100]",
				String.valueOf(call("admob_getADRect")));
	}

	/**
	 * Native graphics make draw write real pixels, which drawnAlpha reads back.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void setPositionMovesBannerAndIgnoresBadAlpha() throws Exception {
		start();
		call("admob_showAD");
		layout();
		call("admob_setPosition", FREObject.newObject(30), FREObject.newObject(40),
				FREObject.newObject(0.5));
		layout();
		assertBanner(30, 40, 320, 50);
		// An alpha of 0.5 of 255 draws as 128.
		assertEquals(128, drawnAlpha());
		call("admob_setPosition", FREObject.newObject(5), FREObject.newObject(6),
				FREObject.newObject(1.5));
		layout();
		// An alpha of 1.5 is out of range: the banner still moves, but it keeps alpha 0.5.
		assertBanner(5, 6, 320, 50);
		assertEquals(128, drawnAlpha());
	}

	private int drawnAlpha() {
		// draw uses the view's own coordinates, so pixel 0, 0 is the banner's top-left corner
		// wherever the banner sits.
		Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		banner().draw(canvas);
		canvas.restoreToCount(1);
		return Color.alpha(bitmap.getPixel(0, 0));
	}
}
