/*
 * Feeds an ExpandableListView with FAQ entries. The group list gives each row's question text, and
 * that text is the key into the map whose list gives the rows under it. Counts, lookups and views
 * all read these two collections through the references stored by the constructor, so any change
 * the caller makes to them is seen on the next call.
 */
package bi.lumitel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * One group per question, with the answers stored under that question as its children. Null
 * lists, as FAQActivity passes when no login response is cached, show no groups.
 */
public class FAQAdapter extends BaseExpandableListAdapter {

  private Context context;
  private List<String> questions;
  private HashMap<String, List<String>> answersByQuestion;

  public FAQAdapter(Context context, List<String> questions, HashMap<String, List<String>> answersByQuestion) {
    this.context = context;
    this.questions = questions;
    this.answersByQuestion = answersByQuestion;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    // Looks up in two steps: the question text at groupPosition, then that key's answer list at
    // childPosition. Questions with equal text share one answer list, and a question with no key
    // in the map makes this throw.
    return answersByQuestion.get(questions.get(groupPosition)).get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // Ids are only positions within a group, so the same id recurs in every group, and
    // hasStableIds returns false to match.
    return childPosition;
  }

  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
    // The recycled view passed in is ignored and a new row is inflated on every call.
    view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    ((TextView) view.findViewById(android.R.id.text1)).setText((String) getChild(groupPosition, childPosition));
    return view;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // Uses the same question-to-list lookup as getChild, so the count and the fetched children
    // come from one list.
    return answersByQuestion.get(questions.get(groupPosition)).size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return questions.get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return questions == null ? 0 : questions.size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
    view = LayoutInflater.from(context).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
    ((TextView) view.findViewById(android.R.id.text1)).setText(questions.get(groupPosition));
    return view;
  }

  @Override
  public boolean hasStableIds() {
    return false;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return true;
  }
}
