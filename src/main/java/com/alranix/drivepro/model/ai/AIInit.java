/*
 * AI setup data: a tip plus a list of tools. Each tool is a named group whose JSON "list" holds
 * items with a name, a description and a prompt.
 */
package com.alranix.drivepro.model.ai;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述: ai配置
 */

public class AIInit {

    public String tip;

    public List<Tool> tools;

    public static class Tool {

        @SerializedName("list")
        public List<Item> items;

        public String name;

        public static class Item {
            public String desc;
            public String name;
            public String prompt;
        }
    }
}
