/*
 * Stand-in for the CanHub Android Image Cropper's CropImageView (com.canhub.cropper): only the
 * Guidelines setting the app passes to CropImage.ActivityBuilder.
 */
package com.canhub.cropper;

/**
 * Unlike the library's, not a View here.
 */
public final class CropImageView {

	private CropImageView() {
	}

	/** When the crop window's guidelines show. */
	public enum Guidelines {
		OFF, ON_TOUCH, ON
	}
}
