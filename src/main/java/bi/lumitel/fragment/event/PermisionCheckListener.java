/*
 * Callback pair reporting a permission request's outcome, keyed by its request code.
 */
package bi.lumitel.fragment.event;

public interface PermisionCheckListener {
    void onPermisionGranted(int requesCode);
    void onPermisionDened(int requesCode);
}
