/*
 * Background thread that stores true under the given key in the launcher's shared preferences,
 * reaching the launcher through its parent runnable.
 */
package alpha.td.launchern.launcher;

import android.content.SharedPreferences;

final class DismissClingThread extends Thread {
   final DismissClingRunnable parent;
   private final String prefKey;

   DismissClingThread(DismissClingRunnable parent, String threadName, String prefKey){
      super(threadName);
      this.parent = parent;
      this.prefKey = prefKey;
   }

   public void run(){
      SharedPreferences.Editor editor = parent.launcher.sharedPrefs.edit();
      editor.putBoolean(prefKey, true);
      // commit blocks this thread until the value has been written to storage.
      editor.commit();
   }
}
