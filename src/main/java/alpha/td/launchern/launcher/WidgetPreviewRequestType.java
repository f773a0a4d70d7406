/*
 * Enum with a single constant, LoadWidgetPreviewData.
 */
package alpha.td.launchern.launcher;

enum WidgetPreviewRequestType {
    LoadWidgetPreviewData
}
