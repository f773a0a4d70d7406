/*
 * Draws a 3x3 grid of dots and turns one touch stroke into an ordered list of dots for an
 * OnPatternListener. onTouchEvent finds the dot under the finger with hitCell and adds it through
 * addCell, which also inserts a skipped middle dot. Each touch step invalidates the view, and
 * onDraw then paints lines and dots from the shared pattern list and selected grid. A finger-down
 * clears the last pattern, so the owner can colour a finished pattern with setDisplayMode and call
 * disableInput until it calls clearPattern and enableInput.
 */
package alpha.td.launchern.launcher.locker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A 3x3 grid of dots. The user draws a pattern by moving a finger from dot to dot; when the finger
 * is lifted the listener gets the dots in the order they were touched. A dot passed over on the
 * straight line between two touched dots (1 to 3 passes 2) is added too.
 */
public class LockPatternView extends View {

	/** One dot of the grid. There is one instance per dot, so == compares them. */
	public static final class Cell {
		/**
		 * The static block below fills this once, and of returns these entries, so a row or column
		 * outside 0..2 throws ArrayIndexOutOfBoundsException instead of making a new Cell.
		 */
		private static final Cell[][] CELLS = new Cell[3][3];

		static {
			for (int row = 0; row < 3; row++) {
				for (int column = 0; column < 3; column++) {
					CELLS[row][column] = new Cell(row, column);
				}
			}
		}

		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		public static Cell of(int row, int column) {
			return CELLS[row][column];
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		@Override
		public String toString() {
			return "(" + row + "," + column + ")";
		}
	}

	/**
	 * Packed ARGB colours passed to Paint.setColor. COLOR_DOT is for dots not yet touched; the
	 * other two colour the pattern in Correct or Wrong mode.
	 */
	private static final int COLOR_DOT = 0xFF9E9E9E;
	private static final int COLOR_CORRECT = 0xFF2196F3;
	private static final int COLOR_WRONG = 0xFFF44336;
	/**
	 * In dp. onMeasure uses it when a measure spec leaves the size open.
	 */
	private static final int DEFAULT_SIZE_DP = 240;

	/**
	 * Dots in touch order. There are at most nine, because a dot is only added while its selected
	 * entry is still false.
	 */
	private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	/**
	 * selected[row][column] is true exactly when that dot is in pattern. addCell sets both, and
	 * clearPattern resets both, so they always match.
	 */
	private final boolean[][] selected = new boolean[3][3];
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	/**
	 * True from the first dot of a stroke until ACTION_UP or ACTION_CANCEL. onDraw draws the line
	 * to the finger only while it is set, and ACTION_UP reports a pattern only if it is set.
	 */
	private boolean inProgress;
	/**
	 * Together with touchX, the last finger position: the free end of the line drawn from the last
	 * dot during a stroke.
	 */
	private float touchX;
	private float touchY;

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		// 6 dp, converted to pixels with the screen density read just above.
		linePaint.setStrokeWidth(6 * density);
		dotPaint.setStyle(Paint.Style.FILL);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	/** Colours the pattern now shown; clearPattern and a new stroke go back to Correct. */
	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	/** Touches are ignored until enableInput is called. */
	public void disableInput() {
		inputEnabled = false;
	}

