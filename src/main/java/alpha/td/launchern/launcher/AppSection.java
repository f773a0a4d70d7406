package alpha.td.launchern.launcher;

import java.util.ArrayList;

/**
 * One app group of the drawer, shown as a tab: its sorted apps and the pages they take in the
 * paged drawer (from startPage, pageCount pages).
 */
final class AppSection {
	String name;
    boolean enabled;
    /** Set while an app of the section is being updated (taken out, then put back). */
    boolean expanded;
    int pageCount;
    int startPage;
    ArrayList items;

    /**
     * A new group starts enabled, with zero counts and an empty member list.
     */
    AppSection(String name)
    {
        this.name = name;
        enabled = true;
        items = new ArrayList();
    }
}
