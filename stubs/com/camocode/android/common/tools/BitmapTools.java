/*
 * Replacement for the tool library's asset decoder. Decoded bitmaps are kept by asset name,
 * except by getBitmapFromAssetNoCache, whose callers recycle what they get. A kept bitmap that a
 * caller has recycled is decoded again.
 */
package com.camocode.android.common.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class BitmapTools {

	private static final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public static Bitmap getBitmapFromAsset(Context context, String fileName) {
		Bitmap bitmap = cache.get(fileName);
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = getBitmapFromAssetNoCache(context, fileName);
			cache.put(fileName, bitmap);
		}
		return bitmap;
	}

	public static Bitmap getBitmapFromAssetNoCache(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Log.e("BitmapTools", "Cannot open asset " + fileName, e);
			return null;
		}
	}
}
