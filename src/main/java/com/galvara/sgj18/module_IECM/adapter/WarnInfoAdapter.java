/*
 * Supplies list rows for a list of strings: the count and items come straight from the caller's
 * list, and each row is a view inflated from one layout and reused when the list view passes it
 * back.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvara.sgj18.R;

import java.util.List;

/**
 * 告警信息列表：每个条目一行，行的内容由 item_warn_info 布局给出。
 */
public class WarnInfoAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    private List<String> list;

    public WarnInfoAdapter(Context context, List<String> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The count follows the caller's list, so changes to it show after notifyDataSetChanged.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_warn_info, null);
        }
        return convertView;
    }
}
