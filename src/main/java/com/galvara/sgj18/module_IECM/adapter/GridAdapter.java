/*
 * Shows a list of number strings as labelled energy tiles in a grid. Each string goes into the
 * value field of one tile. The list's size picks the label set: 6 entries get purchase and
 * peak-load labels, 14 entries also get usage, photovoltaic and feed-in labels. For any other size
 * only the values are filled in. Tile views are recycled through a ViewHolder kept as the view
 * tag, so every call has to set each field again.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvara.sgj18.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose row count, values and choice of label set all come from the one list passed in.
 */
public class GridAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself, not a copy, because the constructor assigns the reference.
     * Later changes to that list change both the number of tiles and which label branch is used.
     */
    private List<String> mList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public GridAdapter(Context context, List<String> list) {
        this.context = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are only stable while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The first time a tile is shown, its child views are looked up once and stored in the
        // tag. Recycled tiles reuse that stored holder instead of searching again.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_energy_use_grid, null);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
            holder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The value is set before the size check, so it is filled in for every list size,
        // including sizes that get no labels.
        holder.tv_value.setText(mList.get(position));
        // With 6 entries, each of positions 0–5 gets a fixed label, unit and colour. All six show
        // the arrow. Position 4 or 5, for example, becomes a load figure in kW with yellow text.
        if (mList.size() == 6) {
            holder.iv_right.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.tv_desc.setText("今日购电量");
                holder.tv_unit.setText("kWh");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_blue));
            } else if (position == 1) {
                holder.tv_desc.setText("昨日购电量");
                holder.tv_unit.setText("kWh");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_blue));
            } else if (position == 2) {
                holder.tv_desc.setText("本月购电量");
                holder.tv_unit.setText("kWh");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_green));
            } else if (position == 3) {
                holder.tv_desc.setText("上月购电量");
                holder.tv_unit.setText("kWh");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_green));
            } else if (position == 4) {
                holder.tv_desc.setText("今日最大负荷");
                holder.tv_unit.setText("kW");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_yellow));
            } else if (position == 5) {
                holder.tv_desc.setText("昨日最大负荷");
                holder.tv_unit.setText("kW");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_yellow));
            }

        } else if (mList.size() == 14) {
            // The arrow is made visible first because a recycled tile may still have it GONE from
            // another position. The branches below then hide it where they need to.
            holder.iv_right.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.iv_right.setVisibility(View.GONE);
                holder.tv_desc.setText("今日实际用电量");
                holder.tv_unit.setText("kWh");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_blue));
            } else if (position == 1) {
                holder.iv_right.setVisibility(View.GONE);
                holder.tv_desc.setText("昨日实际用电量");
                holder.tv_unit.setText("kWh");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_blue));
            } else if (position == 2) {
                holder.tv_desc.setText("今日购电量");
                holder.tv_unit.setText("kWh");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_green));
            } else if (position == 3) {
                holder.tv_desc.setText("昨日购电量");
                holder.tv_unit.setText("kWh");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_green));
            } else if (position == 4) {
                //今日使用光伏发电量
                holder.iv_right.setVisibility(View.GONE);
                holder.tv_desc.setText("今日使用光伏发电量");
                holder.tv_unit.setText("kWh");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_blue));
            } else if (position == 5) {
                //昨日使用光伏发电量
                holder.iv_right.setVisibility(View.GONE);
                holder.tv_desc.setText("昨日使用光伏发电量");
                holder.tv_unit.setText("kWh");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_blue));
            } else if (position == 6) {
                //今日余电上网量
                holder.iv_right.setVisibility(View.GONE);
                holder.tv_desc.setText("今日余电上网量");
                holder.tv_unit.setText("kWh");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_green));
            } else if (position == 7) {
                //昨日余电上网量
                holder.iv_right.setVisibility(View.GONE);
                holder.tv_desc.setText("昨日余电上网量");
                holder.tv_unit.setText("kWh");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_green));
            } else if (position == 8) {
                // Positions 8 and 9 repeat the pattern of positions 4 and 5: blue text, kWh, no
                // arrow.
                holder.iv_right.setVisibility(View.GONE);
                holder.tv_desc.setText("今日光伏发电量");
                holder.tv_unit.setText("kWh");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_blue));
            } else if (position == 9) {
                holder.iv_right.setVisibility(View.GONE);
                holder.tv_desc.setText("昨日光伏发电量");
                holder.tv_unit.setText("kWh");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_blue));
            } else if (position == 10) {
                // Positions 10–13 carry the same labels, units and colours as positions 2–5 of the
                // 6-entry layout.
                holder.tv_desc.setText("本月购电量");
                holder.tv_unit.setText("kWh");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_green));
            } else if (position == 11) {
                holder.tv_desc.setText("上月购电量");
                holder.tv_unit.setText("kWh");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_green));
            } else if (position == 12) {
                holder.tv_desc.setText("今日最大负荷");
                holder.tv_unit.setText("kW");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_yellow));
            } else if (position == 13) {
                holder.tv_desc.setText("昨日最大负荷");
                holder.tv_unit.setText("kW");
                holder.tv_value.setTextColor(context.getResources().getColor(R.color.en_user_yellow));
            }
        } else {
            // For any other size only the arrow is reset. Description, unit and colour keep
            // whatever the layout or an earlier binding of this recycled view put there.
            holder.iv_right.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the four child views of one tile. It is stored as the view's tag and read back when
     * the view is recycled.
     */
    class ViewHolder {

        TextView tv_desc;
        TextView tv_unit;
        TextView tv_value;
        ImageView iv_right;

    }

}
