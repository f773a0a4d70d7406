package alpha.td.launchern.lowidget.weather;

import alpha.td.launchern.lowidget.PressTouchListener;

/**
 * The weather widget's name for the press-darkening touch (lowidget.PressTouchListener): a touched
 * image is darkened while the finger is on it; the click still goes through.
 */
final class TouchListener extends PressTouchListener {
}
