/*
 * Holds one news item list in a shared instance created on first use. The public constructor also
 * overwrites the shared instance, so calling new directly replaces what getInstance returns and
 * drops the stored list. The list starts as null.
 */
package bi.lumitel.helper;

import android.content.Context;

import bi.lumitel.data.net.item.NewsItem;

import java.util.List;

public final class NewByTypeObject {
    private static NewByTypeObject mInstance=null;
    private List<NewsItem> itemList =null;
    private NewByTypeObject(){
        
    }
    public  NewByTypeObject(Context context){
        mInstance = this;
    }

    public static synchronized NewByTypeObject getInstance(Context context){
        if(mInstance == null){
            mInstance = new NewByTypeObject(context);
        }

        return mInstance;
    }

    public List<NewsItem> getItemList() {
        return itemList;
    }

    public void setItemList(List<NewsItem> itemList) {
        this.itemList = itemList;
    }
}
