/*
 * Holds a folder's name, icon and component with a list of children of any type. getChildren
 * returns the live list, so callers that change it change the folder.
 */
package alpha.td.launchern.launcher.data;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public final class FolderInfo
{
	private ArrayList children = new ArrayList();
	private String name;
	private ComponentName component;
	private Drawable icon;

	public  FolderInfo(String name, Drawable icon, ComponentName component) {
		this.name = name;
		this.component = component;
		this.icon = icon;
		this.children.clear();
	}

	public final void addChild(Object child) {
		children.add(child);
	}

	public final ComponentName getComponent() {
		return this.component;
	}

	public final ArrayList getChildren() {
		return this.children;
	}

	public final String getName() {
		return this.name;
	}
}
