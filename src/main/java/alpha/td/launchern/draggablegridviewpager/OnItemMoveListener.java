/*
 * Callback for a drag that moves an item from slot from to slot to.
 */
package alpha.td.launchern.draggablegridviewpager;

public interface OnItemMoveListener	{

	void onMove(int from, int to);
}
