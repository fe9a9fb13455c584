/*
 * Supplies libGDX with a pixmap shrunk by a fixed scale factor, while width and height report the
 * size before scaling. A pixmap passed in is resized in the constructor; otherwise prepare loads
 * the file and resizes it. consumePixmap hands over the pixmap and clears it, so a later prepare
 * reloads from the file, which is what lets the data report itself as managed.
 */
package com.welnenia.dominoes.loader.texture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class MiniFileTextureData implements TextureData {
	/**
	 * Rounds the scaled size up to powers of two, but only when Gdx.gl20 is null.
	 */
	public static boolean copyToPOT = false;
	final FileHandle fileHandle;
	Pixmap pixmap;
	Pixmap.Format format;
	int pixmapWidth = 0;
	int pixmapHeight = 0;
	boolean mipMaps;
	final float scale;
	boolean prepared = false;

	public MiniFileTextureData(FileHandle file, Pixmap preloadedPixmap,
			Pixmap.Format format, boolean useMipMaps, float scale) {
		this.fileHandle = file;
		this.pixmap = preloadedPixmap;
		this.format = format;
		this.mipMaps = useMipMaps;
		this.scale = scale;

		if (this.pixmap != null) {
			this.pixmap = resizePixmap(this.pixmap);
			this.pixmapWidth = this.pixmap.getWidth();
			this.pixmapHeight = this.pixmap.getHeight();

			// resizePixmap always yields RGBA4444, so when no format is given the format becomes
			// RGBA4444.
			if (format == null)
				this.format = this.pixmap.getFormat();

		}
	}

	@Override
	public boolean isPrepared() {
		return prepared;
	}

	@Override
	public void prepare() {
		if (prepared)
			throw new GdxRuntimeException("Already prepared");
		if (pixmap == null) {
			// A .cim file is read as it is and skips the resize.
			if (fileHandle.extension().equals("cim"))
				pixmap = PixmapIO.readCIM(fileHandle);
			else
				pixmap = resizePixmap(new Pixmap(fileHandle));

			this.pixmapWidth = this.pixmap.getWidth();
			this.pixmapHeight = this.pixmap.getHeight();

			if (format == null)
				format = pixmap.getFormat();

		}
		prepared = true;
	}

	private Pixmap resizePixmap(Pixmap src) {
		int width = src.getWidth();
		int height = src.getHeight();

		// With scale 0.5 a 300x200 image becomes 150x100; with the power-of-two rounding it
		// becomes 256x128.
		int newWidth = Math.round(width * scale);
		int newHeight = Math.round(height * scale);
		if (Gdx.gl20 == null && copyToPOT) {
			newWidth = MathUtils.nextPowerOfTwo(newWidth);
			newHeight = MathUtils.nextPowerOfTwo(newHeight);
		}

		Pixmap target = new Pixmap(newWidth, newHeight, Pixmap.Format.RGBA4444);
		target.setBlending(Pixmap.Blending.None);

		target.drawPixmap(src, 0, 0, width, height, 0, 0, newWidth, newHeight);

		// The source is disposed, so a pixmap passed to the constructor can't be used by the
		// caller afterwards.
		src.dispose();

		return target;
	}

	@Override
	public Pixmap consumePixmap() {
		if (!prepared)
			throw new GdxRuntimeException(
					"Call prepare() before calling getPixmap()");
		prepared = false;
		Pixmap pixmap = this.pixmap;
		this.pixmap = null;
		return pixmap;
	}

	@Override
	public boolean disposePixmap() {
		return true;
	}

	@Override
	public int getWidth() {
		// Divides by scale to give the size before the resize: a width of 150 at scale 0.5 reports
		// 300, though a rounded width of 256 reports 512.
		return MathUtils.round(pixmapWidth / this.scale);
	}

	@Override
	public int getHeight() {
		return MathUtils.round(pixmapHeight / this.scale);
	}

	@Override
	public Pixmap.Format getFormat() {
		return this.format;
	}

	@Override
	public boolean useMipMaps() {
		return this.mipMaps;
	}

	public FileHandle getFileHandle() {
		return this.fileHandle;
	}

	@Override
	public TextureDataType getType() {
		return TextureDataType.Pixmap;
	}

	@Override
	public void consumeCustomData(int target) {
		throw new GdxRuntimeException(
				"This TextureData implementation does not upload data itself");
	}

	@Override
	public boolean isManaged() {
		return true;
	}

}
