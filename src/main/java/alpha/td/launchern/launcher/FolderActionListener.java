/*
 * Runs one of three folder operations, chosen by the event's action code: adding apps, hiding the
 * folder, or toggling its cover. Each branch works through the shared Folder reference, mainly its
 * launcher, info, content and icon, and saves choices through SettingsPrefs. Adding apps and
 * making a cover both need PremiumChecker.hasPremium; without it they show the premium dialog
 * instead. Unknown codes return without effect.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.launcher.util.WorkspaceUtils;
import alpha.td.launchern.launcher.widget.ActionEvent;
import alpha.td.launchern.launcher.widget.ActionListener;

import java.util.Set;

final class FolderActionListener implements ActionListener {
    
    final Folder folder;
    
    FolderActionListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onAction(ActionEvent event) {
        
        switch (event.action) {
            case 0:
                // Without premium, only the premium dialog appears and no event is tracked.
                if (PremiumChecker.hasPremium(folder.launcher, "alpha.td.launchern.prime", "alpha.td.launchern.PREMIUN_KEY")) {
                    // When the add guide is enabled and not yet shown, it is shown instead of the
                    // add-apps screen. Both paths record the same "Add" event.
                    if (SettingsPrefs.isAddGuideEnabled(folder.launcher)
                            && !SettingsPrefs.isAddGuideShown(folder.launcher)) {
                        WorkspaceUtils.showAddGuide(folder.launcher, folder.launcher.rootView);
                        LauncherSetting.trackEvent("Launcher.Folder", "Add");

                        return;
                    }
                    LauncherSetting.trackEvent("Launcher.Folder", "Add");
                    folder.launcher.showAddApps(folder.info);

                    return;
                } else {
                    PremiumChecker.showPremiumDialog(folder.launcher);
                    return;
                }
            // The folder's id, as a decimal string, goes into the hidden-folder set. The contains
            // check keeps out duplicates and skips the write when the id is already there.
            case 1:
                Set hiddenFoldersList = SettingsPrefs.getHiddenFolders(folder.launcher);
                
                if (!hiddenFoldersList.contains("" + folder.info.id)) {
                    hiddenFoldersList.add("" + folder.info.id);
                    SettingsPrefs.setHiddenFolders(folder.launcher, hiddenFoldersList);
                }
                
                // After saving, the contents go to Folder.access$2400 and the item views are
                // cleared and laid out again. Only then is the folder flagged hidden and closed.
                Folder.access$2400(folder, folder.info.contents);
                folder.content.clearItems();
                folder.content.updateLayout();
                folder.hidden = true;
                folder.closeFolder();
                
                return;
            // Built-in folders are handed to Folder.access$2300. A folder without a cover gains
            // one, with premium only. A folder with a cover loses it.
            case 2:
                if (folder.info.builtIn) {
                    Folder.access$2300(folder);
                } else if (folder.info.noCover) {
                    if (PremiumChecker.hasPremium(folder.launcher, "alpha.td.launchern.prime", "alpha.td.launchern.PREMIUN_KEY")) {
                        LauncherSetting.trackEvent("Launcher.Folder", "Make cover");
                        folder.info.noCover = false;
                        Launcher launcher = folder.launcher;
                        long id = folder.info.id;
                        // covers are stored as a list of ":<folderId>;" entries
                        String covers = SettingsPrefs.getFolderCovers(launcher);
                        // Appends this folder's entry to the stored string. For id 42 and a stored
                        // value of ":7;", the result is ":7;:42;".
                        SettingsPrefs.setFolderCovers(launcher, covers + ":" + id + ";");
                    } else {
                        PremiumChecker.showPremiumDialog(folder.launcher);
                        return;
                    }
                } else {
                    folder.info.noCover = true;
                    FolderInfo.removeCover(folder.launcher, folder.info.id);
                    folder.folderIcon.updateCover(folder.info);
                }
                // Every branch of this action reaches this refresh except the premium-denied one,
                // which returns early.
                folder.folderIcon.refresh();

                return;
            default:
                return;
        }
    }
}
