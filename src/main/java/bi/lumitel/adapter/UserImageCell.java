/*
 * Holds a cell type code, a header text, up to three image URLs and a section-header flag. The
 * six-argument constructor sets every field. The two-argument one sets only the first URL and the
 * header, which leaves cellType at 0 and urlImage1 and urlImage2 null.
 */
package bi.lumitel.adapter;

public class UserImageCell {

  private String header;
  private String urlImage;
  private boolean isSectionHeader;
  private String urlImage1;
  private String urlImage2;
  private int cellType;

  public UserImageCell(int cellType, String urlImage, String urlImage1, String urlImage2, String header, boolean isSectionHeader) {
    this.cellType = cellType;
    this.urlImage = urlImage;
    this.urlImage1 = urlImage1;
    this.urlImage2 = urlImage2;
    this.header = header;
    this.isSectionHeader = isSectionHeader;
  }

  public UserImageCell(String urlImage, String header) {
    this.header = header;
    this.urlImage = urlImage;
    isSectionHeader = false;
  }

  public int getCellType() {
    return cellType;
  }

  public String getHeader() {
    return header;
  }

  public String getUrlImage() {
    return urlImage;
  }

  public String getUrlImage1() {
    return urlImage1;
  }

  public String getUrlImage2() {
    return urlImage2;
  }

  /**
   * Only cellType is compared, so two cells with the same type count as equal even when their URLs
   * or headers differ. For example, type 1 against type 1 gives true. A null argument throws
   * NullPointerException.
   */
  public boolean isEqual(UserImageCell another) {
    if (this.cellType == another.cellType) {
      return true;
    }
    return false;
  }

  public boolean isSectionHeader() {
    return isSectionHeader;
  }

  public void setCellType(int cellType) {
    this.cellType = cellType;
  }

  public void setHeader(String header) {
    this.header = header;
  }

  public void setToSectionHeader() {
    isSectionHeader = true;
  }

  public void setUrlImage(String urlImage) {
    this.urlImage = urlImage;
  }

  public void setUrlImage1(String urlImage1) {
    this.urlImage1 = urlImage1;
  }

  public void setUrlImage2(String urlImage2) {
    this.urlImage2 = urlImage2;
  }
}
