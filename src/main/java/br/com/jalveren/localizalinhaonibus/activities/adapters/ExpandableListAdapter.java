/*
 * Feeds an expandable list from a list of titles and a map from each title to its child texts.
 * Every group or child lookup goes from position to title to list, and every row is one platform
 * text layout filled by texto.
 */
package br.com.jalveren.localizalinhaonibus.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Groups are titles; the children of a group are the list stored under its title.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> grupos;
    /**
     * Must hold a list under each title of grupos, because getChildrenCount and getChild look it
     * up by title and throw a NullPointerException for a missing one.
     */
    private HashMap<String, List<String>> itens;

    public ExpandableListAdapter(Context context, List<String> grupos, HashMap<String, List<String>> itens) {
        this.context = context;
        this.grupos = grupos;
        this.itens = itens;
    }

    @Override
    public int getGroupCount() {
        return grupos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return itens.get(grupos.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return grupos.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return itens.get(grupos.get(groupPosition)).get(childPosition);
    }

    /**
     * Ids are bare positions, so child 0 of every group gets id 0.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * False because ids are positions, which shift whenever grupos or itens change.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return texto(android.R.layout.simple_expandable_list_item_1, (String) getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return texto(android.R.layout.simple_list_item_1, (String) getChild(groupPosition, childPosition), convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Inflates only when the list offers no view to reuse. Either way the view must hold a
     * TextView with id text1, as both platform layouts used here do.
     */
    private View texto(int layout, String texto, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(texto);
        return convertView;
    }
}
