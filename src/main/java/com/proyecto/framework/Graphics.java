package com.proyecto.framework;

/**
 * Draws images read from assets/ into the game's frame.
 */
public interface Graphics {
	public static enum PixmapFormat {
		ARGB4444, RGB565
	}

	public Pixmap newPixmap(String fileName, PixmapFormat format);

	public void drawPixmap(Pixmap pixmap, int x, int y);

	/**
	 * Copies the srcWidth by srcHeight region at (srcX, srcY) to (x, y) without scaling.
	 */
	public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight);
}
