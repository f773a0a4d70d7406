package alpha.td.launchern.launcher;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that keeps the vertical delta of its last scroll step (written by
 * ScrollYListener).
 */
public abstract class BaseRecyclerView extends RecyclerView
{
	int dy;

	public BaseRecyclerView(Context context)
	{
		this(context, null);
	}

	public BaseRecyclerView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		addOnScrollListener(new ScrollYListener(this));
	}
}
