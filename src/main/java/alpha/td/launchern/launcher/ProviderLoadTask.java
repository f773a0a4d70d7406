/*
 * Runnable that calls load on the given LauncherProvider with the index fixed at construction, so
 * the load runs on whichever thread executes it.
 */
package alpha.td.launchern.launcher;

final class ProviderLoadTask implements Runnable {
	final PreloadReceiver receiver;

	private final LauncherProvider provider;

	private final int index;

	ProviderLoadTask(PreloadReceiver pReceiver, LauncherProvider pProvider, int pIndex) {
		receiver = pReceiver;
		provider = pProvider;
		index = pIndex;
	}

	public final void run() {
		provider.load(index);
	}

}
