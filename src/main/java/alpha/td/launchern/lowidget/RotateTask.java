/*
 * Drives the app picks rotation: a run that redraws reposts this task 20 seconds later, and a run
 * that does not redraw ends the loop.
 */
package alpha.td.launchern.lowidget;

final class RotateTask
    implements Runnable
{

    final AppPicksWidget owner;

    RotateTask(AppPicksWidget apppickswidget1)
    {
        super();
        owner = apppickswidget1;
    }

    @Override
    public final void run()
    {
        if (owner.rotatePictures())
            owner.handler.postDelayed(owner.rotateTask, 20000L);
    }
}
