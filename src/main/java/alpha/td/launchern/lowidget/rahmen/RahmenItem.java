/*
 * Plain holder for one selectable theme. The name is the rahmen id stored in settings and matched
 * by frameResources, resourceId is the preview drawable, and size is the label text shown in the
 * grid.
 */
package alpha.td.launchern.lowidget.rahmen;

/**
 * フレームテーマデータ
 */
public final class RahmenItem {

	private String name;

	private int resourceId;

	private String size;
	
	final SelectRahmenActivity activity;
	
	public RahmenItem(SelectRahmenActivity activity) {
		this.activity = activity;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getResourceId() {
		return this.resourceId;
	}

	public final void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public final String getSize() {
		return this.size;
	}

	public final void setSize(String size) {
		this.size = size;
	}
}
