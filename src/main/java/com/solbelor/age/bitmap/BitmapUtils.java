/*
 * Loads, cuts, scales, draws and recycles Android bitmaps, and records many of the bitmaps it
 * creates in a static list so that recycleAll can free them together. Loaders take an existing
 * bitmap and decode only when it is null or recycled. The scale helpers recycle their source when
 * a different bitmap comes back. The draw helpers skip null or recycled bitmaps.
 */
package com.solbelor.age.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solbelor.dr.fhp.R;

import java.util.ArrayList;

public final class BitmapUtils
{
	/**
	 * Registry of created bitmaps, emptied only by recycleAll; the scale helpers can add null
	 * entries.
	 */
	private static ArrayList<Bitmap> cachedBitmaps = new ArrayList<Bitmap> ();

	public static void recycleBitmap (Bitmap bitmap)
	{
		if (bitmap != null && !bitmap.isRecycled ())
			bitmap.recycle ();
	}

	/**
	 * The comparisons are strict, so rectangles that only share an edge count as intersecting:
	 * rect1.right 10 and rect2.left 10 returns true.
	 */
	public static boolean intersects (Rect rect1, Rect rect2)
	{
		if (rect1.right < rect2.left)
		{
			return false;
		}

		if (rect2.right < rect1.left)
		{
			return false;
		}

		if (rect1.bottom < rect2.top)
		{
			return false;
		}

		if (rect2.bottom < rect1.top)
		{
			return false;
		}

		return true;
	}

	/**
	 * Cuts up to frameCount cells of cellWidth by cellHeight from one row, left to right, starting
	 * at (left, top); e.g. columns 4, left 8, cellWidth 32 takes x = 8, 40, 72, 104.
	 */
	public static Bitmap[] splitBitmap (Bitmap bitmap, int columns, int left,
			int top, int cellWidth, int cellHeight, int frameCount)
	{
		// Holds frameCount cells; when columns is smaller, the remaining entries stay null.
		Bitmap[] bitmapArray = new Bitmap[frameCount];
		int size = 0;
		// Row index 0 times cellHeight plus top, so y always equals top.
		int y = 0;
		y *= cellHeight;
		y += top;
		// Only a single row is cut
		for (int j = 0; j <= 0; ++j)
		{
			for (int i = 0; i < columns; ++i)
			{
				// Stops adding cells once frameCount is reached when columns is larger.
				if (size != frameCount)
				{
					bitmapArray[size] = Bitmap.createBitmap (bitmap, i
							* cellWidth + left, y, cellWidth, cellHeight);
					cachedBitmaps.add (bitmapArray[size]);
					++size;
				}
			}
		}
		return bitmapArray;
	}

	/**
	 * Always decodes afresh, in RGB_565, and registers the result.
	 */
	public static Bitmap loadBitmap (int resourceId, Resources resources)
	{
		return getOrDecodeBitmap (null, resourceId, resources, true);
	}

	public static Bitmap getOrDecodeBitmap (Bitmap bitmap, int resourceId,
			Resources resources, boolean isCached)
	{
		Bitmap output = null;
		// Reuses a live bitmap; otherwise decodes in RGB_565, which has no alpha channel and uses
		// two bytes per pixel.
		if (null == bitmap || bitmap.isRecycled ())
		{
			BitmapFactory.Options options = new BitmapFactory.Options ();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			output = BitmapFactory.decodeResource (resources, resourceId,
					options);
			// With isCached false the new bitmap is not registered, so recycleAll will not free
			// it.
			if (isCached)
				cachedBitmaps.add (output);
		}
		else
		{
			output = bitmap;
		}
		return output;
	}

	/**
	 * Recycles every registered bitmap, empties the list, then requests garbage collection.
	 */
	public static void recycleAll ()
	{
		for (Bitmap bitmap : cachedBitmaps)
		{
			recycleBitmap (bitmap);
		}

		// Dropping the references lets later loads start from an empty registry.
		cachedBitmaps.clear ();

		System.gc ();
	}

