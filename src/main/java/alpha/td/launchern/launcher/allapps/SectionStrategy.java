package alpha.td.launchern.launcher.allapps;

/**
 * How the all-apps list groups its apps under letter headers: whether a letter section gets a
 * header of its own or joins the run under the previous header, and how wide one app is.
 */
public interface SectionStrategy
{
	/**
	 * Whether the next letter section starts under a new header, given how many apps the run
	 * under the current header holds.
	 */
	boolean startsNewSection(int appsInRun);

	/**
	 * How many of the list's columns one app takes.
	 */
	int getAppSpan(int numColumns);
}
