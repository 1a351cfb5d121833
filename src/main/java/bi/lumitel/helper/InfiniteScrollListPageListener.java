/*
 * Callback pair that a paging list can invoke at its end or when more items remain.
 */
package bi.lumitel.helper;

public interface InfiniteScrollListPageListener {
    void endOfList();
    void hasMore();
}