	/**
	 * Drawing a recycled bitmap throws on Android, so this check lets callers draw after
	 * recycleAll.
	 */
	public static void drawBitmap (Canvas canvas, Bitmap bitmap, float left,
			float top, Paint paint)
	{
		if (null != bitmap && !bitmap.isRecycled ())
		{
			canvas.drawBitmap (bitmap, left, top, paint);
		}
	}

	public static void drawBitmapRect (Canvas canvas, Bitmap bitmap,
			Rect source, Rect target, Paint paint)
	{
		if (null != bitmap && !bitmap.isRecycled ())
		{
			canvas.drawBitmap (bitmap, source, target, paint);
		}
	}

	/**
	 * Crops only when bitmap is null or recycled; the x, y, width and height region must lie
	 * inside source, or createBitmap throws.
	 */
	public static Bitmap cropBitmap (Bitmap bitmap, Bitmap source, int x,
			int y, int width, int height)
	{
		Bitmap output = null;
		if (null == bitmap || bitmap.isRecycled ())
		{
			output = Bitmap.createBitmap (source, x, y, width, height);
			cachedBitmaps.add (output);
		}
		else
		{
			output = bitmap;
		}
		return output;
	}

	public static Bitmap[] scaleBitmaps (Bitmap[] bitmaps, int width,
			int height, float scaleWidth, float scaleHeight)
	{
		// Each entry is scaled on its own; a null or recycled entry yields null in output.
		Bitmap[] output = new Bitmap[bitmaps.length];
		final int length = bitmaps.length;
		for (int i = 0; i < length; i++)
		{
			output[i] = scaleBitmap (bitmaps[i], width, height, scaleWidth,
					scaleHeight);
		}

		// scaleBitmap has already recycled each source it replaced; this loop also clears the
		// caller's array entries.
		for (int i = 0; i < bitmaps.length; i++)
		{
			// Skips recycling when scaleBitmap returned the same object, since that bitmap is
			// still in output.
			if (bitmaps[i] != output[i])
				recycleBitmap (bitmaps[i]);
			bitmaps[i] = null;
		}

		return output;
	}

	public static Bitmap scaleBitmap (Bitmap bitmap, int width, int height,
			float scaleWidth, float scaleHeight)
	{
		Bitmap output = null;

		// Target size comes from the width and height passed in, not from the bitmap's own size:
		// width 480 at scaleWidth 1.5 gives 720.
		int outputWidth = (int) (width * scaleWidth);
		int outputHeight = (int) (height * scaleHeight);

		if (bitmap != null && !bitmap.isRecycled ())
		{
			output = Bitmap.createScaledBitmap (bitmap, outputWidth,
					outputHeight, true);
			// The source is consumed; the result is null when the source was null or recycled.
			// At the source's own size createScaledBitmap returns the source itself.
			if (output != bitmap)
				bitmap.recycle ();
		}
		// The lock guards the list against concurrent calls to the scale helpers.
		synchronized (cachedBitmaps)
		{
			cachedBitmaps.add (output);
		}

		return output;
	}

	/**
	 * Scales to an exact size and, like scaleBitmap, recycles the source when a different bitmap
	 * comes back.
	 */
	public static Bitmap scaleBitmapTo (Bitmap bitmap, int width, int height)
	{
		Bitmap output = null;

		if (bitmap != null && !bitmap.isRecycled ())
		{
			output = Bitmap.createScaledBitmap (bitmap, width, height, true);
			if (output != bitmap)
				bitmap.recycle ();
		}
		synchronized (cachedBitmaps)
		{
			cachedBitmaps.add (output);
		}

		return output;
	}

	/**
	 * Like scaleBitmapTo but leaves the source alive, so the caller still owns it.
	 */
	public static Bitmap scaleBitmapKeepSource (Bitmap bitmap, int width,
			int height)
	{
		Bitmap output = null;

		if (bitmap != null && !bitmap.isRecycled ())
		{
			output = Bitmap.createScaledBitmap (bitmap, width, height, true);
		}
		synchronized (cachedBitmaps)
		{
			cachedBitmaps.add (output);
		}

		return output;
	}