	/** Removes the shown pattern. */
	public void clearPattern() {
		pattern.clear();
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				selected[row][column] = false;
			}
		}
		inProgress = false;
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Example at density 2: the fallback is 480 px. With width AT_MOST 720 and height
		// UNSPECIFIED, both resolve to 480, giving 480 x 480. When both specs are EXACTLY, the
		// given size is kept even if it is not square; cells then stretch, and onDraw sizes dots
		// by the shorter cell side.
		int fallback = (int) (DEFAULT_SIZE_DP * density);
		int width = resolveSize(fallback, widthMeasureSpec);
		int height = resolveSize(fallback, heightMeasureSpec);
		// Square, as large as both sides allow.
		int side = Math.min(width, height);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
				&& MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			setMeasuredDimension(width, height);
		} else {
			setMeasuredDimension(side, side);
		}
	}

	/**
	 * A third of the width inside the padding; centerX puts a column at the middle of its third.
	 */
	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + cellWidth() * (column + 0.5f);
	}

	private float centerY(int row) {
		return getPaddingTop() + cellHeight() * (row + 0.5f);
	}

	/** The dot whose touch circle holds the point, or null. */
	private Cell hitCell(float x, float y) {
		// With radius 0.4 of the shorter cell side, neighbouring circles cannot overlap, so at
		// most one dot matches and the loop order does not matter. Example, 300 x 300 with no
		// padding: centres lie at 50, 150 and 250, and the radius is 40. The point (85,50) is 35
		// from (50,50), giving Cell (0,0). The point (100,50) is 50 from both neighbours, giving
		// null.
		float radius = Math.min(cellWidth(), cellHeight()) * 0.4f;
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float dx = x - centerX(column);
				float dy = y - centerY(row);
				if (dx * dx + dy * dy <= radius * radius) {
					return Cell.of(row, column);
				}
			}
		}
		return null;
	}

	private void addCell(Cell cell) {
		// The middle dot counts only when each of the row and column steps is 0 or ±2. From (0,0)
		// to (0,2), the steps are 0 and 2, so (0,1) is added first. From (0,0) to (2,2), (1,1) is
		// added. From (0,0) to (1,2), the row step is 1, so nothing is added. A middle dot that is
		// already selected is not added again.
		if (!pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			int dRow = cell.getRow() - last.getRow();
			int dColumn = cell.getColumn() - last.getColumn();
			// Two dots apart on a row, column or diagonal: the middle dot is passed over.
			if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
				int middleRow = last.getRow() + dRow / 2;
				int middleColumn = last.getColumn() + dColumn / 2;
				if (!selected[middleRow][middleColumn]) {
					selected[middleRow][middleColumn] = true;
					pattern.add(Cell.of(middleRow, middleColumn));
				}
			}
		}
		// The touched dot follows any middle dot, keeping the list in the order the finger crossed
		// them.
		selected[cell.getRow()][cell.getColumn()] = true;
		pattern.add(cell);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false for the whole gesture means the view gets none of its later events, so
		// no stroke begins while input is off.
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch always wipes the previous pattern and its Wrong colour, even when the
			// finger lands between dots. In that case the stroke starts at the first dot
			// ACTION_MOVE reaches.
			clearPattern();
			touchX = x;
			touchY = y;
			Cell first = hitCell(x, y);
			if (first != null) {
				inProgress = true;
				addCell(first);
				if (listener != null) {
					listener.onPatternStart();
				}
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			touchX = x;
			touchY = y;
			Cell cell = hitCell(x, y);
			// Dots already in the pattern are passed over, so crossing a dot a second time adds
			// nothing.
			if (cell != null && !selected[cell.getRow()][cell.getColumn()]) {
				if (!inProgress) {
					inProgress = true;
					if (listener != null) {
						listener.onPatternStart();
					}
				}
				addCell(cell);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			if (inProgress) {
				inProgress = false;
				invalidate();
				if (listener != null) {
					// The listener gets a read-only copy. The view's own pattern stays on screen,
					// with inProgress false, until the next ACTION_DOWN or clearPattern, so the
					// listener can still set Wrong on it.
					listener.onPatternDetected(Collections.unmodifiableList(new ArrayList<Cell>(pattern)));
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (inProgress) {
				// A cancelled stroke is dropped entirely, unlike ACTION_UP, which leaves the
				// pattern shown.
				clearPattern();
				if (listener != null) {
					listener.onPatternCleared();
				}
			}
			return true;
		default:
			// Any other action, such as ACTION_POINTER_DOWN for a second finger, is not handled.
			return false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int color = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;
		float size = Math.min(cellWidth(), cellHeight());

		// Lines are drawn before the dots, so each dot is painted on top of the lines meeting at
		// it.
		if (!pattern.isEmpty()) {
			linePaint.setColor(color);
			// setColor also sets alpha, so setAlpha has to come after it. 160 of 255 makes the
			// lines partly see-through.
			linePaint.setAlpha(160);
			Cell previous = pattern.get(0);
			for (int i = 1; i < pattern.size(); i++) {
				Cell next = pattern.get(i);
				canvas.drawLine(centerX(previous.getColumn()), centerY(previous.getRow()),
						centerX(next.getColumn()), centerY(next.getRow()), linePaint);
				previous = next;
			}
			if (inProgress) {
				canvas.drawLine(centerX(previous.getColumn()), centerY(previous.getRow()), touchX, touchY,
						linePaint);
			}
		}

		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				float cx = centerX(column);
				float cy = centerY(row);
				if (selected[row][column]) {
					dotPaint.setColor(color);
					// A faint halo at alpha 70 is drawn first. Alpha is then set back to 255 so
					// the centre circle drawn next is opaque.
					dotPaint.setAlpha(70);
					// Radii scale with the shorter cell side. In a 100 px cell, the halo is 30 px,
					// the selected centre 12 px and an unselected dot 8 px.
					canvas.drawCircle(cx, cy, size * 0.3f, dotPaint);
					dotPaint.setAlpha(255);
					canvas.drawCircle(cx, cy, size * 0.12f, dotPaint);
				} else {
					dotPaint.setColor(COLOR_DOT);
					canvas.drawCircle(cx, cy, size * 0.08f, dotPaint);
				}
			}
		}
	}
}
