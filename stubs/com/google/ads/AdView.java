// Stand-in for the old AdMob SDK, an ad service: no network, no real ads.
// A load answers at once: an ad, or INVALID_REQUEST for an empty ad unit id. The banner
// is a plain orange block of its AdSize; a tap on it presents the ad's screen.
package com.google.ads;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

public class AdView extends View implements Ad {

	private final AdSize mSize;
	private final String mAdUnitId;
	private AdListener mListener;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		mSize = size;
		mAdUnitId = adUnitId;
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onPresentScreen(AdView.this);
			}
		});
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd(AdRequest request) {
		// Unlike the SDK, which fetches over the network and calls back later, this calls the
		// listener before returning.
		if (mAdUnitId.isEmpty()) {
			mListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.INVALID_REQUEST);
		} else {
			mListener.onReceiveAd(this);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int width = mSize.mWidth < 0 ? MeasureSpec.getSize(widthMeasureSpec)
				: Math.round(mSize.mWidth * density);
		setMeasuredDimension(width, Math.round(mSize.mHeight * density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(255, 140, 0));
	}
}
