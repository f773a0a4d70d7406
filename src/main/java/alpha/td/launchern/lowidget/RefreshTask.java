/*
 * Runs one rotatePictures pass for the app picks widget and, unlike RotateTask, never reschedules
 * itself.
 */
package alpha.td.launchern.lowidget;

final class RefreshTask
    implements Runnable
{

    final AppPicksWidget owner;

    RefreshTask(AppPicksWidget apppickswidget1)
    {
        super();
        owner = apppickswidget1;
    }

    @Override
    public final void run()
    {
        owner.rotatePictures();
    }
}
