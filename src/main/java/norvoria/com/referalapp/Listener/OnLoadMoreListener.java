/*
 * Single-method callback that a caller implements when asked to load more items.
 */
package norvoria.com.referalapp.Listener;

public interface OnLoadMoreListener {
    void onLoadMore();
}
