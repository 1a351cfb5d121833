/*
 * Holds one entry for NewsAdapter: a title, content, a type label, the NewsItem it came from, and
 * a flag that marks it as a section header. The natural ordering compares the type strings, so
 * sorting a list places cells of equal type next to each other.
 */
package bi.lumitel.adapter;

import android.support.annotation.NonNull;

import bi.lumitel.data.net.item.NewsItem;

public class NewsCell implements Comparable<NewsCell> {

  private String title;
  private String content;
  private String type;
  private boolean isSectionHeader;
  private NewsItem newsItem;

  public NewsCell(String title, String content, String type, NewsItem newsItem) {
    this.title = title;
    this.content = content;
    this.type = type;
    this.newsItem = newsItem;
  }

  @Override
  public int compareTo(@NonNull NewsCell another) {

    // String.compareTo is case-sensitive, so "Events" sorts before "news". A null type on either
    // side throws NullPointerException.
    return this.type.compareTo(another.type);
  }

  public String getContent() {
    return content;
  }

  public NewsItem getNewsItem() {

    return newsItem;
  }

  public String getTitle() {
    return title;
  }

  public String getType() {
    return type;
  }

  public boolean isSectionHeader() {
    return isSectionHeader;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setNewsItem(NewsItem newsItem) {
    this.newsItem = newsItem;
  }

  public void setSectionHeader(boolean sectionHeader) {
    isSectionHeader = sectionHeader;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * This has the same effect as setSectionHeader(true).
   */
  public void setToSectionHeader() {
    isSectionHeader = true;
  }

  public void setType(String type) {
    this.type = type;
  }
}
