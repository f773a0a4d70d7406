package alpha.td.launchern.launcher.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns the Han characters of a title into lower-case pinyin without tones (first reading of each
 * character, no separators) and keeps every other character as it is: "微信 2" gives "weixin 2".
 * convert and getSortKey are the same transform; toPinyin sets each syllable apart by a space
 * ("wei xin 2"), as the app search splits it for initials and later syllables.
 */
public final class PinyinConverter {
	private static PinyinConverter instance;
	private final HanyuPinyinOutputFormat format;

	private PinyinConverter() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized PinyinConverter getInstance() {
		if (instance == null) {
			instance = new PinyinConverter();
		}
		return instance;
	}

	/**
	 * A null text gives "".
	 */
	public String convert(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder result = new StringBuilder(text.length() * 2);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String pinyin = readingOf(c);
			if (pinyin != null) {
				result.append(pinyin);
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}

	public String getSortKey(String text) {
		return convert(text);
	}

	public String toPinyin(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder result = new StringBuilder(text.length() * 3);
		boolean afterSyllable = false;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String pinyin = readingOf(c);
			if ((pinyin != null || afterSyllable) && result.length() > 0 && c != ' '
					&& result.charAt(result.length() - 1) != ' ') {
				result.append(' ');
			}
			result.append(pinyin != null ? pinyin : String.valueOf(c));
			afterSyllable = pinyin != null;
		}
		return result.toString();
	}

	/**
	 * The ruler letter of a title: the upper-cased first letter of the converted title when it is a
	 * Latin letter A-Z, otherwise "#" (digits, symbols, other scripts, empty titles).
	 */
	public String toRulerLabel(String title) {
		if (title == null || title.length() == 0) {
			return "#";
		}
		String first = convert(title.substring(0, 1));
		char c = first.length() > 0 ? first.charAt(0) : ' ';
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
			return String.valueOf(Character.toUpperCase(c));
		}
		return "#";
	}

	/**
	 * The first pinyin reading of a Han character, null for any other character.
	 */
	private String readingOf(char c) {
		if (c < 0x80) {
			return null;
		}
		try {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (readings != null && readings.length > 0) {
				return readings[0];
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
		}
		return null;
	}
}
