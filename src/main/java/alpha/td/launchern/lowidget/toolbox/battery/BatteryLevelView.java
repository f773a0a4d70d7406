package alpha.td.launchern.lowidget.toolbox.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A level from 0 to 100 drawn as a filled bar: upright with a terminal cap and the percentage for
 * the battery gauge, flat for the bar under it. The fill is red up to 15, orange up to 30, green
 * above.
 */
final class BatteryLevelView extends View {

	private final boolean gauge;
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private int level;

	BatteryLevelView(Context context, boolean gauge) {
		super(context);
		this.gauge = gauge;
		float density = context.getResources().getDisplayMetrics().density;
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3 * density);
		framePaint.setColor(Color.WHITE);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(28 * density);
		textPaint.setShadowLayer(2 * density, 0, 0, Color.BLACK);
	}

	void setLevel(int level) {
		this.level = Math.max(0, Math.min(100, level));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		if (level <= 15) {
			fillPaint.setColor(0xFFE53935);
		} else if (level <= 30) {
			fillPaint.setColor(0xFFFB8C00);
		} else {
			fillPaint.setColor(0xFF43A047);
		}
		if (!gauge) {
			rect.set(0, 0, w * level / 100f, h);
			canvas.drawRect(rect, fillPaint);
			return;
		}
		float inset = framePaint.getStrokeWidth();
		float cap = h / 14f;
		// Terminal cap on top, then the body, filled from the bottom.
		rect.set(w * 0.35f, inset / 2, w * 0.65f, cap);
		canvas.drawRect(rect, framePaint);
		float top = cap;
		float bottom = h - inset / 2;
		rect.set(inset / 2, top, w - inset / 2, bottom);
		canvas.drawRect(rect, framePaint);
		float inner = bottom - top - 2 * inset;
		rect.set(inset * 1.5f, bottom - inset - inner * level / 100f, w - inset * 1.5f, bottom - inset);
		canvas.drawRect(rect, fillPaint);
		canvas.drawText(level + "%", w / 2, (top + bottom) / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
	}
}
