/*
 * Single no-argument hook for reacting to a completed drag.
 */
package alpha.td.launchern.launcher;

public interface DragCompleteCallback {

    void onComplete();
}
