/*
 * Shares in two steps. The Bitmap overload saves the image through MediaStore and passes its URI,
 * or null, to the Uri overload. That overload builds the ACTION_SEND intent with buildIntent, then
 * starts it directly when the ShareType names a package, otherwise through a chooser.
 */
package jp.co.renmeto.app_kit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Shares a text, with an optional image, through ACTION_SEND.
 */
public final class ShareHelper {

	private ShareHelper() {
	}

	/**
	 * The image, when given, is stored in the media store first; if that fails the text goes alone.
	 */
	@SuppressWarnings("deprecation")
	public static void share(Context context, ShareType shareType, String chooserTitle, String text, Bitmap image) {
		Uri imageUri = null;
		if (image != null) {
			// insertImage returns the new image's URL, or null when storing fails; chooserTitle is
			// also used as the stored image's title.
			String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, chooserTitle, null);
			imageUri = url == null ? null : Uri.parse(url);
		}
		share(context, shareType, chooserTitle, text, imageUri);
	}

	public static void share(Context context, ShareType shareType, String chooserTitle, String text, Uri image) {
		Intent intent = buildIntent(shareType, text, image);
		// An intent fixed to one package goes straight to that app; without a package the user
		// picks one from a chooser titled chooserTitle.
		Intent start = shareType.getPackageName() != null ? intent : Intent.createChooser(intent, chooserTitle);
		// The flag goes on the intent that is actually started, so with a chooser it is set on the
		// chooser.
		if (!(context instanceof Activity)) {
			start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(start);
	}

	static Intent buildIntent(ShareType shareType, String text, Uri image) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The MIME type follows whether an image URI is present, and the text is put in EXTRA_TEXT
		// in both cases.
		if (image != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, image);
		} else {
			intent.setType("text/plain");
		}
		if (shareType.getPackageName() != null) {
			intent.setPackage(shareType.getPackageName());
		}
		return intent;
	}
}
