/*
 * Orders FolderInfo objects by title using a locale-aware Collator, after trimming outer
 * whitespace so that " Games" sorts as "Games". Arguments that are not FolderInfo throw
 * ClassCastException.
 */
package alpha.td.launchern.launcher;

import java.text.Collator;
import java.util.Comparator;

final class FolderPageTitleComparator implements Comparator {

	@Override
	public final int compare(Object app, Object app2) {
        FolderInfo folderInfo = (FolderInfo) app;
        FolderInfo folderInfo2 = (FolderInfo) app2;
		// Collator.getInstance uses the default locale and is fetched again for each comparison.
		Collator collator = Collator.getInstance();
        return collator.compare(folderInfo.title.toString().trim(), folderInfo2.title.toString().trim());
    }

	final FolderPageController owner;

	FolderPageTitleComparator(FolderPageController folder) {
        super();
        this.owner = folder;
    }
}
