package alpha.td.launchern.launcher.widget;

import alpha.td.launchern.launcher.PendingAddItemInfo;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.os.Bundle;

/**
 * An app widget picked for the home screen and not placed yet (itemType 4). It carries the
 * provider, the preview and icon resources of the provider's package, the size options for the
 * bind and, once created, the widget's host view.
 */
public class WidgetItemInfo extends PendingAddItemInfo
{
	public AppWidgetProviderInfo providerInfo;
	public ComponentName provider;
	public AppWidgetHostView hostView;
	public Bundle options;
	public int previewImage;
	public int icon;

	public WidgetItemInfo(AppWidgetProviderInfo info)
	{
		itemType = 4;
		providerInfo = info;
		provider = info.provider;
		componentName = info.provider;
		previewImage = info.previewImage;
		icon = info.icon;
	}

	/**
	 * For one of the launcher's own widgets, which has no provider: the subclass sets the rest.
	 */
	protected WidgetItemInfo()
	{
	}

	/**
	 * A copy for one placement: the host view and options are not shared with the original.
	 */
	public WidgetItemInfo(WidgetItemInfo info)
	{
		itemType = info.itemType;
		providerInfo = info.providerInfo;
		provider = info.provider;
		componentName = info.componentName;
		previewImage = info.previewImage;
		icon = info.icon;
		spanX = info.spanX;
		spanY = info.spanY;
		minSpanX = info.minSpanX;
		minSpanY = info.minSpanY;
	}
}
