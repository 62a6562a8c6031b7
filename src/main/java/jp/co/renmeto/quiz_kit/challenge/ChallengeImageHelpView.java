/*
 * Full-screen overlay that shows a single help image. It is built from the qk_challenge_image_help
 * layout, whose root must be this class for the cast in inflate to succeed.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.view.FullScreenOverlayView;

public class ChallengeImageHelpView extends FullScreenOverlayView {

	ImageView imageView;

	public ChallengeImageHelpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChallengeImageHelpView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChallengeImageHelpView(Context context) {
		super(context);
	}

	public static final ChallengeImageHelpView inflate(LayoutInflater inflater) {
		return (ChallengeImageHelpView) inflater.inflate(R.layout.qk_challenge_image_help, null);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// imageView stays null until inflation finishes, so setImageResource works only on an
		// instance produced by layout inflation.
		imageView = (ImageView) findViewById(R.id.qk_challenge_image_help_image);
	}

	public void setImageResource(int resId) {
		imageView.setImageResource(resId);
	}

}
