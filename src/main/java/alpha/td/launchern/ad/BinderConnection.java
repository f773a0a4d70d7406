/*
 * Hands the IBinder from a service connection to one waiting caller. onServiceConnected puts it
 * into a one-slot blocking queue, and takeBinder blocks until it arrives. takeBinder may be called
 * once per instance; a second call throws IllegalStateException.
 */
package alpha.td.launchern.ad;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

final class BinderConnection implements ServiceConnection {

	private final LinkedBlockingQueue binderQueue;
	boolean connectionUsed;

	private BinderConnection() {
		connectionUsed = false;
		// Capacity 1: a second onServiceConnected before the binder is taken blocks in put.
		binderQueue = new LinkedBlockingQueue(1);
	}

	BinderConnection(byte ignored) {
		this();
	}

	public final void onServiceConnected(ComponentName componentName,
			IBinder binder) {
		try {
			binderQueue.put(binder);
		} catch (InterruptedException interruptedexception) {

		}
	}

	public final void onServiceDisconnected(ComponentName componentname) {

	}

	// Blocks until the service is connected; the binder can be taken only once.
	public final IBinder takeBinder() throws InterruptedException {
		if (connectionUsed) {
			throw new IllegalStateException();
		} else {
			connectionUsed = true;
			return (IBinder) binderQueue.take();
		}
	}

}
