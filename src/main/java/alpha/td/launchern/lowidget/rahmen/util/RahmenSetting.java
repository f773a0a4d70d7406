package alpha.td.launchern.lowidget.rahmen.util;

import java.util.ArrayList;
import java.util.List;

/**
 * What one photo-frame widget shows: the frame chosen (rahmen id "Love" or "Frame") and the
 * private files of its framed photo (the first one is shown).
 */
public class RahmenSetting {

    private int widgetId;
    private String rahmenId;
    private List fileNames = new ArrayList();

    public int getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public String getRahmenId() {
        return rahmenId;
    }

    public void setRahmenId(String rahmenId) {
        this.rahmenId = rahmenId;
    }

    /** Never null; the list may be changed and set back. */
    public List getFileNames() {
        return fileNames;
    }

    public void setFileNames(List fileNames) {
        this.fileNames = fileNames != null ? fileNames : new ArrayList();
    }
}
