package alpha.td.launchern.launcher;

import java.util.ArrayList;

final class GroupState {
	String name;
    boolean enabled;
    boolean expanded;
    int itemCount;
    int selectedCount;
    ArrayList members;

    /**
     * A new group starts enabled and collapsed, with zero counts and an empty member list.
     */
    GroupState(String name)
    {
        this.name = name;
        enabled = true;
        members = new ArrayList();
    }
}
