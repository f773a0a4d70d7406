/*
 * Immutable pair of a label and an on/off flag; only the label has a getter.
 */
package alpha.td.launchern.ad;

public final class LabeledFlag {

	private final String label;
	private final boolean enabled;

	LabeledFlag(String label, boolean enabled) {

		this.label = label;
		this.enabled = enabled;
	}
	
	public final String getLabel() {
		return label;
	}

}
