/*
 * Login reply that Gson fills with several parts in one go: the user profile, the object under
 * "ocsData", the FAQ, news, feedback types, the about-us item and the showrooms. Each part keeps
 * its annotated JSON key and can only be read through its getter. Any key the reply leaves out
 * stays null, so callers must check a part before using it. The FAQ and about-us screens in the
 * tests show these parts from the cached login.
 */
package bi.lumitel.data.net.response;

import bi.lumitel.data.net.dto.FaqDTO;
import bi.lumitel.data.net.dto.NewsDTO;
import bi.lumitel.data.net.dto.ShowRoomDTO;
import bi.lumitel.data.net.dto.UserInfoDTO;
import bi.lumitel.data.net.item.AboutUsItem;
import bi.lumitel.data.net.item.FeedBackTypeItem;
import bi.lumitel.data.net.object.OCSDataObject;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse {

    @SerializedName("userInfo")
    private UserInfoDTO userInfo;

    @SerializedName("ocsData")
    private OCSDataObject ocsData;

    @SerializedName("faq")
    private FaqDTO faq;

    @SerializedName("news")
    private NewsDTO news;

    @SerializedName("feedbackTypes")
    private List<FeedBackTypeItem> feedbackTypes;

    @SerializedName("aboutUs")
    private AboutUsItem aboutUs;

    @SerializedName("showrooms")
    private List<ShowRoomDTO> showrooms;

    public UserInfoDTO getUserInfo() {
        return userInfo;
    }

    public OCSDataObject getOcsData() {
        return ocsData;
    }

    public FaqDTO getFaq() {
        return faq;
    }

    public NewsDTO getNews() {
        return news;
    }

    public List<FeedBackTypeItem> getFeedbackTypes() {
        return feedbackTypes;
    }

    public AboutUsItem getAboutUs() {
        return aboutUs;
    }

    public List<ShowRoomDTO> getShowrooms() {
        return showrooms;
    }
}
