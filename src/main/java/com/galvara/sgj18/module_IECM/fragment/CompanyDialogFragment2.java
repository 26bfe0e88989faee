/*
 * Shows companies as expandable groups with their stations as children, and reads them from the
 * local database each time the view is created. onCreateView styles the dialog window, picks the
 * table and installs the click handlers. Those handlers funnel into select, which reports the
 * choice to an optional listener and always closes the dialog. Both the adapter and the handlers
 * go through stationsOf, so a company whose station list is null behaves like one with no
 * stations.
 */
package com.galvara.sgj18.module_IECM.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.CompanyStationsInfoBean;
import com.galvara.sgj18.module_IECM.bean.StationInfoBean;
import com.galvara.sgj18.module_IECM.db.MyDB;
import com.galvara.sgj18.module_IECM.impl.OnSelectetGListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司/电站选择框：参数 "tag" 为 "2" 时读光伏表，其余读普通公司电站表。
 * 点电站回调 (公司名, 该公司内的电站序号)；点没有电站的公司回调 (公司名, -1)。选后关闭，不存任何值。
 */
public class CompanyDialogFragment2 extends DialogFragment {

    private OnSelectetGListener listener;
    /**
     * Replaced as a whole in onCreateView; group positions in the adapter and in the handlers
     * index into this list.
     */
    private List<CompanyStationsInfoBean> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the dialog gets its content. The transparent background lets the
        // layout's own shape show, and the rest of the screen dims by half.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setWindowAnimations(R.style.dialog_fragment_animation);
        getDialog().getWindow().getAttributes().dimAmount = 0.5f;
        View v = inflater.inflate(R.layout.fragment_company_dialog2, container, false);

        // PrimaryFigureFragment 不传参数，按普通表处理
        String tag = getArguments() == null ? null : getArguments().getString("tag");
        MyDB db = MyDB.getInstance(getActivity());
        // Both loaders return the same bean type, so the adapter below serves either table
        // unchanged.
        data = "2".equals(tag) ? db.getPvData() : db.loadAllCompanys();

        ExpandableListView elv = (ExpandableListView) v.findViewById(R.id.elv_company);
        elv.setAdapter(new CompanyAdapter());
        elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // 有电站的公司只展开/收起
                if (stationsOf(groupPosition).size() != 0) {
                    // Returning false lets the list perform its own expand or collapse.
                    return false;
                }
                // An empty company is itself the choice: -1 marks that no station was picked, and
                // returning true consumes the click so nothing expands.
                select(data.get(groupPosition).getCName(), -1);
                return true;
            }
        });
        elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // childPosition counts within this company only; for example, the third station of
                // any company is 2.
                select(data.get(groupPosition).getCName(), childPosition);
                return true;
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        // Width is five sixths of the screen, so a 1080-pixel screen gives 900, and the height
        // wraps the content; this is set again on each resume, when the window exists.
        window.setLayout(width * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void select(String company, int station) {
        // The listener is optional; without one, the dialog still closes.
        if (listener != null) {
            listener.onSelected(company, station);
        }
        dismiss();
    }

    private List<StationInfoBean> stationsOf(int groupPosition) {
        List<StationInfoBean> stations = data.get(groupPosition).getStations();
        // Null becomes a new empty list, so the child count reads 0 and the group click treats the
        // company as empty.
        return stations == null ? new ArrayList<StationInfoBean>() : stations;
    }

    public void setOnSelectedListener(OnSelectetGListener listener) {
        this.listener = listener;
    }

    private class CompanyAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return stationsOf(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return data.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return stationsOf(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // IDs are just positions and hasStableIds is false, so the list does not rely on them
            // to track rows across data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given; only its text is reset, so every call must
            // set it.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_group, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_company_name)).setText(data.get(groupPosition).getCName());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_station, parent, false);
            }
            StationInfoBean bean = stationsOf(groupPosition).get(childPosition);
            ((TextView) convertView.findViewById(R.id.tv_station_name)).setText(bean == null ? "" : bean.getName());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
