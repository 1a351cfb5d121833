package bi.lumitel.adapter;

/**
 * Only the type of an unused field of ListPromotionActivity; nothing builds or calls it.
 */
public class DetailPromotionAdapter {
}
