/*
 * Shows the FAQ stored with the login response in an expandable list. prepareListData builds a
 * list of questions and a map from each question to a one-item answer list, and FAQAdapter turns
 * these into groups and their children. Expanding a group collapses every other one, so at most
 * one answer is open at a time. Tapping an answer does nothing.
 */
package bi.lumitel.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import bi.lumitel.R;
import bi.lumitel.adapter.FAQAdapter;
import bi.lumitel.data.net.item.FaqItem;
import bi.lumitel.data.net.response.LoginResponse;

import butterknife.BindView;

import com.jalrolix.vpmt.network.wrapper.UserDefaultData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FAQActivity extends BaseActivity {
    @BindView(R.id.lv_faq)
    ExpandableListView expListView;
    private Context context;
    List<String> questions;
    /**
     * Keyed by question text: if two entries share a question, the question is listed twice but
     * the map keeps only the later answer.
     */
    HashMap<String, List<String>> answersByQuestion;
    FAQAdapter faqAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_fragment);
        bindViews();
        context = this;
        setupToolbarTitle(context.getString(R.string.screen_title_faq));
        ActionBar supportActionBar = FAQActivity.this.getSupportActionBar();
        // All list setup sits inside this check, so without an action bar the list stays empty.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);

            prepareListData();
            faqAdapter = new FAQAdapter(context, questions, answersByQuestion);

            expListView.setAdapter(faqAdapter);

            expListView.setSelectionAfterHeaderView();
            expListView.setSelection(0);
            // Child clicks are consumed and do nothing
            expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                    // Returning true marks the child click as handled, so nothing else reacts to
                    // it.
                    return true;
                }
            });


            expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {

                    // Collapse the expanded group, if not same
                    // as new group to expand
                    for (int i = 0; i < faqAdapter.getGroupCount(); i++) {
                        if (i != groupPosition) {
                            expListView.collapseGroup(i);
                        }
                    }
                }
            });
        }
    }

    private void prepareListData() {
        LoginResponse loginResponse = UserDefaultData.getInstance(context).getObject(LoginResponse.class.getName(), LoginResponse.class);
        // If nothing is stored, questions and answersByQuestion stay null and are passed to the
        // adapter as they are.
        if (loginResponse != null) {
            questions = new ArrayList<>();
            answersByQuestion = new HashMap<>();
            for (FaqItem faqItem : loginResponse.getFaq().getListOfFAQ()) {
                // Each question gets exactly one child, its answer.
                List<String> datas = new ArrayList<>();
                questions.add(faqItem.getQuestion());
                datas.add(faqItem.getAnswer());
                answersByQuestion.put(faqItem.getQuestion(), datas);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        startSlideRightTransition();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // The up arrow closes the screen with the same slide-right transition as the back
                // key.
                startSlideRightTransition();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;

    }
}
