/*
 * Shows one TransformerCapacityBean per list row, putting its description and capacity into two
 * TextViews. Those views live in the layout passed to the constructor, which must contain
 * tv_transf_desp and tv_transf_cap.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.TransformerCapacityBean;

import java.util.List;

public class TransformerAdapter extends ArrayAdapter<TransformerCapacityBean> {

    /**
     * This is the layout id that getView inflates for every row.
     */
    private int resourceId;

    /**
     * @param context      The current context.
     * @param resource     The resource ID of the item layout.
     * @param objects      The objects to represent in the ListView.
     */
    public TransformerAdapter(Context context, int resource, List<TransformerCapacityBean> objects) {
        super(context, resource, objects);
        resourceId=resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TransformerCapacityBean transformerCapacity = getItem(position);
        // A new row is inflated on each call and convertView is not used, so no row is reused.
        View view=LayoutInflater.from(getContext()).inflate(resourceId,null);
        TextView tvTransfDesp = (TextView) view.findViewById(R.id.tv_transf_desp);
        TextView trTransfCap = (TextView) view.findViewById(R.id.tv_transf_cap);
        // A null item leaves both views with whatever text the layout gives them.
        if (transformerCapacity!=null){
            tvTransfDesp.setText(transformerCapacity.getTransfDesp());
            trTransfCap.setText(transformerCapacity.getTransCap());
        }
        return view;
    }
}
