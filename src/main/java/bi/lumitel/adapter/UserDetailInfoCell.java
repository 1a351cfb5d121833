/*
 * Holds the content, time and date strings for one entry and a flag that marks it as a section
 * header. The no-argument constructor leaves every string null and the flag false, and a cell made
 * that way can be filled through setDate and setToSectionHeader.
 */
package bi.lumitel.adapter;

public class UserDetailInfoCell {

  private boolean isSectionHeader;
  private String date;
  private String content;
  private String time;

  public UserDetailInfoCell() {
  }

  public UserDetailInfoCell(String content, String time, String date) {
    this.date = date;
    this.content = content;
    this.time = time;
    // The three-argument constructor sets the flag to false explicitly.
    isSectionHeader = false;
  }

  public String getContent() {
    return content;
  }

  public String getDate() {
    return date;
  }

  public String getTime() {
    return time;
  }

  public boolean isSectionHeader() {
    return isSectionHeader;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setToSectionHeader() {
    isSectionHeader = true;
  }

}
