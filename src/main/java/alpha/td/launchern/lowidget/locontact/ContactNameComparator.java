/*
 * Orders ContactEntry objects by locale-aware collation of their trimmed names. When the collator
 * finds two names equal, plain String order decides, so names differing only in outer spaces still
 * get a fixed order; both names must be non-null.
 */
package alpha.td.launchern.lowidget.locontact;

import java.text.Collator;
import java.util.Comparator;

final class ContactNameComparator implements Comparator<Object> {
    final ContactsSelectActivity activity;

    ContactNameComparator(
            final ContactsSelectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int compare(final Object obj1, final Object obj2) {
		Collator localCollator = Collator.getInstance();
		ContactEntry localContactInfo1 = (ContactEntry) obj1;
		ContactEntry localContactInfo2 = (ContactEntry) obj2;

		int flag = localCollator.compare(localContactInfo1.getName().trim(), localContactInfo2.getName().trim());
		if (flag == 0) {
			flag = localContactInfo1.getName().compareTo(localContactInfo2.getName());
		}

		return flag;
    }
}
