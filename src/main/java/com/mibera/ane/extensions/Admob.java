/*
 * Puts eight FREFunction handlers into the map it is given, so the AIR side can show, hide,
 * remove, restart, enable, disable, measure and position one Google Ads banner by name. All
 * handlers share this instance's fields: position, alpha, hidden flag, cached size, and the
 * current view and its holder. startAd builds the view only when none exists and an app id was
 * read, while destroyAd clears both references so the next startAd builds a fresh one. Ad events
 * go back to AIR as async status events with code "ADMOB", and AdmobView applies the stored alpha
 * while drawing.
 */
package com.mibera.ane.extensions;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.adobe.fre.FREASErrorException;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FRENoSuchNameException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.mibera.ane.ANEUtils;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Map;

public class Admob {

	/**
	 * Set by startAd and cleared by destroyAd; hideAD and showAD only change its visibility.
	 */
	private RelativeLayout mAdHolder;
	private AdmobView mAdView;
	/**
	 * Pixel position from setPosition, kept across destroyAd so a rebuilt ad reappears at the same
	 * place.
	 */
	private int mAdX = 0;
	private int mAdY = 0;
	private float mAdAlpha = 1.0f;
	/**
	 * Read by startAd only when it builds a new view, so a view rebuilt by restartAD stays hidden
	 * after hideAD.
	 */
	private boolean mAdHidden = false;
	/**
	 * Estimated pixel size of the chosen banner, replaced in getAdRect by the laid-out size once
	 * both sides are positive.
	 */
	private int mAdWidth = 0;
	private int mAdHeight = 0;
	private float mDensity = 1.0f;
	private String mAppId;

	// Constructor
	public Admob(final FREContext fctx, Map<String, FREFunction> functionMap) {

		// If this is null, startAd never creates an ad and every handler leaves the screen
		// unchanged.
		mAppId = ANEUtils.getMetaData(fctx).getString("Admob AppId");
		
		final Activity act = fctx.getActivity();
		mDensity = act.getResources().getDisplayMetrics().density;

		functionMap.put("admob_showAD", new showAD());
		functionMap.put("admob_hideAD", new hideAD());
		functionMap.put("admob_removeAD", new removeAD());
		functionMap.put("admob_restartAD", new restartAD());
		functionMap.put("admob_enableAD", new enableAD());
		functionMap.put("admob_disableAD", new disableAD());
		functionMap.put("admob_getADRect", new getAdRect());
		functionMap.put("admob_setPosition", new setPosition());

	}

	private class showAD implements FREFunction {
		@Override
		public FREObject call(FREContext fctx, FREObject[] args) {
			// Cleared before startAd so a newly built view is not made invisible.
			mAdHidden = false;
			startAd(fctx);
			return null;
		}
	}

	private class hideAD implements FREFunction {
		@Override
		public FREObject call(FREContext fctx, FREObject[] args) {
			// The view stays in place, so showAD can reveal it again through startAd's else
			// branch, which also requests a new ad.
			mAdHidden = true;
			if (mAdHolder != null) {
				mAdHolder.setVisibility(View.INVISIBLE);
			}
			return null;
		}
	}

	private class removeAD implements FREFunction {
		@Override
		public FREObject call(FREContext fctx, FREObject[] args) {
			destroyAd();
			return null;
		}
	}

	private class restartAD implements FREFunction {
		@Override
		public FREObject call(FREContext fctx, FREObject[] args) {
			// Destroying first makes startAd see a null view and build a new one.
			destroyAd();
			startAd(fctx);
			return null;
		}
	}

	private class enableAD implements FREFunction {
		@Override
		public FREObject call(FREContext fctx, FREObject[] args) {
			// Leaves mAdHidden as it is, but an existing holder is still made visible by startAd's
			// else branch.
			startAd(fctx);
			return null;
		}
	}

	private class disableAD implements FREFunction {
		@Override
		public FREObject call(FREContext fctx, FREObject[] args) {
			destroyAd();
			return null;
		}
	}

	private class getAdRect implements FREFunction {
		@Override
		public FREObject call(FREContext fctx, FREObject[] args) {

			FREObject fre_rect = null;

			if (mAdView != null) {

				// Before the first layout these differences are zero, so the estimate from startAd
				// is returned instead.
				int width = mAdView.getRight() - mAdView.getLeft();
				int height = mAdView.getBottom() - mAdView.getTop();
				if (width > 0 && height > 0) {
					mAdWidth = width;
					mAdHeight = height;
				}

				try {

					FREObject[] params = {
							FREObject.newObject(mAdX),
							FREObject.newObject(mAdY),
							FREObject.newObject(mAdWidth),
							FREObject.newObject(mAdHeight) };
					fre_rect = FREObject.newObject("flash.geom.Rectangle",
							params);

				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (FRETypeMismatchException e) {
					e.printStackTrace();
				} catch (FREInvalidObjectException e) {
					e.printStackTrace();
				} catch (FREASErrorException e) {
					e.printStackTrace();
				} catch (FRENoSuchNameException e) {
					e.printStackTrace();
				} catch (FREWrongThreadException e) {
					e.printStackTrace();
				}

			}

			// Null when no ad view exists or any exception was caught above.
			return fre_rect;
		}
	}

