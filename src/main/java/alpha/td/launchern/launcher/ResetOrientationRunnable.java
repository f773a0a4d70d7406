package alpha.td.launchern.launcher;

final class ResetOrientationRunnable implements Runnable {
    final Launcher launcher;

    ResetOrientationRunnable(Launcher launcher){
        this.launcher = launcher;
    }
    
    public void run() {
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which lets the system choose the orientation
        // again.
        launcher.setRequestedOrientation(-1);
    }
}
