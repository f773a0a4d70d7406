/*
 * Background loop that posts the clock view's update runnable about once a second while its
 * running flag is set. It posts only while the view is on screen.
 */
package alpha.td.launchern.lowidget.clock;

final class ClockTickThread extends Thread {
    final ClockView view;

    private ClockTickThread(ClockView clockview) {
        super();
        view = clockview;
    }

    ClockTickThread(ClockView clockview, byte byte0) {
        this(clockview);
    }

    public final void run() {
        while (view.running) {
            if (view.updateRunnable != null && view.handler != null) {
                int location[] = new int[2];
                view.getLocationInWindow(location);
                // Only update while the clock lies within the screen bounds
                if (location[0] > 0 && location[0] <= view.screenWidth && location[1] > 0 && location[1] <= view.screenHeight)
                    view.handler.post(view.updateRunnable);
            }
            try {
                Thread.sleep(1000L);
            } catch(Exception exception) { }
        }
        return;
    }
}
