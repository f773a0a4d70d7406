package alpha.td.launchern.launcher.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PinyinConverterTest {
	/** The A-Z ruler letter of a drawer title: Han titles by their pinyin, Latin ones upper-cased, the rest '#'. */
	@Test
	public void rulerLetterOfHanAndLatinTitles() {
		PinyinConverter converter = PinyinConverter.getInstance();
		assertEquals("W", converter.toRulerLabel("微信"));
		assertEquals("C", converter.toRulerLabel("calendar"));
		assertEquals("#", converter.toRulerLabel("2048"));
		assertEquals("#", converter.toRulerLabel(""));
	}
}