	private class setPosition implements FREFunction {
		@Override
		public FREObject call(FREContext fctx, FREObject[] args) {

			try {

				// Arguments are x, y, alpha; they are stored even with no view, so the next
				// startAd uses them.
				mAdX = args[0].getAsInt();
				mAdY = args[1].getAsInt();

				float a = (float) args[2].getAsDouble();
				// Alpha outside (0, 1], for example 0 or 1.5, is ignored and the previous value
				// kept.
				if (a > 0.0f && a <= 1.0f) {
					mAdAlpha = a;
				}

				// The current size is kept: x=10, y=20 with a 320x50 view gives Rect(10, 20, 330,
				// 70). The new alpha shows on the next redraw.
				if (mAdView != null) {

					// Position
					ANEUtils.positionAndResizeView(mAdView, new Rect(mAdX, mAdY,
							mAdX + mAdView.getWidth(), mAdY
									+ mAdView.getHeight()));

					// Alpha
					mAdView.mAlpha = mAdAlpha;
				}

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (FRETypeMismatchException e) {
				e.printStackTrace();
			} catch (FREInvalidObjectException e) {
				e.printStackTrace();
			} catch (FREWrongThreadException e) {
				e.printStackTrace();
			}

			return null;
		}
	}

	private void startAd(final FREContext fctx) {
		if (mAdView == null && mAppId != null) {
			Activity act = fctx.getActivity();
			// Pixels are turned into dips to pick a size: 720x1280 px at density 2.0 is 360x640
			// dips, so BANNER is chosen and the size is 640x100 px.
			int width = act.getWindowManager().getDefaultDisplay().getWidth();
			int height = act.getWindowManager().getDefaultDisplay().getHeight();
			width = Math.round(width / mDensity);
			height = Math.round(height / mDensity);

			Log.i("startAd", "Screen Dips = " + width);
			AdSize size;
			// Both sides must reach the threshold, so the shorter side decides in either
			// orientation.
			if (width >= 468 && height >= 468) {
				size = AdSize.IAB_BANNER;
				mAdWidth = Math.round(468f * mDensity);
				mAdHeight = Math.round(60f * mDensity);
			} else if (width >= 320 && height >= 320) {
				size = AdSize.BANNER;
				mAdWidth = Math.round(320f * mDensity);
				mAdHeight = Math.round(50f * mDensity);
			} else {
				size = AdSize.SMART_BANNER;
				mAdWidth = Math.round(width * mDensity);
				mAdHeight = Math.round(50f * mDensity);
			}

			mAdView = new AdmobView(fctx.getActivity(), size, mAppId);

			mAdView.setAdListener(new AdListener() {

				@Override
				public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {

					fctx.dispatchStatusEventAsync("ADMOB", "AD_ERROR");

				}

				@Override
				public void onDismissScreen(Ad ad) {
				}

				@Override
				public void onLeaveApplication(Ad ad) {
				}

				@Override
				public void onPresentScreen(Ad ad) {

					fctx.dispatchStatusEventAsync("ADMOB", "AD_CLICKED");

				}

				@Override
				public void onReceiveAd(Ad ad) {

					fctx.dispatchStatusEventAsync("ADMOB", "AD_RECEIVED");

				}
			});
			mAdHolder = ANEUtils.addView(fctx.getActivity(), mAdView,
					new Rect(mAdX, mAdY, RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));

			mAdView.loadAd(new AdRequest());
			mAdView.mAlpha = mAdAlpha;
			// A ViewGroup skips onDraw by default; this lets the override that applies mAlpha run.
			mAdView.setWillNotDraw(false);
			if (mAdHidden) {
				mAdHolder.setVisibility(View.INVISIBLE);
			}

		} else if (mAdHolder != null && mAdView != null) {
			mAdHolder.setVisibility(View.VISIBLE);
			mAdView.loadAd(new AdRequest());
		}

	}

	private void destroyAd() {

		if (mAdHolder != null) {
			// Both references are cleared so startAd treats the ad as absent and builds a new one.
			mAdHolder.removeAllViews();
			mAdHolder = null;
		}

		if (mAdView != null) {
			mAdView.setVisibility(View.GONE);
			mAdView = null;
		}

	}

	private class AdmobView extends AdView {
		protected float mAlpha = 1.0f;

		public AdmobView(Activity activity, AdSize size, String adUnitId) {
			super(activity, size, adUnitId);
		}

		@Override
		public void onDraw(Canvas canvas) {
			// Alpha in 0..1 maps to 0..255: 0.5 gives Math.round(127.5) = 128.
			canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(),
					Math.round(mAlpha * 255), Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
			super.onDraw(canvas);
		}

	}

}
