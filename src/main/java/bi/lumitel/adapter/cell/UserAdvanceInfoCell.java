package bi.lumitel.adapter.cell;

/**
 * Marks the user service info row of MainInfoAdapter; it carries no data.
 */
public class UserAdvanceInfoCell {
}
