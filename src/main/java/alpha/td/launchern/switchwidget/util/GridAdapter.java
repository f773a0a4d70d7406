/*
 * Index-based item source for a grid: count, item lookup, view per position, and swapping two
 * positions.
 */
package alpha.td.launchern.switchwidget.util;

import android.view.View;

public interface GridAdapter
{

	public abstract int getCount();

	public abstract Object getItem(int i);

	public abstract View getView(int i);

	public abstract void swapItems(int i, int j);
}
