/*
 * Filters the search view's app list against typed text and hands the result back for display.
 * Under android.widget.Filter, performFiltering runs on a worker thread and publishResults on the
 * UI thread. performFiltering copies allApps under the search view's lock and keeps apps whose
 * title, or its pinyin from PinyinConverter, matches the keyword in one of several ways, tried in
 * turn. publishResults stores the matches in filteredApps and refreshes SearchResultAdapter. A
 * null or empty constraint returns every app.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.PinyinConverter;

import android.widget.Filter;

import java.util.ArrayList;

final class AppSearchFilter extends Filter
{
	final SearchResultAdapter owner;
	AppSearchFilter(SearchResultAdapter owner) {
		this.owner = owner;
	}

	@Override
        protected final FilterResults performFiltering(CharSequence constraint)
        {
            FilterResults retval = new FilterResults();
            if (constraint == null || constraint.length() == 0)
            {
                ArrayList list;
                // The copy is taken under the search view's lock, so the result is a snapshot that
                // other code holding the same lock cannot change partway through.
                synchronized (owner.searchView.lock)
                {
                    list = new ArrayList(owner.searchView.allApps);
                }
                retval.values = list;
                retval.count = list.size();
            } else
            {
                // Only the keyword is lowercased here; SearchTextWatcher already trims it before
                // calling filter.
                String searchingKeyword = constraint.toString().toLowerCase();
                ArrayList list = null;
                synchronized (owner.searchView.lock)
                {
                    list = new ArrayList(owner.searchView.allApps);
                }
                int count = list.size();
                ArrayList nlist = new ArrayList();
                int i = 0;
                do
                {
                    if (i >= count)
                        break;
                    AppInfo appinfo = (AppInfo) list.get(i);
                    String title = appinfo.title.toString().toLowerCase();
                    // The later steps treat titlePinyin as parts separated by single spaces.
                    String titlePinyin = PinyinConverter.getInstance().toPinyin(title).toLowerCase();
                    String title2 = title.trim();
                    String title3 = title2.replaceAll(" ", "");
                    String titlePinyin2 = titlePinyin.trim();
                    titlePinyin2 = titlePinyin2.replaceAll(" ", "");
                    // Tests in order: title prefix, pinyin prefix, the keyword anywhere in the
                    // title with spaces removed, and a prefix of the pinyin with spaces removed.
                    // Example: title "my app" and keyword "yap" match through the space-stripped
                    // title "myapp".
                    if (title.startsWith(searchingKeyword) || titlePinyin.startsWith(searchingKeyword) || title3.contains(searchingKeyword) || titlePinyin2.startsWith(searchingKeyword))
                    {
                        nlist.add(appinfo);
                    } else
                    {
                        String pinyinParts[] = titlePinyin.split(" ");
                        String title4 = "";
                        boolean matched = false;
                        // Tests each space-separated word of the title, then each pinyin part, as
                        // a prefix. The index j runs over both arrays joined end to end, and j
                        // minus the title's word count indexes pinyinParts.
                        for (int j = 0; j < (pinyinParts.length + title.split(" ").length); j++)
                            if (j < title.split(" ").length)
                            {
                                if (title.split(" ")[j].startsWith(searchingKeyword))
                                {
                                    nlist.add(appinfo);
                                    matched = true;
                                    break;
                                }
                            } else
                            if (pinyinParts[j - title.split(" ").length].startsWith(searchingKeyword))
                            {
                                nlist.add(appinfo);
                                matched = true;
                                break;
                            }

                        if (!matched)
                        {
                            // Builds title4 from the first letter of each non-empty pinyin part
                            // and looks for the keyword anywhere in it. Example: parts "wei" and
                            // "xin" give "wx", so the keyword "wx" matches.
                            int j = 0;
                            do
                            {
                                if (j >= pinyinParts.length)
                                    break;
                                if (pinyinParts[j].length() > 0)
                                    title4 = (new StringBuilder()).append(title4).append(pinyinParts[j].substring(0, 1)).toString();
                                j++;
                            } while (true);
                            if (title4.contains(searchingKeyword))
                            {
                                nlist.add(appinfo);
                                matched = true;
                            }
                        }
                        // Drops pinyin parts from the front of the joined pinyin one at a time and
                        // tests the rest as a prefix, so a keyword can start at any part boundary
                        // and run across parts. Example: parts "zhi", "fu", "bao" with keyword
                        // "fub": dropping "zhi" leaves "fubao", which matches. The loop stops
                        // before the last part, which earlier steps already tested alone.
                        if (!matched)
                        {
                            int l = pinyinParts.length - 1;
                            int j = 0;
                            do
                            {
                                if (j >= l)
                                    break;
                                int len = pinyinParts[j].length();
                                if (len > 0)
                                {
                                    titlePinyin2 = titlePinyin2.substring(len, titlePinyin2.length());
                                    if (titlePinyin2.startsWith(searchingKeyword))
                                    {
                                        nlist.add(appinfo);
                                        break;
                                    }
                                }
                                j++;
                            } while (true);
                        }
                    }
                    i++;
                } while (true);
                retval.values = nlist;
                retval.count = nlist.size();
            }
            return retval;
        }

		@SuppressWarnings("unchecked")
        @Override
        protected final void publishResults(CharSequence comstraint, FilterResults filterresult)
        {
            // A null value list is replaced by an empty one, so SearchResultAdapter.getCount never
            // sees null.
            owner.searchView.filteredApps = (ArrayList) filterresult.values;
            if (owner.searchView.filteredApps == null)
                owner.searchView.filteredApps = new ArrayList();
            // With no matches the adapter is invalidated instead of being told its data changed.
            if (filterresult.count > 0)
                owner.notifyDataSetChanged();
            else
                owner.notifyDataSetInvalidated();
        }

}
