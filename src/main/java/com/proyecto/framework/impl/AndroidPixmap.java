/*
 * Holds the decoded Bitmap that AndroidGraphics casts to and draws.
 */
package com.proyecto.framework.impl;

import android.graphics.Bitmap;

import com.proyecto.framework.Pixmap;

public class AndroidPixmap implements Pixmap {
	Bitmap bitmap;

	public AndroidPixmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
