/*
 * Wraps any background given to this image view in a layer drawable that follows the view's state.
 * While enabled and pressed the layer is darkened by a lighting filter. While disabled it is
 * faded, and otherwise full opacity returns with no filter.
 */
package com.miveren.cnpcdelegation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @desc   : imageView 按下效果
 */
public class AutoBgImageView extends ImageView {

	public AutoBgImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoBgImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoBgImageView(Context context) {
		super(context);
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		// Wrapping here means callers pass a plain drawable and still get the pressed and disabled
		// looks.
		super.setBackgroundDrawable(new SAutoBgButtonBackgroundDrawable(d));
	}

	protected class SAutoBgButtonBackgroundDrawable extends LayerDrawable {
		// The color filter to apply when the button is pressed
		// 调用setColorFilter函数后,颜色变深
		protected ColorFilter _pressedFilter = new LightingColorFilter(Color.LTGRAY, 1);

		// Alpha value when the button is disabled
		protected int _disabledAlpha = 100;
		protected int _normalAlpha = 255;

		public SAutoBgButtonBackgroundDrawable(Drawable d) {
			super(new Drawable[] { d });
		}

		@Override
		protected boolean onStateChange(int[] states) {
			boolean isEnabled = false;
			boolean isPressed = false;
			for (int state : states) {
				if (state == android.R.attr.state_enabled) {
					isEnabled = true;
				} else if (state == android.R.attr.state_pressed) {
					isPressed = true;
				}
			}
			// mutate() keeps these filter and alpha changes from spreading to other drawables that
			// share the same constant state.
			mutate();
			// The filter multiplies each channel by LTGRAY's 204/255 and then adds 1, so a white
			// 255 becomes 204 + 1 = 205.
			if (isEnabled && isPressed) {
				setColorFilter(_pressedFilter);
			} else if (!isEnabled) {
				// A state list without state_enabled counts as disabled even when pressed. Alpha
				// 100 of 255 leaves the layer about 39% opaque.
				setColorFilter(null);
				this.setAlpha(_disabledAlpha);
			} else {
				setColorFilter(null);
				this.setAlpha(_normalAlpha);
			}
			invalidateSelf();
			return super.onStateChange(states);
		}

		@Override
		public boolean isStateful() {
			// Returning true is what makes the framework send state changes to onStateChange.
			return true;
		}

	}
}
