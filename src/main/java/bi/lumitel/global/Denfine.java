/*
 * Enum with no constants; the lone semicolon ends an empty constant list.
 */
package bi.lumitel.global;

public enum Denfine {
    ;
}
