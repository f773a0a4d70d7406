/*
 * Stand-in for the opened listener of the sliding-menu library that this tree carries renamed and
 * obfuscated (package slidingmenu.lib), written from its caller: slidingmenu/ToolsShowCallback
 * implements it and BaseActivity hands it to SlidingMenu.a(k).
 */
package alpha.td.launchern.slidingmenu.lib;

/** Told when the menu has opened fully. */
public interface k {
    void a();
}
