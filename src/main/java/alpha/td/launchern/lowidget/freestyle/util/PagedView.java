package alpha.td.launchern.lowidget.freestyle.util;

import android.view.View;

import java.util.List;

/**
 * The common contract for views built by FreeStyleViewFactory. Items are laid out in rows and
 * columns over several pages, and each page can report its own item size.
 */
public interface PagedView
{
    /**
     * Turns editing on or off. What editing allows is left to the implementation.
     */
    public void setEditable(final boolean flag);

    /**
     * Get the the total page count.
     * 
     * @return the total page size.
     */
    public int getPageCount();

    /**
     * Returns the current page.
     * 
     * @return current page
     */
    public int getCurrentPage();

    /**
     * Sets current page.
     * 
     * @param currentPage
     *            the page wich is going to be displayed.
     */
    public void setCurrentPage(final int currentPage);
    public void clear();

    /**
     * Set gives items to PagedView.
     * 
     * @param items
     *            AppItem lists which will be set to the widget.
     */
    public void setItems(final List items);

    /**
     * Get view of the specified page;
     * 
     * @param page
     *            the page number to get view.
     */
    public View getPageView(final int page);

    /**
     * Get the column count of PageView.
     * 
     * @return column count.
     */
    public int getColumnCount();

    /**
     * Get the row count of PageView.
     * 
     * @return the row count.
     */
    public int getRowCount();

    /**
     * Get the item size.
     * 
     * @param page
     *            the page number.
     * @return the item size.
     */
    public Size getItemSize(final int page);

    /**
     * Set the column count.
     * 
     * @param column
     *            the column count.
     */
    public void setColumnCount(final int column);
    
    /**
     * Gives the index of the selected item. Each implementation decides the value when nothing is
     * selected.
     */
    public int getSelectedIndex();
}
