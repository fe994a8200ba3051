/*
 * Carries the content of a system message: its text and three lists of participant ids, for
 * members added, removed and changed. The setters store the given list itself rather than a copy,
 * so later edits to that list show through the getters, and any list is null until set.
 */
package com.bytedance.im.core.model.inner.msg;

import java.util.List;

/**
 * Content of a system message: its text and the members it added, removed or changed.
 */
public class BIMSystemElement extends BIMBaseElement {
    private String text;
    private List<Long> addedParticipant;
    private List<Long> removedParticipant;
    private List<Long> modifiedParticipant;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public List<Long> getAddedParticipant() { return addedParticipant; }
    public void setAddedParticipant(List<Long> addedParticipant) { this.addedParticipant = addedParticipant; }
    public List<Long> getRemovedParticipant() { return removedParticipant; }
    public void setRemovedParticipant(List<Long> removedParticipant) { this.removedParticipant = removedParticipant; }
    public List<Long> getModifiedParticipant() { return modifiedParticipant; }
    public void setModifiedParticipant(List<Long> modifiedParticipant) { this.modifiedParticipant = modifiedParticipant; }
}
