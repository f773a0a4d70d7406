/*
 * Timer task that, while the owner's timer is enabled, runs a tick on the timer thread and then
 * posts a refresh to the owner's handler.
 */
package alpha.td.launchern.switchwidget.util;

import java.util.TimerTask;

final class LongPressTask extends TimerTask {

   final DraggableGridView owner;

   LongPressTask(DraggableGridView draggablegridview) {
      super();
      owner = draggablegridview;
   }

   @Override
   public final void run() {
      if (owner.timerEnabled) {
         owner.onTimerTick();
         owner.handler.post(new RefreshRunnable(this));
      }
   }
}
