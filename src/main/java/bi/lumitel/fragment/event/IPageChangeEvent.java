/*
 * Callback contract for reporting a page switch and toggling bottom-bar clickability.
 */
package bi.lumitel.fragment.event;

public interface IPageChangeEvent {
    void OnPageChanged(int pageId);
    void enableClickBottomBar(boolean clickable);
}
