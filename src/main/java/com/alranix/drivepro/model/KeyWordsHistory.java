/*
 * Holds the keyword list read from the key key_words; the list is null when the key is absent.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class KeyWordsHistory implements Serializable{
    @SerializedName("key_words")
    public List<String> keyWords;
}
