/*
 * Builds the row view for each node of a TreeNode tree. Each node carries an IconTreeItem that
 * wraps a Children bean together with the id of the current selection. createNodeView inflates the
 * row, shows the icon only when the node has children, and picks the label color from the bean's
 * type and whether it is selected. toggle later swaps that icon's image according to the active
 * flag.
 */
package com.galvara.sgj18.module_IECM.tree;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvara.sgj18.R;
import com.galvara.sgj18.module_IECM.bean.Children;
import com.unnamed.b.atv.model.TreeNode;

public class MyTreeHolder extends TreeNode.BaseNodeViewHolder<MyTreeHolder.IconTreeItem> {
    /**
     * Holds the icon of the view built most recently by this holder. toggle uses it, so
     * createNodeView must have run first.
     */
    private ImageView iv;
    private Context context;

    public MyTreeHolder(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View createNodeView(final TreeNode node, final IconTreeItem value) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_tree_root, null, false);
        final TextView tvValue = (TextView) view.findViewById(R.id.tv);
        iv = (ImageView) view.findViewById(R.id.iv);
        tvValue.setText(value.text);
        // A leaf node keeps its icon's space but hides it, so leaf labels stay aligned with the
        // labels of expandable nodes.
        if (node.getChildren().size() == 0) {
            iv.setVisibility(View.INVISIBLE);
        } else {
            iv.setVisibility(View.VISIBLE);
        }

        final Children bean = value.bean;
//        判断层级
        if (bean.getSub_data_type().equals("526") || bean.getSub_data_type().equals("100")) {
            tvValue.setTextColor(ContextCompat.getColor(context, R.color.l_gray));
        } else {
//            判断选择
            if (bean.getTdata().equals(value.tId)) {
                tvValue.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            } else {
                tvValue.setTextColor(ContextCompat.getColor(context, R.color.text_color_default_black));
            }
        }
        return view;
    }

    @Override
    public void toggle(boolean active) {
        iv.setImageResource(active ? R.mipmap.pic_redu : R.mipmap.pic_add);

    }

    public static class IconTreeItem {
        public int icon;
        public String text;
        public Children bean;
        public String tId;

        /**
         * text is copied from the bean once, here, so the label shows the bean's text as it was
         * when the item was built.
         */
        public IconTreeItem(Children subtrees, String tId) {
            text = subtrees.getText();
            this.bean = subtrees;
            this.tId = tId;
        }
    }
}
