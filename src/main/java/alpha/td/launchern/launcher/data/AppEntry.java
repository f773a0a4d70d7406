package alpha.td.launchern.launcher.data;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * One app of the widget picker: its label and icon, and everything it offers for the home screen
 * (widget providers, the launcher's own widgets, shortcut activities). Sorted by its label, which
 * toString gives.
 */
public final class AppEntry
{
	private final String label;
	private final Drawable icon;
	private final ComponentName component;
	private final ArrayList items = new ArrayList();

	public AppEntry(String label, Drawable icon, ComponentName component)
	{
		this.label = label;
		this.icon = icon;
		this.component = component;
	}

	public void addItem(Object item)
	{
		items.add(item);
	}

	public ArrayList getItems()
	{
		return items;
	}

	public ComponentName getComponent()
	{
		return component;
	}

	public String getLabel()
	{
		return label;
	}

	public Drawable getIcon()
	{
		return icon;
	}

	@Override
	public String toString()
	{
		return label;
	}
}
