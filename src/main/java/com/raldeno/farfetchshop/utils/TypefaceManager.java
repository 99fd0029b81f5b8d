/*
 * Keeps one shared instance that loads the bold and regular Basis fonts from app assets and caches
 * them. Assets and the cache are set only when the first getInstance call passes a non-null
 * AssetManager. Later calls return that same instance, whatever assets they pass.
 */
package com.raldeno.farfetchshop.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.LruCache;

public class TypefaceManager {

	public static final int BASIS_BOLD = 1;
	public static final int BASIS_REGULAR = 2;

	public static TypefaceManager instance;
	public LruCache cache;
	public AssetManager assets;

	public static TypefaceManager getInstance(AssetManager assets) {
		if (instance == null) {
			TypefaceManager tmpInstance = new TypefaceManager();
			if (assets != null) {
				tmpInstance.assets = assets;
				// The cache holds at most 4 typefaces, evicting the least recently used.
				tmpInstance.cache = new LruCache(4);
			}
			instance = tmpInstance;
		}
		return instance;
	}

	public final Typeface loadTypeface(String fontName) {

		Typeface tf = (Typeface) cache.get(fontName);
		if (tf == null) {
			// A cache miss reads "fonts/" plus the file name and stores the typeface under that
			// name.
			tf = Typeface.createFromAsset(assets, "fonts/" + fontName);
			cache.put(fontName, tf);
		}
		return tf;
	}

	/** The typeface of the given type, as getFontTypeFace. */
	public Typeface getTypeface(int type) {
		return getFontTypeFace(type);
	}

	public Typeface getFontTypeFace(int type) {
		switch (type) {
			case BASIS_BOLD:
				return this.loadTypeface("ds_basis_bold.otf");

			case BASIS_REGULAR:
				return this.loadTypeface("ds_basis_regular.otf");
			default:
				// Any other type gives null.
				return null;
		}
	}
}
