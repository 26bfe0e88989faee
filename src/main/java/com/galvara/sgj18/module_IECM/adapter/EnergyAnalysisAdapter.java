/*
 * Lists energy-analysis reports. Each row shows the report and upload dates, a fixed document
 * name, whether the report file is already on disk, and an optional download progress bar. Row
 * clicks are passed by position to the onSeeReportListener set through setOnSeeReportListener.
 * Progress is kept in isShowMap by list index, and setIsShowMap refreshes the list so that getView
 * shows or hides each bar.
 */
package com.galvara.sgj18.module_IECM.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.EnergyAnalysisBean;
import com.galvara.sgj18.module_IECM.impl.onSeeReportListener;
import com.galvara.sgj18.module_IECM.utils.http_utils.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnergyAnalysisAdapter extends BaseAdapter {
    private List<EnergyAnalysisBean> list = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * 存放要显示下载进度条的position
     * key:list索引  value：下载进度
     */
    private Map<Integer, Integer> isShowMap = new HashMap<>();
    private onSeeReportListener listener;

    public EnergyAnalysisAdapter(Context context, List<EnergyAnalysisBean> list){
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        // Every index present at construction starts at -1, meaning no bar; rows added to the list
        // later have no entry and are treated the same way.
        for (int i = 0; i < list.size(); i++){
            isShowMap.put(i,-1);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        EnergyAnalysisBean analysisBean = list.get(position);

        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_energy_analysis,null);

            holder.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
            holder.tv_create_date = (TextView)convertView.findViewById(R.id.tv_create_date);
            holder.tv_word_name = (TextView)convertView.findViewById(R.id.tv_word_name);
            holder.tv_load_status = (TextView)convertView.findViewById(R.id.tv_load_status);
            holder.rl_download_word = (RelativeLayout) convertView.findViewById(R.id.rl_download_word);
            holder.number_progress_bar = (NumberProgressBar)convertView.findViewById(R.id.number_progress_bar);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_date.setText(analysisBean.getReport_time());
        holder.tv_create_date.setText(analysisBean.getUp_date());
        // The local file name joins the resource id, a dash, the report id and "report.doc", so
        // resource 12 and id 5 give "12-5report.doc"; the displayed name is fixed and does not
        // show this.
        String filename = analysisBean.getResource_id()+"-"+analysisBean.getId() +"report.doc";
        holder.tv_word_name.setText("用电分析报告.doc");
        if (isFileExit(filename)){
            holder.tv_load_status.setText("已下载(点击查看)");
        }else {
            holder.tv_load_status.setText("未下载(点击下载)");
        }

        //查看及下载
        holder.rl_download_word.setTag(position);
        holder.rl_download_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int)v.getTag();
                listener.see(position);
            }
        });

        //不显示就让其设为GONE。因为recycling重用的关系，注释后，进度条显示状态会错乱。
        if (isShowMap.get(position) == null || isShowMap.get(position) < 0){
            holder.number_progress_bar.setVisibility(View.GONE);
        }else {
            holder.number_progress_bar.setVisibility(View.VISIBLE);
            holder.number_progress_bar.setProgress(isShowMap.get(position));
        }

        return convertView;
    }
    class ViewHolder{
        TextView tv_date;
        TextView tv_create_date;
        TextView tv_word_name;
        TextView tv_load_status;
        RelativeLayout rl_download_word;
        NumberProgressBar number_progress_bar;
    }

    /**
     * Returns true only if Constants.WORD_DIR exists and a file named fileName is found there. The
     * path is built by plain string joining, so WORD_DIR is expected to end with a separator.
     */
    public boolean isFileExit(String fileName){
        boolean result = false;
        File dir = new File(Constants.WORD_DIR);
        if (dir.exists()){
            String filePath = Constants.WORD_DIR+fileName;

            File file = new File(filePath);
            if (file.exists()){
                result = true;
            }
        }
        return result;
    }

    /**
     * Stores bar as the progress for list index val, where any negative value hides the bar again,
     * then calls notifyDataSetChanged so visible rows are rebound.
     */
    public void setIsShowMap(int val,int bar){
        isShowMap.put(val,bar);
        notifyDataSetChanged();
    }

    public void setOnSeeReportListener(onSeeReportListener listener){
        this.listener = listener;
    }
}
