/*
 * States of a list scroll: at rest, finger-driven, or flinging.
 */
package alpha.td.launchern.sidebar.ui;

public enum ScrollState {
    SCROLL_STATE_IDLE,
    SCROLL_STATE_TOUCH_SCROLL,
    SCROLL_STATE_FLING
}
