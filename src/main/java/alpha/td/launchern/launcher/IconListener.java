/*
 * Callback that receives a PagedViewIcon through its single onIcon method.
 */
package alpha.td.launchern.launcher;

public interface IconListener {
	void onIcon(PagedViewIcon icon);
}
