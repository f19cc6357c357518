package com.a.a.b.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.a.a.b.a.f;
import com.a.a.b.a.i;

// Image target without a backing view: size and scale type are fixed at construction
public class b implements a_2 {

	/**
	 * Targets built from the same non-empty cache key get the same f() value.
	 */
	protected final f b;
	protected final i c;
	protected final String a;

	public b(String cacheKey, f imageSize, i scaleType) {
		// Size and scale type are required. The cache key may be null or empty, in which case f()
		// falls back to this object's identity hash.
		if (imageSize == null) throw new IllegalArgumentException("imageSize must not be null");
		if (scaleType == null) throw new IllegalArgumentException("scaleType must not be null");

		this.a = cacheKey;
		this.b = imageSize;
		this.c = scaleType;
	}

	@Override
	public int a() {
		return b.a();
	}

	@Override
	public int b() {
		return b.b();
	}

	@Override
	public i c() {
		return c;
	}

	@Override
	public View d() {
		// There is no backing view, so d() is always null and e() always false.
		return null;
	}

	@Override
	public boolean e() {
		return false;
	}

	@Override
	public int f() {
		// Empty key: identity hash keeps keyless targets distinct. Otherwise equal keys give equal
		// ids.
		return TextUtils.isEmpty(a) ? super.hashCode() : a.hashCode();
	}

	@Override
	public boolean a(Bitmap bitmap) {
		// Reports success without displaying anything, since there is no view to show the bitmap.
		return true;
	}

	@Override
	public boolean a(Drawable drawable) {
		return true;
	}
}
