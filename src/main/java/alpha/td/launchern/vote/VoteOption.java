/*
 * One vote choice holding its text and a selection flag that starts false; compareTo treats all
 * options as equal.
 */
package alpha.td.launchern.vote;

final class VoteOption implements Comparable
{
	final VoteBuilder owner;

	public boolean selected;
	public String text;

	@Override
	public final int compareTo(Object obj) {
		return 0;
	}

	public VoteOption(VoteBuilder votebuilder, String s)
	{
		super();
		owner = votebuilder;
		text = s;
		selected = false;
	}
}
