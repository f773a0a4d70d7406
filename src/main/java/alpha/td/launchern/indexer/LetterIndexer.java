package alpha.td.launchern.indexer;

import alpha.td.launchern.launcher.util.PinyinConverter;

/**
 * Index letters of titles, pinyin-aware: the ruler letter a title sorts under, and the letter
 * string kept with an item for searching.
 */
public final class LetterIndexer
{
	private static LetterIndexer instance;

	private LetterIndexer()
	{
	}

	public static synchronized LetterIndexer getInstance()
	{
		if (instance == null)
		{
			instance = new LetterIndexer();
		}
		return instance;
	}

	/**
	 * The ruler letter of the title ("A".."Z", "#" for the rest), or "" for an empty title.
	 */
	public String getLetter(String title)
	{
		if (title == null || title.trim().length() == 0)
		{
			return "";
		}
		return PinyinConverter.getInstance().toRulerLabel(title.trim());
	}

	/**
	 * The title in letters (Chinese characters by their pinyin).
	 */
	public String toLetters(String title)
	{
		return PinyinConverter.getInstance().convert(title);
	}
}
