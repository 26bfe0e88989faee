/*
 * Shows a dialog docked to the right of the screen that loads a company tree from the server,
 * draws it as an expandable tree, and passes a long-pressed node's data to a registered listener.
 * onCreateView reads "companyId" and "tId" from the arguments and starts the request in initData.
 * A successful response fills list, and initView then builds the TreeNode hierarchy through the
 * recursive getChildData and adds the tree view to container. setOnTreeSelectListener has to be
 * called before the user long-presses a node, because the long-press handler calls listener
 * directly.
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
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.galvara.sgj18.ApiService;
import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.Children;
import com.galvara.sgj18.module_IECM.impl.OnTreeSelectListener;
import com.galvara.sgj18.module_IECM.tree.MyTreeHolder;
import com.galvara.sgj18.module_operation.util.Utils;
import com.galvara.sgj18.module_operation.xunshi_new.utils.RetrofitManager;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TreeDialogFragment extends DialogFragment {

    @BindView(R.id.container)
    RelativeLayout container;
    /**
     * Set only through setOnTreeSelectListener; receives the text, Tdata and sub data type of the
     * chosen node.
     */
    private OnTreeSelectListener listener;
    Unbinder unbinder;
    TreeNode root;
    private List<Children> list=new ArrayList<>();
    private String companyId="";
    /**
     * Handed unchanged to every IconTreeItem that getChildData creates.
     */
    private String tId="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // requestWindowFeature has to run before the dialog's content is set, which is why this
        // comes before inflating the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setWindowAnimations(R.style.dialog_fragment_animation);//动画
        getDialog().getWindow().getAttributes().dimAmount = 0.5f;//dialog的背景灰色
        View v=inflater.inflate(R.layout.fragment_treeview,null);
        unbinder= ButterKnife.bind(this,v);

        // getArguments must return a Bundle that holds both keys, so the fragment has to be
        // created with them.
        companyId=getArguments().getString("companyId");
        tId=getArguments().getString("tId");
        initData();
        return v;
    }

    private   void initData(){
        Map<String,String> map=new HashMap<>();
        map.put("devId",companyId);//企业id
        map.put("typeId","526");

        RetrofitManager.getInstance().createReq(ApiService.class).getCompanyTree(map).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body, for example from a non-2xx response, leaves the dialog empty.
                if (response.body()!=null){
                    Utils.print(response.body().toString());
                    try {
                        JSONObject object=new JSONObject(response.body().toString());
                        String code=object.getString("code");

                        // Only code "1" counts as success; any other code is ignored without a
                        // message.
                        if (code.equals("1")){
                            JSONArray array=object.getJSONArray("msg");
                            Gson gson=new Gson();
                            // Replaces list with the "msg" array mapped into Children beans,
                            // keeping the server's order.
                            list=gson.fromJson(array.toString(),new TypeToken<List<Children>>(){}.getType());

                            Utils.print(new Gson().toJson(list));
                            initView();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }


    /**
     * Walks the beans depth-first, so each node's children are added before its next sibling,
     * which keeps the server's order at every level.
     */
    private void getChildData(List<Children> list, TreeNode node){
        for (int i=0;i<list.size();i++){
            TreeNode node1 = new TreeNode(new MyTreeHolder.IconTreeItem(list.get(i), tId));
            node.addChildren(node1);
            // A null or empty children list marks a leaf, so no recursion happens there.
            if (list.get(i).getChildren()==null||list.get(i).getChildren().size()==0){

            }else {
                getChildData(list.get(i).getChildren(), node1);
            }
        }
    }

    private void initView(){
        // ButterKnife clears container on unbind, so a response that arrives after the dialog's
        // view is gone is dropped here.
        if (container == null) {
            return;
        }
        root= TreeNode.root();
        getChildData(list,root);
        AndroidTreeView tView = new AndroidTreeView(getActivity(), root);
        tView.setDefaultViewHolder(MyTreeHolder.class);
        tView.setDefaultAnimation(true);
        tView.setDefaultNodeClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode node, Object value) {

            }
        });
        tView.setDefaultNodeLongClickListener(new TreeNode.TreeNodeLongClickListener() {
            @Override
            public boolean onLongClick(TreeNode node, Object value) {
                MyTreeHolder.IconTreeItem item = (MyTreeHolder.IconTreeItem)value;
                // Only items whose EXPAND_TYPE is "2" can be chosen; choosing one also closes the
                // dialog.
                if (item.bean.getEXPAND_TYPE().equals("2")){
                    listener.select(item.text, item.bean.getTdata(),item.bean.getSub_data_type());
                    dismiss();
                }else {
                    Utils.showTs("当前无法选择");
                }
                // Returning true consumes the long press, so no other handler acts on it.
                return true;
            }
        });
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        container.addView(tView.getView());
        // Expands every level at once, so the whole hierarchy is visible without tapping.
        tView.expandAll();
    }

    public void setOnTreeSelectListener(OnTreeSelectListener listener){
        this.listener=listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.RIGHT);  //此处可以设置dialog显示的位置
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;

        // Uses five sixths of the screen width at full height, for example 1080 px wide gives 900
        // px.
        getDialog().getWindow().setLayout(width*5/6, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
