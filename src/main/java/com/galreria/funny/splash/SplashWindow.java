/*
 * Builds the splash: a full-window background in the splash colour with a centred vertical column,
 * the launcher icon above the app name. The view tree is added to the window's base layer, and
 * swipe gestures are turned off so no swipe acts on this window. SplashController creates it and
 * passes itself as the owner callback.
 */
package com.galreria.funny.splash;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galreria.framework.AbstractWindow;
import com.galreria.framework.WindowCallback;
import com.galreria.framework.WindowLayerMode;
import com.galreria.funny.spider.R;
import com.galreria.util.ResTools;

public class SplashWindow extends AbstractWindow {

	private SplashWindowListener listener;

	public SplashWindow(Context context, WindowCallback owner) {
		super(context, owner, WindowLayerMode.ONLY_USE_BASE_LAYER, true);
		setEnableSwipeGesture(false);
		FrameLayout layout = new FrameLayout(getContext());
		layout.setBackgroundColor(ResTools.getColor(R.color.splash_window_bg_color));
		{
			LinearLayout container = new LinearLayout(getContext());
			container.setOrientation(LinearLayout.VERTICAL);
			// The icon and text group is sized to its contents and centred.
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			layout.addView(container, lp);
			{
				ImageView logo = new ImageView(getContext());
				// Fills the square icon box and crops whatever overflows it.
				logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
				logo.setImageResource(R.drawable.ic_launcher);
				int dimension = ResTools.getDimen(R.dimen.splash_icon_size);
				LinearLayout.LayoutParams logoLp = new LinearLayout.LayoutParams(dimension, dimension);
				// Centres each child within the column's width, since the column takes the width
				// of its widest child.
				logoLp.gravity = Gravity.CENTER_HORIZONTAL;
				container.addView(logo, logoLp);
			}
			{
				TextView text = new TextView(getContext());
				// The size is given as raw pixels, so the dimension value is applied without
				// further scaling.
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.splash_text_size));
				text.setTextColor(ResTools.getColor(R.color.splash_text_color));
				text.setText(ResTools.getString(R.string.app_name));
				LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// Spaces the app name below the icon.
				textLp.topMargin = ResTools.getDimen(R.dimen.splash_text_marginTop);
				textLp.gravity = Gravity.CENTER_HORIZONTAL;
				container.addView(text, textLp);
			}
		}
		getBaseLayer().addView(layout, getBaseLayerLP());
	}

	public void setSplashWindowListener(SplashWindowListener l) {
		listener = l;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

}
