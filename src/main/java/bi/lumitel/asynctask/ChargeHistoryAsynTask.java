/*
 * Fills in display fields of a list of charge-history cells off the UI thread, then hands that
 * list to a listener. For each entry it compares the calling and called numbers with the stored
 * subscriber number. It looks up the other party's contact name and builds a title with the
 * your_tab string on the subscriber's side. It also adds two formatted consumption strings into a
 * fee value. The list passed in is changed in place and returned, so the caller's list and the
 * listener's result are the same object.
 */
package bi.lumitel.asynctask;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import bi.lumitel.R;
import bi.lumitel.adapter.ChargeHistoryCell;
import bi.lumitel.fragment.event.OnChargeListener;
import bi.lumitel.global.GlobalDefine;

import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

public class ChargeHistoryAsynTask extends AsyncTask<Void, Integer, ArrayList<ChargeHistoryCell>> {
    public ArrayList<ChargeHistoryCell> itemList = new ArrayList<>();
    private OnChargeListener mListener;
    private Context mActivity;

    public ChargeHistoryAsynTask(OnChargeListener listener, ArrayList<ChargeHistoryCell> itemList, Context mActivity) {
        super();
        mListener = listener;
        this.itemList = itemList;
        this.mActivity = mActivity;
    }

    /**
     * Queries the contacts phone-lookup table for this number and returns the first row's display
     * name, or null when the query gives no cursor or no rows.
     */
    private static String getContactName(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

        if (cursor == null) {
            return null;
        }
        String contactName = null;
        if(cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }

        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return contactName;
    }

    /**
     * Parses both strings as grouped integers and returns their sum, e.g. "1,500" and "250" give
     * 1750.0; parsing reads from the start and ignores trailing text, and if either string has no
     * leading number the result is 0.
     */
    private double getValueWithFormat(String priceBal1, String priceBal2){
        Number priceBal1D = null;
        Number priceBal2D = null;
        double feevalue = 0.0;
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en", "UK"));
        df.setGroupingSize(3);
        df.applyPattern("###,###");
        try {
            priceBal1D = df.parse(priceBal1);
            priceBal2D = df.parse(priceBal2);
            feevalue = priceBal1D.doubleValue() + priceBal2D.doubleValue();
        } catch (ParseException e) {
            feevalue = 0;
            e.printStackTrace();
        }
        return feevalue;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected ArrayList<ChargeHistoryCell> doInBackground(Void... voids) {
        // The stored subscriber number decides which side of each entry counts as the user.
        String phoneNumber = UserDefaultData.getInstance(mActivity).getString(GlobalDefine.MSISDN);
        String yourTab = mActivity.getString(R.string.your_tab);
        for (int i = 0; i< itemList.size(); i++) {
            ChargeHistoryCell cell = itemList.get(i);
            // Outgoing entry: the called party is named, falling back to its raw number when no
            // contact matches, with your_tab first.
            if (cell.getHistoriesItem().getCallingNumber().equals(phoneNumber)) {
                String name = getContactName(mActivity,cell.getHistoriesItem().getCalledNumber());
                if(name == null || name.isEmpty()){
                    cell.getHistoriesItem().setTitleCalled(yourTab +" - " + cell.getHistoriesItem().getCalledNumber());
                }else{
                    cell.getHistoriesItem().setTitleCalled(yourTab +" - " + name);
                }
            } else if (cell.getHistoriesItem().getCalledNumber().equals(phoneNumber)) {
                String name = getContactName(mActivity,cell.getHistoriesItem().getCallingNumber());
                if(name == null || name.isEmpty()){
                    cell.getHistoriesItem().setTitleCalled(cell.getHistoriesItem().getCallingNumber()+" - "+ yourTab);
                }else{
                    cell.getHistoriesItem().setTitleCalled(name + " - " + yourTab);
                }
            }
            // The fee is set for every entry whatever its direction, stored as the double's text,
            // e.g. "1750.0".
            double value = getValueWithFormat(cell.getHistoriesItem().getBal01Consume(), cell.getHistoriesItem().getBal10Consume());
            cell.getHistoriesItem().setFeeValue(String.valueOf(value));
            itemList.set(i, cell);
        }
        return itemList;
    }

    @Override
    protected void onPostExecute(ArrayList<ChargeHistoryCell> result) {
        // Runs on the UI thread; with no listener the result is dropped.
        if (mListener != null) {
            mListener.onChargesCompleted(result);
        }
    }
}
