/*
 * Node view holder for the folder tree. For each node it inflates a row and fills the icon text
 * from a string resource and the name from the node's FolderItem.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.photoeditor.musicvideo.slideshow.videomaker.R;
import com.unnamed.b.atv.model.TreeNode;

/** One folder row of the folder tree: icon and name. */
public class TreeItemModel extends TreeNode.BaseNodeViewHolder<TreeItemModel.FolderItem> {

    public TreeItemModel(android.content.Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, FolderItem item) {
        // Inflating with a null root ignores the layout params of the row's root element.
        View view = LayoutInflater.from(context).inflate(R.layout.item_folder_tree, null, false);
        ((TextView) view.findViewById(R.id.tv_icon)).setText(item.iconStringRes);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.name);
        return view;
    }

    public static class FolderItem {
        /**
         * setText with an int reads it as a string resource id; path is not used when building the
         * row.
         */
        public int iconStringRes;
        public String name;
        public String path;

        public FolderItem(int iconStringRes, String name, String path) {
            this.iconStringRes = iconStringRes;
            this.name = name;
            this.path = path;
        }
    }
}
