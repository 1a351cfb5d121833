/*
 * Process-wide holder for the login response, the services list and a news list. getInstance
 * creates the single instance and, only on that first call, sets both static lists to empty lists.
 * The static news getter therefore returns null until getInstance has run once. Lists are stored
 * by reference, so all callers share and may change them.
 */
package bi.lumitel.helper;

import bi.lumitel.adapter.ServicesCell;
import bi.lumitel.data.net.item.NewsItem;
import bi.lumitel.data.net.response.LoginResponse;

import java.util.ArrayList;
import java.util.List;

public class UserInfoHelper {
    private static UserInfoHelper mInstance = null;
    private LoginResponse loginResponse = null;
    private static List<ServicesCell> servicesCellList=null;
    private static List<NewsItem> newByTypeObjects;

    private UserInfoHelper(){

    }
    public static synchronized  UserInfoHelper getInstance(){
        if (mInstance == null){
            mInstance = new UserInfoHelper();
            newByTypeObjects=new ArrayList<>();
            servicesCellList = new ArrayList<>();
        }
        return mInstance;
    }

    public static List<NewsItem> getNewByTypeObjects() {
        return newByTypeObjects;
    }

    /**
     * A null passed here stays stored, because getInstance refills the lists only when it creates
     * the instance.
     */
    public static void setNewByTypeObjects(List<NewsItem> newByTypeObjects) {
        UserInfoHelper.newByTypeObjects = newByTypeObjects;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public List<ServicesCell> getServicesCellList() {
        return servicesCellList;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    public void setServicesCellList(List<ServicesCell> servicesCellList) {
        UserInfoHelper.servicesCellList = servicesCellList;
    }
}
