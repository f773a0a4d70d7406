package alpha.td.launchern.labels;

import java.util.ArrayList;

/**
 * Splits a title's letter index (LetterIndexer.toLetters) into the labels a search matches: each
 * word of it, lower-cased, in order, without repeats.
 */
public final class LabelSplitter {

	private LabelSplitter() {
	}

	public static ArrayList<String> split(String letters) {
		ArrayList<String> labels = new ArrayList<String>();
		for (String word : letters.split("[\\s\\p{Punct}]+")) {
			String label = word.toLowerCase();
			if (label.length() > 0 && !labels.contains(label)) {
				labels.add(label);
			}
		}
		return labels;
	}
}
