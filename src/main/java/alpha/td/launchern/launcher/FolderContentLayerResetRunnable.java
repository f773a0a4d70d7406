/*
 * Runnable that sets the folder's content view back to no layer type, dropping any layer set on it
 * earlier.
 */
package alpha.td.launchern.launcher;

import android.view.View;

final class FolderContentLayerResetRunnable
  implements Runnable
{
  final Folder folder;
  
  FolderContentLayerResetRunnable(Folder folder)
  {
    this.folder = folder;
  }
  
  @Override
  public final void run()
  {
    folder.content.setLayerType(View.LAYER_TYPE_NONE, null);
  }
}
