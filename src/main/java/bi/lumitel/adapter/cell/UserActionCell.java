/*
 * Wraps one user-action string, fixed at construction; the no-argument constructor leaves it null.
 */
package bi.lumitel.adapter.cell;

public class UserActionCell {
    //user action
    private String content;

    public UserActionCell(){

    }
    public UserActionCell(String content){
        this.content = content;
    }
    //return content action
    public String getContent(){
        return content;
    }

}
