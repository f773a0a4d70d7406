/*
 * Runnable that sets LocationSwitch's icon to the image for the state it was built with;
 * LocationSwitch posts it to the main thread.
 */
package alpha.td.launchern.switchwidget.toggle;

final class IconUpdater implements Runnable {

  final LocationSwitch owner;
  private final int level;

  IconUpdater(LocationSwitch interrupt, int i) {
    this.owner = interrupt;
    this.level = i;
  }

  @Override
  public final void run() {
    this.owner.icon.setImageResource(this.owner.iconIds[this.level]);
  }
}
