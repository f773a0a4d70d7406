package alpha.td.launchern.launcher;

/**
 * A callback of the folder and drop code: onComplete when a folder finished its work, onAlarm
 * when an Alarm set for a pending drop step (reorder, folder ring) goes off.
 */
public interface FolderCallback {

    default void onComplete() {
    }

    default void onAlarm() {
    }
}
