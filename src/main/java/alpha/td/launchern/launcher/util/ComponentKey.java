/*
 * Key pairing a component name with a user profile, so the pair can be used in hash-based
 * collections.
 */
package alpha.td.launchern.launcher.util;

import android.content.ComponentName;

import alpha.td.launchern.launcher.user.UserProfile;

import java.util.Arrays;

public class ComponentKey {
    public final ComponentName component;
    public final UserProfile user;

    /**
     * Cached in the constructor from the same two fields that equals compares, so hashCode stays
     * consistent with equals.
     */
    private final int hash;

    public ComponentKey(ComponentName componentName, UserProfile user) {
        assert componentName != null;
        assert user != null;
        this.component = componentName;
        this.user = user;
        this.hash = Arrays.hashCode(new Object[]{component, user});
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        ComponentKey other = (ComponentKey) o;
        return other.component.equals(component) &&
                other.user.equals(user);
    }
}
