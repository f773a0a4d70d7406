/*
 * Base record for a launcher item: where it sits (container, screen, cell, span), what it is
 * (type, component, title) and which user profile owns it. writeToValues and the static helpers
 * copy these fields into ContentValues under column names such as cellX and icon, with the icon
 * stored as PNG bytes. createIntent always throws here, and onAddedToWorkspace does nothing; both
 * are left for subclasses to override.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.user.UserProfile;
import alpha.td.launchern.launcher.util.ComponentKey;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ItemInfo
{
  protected long id = -1L;

  public long container = -1L;
  public long screen = -1L;

  public int cellX = -1;
  public int cellY = -1;
  public int spanX = 1;
  public int spanY = 1;
  protected int minSpanX = 1;
  protected int minSpanY = 1;

  int sequence;
  boolean hidden = false;

  protected int[] dropPos = null;

  public int itemType;
  public ComponentName componentName = new ComponentName("alpha.td.launchern", "itemInfo");
  public CharSequence title;
  public CharSequence altText;
  public UserProfile provider;
  public long sourceId = -1L;
  public CharSequence subtitle;
  int ordinal = -1;

  public ItemInfo()
  {
    provider = UserProfile.current();
  }

  /**
   * Copies only id, cells, spans, screen, type and container. Other fields keep their initial
   * values, and provider stays null because only the no-argument constructor sets it. The copy is
   * then passed to LauncherModel.checkItemInfo.
   */
  ItemInfo(ItemInfo paramItemInfo)
  {
    id = paramItemInfo.id;
    cellX = paramItemInfo.cellX;
    cellY = paramItemInfo.cellY;
    spanX = paramItemInfo.spanX;
    spanY = paramItemInfo.spanY;
    screen = paramItemInfo.screen;
    itemType = paramItemInfo.itemType;
    container = paramItemInfo.container;
    LauncherModel.checkItemInfo(this);
  }

  protected Intent createIntent()
  {
    throw new RuntimeException("Unexpected Intent");
  }

  void writeToValues(ContentValues paramContentValues)
  {
    paramContentValues.put("itemType", Integer.valueOf(itemType));
    paramContentValues.put("container", Long.valueOf(container));
    paramContentValues.put("screen", Long.valueOf(screen));
    paramContentValues.put("cellX", Integer.valueOf(cellX));
    paramContentValues.put("cellY", Integer.valueOf(cellY));
    paramContentValues.put("spanX", Integer.valueOf(spanX));
    paramContentValues.put("spanY", Integer.valueOf(spanY));
  }

  static void writeCellPosition(ContentValues paramContentValues, int paramInt1, int paramInt2)
  {
    paramContentValues.put("cellX", Integer.valueOf(paramInt1));
    paramContentValues.put("cellY", Integer.valueOf(paramInt2));
  }

  /**
   * Sizes the buffer as width*height*4, the raw ARGB size, so a 48x48 icon reserves 9216 bytes.
   * PNG is lossless, so quality 100 changes nothing. Returns null if compression throws.
   */
  static byte[] bitmapToBytes(Bitmap b) {
    int size = b.getWidth() * b.getHeight() * 4;
    ByteArrayOutputStream baos = new ByteArrayOutputStream(size);

    byte[] result;

    try {
      b.compress(Bitmap.CompressFormat.PNG, 100, baos);
      baos.flush();
      baos.close();
      result = baos.toByteArray();
    } catch (Exception e) {
      result = null;
    }

    return result;
  }

  /**
   * A null bitmap adds no icon key at all instead of writing a null value.
   */
  static void writeIconBlob(ContentValues paramContentValues, Bitmap paramBitmap)
  {
    if (paramBitmap != null)
      paramContentValues.put("icon", bitmapToBytes(paramBitmap));
  }

  void onAddedToWorkspace()
  {
  }

  @Override
  public String toString()
  {
    return "Item(id=" + id + " type=" + itemType + " container=" + container + " screen=" + screen + " cellX=" + cellX + " cellY=" + cellY + " spanX=" + spanX + " spanY=" + spanY + " dropPos=" + dropPos + ")";
  }

  /**
   * Every folder of the same profile gets an equal key, since the component is fixed and only
   * provider varies.
   */
  public ComponentKey createFolderIcon()
  {
    return new ComponentKey(new ComponentName("alpha.td.launchern", "foldericon"), provider);
  }
}
