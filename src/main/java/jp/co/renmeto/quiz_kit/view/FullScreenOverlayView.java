/*
 * A frame layout that shows itself as a full-screen, translucent window added directly to the
 * window manager, outside any activity layout, and removes that window when back is pressed or its
 * close button is clicked. The inflated layout must contain a view with id qk_close_button, since
 * onFinishInflate looks it up and sets its listener unconditionally.
 */
package jp.co.renmeto.quiz_kit.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import jp.co.renmeto.quiz_kit.R;

public class FullScreenOverlayView extends FrameLayout {

	public FullScreenOverlayView(Context context) {
		super(context);
	}

	public FullScreenOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullScreenOverlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Valid only while the view is attached through show; the window manager rejects removing a
	 * view it does not hold.
	 */
	private void dismiss() {
		((WindowManager)getContext().getSystemService(Activity.WINDOW_SERVICE)).removeView(this);
	}
	
	public void show() {
		WindowManager wm = (WindowManager)getContext().getSystemService(Activity.WINDOW_SERVICE);
		WindowManager.LayoutParams param = new WindowManager.LayoutParams();		
		
		param.width = LayoutParams.MATCH_PARENT;
		param.height = LayoutParams.MATCH_PARENT;
		// Matching the parent with these flags makes the window cover the whole screen, status bar
		// included; the translucent format lets transparent areas show what is underneath.
		param.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
	
		param.format = PixelFormat.TRANSLUCENT;
		((WindowManager)getContext().getSystemService(Activity.WINDOW_SERVICE)).addView(this, param);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back key event, down or up, removes the window; the event still continues through
		// normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		findViewById(R.id.qk_close_button).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
