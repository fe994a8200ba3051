// Stand-in for axet android-library, which no registry serves: only the pieces the app calls.
package com.github.axet.androidlibrary.widgets;

import java.util.ArrayList;

public class TreeListView {
    /** A node of a tree of rows: its parent, whether it is expanded, its tag and its child nodes. */
    public static class TreeNode {
        public TreeNode parent;
        public boolean selected;
        public boolean expanded;
        public Object tag;
        public int level;
        public ArrayList<TreeNode> nodes = new ArrayList<>();

        public TreeNode() {
        }

        public TreeNode(TreeNode parent, Object tag) {
            this.parent = parent;
            this.tag = tag;
            this.level = parent == null ? 0 : parent.level + 1;
        }
    }
}
