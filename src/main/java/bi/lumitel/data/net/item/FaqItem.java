/*
 * One question with its answer, read from JSON; FAQAdapter keys its answer lists by question text.
 */
package bi.lumitel.data.net.item;

import com.google.gson.annotations.SerializedName;

public class FaqItem {

    @SerializedName("question")
    private String question;

    @SerializedName("answer")
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
