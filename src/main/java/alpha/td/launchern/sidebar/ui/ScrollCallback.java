/*
 * Marker interface that declares no methods.
 */
package alpha.td.launchern.sidebar.ui;

public abstract interface ScrollCallback {}
