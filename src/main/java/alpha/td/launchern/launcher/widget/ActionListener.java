package alpha.td.launchern.launcher.widget;

/**
 * Told which entry of a drop-down menu (SimpleSpinner) was picked. The menus call
 * onSpinnerItemClick; a listener may take the pick under either name.
 */
public interface ActionListener
{
	default void onSpinnerItemClick(ActionEvent event)
	{
		onAction(event);
	}

	default void onAction(ActionEvent event)
	{
	}
}
