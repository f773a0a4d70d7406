/*
 * Stand-in for the closed listener of the sliding-menu library that this tree carries renamed and
 * obfuscated (package slidingmenu.lib), written from its caller: slidingmenu/ToolsHideCallback
 * implements it and BaseActivity hands it to SlidingMenu.a(j).
 */
package alpha.td.launchern.slidingmenu.lib;

/** Told when the menu has closed (the content is fully shown again). */
public interface j {
    void a();
}
