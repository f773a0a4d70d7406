package alpha.td.launchern.launcher;

final class LauncherStateHolder implements LauncherListener {
    final Launcher launcher;
    int state;

    LauncherStateHolder(Launcher launcher) {
        this.launcher = launcher;
        // A new holder always starts in state 0.
        this.state = 0;
    }
}
