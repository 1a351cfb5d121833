/*
 * Shows news in a list with an image carousel header, loading them the first time the fragment
 * becomes visible to the user. Image-type news objects feed newsItems and the carousel; other
 * items become NewsCell rows in cells, grouped under section headers before the adapter is set.
 * The data comes from the news stored with the saved login response when present, and otherwise
 * from a network request gated by the activity's needRequestNews flag. checkDataResult then
 * switches between the list and the no-data text.
 */
package bi.lumitel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bi.lumitel.R;
import bi.lumitel.activity.NewDetailActivity;
import bi.lumitel.adapter.NewsAdapter;
import bi.lumitel.adapter.NewsCell;
import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.item.NewsItem;
import bi.lumitel.data.net.object.NewsObject;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.data.net.response.NewsResponse;
import bi.lumitel.data.repository.ServicesRepository;
import bi.lumitel.global.GlobalDefine;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;
import com.synnapps.carouselview.ViewListener;
import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class NewsFragment extends BaseFragment implements ViewListener {

  /**
   * Set on the first visible load so that later visibility changes neither reload nor append
   * duplicates.
   */
  private boolean _hasLoadedOnce = false;

  /**
   * Created lazily by configHeader and kept, so the header is added to the list only once.
   */
  CarouselView carouselView;

  @BindView(R.id.lv_News)
  ListView _lvNews;

  @BindView(R.id.no_new_data)
  TextView tvNoData;

  /**
   * Rows for the list adapter; after configDataSuccess they include the section header cells.
   */
  ArrayList<NewsCell> cells;

  List<ImageView> imageViews;

  /**
   * Image news shown in the carousel; an index here matches the carousel page position.
   */
  List<NewsItem> newsItems;

  ImageListener imageListener;

  /**
   * A null list counts as empty, so this can run before any data arrives. Example: no cells but
   * two carousel items still shows the list.
   */
  private void checkDataResult() {
    // The carousel header counts as data too, so image-only news still show the list.
    if((cells == null || cells.size() == 0) && (newsItems == null || newsItems.size() == 0)){
      _lvNews.setVisibility(View.GONE);
      tvNoData.setVisibility(View.VISIBLE);
    } else {
      _lvNews.setVisibility(View.VISIBLE);
      tvNoData.setVisibility(View.GONE);
    }
  }

  /**
   * Appends to cells and newsItems, which must already exist. A news object whose type equals
   * NEW_TYPE_IMAGE goes to the carousel, and each item of any other object becomes one row.
   */
  private void configDataSuccess(NewsResponse newsResponse) {
    for (NewsObject newsObject : newsResponse.getNewsList()) {
      if (newsObject.getType().equals(GlobalDefine.NEW_TYPE_IMAGE)) {
        loadImageNew(newsObject);
      } else {
        for (NewsItem newsItem : newsObject.getNewsItemList()) {
          cells.add(new NewsCell(newsItem.getTitle(), newsItem.getContent(), newsItem.getType(), newsItem));
        }
      }
    }

    // cells is replaced by the sectioned copy, so its size now includes the header rows.
    cells = sortAndAddSections(cells);

    // Zero here means there are no non-image rows at all, because headers are only added ahead of
    // rows; the activity then stops asking for news.
    if (cells.size() == 0) {
      activity.setNeedRequestNews(false);
    }

    // A new adapter is set on each call.
    NewsAdapter adapter = new NewsAdapter(getContext(), cells);
    _lvNews.setAdapter(adapter);

    checkDataResult();
  }

  /**
   * The header is not selectable, so it does not act as a list item. It is added once; each call
   * sets the page count from newsItems at that moment.
   */
  private void configHeader() {
    // load header view
    if (carouselView == null) {
      LayoutInflater inflator = LayoutInflater.from(getContext());
      View headerView = inflator.inflate(R.layout.new_header_view, null);
      carouselView = headerView.findViewById(R.id.carouselView);
      // The header takes ListView position 0, ahead of the adapter's rows.
      _lvNews.addHeaderView(headerView, null, false);
    }

    // The page count follows newsItems, so a later call after more image news extends the
    // carousel.
    carouselView.setPageCount(newsItems.size());
    carouselView.setImageListener(imageListener);
  }

  /**
   * Passes the item as Gson JSON under the key NewsItem's class name, so a reader of the extra
   * uses that key and parses it back to NewsItem.
   */
  private void doViewDetailNew(NewsItem newsItem) {
    Intent intent = new Intent(activity, NewDetailActivity.class);
    Gson gson = new Gson();
    String myJson = gson.toJson(newsItem);
    intent.putExtra(NewsItem.class.getName(), myJson);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
  }

  /**
   * Each call appends items and installs a fresh listener. The listener reads newsItems by
   * position when a page is drawn, so it sees items added by later calls.
   */
  private void loadImageNew(NewsObject newsObject) {
    for (NewsItem newsItem : newsObject.getNewsItemList()) {
      newsItems.add(newsItem);
    }

    imageListener = new ImageListener()
    {

      @Override
      public void setImageForPosition(final int position, ImageView imageView)
      {

        // Placeholder and error both use new_carousel; DiskCacheStrategy.ALL caches both the
        // source image and the resized one.
        Glide.with(getContext()).load(newsItems.get(position).getFeaturedImage())
                .placeholder(R.drawable.new_carousel)
                .error(R.drawable.new_carousel)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(imageView);

        // position is captured per page, so a tap opens the item at that index in newsItems.
        imageView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            doViewDetailNew(newsItems.get(position));
          }
        });
      }
    };

    configHeader();
  }

  public static NewsFragment newInstance() {
    NewsFragment fragment = new NewsFragment();
    Bundle bundle = new Bundle();
    // The arguments are an empty bundle; nothing here reads them.
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Without network, or with needRequestNews false, it only refreshes the list or empty state.
   */
  private void requestgetNews() {
    if (checkNetwork() && activity.needRequestNews) {
      showProgress(null);
      String token = UserDefaultData.getInstance(getContext()).getString(GlobalDefine.TOKEN);
      // Every callback path ends in checkDataResult: failures call it directly, and success
      // reaches it through configDataSuccess.
      ServicesRepository.getInstance(getContext()).getNews(token, new DataCallBack<NewsResponse>() {
        @Override
        public void onFail(Call<NewsResponse> call, Throwable t) {
          showGenericError();
          dismissProgress();
          checkDataResult();
        }

        @Override
        public void onFailureWithErrorCode(int errorCode) {
          // An expired token logs the user out instead of showing an error.
          if (GlobalDefine.TOKEN_EXPIRED == errorCode) {
            logout();
          } else {
            showGenericError();
          }
          dismissProgress();
          checkDataResult();
        }

        @Override
        public void onSuccess(NewsResponse newsResponse) {
          configDataSuccess(newsResponse);
          dismissProgress();
        }
      });
    } else {
      checkDataResult();
    }

  }

  /**
   * Keeps the input order and inserts a header cell before each run of equal type. Example: types
   * A, A, B, A give header A, A, A, header B, B, header A, A, which is seven cells from four. The
   * last A gets its own header because only the previous cell's type is compared.
   */
  private ArrayList<NewsCell> sortAndAddSections(ArrayList<NewsCell> itemsToSort) {

    ArrayList<NewsCell> sectionedItems = new ArrayList<>();
    String previousCategory = "";
    for (int i = 0; i < itemsToSort.size(); i++) {
      if (!previousCategory.equals(itemsToSort.get(i).getType())) {
        // The header copies the first cell of its run, so it shares that cell's title, content and
        // item.
        NewsCell newsCellSection = new NewsCell(itemsToSort.get(i).getTitle(), itemsToSort.get(i).getContent(), itemsToSort.get(i).getType(), itemsToSort.get(i).getNewsItem());
        newsCellSection.setToSectionHeader();
        sectionedItems.add(newsCellSection);
        previousCategory = itemsToSort.get(i).getType();
      }

      sectionedItems.add(itemsToSort.get(i));
    }

    return sectionedItems;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle bundle) {
    super.onActivityCreated(bundle);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Defines the xml file for the fragment
    View view = inflater.inflate(R.layout.news_fragment, container, false);
    // Fills _lvNews and tvNoData through NewsFragment_ViewBinding.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // isVisible is true only when the fragment is added, not hidden, and its view is attached and
    // shown. A hint that arrives before that loads nothing and leaves _hasLoadedOnce false for a
    // later call.
    if (this.isVisible()) {
      if (isVisibleToUser && !_hasLoadedOnce) {
        _hasLoadedOnce = true;
        // The lists are created here, before any path that fills them.
        imageViews = new ArrayList<ImageView>();
        cells = new ArrayList<NewsCell>();
        newsItems = new ArrayList<NewsItem>();

        LoginResponse loginResponse = UserDefaultData.getInstance(getContext()).getObject(LoginResponse.class.getName(), LoginResponse.class);
        // News saved with the login response take priority and skip the network; an empty saved
        // list falls through to a request.
        if(loginResponse != null && loginResponse.getNews() != null && loginResponse.getNews().getNewsList().size() > 0){
          NewsResponse newsResponse = new NewsResponse();
          newsResponse.setNewsList(loginResponse.getNews().getNewsList());
          configDataSuccess(newsResponse);
        } else if(activity.needRequestNews){
          requestgetNews();
        } else {
          checkDataResult();
        }
      }
    }
  }

  /**
   * The carousel gets its images through imageListener in configHeader; this page-view hook
   * returns no view.
   */
  @Override
  public View setViewForPosition(int position) {
    return null;
  }
}
