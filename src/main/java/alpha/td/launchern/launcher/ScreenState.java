/*
 * Workspace display states; ResetRunnable skips its reset while the state is OVERVIEW.
 */
package alpha.td.launchern.launcher;

enum ScreenState {

    NORMAL,
    SPRING_LOADED,
    SMALL,
    OVERVIEW
}
