package alpha.td.launchern.launcher.allapps;

import alpha.td.launchern.launcher.AppHolder;
import alpha.td.launchern.launcher.AppInfo;
import alpha.td.launchern.launcher.BubbleTextView;
import alpha.td.launchern.launcher.DragItem;
import alpha.td.launchern.launcher.FolderInfo;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Makes the views of the all-apps list from the AppsAdapter's rows: a BubbleTextView per
 * predicted app, folder and app, and an empty view per spacer. In a list (one app per row) the
 * icon sits left of the label; in a grid above it. Taps go to the click listener (the launcher),
 * long presses and touches to the drawer; the last constructor argument is not needed here. Its
 * two decorations draw the header letters and the line under the predicted row.
 */
public class AppsSectionAdapter extends RecyclerView.Adapter<AppsSectionAdapter.ViewHolder>
{
	static final class ViewHolder extends RecyclerView.ViewHolder
	{
		ViewHolder(View view)
		{
			super(view);
		}
	}

	private final Context context;
	private final AppsAdapter apps;
	private final View.OnTouchListener touchListener;
	private final View.OnClickListener clickListener;
	private final View.OnLongClickListener longClickListener;
	private final GridLayoutManager layoutManager;
	private final SectionDecoration itemDecoration;
	private final PredictionDividerDecoration secondaryDecoration;
	private String title;
	private int predictionCount;
	private RecyclerView recyclerView;

	public AppsSectionAdapter(Context context, AppsAdapter apps, View.OnTouchListener touchListener,
			View.OnClickListener clickListener, View.OnLongClickListener longClickListener, Launcher launcher)
	{
		this.context = context;
		this.apps = apps;
		this.touchListener = touchListener;
		this.clickListener = clickListener;
		this.longClickListener = longClickListener;
		this.layoutManager = new GridLayoutManager(context, 1);
		this.layoutManager.setSpanSizeLookup(new SpanLookup());
		this.itemDecoration = new SectionDecoration();
		this.secondaryDecoration = new PredictionDividerDecoration();
	}

	/**
	 * The title of the list, read out for the list as a whole.
	 */
	public void setTitle(String title)
	{
		this.title = title;
		if (recyclerView != null)
		{
			recyclerView.setContentDescription(title);
		}
	}

	public void setNumColumns(int columns)
	{
		layoutManager.setSpanCount(Math.max(1, columns));
		notifyDataSetChanged();
	}

	/**
	 * How many predicted apps the row holds; the line under the row shows only when there are
	 * some.
	 */
	public void updatePredictionCount(int count)
	{
		predictionCount = count;
		notifyDataSetChanged();
	}

	public GridLayoutManager getLayoutManager()
	{
		return layoutManager;
	}

	/** Draws the header letters. */
	public RecyclerView.ItemDecoration getItemDecoration()
	{
		return itemDecoration;
	}

	/** Draws the line under the predicted row. */
	public RecyclerView.ItemDecoration getSecondaryDecoration()
	{
		return secondaryDecoration;
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView view)
	{
		super.onAttachedToRecyclerView(view);
		recyclerView = view;
		view.setContentDescription(title);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView view)
	{
		super.onDetachedFromRecyclerView(view);
		recyclerView = null;
	}

	@Override
	public int getItemCount()
	{
		return apps.getAdapterItems().size();
	}

