package bi.lumitel.adapter.cell;

/**
 * Marks the general user info row of MainInfoAdapter; it carries no data.
 */
public class UserInfoCommonCell {
}
