/*
 * Recomputes the given paged view's content offsets when run, so the work can be posted to run
 * later.
 */
package alpha.td.launchern.launcher;

final class ScrollRunnable implements Runnable {
  final AppsCustomizePagedView view;
  
  ScrollRunnable(AppsCustomizePagedView paramAppsCustomizePagedView) {
    view = paramAppsCustomizePagedView;
  }
  
  public final void run() {
    view.computeContentOffsets();
  }
}