	public static Bitmap loadScaledBitmap (Bitmap bitmap, int resourceId,
			Resources resources, float scaleWidth, float scaleHeight)
	{

		Bitmap output = null;
		if (bitmap == null || bitmap.isRecycled ())
		{
			// Decodes with default options, unlike the RGB_565 of getOrDecodeBitmap, then scales
			// by the factors: 100x50 at 0.5 gives 50x25.
			Bitmap originalBitmap = BitmapFactory.decodeResource (resources,
					resourceId);
			output = Bitmap.createScaledBitmap (originalBitmap,
					(int) (originalBitmap.getWidth () * scaleWidth),
					(int) (originalBitmap.getHeight () * scaleHeight), true);
			// At scale 1 createScaledBitmap returns the decoded bitmap itself.
			if (output != originalBitmap)
				originalBitmap.recycle ();
			synchronized (cachedBitmaps)
			{
				cachedBitmaps.add (output);
			}
		}
		else
		{
			output = bitmap;
		}

		return output;
	}

	public static Bitmap loadScaledBitmapById (final int resId,
			Resources resources, float scaleWidth, float scaleHeight)
	{
		Bitmap originalBitmap = BitmapFactory.decodeResource (resources, resId);
		int newWidth = (int) (originalBitmap.getWidth () * scaleWidth);
		int newHeight = (int) (originalBitmap.getHeight () * scaleHeight);
		Bitmap newBitmap = originalBitmap;
		// At factor 1 on both axes, scaling is skipped and the decoded bitmap itself is registered
		// and returned.
		if (scaleWidth != 1.0f || scaleHeight != 1.0f)
		{
			newBitmap = Bitmap.createScaledBitmap (originalBitmap, newWidth,
					newHeight, true);
			if (newBitmap != originalBitmap)
				originalBitmap.recycle ();
		}
		synchronized (cachedBitmaps)
		{
			cachedBitmaps.add (newBitmap);
		}
		return newBitmap;
	}

	public static Bitmap loadScaledDefaultBitmap (Bitmap bitmap,
			Resources resources, float scaleWidth, float scaleHeight)
	{
		Bitmap output = null;
		if (bitmap == null || bitmap.isRecycled ())
		{
			// Always decodes the fixed drawable bg1; the result is never registered, so recycleAll
			// leaves it to the caller.
			int resourceId = R.drawable.bg1;
			Bitmap originalBitmap = BitmapFactory.decodeResource (resources,
					resourceId);
			int newWidth = (int) (originalBitmap.getWidth () * scaleWidth);
			int newHeight = (int) (originalBitmap.getHeight () * scaleHeight);
			output = originalBitmap;
			if (scaleWidth != 1.0f || scaleHeight != 1.0f)
			{
				output = Bitmap.createScaledBitmap (originalBitmap, newWidth,
						newHeight, true);
				if (output != originalBitmap)
					originalBitmap.recycle ();
			}
		}
		else
		{
			output = bitmap;
		}

		return output;
	}

	public static Bitmap[] loadScaledBitmapSeries (Bitmap[] bitmaps,
			Context context, String str, int count, float scaleWidth,
			float scaleHeight)
	{
		// Reloads the whole series when the array is null or any entry is null or recycled; an
		// empty array counts as valid and is returned unchanged.
		Bitmap[] output = bitmaps;
		boolean reload = false;
		if (output == null)
		{
			reload = true;
		}
		else
		{
			if (output != null && output.length > 0)
			{
				for (int i = 0; i < output.length; i++)
				{
					if (output[i] == null)
					{
						reload = true;
						break;
					}
					if (output[i].isRecycled ())
					{
						reload = true;
						break;
					}
				}
			}
		}

		if (reload)
		{
			// count alone sets the new length, whatever the old array held.
			output = new Bitmap[count];
			for (int i = 0; i < count; i++)
			{

				// Resolves drawables by name: str "coin" with count 3 loads coin_0, coin_1 and
				// coin_2; getIdentifier returns 0 for a name it cannot find.
				final int id = context
						.getResources ()
						.getIdentifier (
								context.getPackageName () + ":drawable/" + str
										+ "_" + i, null, null);

				output[i] = loadScaledBitmapById (id, context.getResources (),
						scaleWidth, scaleHeight);
			}
		}

		return output;
	}

}
