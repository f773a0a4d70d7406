package alpha.td.launchern.launcher;

import alpha.td.launchern.lowidget.AppPicksWidget;
import alpha.td.launchern.lowidget.CleanupWidgetView;
import alpha.td.launchern.lowidget.ClockWidgetView;
import alpha.td.launchern.lowidget.MemoryWidgetView;
import alpha.td.launchern.lowidget.SearchWidgetView;
import alpha.td.launchern.lowidget.SuperWidgetView;
import alpha.td.launchern.lowidget.clock.ClockSettingActivity;
import alpha.td.launchern.lowidget.clock.ClockView;
import alpha.td.launchern.lowidget.freestyle.FreeStyleSelectStyleActivity;
import alpha.td.launchern.lowidget.freestyle.FreeStyleWidgetView;
import alpha.td.launchern.lowidget.locontact.ContactStorage;
import alpha.td.launchern.lowidget.locontact.ContactWidget;
import alpha.td.launchern.lowidget.locontact.ContactsSelectActivity;
import alpha.td.launchern.lowidget.rahmen.RahmenWidget;
import alpha.td.launchern.lowidget.rahmen.SelectRahmenActivity;
import alpha.td.launchern.lowidget.rahmen.util.RahmenStore;
import alpha.td.launchern.lowidget.weather.WeatherWidgetView;

import android.content.Context;
import android.graphics.Point;

import java.util.ArrayList;

/**
 * The launcher's own widgets (CustomWidgetInfo): which kinds edit mode offers, their sizes, the setup
 * screen a kind opens before it is placed, and the view a placed widget shows. A kind is the
 * widgetId, also stored in the item's appWidgetId column.
 */
final class CustomWidgetFactory {

    static final int WEATHER = 8081;
    static final int SEARCH_BAR = 8082;
    static final int APP_PICKS = 8083;
    static final int MEMORY_BAR = 8084;
    static final int DIGITAL_CLOCK = 8085;
    static final int SUPER_WIDGET = 8086;
    static final int PHOTO_FRAME = 8087;
    static final int CONTACT = 8088;
    static final int ANALOG_CLOCK = 8090;
    static final int FREE_STYLE = 8091;
    static final int MEMORY_BOOST = 8092;

    private CustomWidgetFactory() {
    }

    /** The kinds offered in edit mode's widget tab, in this order. */
    static ArrayList<CustomWidgetInfo> getWidgets(Context context) {
        ArrayList<CustomWidgetInfo> widgets = new ArrayList<CustomWidgetInfo>();
        widgets.add(kind(context, ANALOG_CLOCK, R.string.lowidget_title_clock));
        widgets.add(kind(context, DIGITAL_CLOCK, R.string.lowidget_title_digital_clock));
        widgets.add(kind(context, MEMORY_BOOST, R.string.lowidget_title_boost));
        widgets.add(kind(context, MEMORY_BAR, R.string.lowidget_title_memory));
        widgets.add(kind(context, PHOTO_FRAME, R.string.lowidget_title_photo_frame));
        widgets.add(kind(context, CONTACT, R.string.lowidget_title_contact));
        widgets.add(kind(context, FREE_STYLE, R.string.lowidget_title_free_style));
        widgets.add(kind(context, WEATHER, R.string.lowidget_title_weather));
        widgets.add(kind(context, SEARCH_BAR, R.string.lowidget_title_search));
        widgets.add(kind(context, APP_PICKS, R.string.lowidget_title_app_picks));
        widgets.add(kind(context, SUPER_WIDGET, R.string.lowidget_title_super_widget));
        return widgets;
    }

    private static CustomWidgetInfo kind(Context context, int widgetId, int title) {
        CustomWidgetInfo info = new CustomWidgetInfo(widgetId);
        info.title = context.getString(title);
        Point span = getSpan(widgetId);
        info.spanX = span.x;
        info.spanY = span.y;
        Point minSpan = getMinSpan(widgetId);
        info.minSpanX = minSpan.x;
        info.minSpanY = minSpan.y;
        return info;
    }

