/*
 * Builds the labels URI of the Gmail content provider for a given path, which is inserted
 * unescaped between the authority and "labels".
 */
package alpha.td.launchern.launcher.gmail;

import android.net.Uri;

public final class GmailLabels
{

	/**
	 * Parts of the Gmail content provider URI
	 */
	private static final String AUTHORITY = "com.google.android.gm";
	private static final String CONTENT_TYPE = "content://";

	public static Uri labelsUri(String path)
	{
		return Uri.parse(CONTENT_TYPE + AUTHORITY + "/" + path + "/" + "labels");
	}
}
