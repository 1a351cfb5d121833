/*
 * Declares an empty abstract type with no state and no methods.
 */
package bi.lumitel.data.repository;

public abstract class BaseRepository {
}
