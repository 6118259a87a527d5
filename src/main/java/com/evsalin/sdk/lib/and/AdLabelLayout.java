/*
 * Builds a square ad, 320 dp on each side, that shows a bold centred text label. The constructor
 * adds the label to this layout, estimates whether the text needs a second line and hands the
 * label to a LabelLayoutListener. It then adds an attribution label to the parent ad view rather
 * than to this layout, sends MSG_AD_IN_PLACE and, for interstitials, asks the ad view for a close
 * button. The AdComponent lifecycle methods are empty; only the end of an animation is passed on
 * to the load listener.
 */
package com.evsalin.sdk.lib.and;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AdLabelLayout extends RelativeLayout implements AdComponent {

	private Handler handler;
	private EvsalinView adView = null;
	private AdLoadListener listener;
	private float density;
	/**
	 * Package-visible; lineCount is set to 1 or 2 by the constructor.
	 */
	int counter, lineCount;

	public AdLabelLayout(Context context, String text, int textSize, int color,
			Handler handler, AdLoadListener listener, EvsalinView adView) {
		super(context);
		this.listener = listener;
		this.handler = handler;
		this.adView = adView;
		
		
		// Density turns dp into pixels; 320 dp at density 2.0 gives 640 px.
		density = getContext().getApplicationContext().getResources()
				.getDisplayMetrics().density;

		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		TextView label = new TextView(getContext().getApplicationContext());
		label.setGravity(Gravity.CENTER);
		label.setText(text);
		label.setTextSize(textSize);

		label.setTextColor(color);
		label.setTypeface(Typeface.DEFAULT_BOLD);
		label.setLayoutParams(labelParams);
		label.setId(12345);
		label.setMaxLines(5);

		addView(label);
		final int containerWidth = (int) (320 * density);
		final int top = (int) (53 * density);
		Paint paint = new Paint();
		// Paint takes its size in pixels while TextView.setTextSize takes sp, so the measured
		// width is scaled by density before the comparison. For example, text measuring 350 at
		// density 2.0 gives 700 > 640, so lineCount becomes 2. The estimate never goes above 2,
		// although the label allows up to 5 lines.
		paint.setTextSize(textSize);
		lineCount = 1;
		if ((paint.measureText(text)) * density > containerWidth) {
			lineCount += 1;
		}

		// The listener receives this layout, the label, the 53 dp top offset, the text size and
		// the container width in pixels.
		getViewTreeObserver().addOnGlobalLayoutListener(
				new LabelLayoutListener(this, label, top, textSize, containerWidth));

		RelativeLayout.LayoutParams attributionParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		attributionParams.leftMargin = (int) (235 * density);
		attributionParams.topMargin = (int) (39 * density);
		TextView attribution = new TextView(getContext().getApplicationContext());
		attribution.setText("ad by Evsalin");
		attribution.setTextSize(10);
		attribution.setLayoutParams(attributionParams);
		// The attribution is placed 235 dp from the left and 39 dp from the top of the ad view it
		// is added to.
		adView.vAddView(attribution);

		// Sends MSG_AD_IN_PLACE once the label is built. This is skipped when no handler was
		// given.
		if (this.handler != null)
			this.handler.sendEmptyMessage(EvsalinView.MSG_AD_IN_PLACE);
		// ad type 2: interstitial
		if (adView.getAdType() == 2)
			adView.vAddCloseButton(adView);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measure specs are passed to super but then overridden, so the size is always 320 by
		// 320 dp.
		setMeasuredDimension((int) (320 * density), (int) (320 * density));
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();

		if (listener != null)
			listener.onAnimationFinished();

	}

	@Override
	public void onAdmStart() {
	}

	@Override
	public void onAdmStop() {
	}

	@Override
	public void onAdmPause() {
	}

	@Override
	public void onAdmResume() {
	}

	@Override
	public void onAdmCreate() {
	}

	@Override
	public void onAdmDestroy() {
	}

	@Override
	public boolean showinterstitial() {
		// This component never shows an interstitial itself.
		return false;
	}

	@Override
	public void vEvsalinCleanup() {
	}

}
