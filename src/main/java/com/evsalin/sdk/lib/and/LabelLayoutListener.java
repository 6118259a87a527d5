package com.evsalin.sdk.lib.and;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Places AdLabelLayout's label once layout has run: centred across the container width, at top,
 * raised by half a line for each line beyond the first.
 */
class LabelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AdLabelLayout layout;
	private final TextView label;
	private final int top;
	private final int size;
	private final int containerWidth;

	LabelLayoutListener(AdLabelLayout layout, TextView label, int top, int size, int containerWidth) {
		this.layout = layout;
		this.label = label;
		this.top = top;
		this.size = size;
		this.containerWidth = containerWidth;
	}

	@Override
	public void onGlobalLayout() {
		// Removed first so it runs once, since setLayoutParams below triggers another layout pass.
		layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		float lineHeight = size * layout.getResources().getDisplayMetrics().scaledDensity;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) label.getLayoutParams();
		// Clamped at 0 when the label is wider than the container.
		params.leftMargin = Math.max(0, (containerWidth - label.getWidth()) / 2);
		// Size 18 at scaledDensity 2.0 is a 36 px line. Three lines raise the label 36 px above
		// top.
		params.topMargin = (int) (top - (layout.lineCount - 1) * lineHeight / 2);
		label.setLayoutParams(params);
	}
}
