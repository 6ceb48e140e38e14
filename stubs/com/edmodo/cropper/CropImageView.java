// Stand-in written for this project for the image cropper library, which no registry serves as a
// jar: a view that shows a bitmap whole with a crop rectangle over it, which a finger moves (inside
// it) or resizes (at a corner), and gives back the part of the bitmap inside the rectangle.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.edmodo.cropper.a.d;

public class CropImageView extends View {
	private static final int MOVE = 4;

	private Bitmap bitmap;
	/** Where the bitmap is drawn, and the crop rectangle inside it, in view pixels. */
	private final RectF image = new RectF();
	private final RectF crop = new RectF();
	private final Paint shade = new Paint();
	private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float reach;
	private d touchListener;
	/** 0 to 3: the corner held (left-top, right-top, left-bottom, right-bottom); MOVE; -1 none. */
	private int held = -1;
	private float lastX;
	private float lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		reach = 24 * getResources().getDisplayMetrics().density;
		shade.setColor(Color.argb(0x99, 0, 0, 0));
		border.setColor(Color.WHITE);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(reach / 8);
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		place();
		invalidate();
	}

	public void setOnCropTouchListener(d listener) {
		touchListener = listener;
	}

	/** The part of the bitmap inside the crop rectangle (the whole bitmap before layout). */
	public Bitmap getCroppedImage() {
		if (bitmap == null || image.isEmpty()) {
			return bitmap;
		}
		float scale = bitmap.getWidth() / image.width();
		int x = Math.max(0, Math.round((crop.left - image.left) * scale));
		int y = Math.max(0, Math.round((crop.top - image.top) * scale));
		int w = Math.max(1, Math.min(bitmap.getWidth() - x, Math.round(crop.width() * scale)));
		int h = Math.max(1, Math.min(bitmap.getHeight() - y, Math.round(crop.height() * scale)));
		return Bitmap.createBitmap(bitmap, Math.min(x, bitmap.getWidth() - 1), Math.min(y, bitmap.getHeight() - 1), w, h);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		place();
	}

	/** Fits the bitmap in the view, centred, and sets the crop rectangle a tenth in from its edges. */
	private void place() {
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			image.setEmpty();
			return;
		}
		float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
		float w = bitmap.getWidth() * scale;
		float h = bitmap.getHeight() * scale;
		image.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
		crop.set(image);
		crop.inset(w / 10, h / 10);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || image.isEmpty()) {
			return;
		}
		canvas.drawBitmap(bitmap, null, image, null);
		canvas.drawRect(image.left, image.top, image.right, crop.top, shade);
		canvas.drawRect(image.left, crop.bottom, image.right, image.bottom, shade);
		canvas.drawRect(image.left, crop.top, crop.left, crop.bottom, shade);
		canvas.drawRect(crop.right, crop.top, image.right, crop.bottom, shade);
		canvas.drawRect(crop, border);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchListener != null && touchListener.a(event)) {
			return true;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			held = -1;
			for (int corner = 0; corner < 4; corner++) {
				float cx = (corner % 2 == 0) ? crop.left : crop.right;
				float cy = (corner < 2) ? crop.top : crop.bottom;
				if (Math.abs(x - cx) < reach && Math.abs(y - cy) < reach) {
					held = corner;
				}
			}
			if (held == -1 && crop.contains(x, y)) {
				held = MOVE;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			drag(x - lastX, y - lastY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			held = -1;
			break;
		default:
			break;
		}
		lastX = x;
		lastY = y;
		return true;
	}

	private void drag(float dx, float dy) {
		if (held == MOVE) {
			crop.offset(clamp(dx, image.left - crop.left, image.right - crop.right),
					clamp(dy, image.top - crop.top, image.bottom - crop.bottom));
		} else if (held >= 0) {
			if (held % 2 == 0) {
				crop.left = clamp(crop.left + dx, image.left, crop.right - reach);
			} else {
				crop.right = clamp(crop.right + dx, crop.left + reach, image.right);
			}
			if (held < 2) {
				crop.top = clamp(crop.top + dy, image.top, crop.bottom - reach);
			} else {
				crop.bottom = clamp(crop.bottom + dy, crop.top + reach, image.bottom);
			}
		}
		invalidate();
	}

	private static float clamp(float value, float low, float high) {
		return Math.max(low, Math.min(value, high));
	}
}