	@Override
	public int getItemViewType(int position)
	{
		return apps.getAdapterItems().get(position).viewType;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		if (viewType == AppsAdapter.TYPE_SPACER)
		{
			View spacer = new View(context);
			spacer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
			return new ViewHolder(spacer);
		}
		BubbleTextView icon = new BubbleTextView(context);
		icon.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		icon.setFocusable(true);
		icon.setOnClickListener(clickListener);
		icon.setOnLongClickListener(longClickListener);
		icon.setOnTouchListener(touchListener);
		return new ViewHolder(icon);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		AppsAdapter.AdapterItem item = apps.getAdapterItems().get(position);
		if (item.viewType == AppsAdapter.TYPE_SPACER)
		{
			return;
		}
		BubbleTextView icon = (BubbleTextView) holder.itemView;
		if (item.item instanceof FolderInfo)
		{
			FolderInfo folder = (FolderInfo) item.item;
			icon.applyIconAndTitle(createFolderPreview(folder),
					folder.title == null ? "" : folder.title.toString());
			icon.setTag(folder);
		}
		else
		{
			icon.applyFromAppInfo((AppInfo) item.item, "isDrawer");
		}
		// A grid cell centres its content through the top padding; a reused view starts again
		// from the plain padding.
		int padding = dpToPx(6.0f);
		icon.setPadding(padding, padding, padding, padding);
		ViewGroup.LayoutParams lp = icon.getLayoutParams();
		if (isRow(item))
		{
			// A list row: the icon left of the label.
			Drawable drawable = icon.getCompoundDrawables()[1];
			icon.setCompoundDrawables(drawable, null, null, null);
			icon.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		else
		{
			icon.setGravity(Gravity.CENTER_HORIZONTAL);
			int rows = apps.getNumRows();
			int height = recyclerView != null
					? recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom() : 0;
			lp.height = rows > 0 && height > 0 ? height / rows : ViewGroup.LayoutParams.WRAP_CONTENT;
			if (lp.height > 0)
			{
				int width = (recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight())
						/ layoutManager.getSpanCount();
				icon.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				int extra = (lp.height - icon.getMeasuredHeight()) / 2;
				if (extra > 0)
				{
					icon.setPadding(padding, padding + extra, padding, padding);
				}
			}
		}
		icon.setLayoutParams(lp);
	}

	/** Whether the item fills a whole row (a list, or a grid of one column). */
	private boolean isRow(AppsAdapter.AdapterItem item)
	{
		return item.viewType == AppsAdapter.TYPE_ICON && item.span >= layoutManager.getSpanCount();
	}

	/**
	 * The icons of the folder's first four apps, two by two.
	 */
	private Bitmap createFolderPreview(FolderInfo folder)
	{
		int size = dpToPx(48.0f);
		Bitmap preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(preview);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		int half = size / 2;
		int count = Math.min(4, folder.items.size());
		for (int i = 0; i < count; i++)
		{
			DragItem child = folder.items.get(i);
			Bitmap icon = child.getIcon(AppHolder.getInstance().getIconCache());
			if (icon != null)
			{
				int left = (i % 2) * half;
				int top = (i / 2) * half;
				canvas.drawBitmap(icon, null, new Rect(left + 1, top + 1, left + half - 1, top + half - 1), paint);
			}
		}
		return preview;
	}

	private int dpToPx(float dp)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	private AppsAdapter.AdapterItem itemFor(View child, RecyclerView parent)
	{
		int position = parent.getChildAdapterPosition(child);
		List<AppsAdapter.AdapterItem> items = apps.getAdapterItems();
		return position >= 0 && position < items.size() ? items.get(position) : null;
	}

	/** Columns taken by each row entry. */
	private final class SpanLookup extends GridLayoutManager.SpanSizeLookup
	{
		@Override
		public int getSpanSize(int position)
		{
			List<AppsAdapter.AdapterItem> items = apps.getAdapterItems();
			int span = position < items.size() ? items.get(position).span : 1;
			return Math.max(1, Math.min(span, layoutManager.getSpanCount()));
		}
	}

	/**
	 * The header letters: in a list, in a gutter left of the rows, beside the first app under the
	 * header; in a grid, in a band above the first row of the header's run.
	 */
	private final class SectionDecoration extends RecyclerView.ItemDecoration
	{
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final int gutterWidth = dpToPx(32.0f);
		private final int bandHeight = dpToPx(22.0f);

		SectionDecoration()
		{
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0f, metrics));
			paint.setFakeBoldText(true);
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
		{
			AppsAdapter.AdapterItem item = itemFor(view, parent);
			outRect.set(0, 0, 0, 0);
			if (item == null || item.viewType != AppsAdapter.TYPE_ICON)
			{
				return;
			}
			if (isRow(item))
			{
				outRect.left = gutterWidth;
			}
			else if (item.firstRowOfSection && item.sectionName.length() > 0)
			{
				outRect.top = bandHeight;
			}
		}

		@Override
		public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
		{
			paint.setColor(SettingsPrefs.getDrawerLabelColor(context));
			for (int i = 0; i < parent.getChildCount(); i++)
			{
				View child = parent.getChildAt(i);
				AppsAdapter.AdapterItem item = itemFor(child, parent);
				if (item == null || !item.sectionStart || item.sectionName.length() == 0)
				{
					continue;
				}
				float textWidth = paint.measureText(item.sectionName);
				if (isRow(item))
				{
					float x = child.getLeft() - gutterWidth + (gutterWidth - textWidth) / 2.0f;
					float y = child.getTop() + (child.getHeight() - paint.ascent() - paint.descent()) / 2.0f;
					canvas.drawText(item.sectionName, x, y, paint);
				}
				else
				{
					float x = child.getLeft() + dpToPx(8.0f);
					float y = child.getTop() - (bandHeight + paint.ascent() + paint.descent()) / 2.0f;
					canvas.drawText(item.sectionName, x, y, paint);
				}
			}
		}
	}

	/**
	 * A thin line under the predicted row, with some room below it.
	 */
	private final class PredictionDividerDecoration extends RecyclerView.ItemDecoration
	{
		private final Paint paint = new Paint();
		private final int space = dpToPx(12.0f);

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
		{
			AppsAdapter.AdapterItem item = itemFor(view, parent);
			outRect.set(0, 0, 0, 0);
			if (predictionCount > 0 && item != null && item.viewType == AppsAdapter.TYPE_PREDICTION)
			{
				outRect.bottom = space;
			}
		}

		@Override
		public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
		{
			if (predictionCount <= 0)
			{
				return;
			}
			for (int i = 0; i < parent.getChildCount(); i++)
			{
				View child = parent.getChildAt(i);
				AppsAdapter.AdapterItem item = itemFor(child, parent);
				if (item != null && item.viewType == AppsAdapter.TYPE_PREDICTION)
				{
					// Half the label colour's strength, so the line stays quieter than the text.
					paint.setColor(SettingsPrefs.getDrawerLabelColor(context));
					paint.setAlpha(96);
					float y = child.getBottom() + space / 2.0f;
					canvas.drawRect(parent.getPaddingLeft(), y, parent.getWidth() - parent.getPaddingRight(),
							y + Math.max(1.0f, dpToPx(1.0f)), paint);
					return;
				}
			}
		}
	}
}
