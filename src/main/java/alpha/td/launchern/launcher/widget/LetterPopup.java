package alpha.td.launchern.launcher.widget;

import alpha.td.launchern.launcher.DragLayer;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The big letter shown next to the drawer's ruler while a letter is picked: a round bubble in the
 * drag layer that fades out a moment after the last pick.
 */
public final class LetterPopup implements Runnable
{
	private static final long SHOW_TIME = 800L;
	private static final long FADE_TIME = 300L;

	private final DragLayer dragLayer;
	private final TextView bubble;

	public LetterPopup(Context context, DragLayer dragLayer)
	{
		this.dragLayer = dragLayer;
		bubble = new TextView(context);
		bubble.setGravity(Gravity.CENTER);
		bubble.setTextColor(0xFFFFFFFF);
		GradientDrawable background = new GradientDrawable();
		background.setShape(GradientDrawable.OVAL);
		background.setColor(0xCC1E88E5);
		bubble.setBackground(background);
		bubble.setVisibility(View.GONE);
	}

	/**
	 * Shows the letter in a bubble of width by height pixels whose top left corner is at
	 * position (x, y) in the drag layer.
	 */
	public void show(int[] position, double width, double height, String letter)
	{
		if (dragLayer == null)
		{
			return;
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, (int) height);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.leftMargin = position[0];
		params.topMargin = position[1];
		if (bubble.getParent() == null)
		{
			dragLayer.addView(bubble, params);
		}
		else
		{
			bubble.setLayoutParams(params);
		}
		bubble.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (height / 2));
		bubble.setText(letter);
		bubble.animate().cancel();
		bubble.setAlpha(1f);
		bubble.setVisibility(View.VISIBLE);
		bubble.removeCallbacks(this);
		bubble.postDelayed(this, SHOW_TIME);
	}

	/**
	 * Takes the bubble away at once.
	 */
	public void hide()
	{
		bubble.removeCallbacks(this);
		bubble.animate().cancel();
		bubble.setVisibility(View.GONE);
	}

	/** The fade after the last pick. */
	@Override
	public void run()
	{
		bubble.animate().alpha(0f).setDuration(FADE_TIME).withEndAction(new Runnable()
		{
			@Override
			public void run()
			{
				bubble.setVisibility(View.GONE);
			}
		});
	}
}
