/*
 * Shows a paged list of promotion items of one news type and opens a detail screen when one is
 * tapped. onCreate reads the type's NewsItem from the launching intent as JSON, and
 * prepareForListView builds a NewTypeAdapter over lstPromotions and asks for the first page.
 * requestGetAllNew sends the current pageCount and PAGE_SIZE to ServicesRepository; a successful
 * response goes to configDataSucess, which appends the items, advances pageCount and marks the end
 * of the list on a short page. Scrolling near the bottom calls onScrollNext, which requests the
 * next page the same way.
 */
package bi.lumitel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bi.lumitel.R;
import bi.lumitel.adapter.DetailPromotionAdapter;
import bi.lumitel.adapter.NewTypeAdapter;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.item.NewPageEntityItem;
import bi.lumitel.data.net.item.NewsItem;
import bi.lumitel.data.net.response.NewsTypeResponse;
import bi.lumitel.data.repository.ServicesRepository;
import bi.lumitel.global.GlobalDefine;
import bi.lumitel.helper.InfiniteScrollListView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ListPromotionActivity extends BaseActivity {

    private List<NewsItem> lstPromotions;
    private Context context;
    private DetailPromotionAdapter adapter;
    @BindView(R.id.infinite_listview)
    InfiniteScrollListView infiniteListView;
    @BindView(R.id.typeNewProgress)
    View typeNewProgress;
    private RelativeLayout bottomLayout;
    private NewsItem newsItem;

    /**
     * Items requested per call; a response with fewer items than this is taken as the last page.
     */
    private int PAGE_SIZE = 20;
    private InfiniteScrollListView.StopPosition stopPosition = InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED;
    /**
     * Page index sent with each request, starting at 0 and changed only in configDataSucess.
     */
    private int pageCount = 0;
    NewTypeAdapter newTypeAdapter;

    /**
     * A null response is ignored, which leaves the progress view showing.
     */
    private void configDataSucess(NewsTypeResponse response) {
        if (response != null) {
            NewPageEntityItem newPageEntityItem = response.getPageEntity();
            List<NewsItem> newsItems = newPageEntityItem.getContent();
            // A full page moves to the next index (a first response of 20 items takes pageCount
            // from 0 to 1), while a short page sets pageCount to its item count (7 items gives 7).
            if (newPageEntityItem.getContent().size() >= PAGE_SIZE) {
                pageCount++;
            } else {
                pageCount = newPageEntityItem.getContent().size();
            }
            newTypeAdapter.addEntriesToBottom(newsItems);
            newTypeAdapter.notifyHasMore();

            // Only when stopPosition is not REMAIN_UNCHANGED: START_OF_LIST scrolls to 0, any
            // other value scrolls to the last position after a short page or two rows above it
            // after a full page.
            if (stopPosition != InfiniteScrollListView.StopPosition.REMAIN_UNCHANGED) {
                int pos;
                if (stopPosition == InfiniteScrollListView.StopPosition.START_OF_LIST) {
                    pos = 0;
                } else {
                    if (newPageEntityItem.getContent().size() < PAGE_SIZE) {// last page, scroll to the very bottom
                        pos = newTypeAdapter.getCount();
                    } else {
                        pos = newTypeAdapter.getCount() - 2;//to UI still see
                    }
                }
                infiniteListView.smoothScrollToPosition(pos);
            }

            // Runs after notifyHasMore, so a short page leaves the adapter in the end-of-list
            // state.
            if (newPageEntityItem.getContent().size() < PAGE_SIZE) {
                this.newTypeAdapter.notifyEndOfList();
            }

            // Reverses the visibility set in prepareForListView before the first request.
            typeNewProgress.setVisibility(View.GONE);
            infiniteListView.setVisibility(View.VISIBLE);
            newTypeAdapter.notifyDataSetChanged();
        }
    }

    private void prepareForListView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View loadingView = inflater.inflate(R.layout.progress_layout, null);
        infiniteListView.setLoadingView(loadingView);

        // The adapter gets the same list that the row builder and the click handler read by
        // position.
        newTypeAdapter = new NewTypeAdapter(this.context, this.lstPromotions, new NewTypeAdapter.NewPageListener() {
            @Override
            public View getInfiniteScrollListView(int position, View convertView, ViewGroup parent) {
                NewsItem newsItem = lstPromotions.get(position);
                ListPromotionActivity.Holder holder = null;
                // Row views are reused; a new row stores its three child views in a Holder tag so
                // a recycled row skips the lookups.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.promotion_detail_item, parent, false);

                    holder = new Holder();
                    holder.imagePromotion = convertView.findViewById(R.id.img_promotion_detail);
                    holder.tvPromotionDetail = convertView.findViewById(R.id.tv_promotion_detail);
                    holder.tvPromotionTitle = convertView.findViewById(R.id.promotion_detail_title);
                    convertView.setTag(holder);

                } else {
                    holder = (Holder) convertView.getTag();
                }
                // The phone icon is shown while the image loads and when it fails.
                Glide.with(context)
                        .load(newsItem.getFeaturedImage())
                        .placeholder(R.drawable.ic_phone).error(R.drawable.ic_phone)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .into(holder.imagePromotion);
                holder.tvPromotionTitle.setText(newsItem.getTitle());
                holder.tvPromotionDetail.setText(newsItem.getShortContent());
                return (convertView);
            }

            @Override
            public void onScrollNext() {
                // Asks for the page at the current pageCount, then locks the adapter once the
                // request has been sent.
                requestGetAllNew(newsItem);
                newTypeAdapter.lock();
            }
        });

        infiniteListView.setAdapter(newTypeAdapter);
        infiniteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes lstPromotions directly, so the list and the adapter rows must
                // stay in the same order.
                NewsItem newsItem = lstPromotions.get(position);

                Intent intent = new Intent(context, NewDetailActivity.class);
                Gson gson = new Gson();
                // The item travels as JSON under its class name, the same key form that onCreate
                // reads.
                String newsItemStr = gson.toJson(newsItem);
                intent.putExtra(NewsItem.class.getName(), newsItemStr);
                startActivity(intent);
                startSlideLeftTransition();

            }
        });
        typeNewProgress.setVisibility(View.VISIBLE);
        infiniteListView.setVisibility(View.GONE);
        // The first page is loaded with pageCount at 0.
        requestGetAllNew(newsItem);
    }

    private void requestGetAllNew(final NewsItem newsItem) {
        // With no network nothing is requested and no callback runs.
        if (checkNetworkAvailable(context)) {
            ServicesRepository.getInstance(context)
                    .getNewsType(
                            getStoredToken(context),
                            newsItem.getType(),
                            pageCount,
                            PAGE_SIZE,
                            new DataCallBack<NewsTypeResponse>() {
                                @Override
                                public void onFail(Call<NewsTypeResponse> call, Throwable t) {
                                    // Every outcome dismisses the progress dialog; only a success
                                    // updates the list.
                                    showGenericError(context);
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onFailureWithErrorCode(int errorCode) {
                                    handleErrorCode(errorCode, context);
                                    dismissProgressDialog();
                                }

                                @Override
                                public void onSuccess(NewsTypeResponse data) {
                                    configDataSucess(data);
                                    dismissProgressDialog();
                                }
                            });
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startSlideRightTransition();
    }


    /**
     * View holder kept in each row's tag by the adapter callback.
     */
    class Holder {
        private ImageView imagePromotion;
        private TextView tvPromotionDetail;
        private TextView tvPromotionTitle;

        private Holder() {}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_detail_fragment);
        bindViews();

        context = this;
        // The launching intent must carry this key; the type of the parsed item picks the title
        // and is sent with every page request.
        String json = getIntent().getStringExtra(NewsItem.class.getName());
        Gson gson = new Gson();
        newsItem = gson.fromJson(json, NewsItem.class);

        if (GlobalDefine.NEW_TYPE_DEVICE.equals(newsItem.getType())){
            setupToolbarTitle(context.getString(R.string.promotion_detail));
        }
        else{
            setupToolbarTitle(context.getString(R.string.service_promotion_detail));
        }

        ActionBar supportActionBar = getSupportActionBar();
        // The list and the first load are set up only when an action bar exists; otherwise
        // lstPromotions stays null and nothing is fetched.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            lstPromotions = new ArrayList<>();
            prepareForListView();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar up button finishes with the same slide-right transition as
            // onBackPressed.
            case android.R.id.home:
                this.finish();
                startSlideRightTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
