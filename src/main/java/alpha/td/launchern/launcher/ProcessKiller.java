package alpha.td.launchern.launcher;

/**
 * A killer runnable.
 * 
 */
final class ProcessKiller implements Runnable {
    /** The editor. */
    final IconEditor editor;
    
    /**
     * Create ProcessKiller.
     * 
     * @param i the editor
     */
    ProcessKiller(IconEditor i) {
        // run() ends this app's own process, so any state not yet stored is lost.
        editor = i;
    }

    /** {@inheritDoc} */
    @Override
    public final void run() {
        // Process kill
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
