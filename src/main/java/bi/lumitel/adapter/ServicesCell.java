/*
 * Describes one row for ListAdapter: a section-header flag, title, content, an integer type, a
 * ServicesItem, and two flags, isData and isFreeTalk. The four-argument constructor leaves both
 * flags false, and the six-argument one sets them. The natural ordering follows the ServicesItem
 * id, so sorting arranges services by id.
 */
package bi.lumitel.adapter;

import android.support.annotation.NonNull;

import bi.lumitel.data.net.item.ServicesItem;

public class ServicesCell implements Comparable<ServicesCell> {

  private boolean isSectionHeader;
  private String title;
  private String content;
  private int type;
  private ServicesItem servicesItem;
  private boolean isData;
  private boolean isFreeTalk;

  /**
   * isData, isFreeTalk and isSectionHeader all keep their default of false here.
   */
  public ServicesCell(String title, String content, int type, ServicesItem servicesItem) {
    this.title = title;
    this.content = content;
    this.type = type;
    this.servicesItem = servicesItem;
  }

  public ServicesCell(String title, String content, int type, ServicesItem servicesItem, boolean isData, boolean isFreeTalk) {
    this.title = title;
    this.content = content;
    this.type = type;
    this.servicesItem = servicesItem;
    this.isData = isData;
    this.isFreeTalk = isFreeTalk;
  }

  @Override
  public int compareTo(@NonNull ServicesCell another) {

    // Double.compare orders the ids numerically, so id 3 sorts before id 10. A null servicesItem
    // on either side throws NullPointerException.
    return Double.compare(this.servicesItem.getId(), another.servicesItem.getId());
  }

  public String getContent() {
    return content;
  }

  public ServicesItem getServicesItem() {
    return servicesItem;
  }

  public String getTitle() {
    return title;
  }

  public int getType() {
    return type;
  }

  public boolean isData() {
    return isData;
  }

  public boolean isFreeTalk() {
    return isFreeTalk;
  }

  public boolean isSectionHeader() {
    return isSectionHeader;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setData(boolean data) {
    isData = data;
  }

  public void setFreeTalk(boolean freeTalk) {
    isFreeTalk = freeTalk;
  }

  public void setSectionHeader(boolean sectionHeader) {
    isSectionHeader = sectionHeader;
  }

  public void setServicesItem(ServicesItem servicesItem) {
    this.servicesItem = servicesItem;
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
