package alpha.td.launchern.launcher.widget;

/**
 * Hears the letter picked on the RulerView.
 */
public interface LetterListener
{
	void onLetterSelected(String letter);
}
