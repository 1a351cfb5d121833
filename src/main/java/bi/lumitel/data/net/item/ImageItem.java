/*
 * An empty class with no fields or methods, so an instance holds no data.
 */
package bi.lumitel.data.net.item;

public class ImageItem {
}
