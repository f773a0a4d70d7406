/*
 * Shows a list of strings as inflated text rows and tags each row with its string, so click
 * handlers can read the value back from the clicked view.
 */
package alpha.td.launchern.launcher.theme.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public final class TextRowAdapter
  extends BaseAdapter
{
  private List names;
  private Context context;
  
  public TextRowAdapter(Context paramContext, List paramList)
  {
    this.names = paramList;
    this.context = paramContext;
  }
  
  @Override
  public final int getCount()
  {
    return this.names.size();
  }
  
  @Override
  public final Object getItem(int paramInt)
  {
    return this.names.get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt)
  {
    // The position doubles as the item id, so ids run from 0 to getCount() - 1.
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A recycled row is reused as it is, and only a null one is inflated. In both cases the text
    // and tag are overwritten for the new position.
    if (paramView == null) {
      paramView = LayoutInflater.from(this.context).inflate(2130968719, null);
    }
    String str = (String)this.names.get(paramInt);
    ((TextView)paramView.findViewById(2131558800)).setText(str);
    paramView.setTag(str);
    return paramView;
  }
}
