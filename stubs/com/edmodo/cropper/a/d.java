// Stand-in written for this project for the image cropper library, which no registry serves as a
// jar: what CropImageView shows each touch to before it moves the crop rectangle.
package com.edmodo.cropper.a;

import android.view.MotionEvent;

public interface d {
	/** Sees the touch first; true keeps it from the crop rectangle. */
	boolean a(MotionEvent event);
}
