package bi.lumitel.fragment.event;

import bi.lumitel.adapter.ChargeHistoryCell;

import java.util.ArrayList;

/**
 * Callback that hands over the loaded charge history entries once loading finishes.
 */
public interface OnChargeListener {
    /**
     *  load charge completed
     * @param chargeHistoryCells loaded charge history entries
     */
    void onChargesCompleted(ArrayList<ChargeHistoryCell> chargeHistoryCells);
}
