/*
 * Posted task that re-fits a widget resize frame around its widget, with animation.
 */
package alpha.td.launchern.launcher;

final class DelayedLayoutRunnable implements Runnable {
  final WidgetResizeFrame owner;

 DelayedLayoutRunnable(WidgetResizeFrame frame) { owner = frame; }

  @Override
  public final void run() {
      owner.updateFrame(true);
  }
}
