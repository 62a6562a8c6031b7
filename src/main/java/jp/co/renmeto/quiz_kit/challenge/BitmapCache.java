/*
 * Shares one map from drawable resource id to decoded bitmap and decodes a resource only on its
 * first request. recycleAll recycles every cached bitmap and empties the map, so a bitmap handed
 * out earlier must not be drawn after that call.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

public class BitmapCache 
{
	private static BitmapCache instance = new BitmapCache();
	
	public static BitmapCache getInstance()
	{
		return instance;
	}
	
	SparseArray<Bitmap> bitmaps =  new SparseArray<Bitmap>();
	
	public Bitmap getBitmap(Context context, int resId)
	{
		Bitmap bitmap = bitmaps.get(resId);
		if(bitmap == null){
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			bitmaps.put(resId, bitmap);
		} 
		return bitmap;
	}
	
	synchronized public void recycleAll()
	{
		for(int i = 0; i < bitmaps.size(); i++)
		{
			Bitmap bitmap = bitmaps.valueAt(i);
			bitmap.recycle();
		}
		bitmaps.clear();
	}
}
