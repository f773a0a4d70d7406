package alpha.td.launchern.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

/**
 * The drop-down list of a SimpleSpinner. A pick becomes the spinner's selection and goes to its
 * action listener; the popup then closes and the spinner's dismiss listener is told.
 */
final class SpinnerPopup extends ListPopupWindow implements AdapterView.OnItemClickListener, PopupWindow.OnDismissListener
{
	private final SimpleSpinner spinner;
	private ListAdapter listAdapter;

	SpinnerPopup(SimpleSpinner spinner, Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.spinner = spinner;
		setModal(true);
		setOnItemClickListener(this);
		setOnDismissListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		super.setAdapter(adapter);
		listAdapter = adapter;
	}

	/**
	 * The width is the spinner's drop-down width, or the widest entry when that is WRAP_CONTENT.
	 */
	@Override
	public void show()
	{
		int width = spinner.dropDownWidth;
		if (width <= 0)
		{
			width = Math.max(spinner.measureContentWidth(listAdapter), spinner.getWidth());
		}
		setContentWidth(width);
		super.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		spinner.setSelectedPosition(position);
		if (spinner.selectionListener != null && listAdapter != null)
		{
			spinner.selectionListener.onSpinnerItemClick((ActionEvent) listAdapter.getItem(position));
		}
		dismiss();
	}

	@Override
	public void onDismiss()
	{
		if (spinner.dismissListener != null)
		{
			spinner.dismissListener.onDismiss();
		}
	}
}
