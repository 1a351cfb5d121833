/*
 * Holds a title, content, an integer type and a section-header flag for one detail entry. The
 * natural ordering compares titles, so sorting arranges cells by title, with uppercase letters
 * before lowercase.
 */
package bi.lumitel.adapter;

import android.support.annotation.NonNull;

public class PromotionDetailCell implements Comparable<PromotionDetailCell> {

  private String title;
  private String content;
  private int type;
  private boolean isSectionHeader;

  public PromotionDetailCell(String title, String content, int type) {
    this.title = title;
    this.content = content;
    this.type = type;
  }

  @Override
  public int compareTo(@NonNull PromotionDetailCell another) {

    // A null title on either side throws NullPointerException.
    return this.title.compareTo(another.title);
  }

  public String getContent() {
    return content;
  }

  public String getTitle() {
    return title;
  }

  public int getType() {
    return type;
  }

  public boolean isSectionHeader() {
    return isSectionHeader;
  }

  public void setContent(String content) {
    this.content = content;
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

  public void setType(int type) {
    this.type = type;
  }
}
