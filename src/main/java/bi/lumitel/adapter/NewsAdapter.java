/*
 * Renders NewsCell entries either as section headers with a "see all" button or as news rows with
 * a detail button and a clickable container. Both navigation helpers serialize the cell's NewsItem
 * to JSON with Gson. They pass it as an Intent extra keyed by NewsItem's class name and start
 * ListPromotionActivity or NewDetailActivity with a slide-left transition. The context given to
 * the constructor must be a MainActivity, because both helpers cast it. Every getView call
 * inflates a fresh row.
 */
package bi.lumitel.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import bi.lumitel.R;
import bi.lumitel.activity.ListPromotionActivity;
import bi.lumitel.activity.MainActivity;
import bi.lumitel.activity.NewDetailActivity;
import bi.lumitel.data.net.item.NewsItem;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;

public class NewsAdapter extends ArrayAdapter<NewsCell> {

  Context context;
  LayoutInflater inflater;
  /**
   * This flag is set to true when a header row is built and to false when the first item under a
   * header is built.
   */
  private boolean isExpand = false;

  public NewsAdapter(Context context, ArrayList<NewsCell> cells) {
    super(context, 0, cells);
    this.context = context;
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  /**
   * Opens ListPromotionActivity for the header cell. The receiving screen must read the extra
   * under NewsItem.class.getName() and parse it back with Gson.
   */
  private void seeALlNew(NewsCell cell) {

    MainActivity mMainActivity =((MainActivity) context);
    Intent intent = new Intent(mMainActivity, ListPromotionActivity.class);
    NewsItem news = cell.getNewsItem();
    // The extra key is the fully qualified class name string, which both sides share without a
    // separate constant.
    String itemStr = NewsItem.class.getName();
    Gson gson = new Gson();
    String newsStr = gson.toJson(news);
    intent.putExtra(itemStr, newsStr);
    mMainActivity.startActivity(intent);
    mMainActivity.overridePendingTransition(R.anim.push_left_in,
        R.anim.push_left_out);
  }

  /**
   * Works like seeALlNew but opens NewDetailActivity for the tapped news row.
   */
  private void seeDetailPromotion(NewsCell cell) {

    MainActivity mMainActivity =((MainActivity) context);
    Intent intent = new Intent(mMainActivity, NewDetailActivity.class);
    NewsItem news = cell.getNewsItem();
    String itemStr = NewsItem.class.getName();
    Gson gson = new Gson();
    String newsStr = gson.toJson(news);
    intent.putExtra(itemStr, newsStr);
    mMainActivity.startActivity(intent);
    mMainActivity.overridePendingTransition(R.anim.push_left_in,
        R.anim.push_left_out);
  }

  @Override
  @NonNull
  public View getView(int position, View view, ViewGroup parent) {
    final NewsCell cell = getItem(position);

    assert cell != null;
    if (cell.isSectionHeader()) {
      view = inflater.inflate(R.layout.news_section, null);
      view.setClickable(false);
      TextView tvHeader = view.findViewById(R.id.tvSecsionTitle);
      Button btnSeeAll = view.findViewById(R.id.btnSeeAll);
      // The listener captures the final cell, so each button opens the list for its own row's
      // NewsItem.
      btnSeeAll.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          seeALlNew(cell);
        }
      });
      isExpand = true;
      tvHeader.setText(cell.getType());
    } else {
      view = inflater.inflate(R.layout.news_item, null);
      TextView tvTitle = view.findViewById(R.id.tvNewsTitle);
      tvTitle.setText(cell.getTitle());

      TextView tvcontent = view.findViewById(R.id.tvNewsContent);

      // Only the row directly after a header shows its short content, and later rows in that
      // section hide the content view. For example, with header, A, B, row A shows its text and
      // row B's content is GONE.
      NewsCell previousItem = getItem(position - 1);
      if (previousItem.isSectionHeader()) {
        tvcontent.setText(cell.getNewsItem().getShortContent());
        isExpand = false;
      } else {
        tvcontent.setVisibility(View.GONE);
      }
      Button btnSeeAll = view.findViewById(R.id.btnSeeDetail);
      btnSeeAll.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          seeDetailPromotion(cell);
        }
      });

      // The container and the detail button both open the same detail screen.
      LinearLayout llContainer = ButterKnife.findById(view, R.id.llContainer);
      llContainer.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          seeDetailPromotion(cell);
        }
      });
    }

    return view;
  }
}
