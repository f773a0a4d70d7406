/*
 * Converts between a letter and its slot in "#A-Z": slot 0 is "#", and A to Z take slots 1 to 26.
 */
package alpha.td.launchern.launcher.util;

/**
 * Maps letters to positions in the "#A-Z" index and back.
 */
class AlphabetIndex
{

	public AlphabetIndex()
	{
	}

	protected int letterToIndex(String letter)
	{
		int index = 0;
		if (!letter.isEmpty())
		{
			String ABC = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
			// Only the first character counts, upper-cased, so "apple" gives 1; a digit or symbol
			// gives 0.
			int index_ABC = ABC.indexOf(letter.substring(0, 1).toUpperCase());
			index = index_ABC != -1 ? index_ABC : 0;
		}
		return index;
	}

	protected String indexToLetter(int index)
	{
		String ABC = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		// An index outside 0 to 26 throws.
		return ABC.substring(index, index + 1);
	}
}
