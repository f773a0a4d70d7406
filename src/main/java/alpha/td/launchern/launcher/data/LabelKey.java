/*
 * Builds two strings from five parts: display text fixed in the constructor and a key string made
 * on demand. Example: prefix "P", suffix "S", tag "T", label "L" and extra "E" give text "P[S][T]"
 * and key "P;S;T;L;E;". The text skips null parts. The key skips a null prefix or tag, but
 * StringBuffer writes a null suffix, label or extra as "null".
 */
package alpha.td.launchern.launcher.data;

public final class LabelKey
{
	public String text = null;
	public String label = null;
	public String tag = null;
	public String extra = null;
	public String prefix = null;
	public String suffix = null;

	public LabelKey(String label, String tag, String extra, String prefix, String suffix) {
		this.label = label;
		this.tag = tag;
		this.extra = extra;
		this.prefix = prefix;
		this.suffix = suffix;
		StringBuffer localStringBuffer = new StringBuffer();
		if (this.prefix != null)
			localStringBuffer.append(this.prefix);
		if (this.suffix != null) {
			localStringBuffer.append("[");
			localStringBuffer.append(this.suffix);
			localStringBuffer.append("]");
		}
		if (this.tag != null) {
			localStringBuffer.append("[");
			localStringBuffer.append(this.tag);
			localStringBuffer.append("]");
		}
		// Computed once, so later changes to the public fields do not update toString, while
		// toKeyString reads the fields as they are at call time.
		text = localStringBuffer.toString();
	}

	public final String toString()
	{
		return this.text;
	}

	public final String toKeyString() {
		StringBuffer localStringBuffer = new StringBuffer();
		if (this.prefix != null)
			localStringBuffer.append(this.prefix);
		localStringBuffer.append(";");
		localStringBuffer.append(this.suffix);
		if (this.tag != null) {
			localStringBuffer.append(";");
			localStringBuffer.append(this.tag);
		}
		localStringBuffer.append(";");
		localStringBuffer.append(this.label);
		localStringBuffer.append(";");
		localStringBuffer.append(this.extra);
		localStringBuffer.append(";");
		return localStringBuffer.toString();
	}
}
