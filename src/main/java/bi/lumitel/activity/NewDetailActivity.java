/*
 * Shows one news item passed in the launching intent as JSON. onCreate parses it with Gson,
 * inflates a header view that holds a WebView, and then calls loadNewDetail. That method renders
 * the item's HTML content into the WebView and attaches the header to the list. For device-type
 * news it also turns the comma-separated device string into list rows, and sortAndAddSections
 * places a section header row before each run of equal content. The Back key and the toolbar home
 * button both finish the activity with a slide-right transition.
 */
package bi.lumitel.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import bi.lumitel.R;
import bi.lumitel.adapter.DetailPromotionItemDetailAdapter;
import bi.lumitel.adapter.ServicesCell;
import bi.lumitel.data.net.item.NewsItem;
import bi.lumitel.global.GlobalDefine;

import butterknife.BindView;

import com.google.gson.Gson;
import com.synnapps.carouselview.ViewListener;

import java.util.ArrayList;
import java.util.Collections;

public class NewDetailActivity extends BaseActivity implements ViewListener {

    private Context context;
    @BindView(R.id.lv_detail_mega)
    ListView _lvDetailPromotion;

    private View headerView;
    private NewsItem newsItem;
    private WebView webView;
    ArrayList<String> deviceAppliedList;


    private void loadNewDetail() {
        // fill data to webview
        String input = "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + newsItem.getContent();

        webView.loadDataWithBaseURL(null, input, "text/html", "UTF-8", null);
        // The header is added as not selectable, and it is added before setAdapter is called
        // further down, which older ListView versions require.
        _lvDetailPromotion.addHeaderView(headerView, null, false);

        ArrayList<ServicesCell> servicesCellArrayList = new ArrayList<>();

        // list the devices the news applies to
        if (newsItem.getDeviceApplied() != null && newsItem.getType().toLowerCase().equals(GlobalDefine.NEW_TYPE_DEVICE.toLowerCase())) {
            // A limit of -1 keeps trailing empty strings. For example, "A,B," splits into
            // ["A","B",""], and the empty entry is dropped in the loop below.
            String[] devices = newsItem.getDeviceApplied().split(",", -1);
            // The list is reused across calls and cleared first, so devices from an earlier load
            // don't pile up.
            if (deviceAppliedList == null) {
                deviceAppliedList = new ArrayList<>();
            } else {
                deviceAppliedList.clear();
            }
            Collections.addAll(deviceAppliedList, devices);

            for (String item : deviceAppliedList) {
                if (item != null && !item.isEmpty()) {
                    // Each row carries the device name as its content, a fixed label string and
                    // type 0.
                    servicesCellArrayList.add(new ServicesCell(item, getString(R.string.list_device_apply), 0, null));
                }
            }

            // insert a section header before each new content value
            servicesCellArrayList = sortAndAddSections(servicesCellArrayList);
        }

        // For news that is not device-type, this list is empty and only the header is shown.
        DetailPromotionItemDetailAdapter adapter = new DetailPromotionItemDetailAdapter(context, servicesCellArrayList);
        _lvDetailPromotion.setAdapter(adapter);
    }

    /**
     * The input order is kept and nothing is sorted. A header copy goes in whenever an item's
     * content differs from the previous item's. For example, contents [A,A,B] become [header A, A,
     * A, header B, B].
     */
    private ArrayList<ServicesCell> sortAndAddSections(ArrayList<ServicesCell> itemList) {

        ArrayList<ServicesCell> tempList = new ArrayList<>();

        // Because this starts empty, the first item gets a header whenever its content is
        // non-empty.
        String lastItemHeader = "";

        for (int i = 0; i < itemList.size(); i++) {
            ServicesCell servicesCell = itemList.get(i);
            boolean isFirst = !lastItemHeader.equals(servicesCell.getContent());
            if (isFirst) {
                // The header copies content and type but has no label, and setToSectionHeader
                // marks it as a header row.
                servicesCell = new ServicesCell(itemList.get(i).getContent(), null, itemList.get(i).getType(), null);
                servicesCell.setToSectionHeader();
                tempList.add(servicesCell);
                lastItemHeader = itemList.get(i).getContent();
            }
            // The original cell is always added, right after any header just inserted.
            tempList.add(itemList.get(i));
        }

        return tempList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startSlideRightTransition();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mega_promo_detail);
        bindViews();
        context = this;
        LayoutInflater inflater = LayoutInflater.from(context);
        headerView = inflater.inflate(R.layout.mega_promo_detail_header, null);
        webView = headerView.findViewById(R.id.webViewDetail);

        // The extra is keyed by NewsItem's class name and holds the item serialised as JSON.
        String json = getIntent().getStringExtra(NewsItem.class.getName());
        newsItem = new Gson().fromJson(json, NewsItem.class);

        setupToolbarTitle(context.getString(R.string.title_screen_promotion_detail));
        ActionBar actionBar = getSupportActionBar();

        // The content is loaded only when a support action bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            loadNewDetail();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                startSlideRightTransition();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View setViewForPosition(int position) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
