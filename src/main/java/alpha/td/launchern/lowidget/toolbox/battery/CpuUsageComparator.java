/*
 * Orders AppEntry objects by CPU load, highest first. It returns 1 when the second entry's
 * cpuPercent is larger, so 5.0 sorts before 1.2.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import java.util.Comparator;

final class CpuUsageComparator implements Comparator {
	final SortHandler handler;
	
	CpuUsageComparator( SortHandler handler ) {
		this.handler = handler;
	}
	
	@Override
	public final int compare( Object o1, Object o2 ) {
		AppEntry item1 = ( (AppEntry) o1);
		AppEntry item2 = ( (AppEntry) o2);
		
		if( item2.cpuPercent > item1.cpuPercent ) {
			return 1;
		} else if( item2.cpuPercent == item1.cpuPercent ) {
			return 0;
		} else {
			return -1;
		}

	}

}