    /** The cells a new widget of the kind takes. */
    static Point getSpan(int widgetId) {
        switch (widgetId) {
            case MEMORY_BOOST:
            case CONTACT:
                return new Point(1, 1);
            case MEMORY_BAR:
            case FREE_STYLE:
            case SEARCH_BAR:
            case APP_PICKS:
            case SUPER_WIDGET:
                return new Point(4, 1);
            case DIGITAL_CLOCK:
                return new Point(3, 1);
            case WEATHER:
                return new Point(4, 2);
            default:
                return new Point(2, 2);
        }
    }

    /** The fewest cells a widget of the kind can be resized to. */
    static Point getMinSpan(int widgetId) {
        switch (widgetId) {
            case MEMORY_BAR:
            case DIGITAL_CLOCK:
            case SEARCH_BAR:
            case APP_PICKS:
                return new Point(2, 1);
            case ANALOG_CLOCK:
            case PHOTO_FRAME:
                return new Point(2, 2);
            case WEATHER:
                return new Point(4, 2);
            default:
                return new Point(1, 1);
        }
    }

    /**
     * Opens the screen a widget of the kind is set up in before it is placed (the photo frame's
     * frame, the contact, the free-style widget's style, the clock's style); false for kinds
     * placed at once. All but the clock keep their setup under the widget's itemId. The screen's
     * broadcast lets WidgetUpdateReceiver place the widget.
     */
    static boolean startSetup(Launcher launcher, CustomWidgetInfo info, boolean isDrop) {
        switch (info.widgetId) {
            case PHOTO_FRAME:
                SelectRahmenActivity.launch(launcher, (int) info.itemId, isDrop);
                return true;
            case CONTACT:
                ContactsSelectActivity.startPicker(launcher, (int) info.itemId, isDrop, false);
                return true;
            case FREE_STYLE:
                FreeStyleSelectStyleActivity.startSelect(launcher, (int) info.itemId, isDrop);
                return true;
            case ANALOG_CLOCK:
                ClockSettingActivity.launch(launcher, 101, isDrop);
                return true;
            default:
                return false;
        }
    }

    /** Whether a widget of the kind needs its id before its setup screen opens. */
    static boolean needsWidgetId(int widgetId) {
        return widgetId == PHOTO_FRAME || widgetId == CONTACT || widgetId == FREE_STYLE;
    }

    /** A removed widget's setup goes with it: the photo frame's photo, the contact's. */
    static void onRemoved(Context context, CustomWidgetInfo info) {
        switch (info.widgetId) {
            case PHOTO_FRAME:
                new RahmenStore(context).deleteSetting(context, (int) info.itemId);
                break;
            case CONTACT:
                new ContactStorage(context).deleteContact(context, (int) info.itemId);
                break;
            default:
                break;
        }
    }

    /** The view of a placed widget, its tag the item; null for a kind this launcher lacks. */
    static BaseWidgetView createView(Launcher launcher, CustomWidgetInfo info) {
        BaseWidgetView view;
        switch (info.widgetId) {
            case ANALOG_CLOCK:
                view = new ClockView(launcher);
                break;
            case DIGITAL_CLOCK:
                view = new ClockWidgetView(launcher);
                break;
            case MEMORY_BOOST:
                view = new CleanupWidgetView(launcher);
                break;
            case MEMORY_BAR:
                view = new MemoryWidgetView(launcher);
                break;
            case PHOTO_FRAME:
                view = new RahmenWidget(launcher, (int) info.itemId);
                break;
            case CONTACT:
                view = new ContactWidget(launcher, (int) info.itemId);
                break;
            case FREE_STYLE:
                view = new FreeStyleWidgetView(launcher, (int) info.itemId);
                break;
            case WEATHER:
                view = new WeatherWidgetView(launcher);
                break;
            case SEARCH_BAR:
                view = new SearchWidgetView(launcher);
                break;
            case APP_PICKS:
                view = new AppPicksWidget(launcher);
                break;
            case SUPER_WIDGET:
                view = new SuperWidgetView(launcher, info.widgetId);
                break;
            default:
                return null;
        }
        view.setTag(info);
        return view;
    }
}
