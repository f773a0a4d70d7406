/*
 * Supplies the section name for a list position; AppGridAdapter implements it from its section
 * starts.
 */
package alpha.td.launchern.launcher;

public interface SectionNameProvider {
	public String getSectionName(int position);
}
