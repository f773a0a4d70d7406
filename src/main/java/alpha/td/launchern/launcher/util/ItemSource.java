/*
 * Abstract source whose subclasses return a raw list of items for a given mode string.
 */
package alpha.td.launchern.launcher.util;

import java.util.ArrayList;

public abstract class ItemSource {
    public abstract ArrayList load(String mode);
}
