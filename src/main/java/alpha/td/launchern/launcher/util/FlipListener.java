/*
 * Callback that receives the interpolated progress of flip animation frames.
 */
package alpha.td.launchern.launcher.util;

public interface FlipListener {
    void onProgress(float interpolatedTime);
}
