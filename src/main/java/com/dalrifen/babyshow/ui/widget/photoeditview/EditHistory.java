/*
 * Keeps a bounded undo/redo list of editing states, at most three, with index marking the current
 * one. push discards any redo states after index before appending, and drops the oldest when the
 * list is full. undo and redo move index and return the state there. A shared instance comes from
 * getInstance, though the constructor is public too.
 */
package com.dalrifen.babyshow.ui.widget.photoeditview;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class EditHistory {
    private static final EditHistory instance= new EditHistory();

    private ArrayList states;
    private int capacity;
    private int index;

    public EditHistory(){
        this.capacity = 3;
        this.states = new ArrayList();
    }

    public static EditHistory getInstance() {
        return EditHistory.instance;
    }

    /**
     * A null bitmap is ignored. Example: with [A,B,C] and index 1 after one undo, pushing D
     * removes C and gives [A,B,D]; pushing E then drops A, leaving [B,D,E] with index 2.
     */
    public synchronized void push(Bitmap mpsBitmap, int brightness, int contrast, int saturation){
        if (mpsBitmap!=null) {
            // drop every state after the current one
            while (this.states.size() > this.index + 1) {
                this.states.remove(this.index + 1);
            }
            EditState s = new EditState(mpsBitmap, brightness, contrast, saturation);
            if (this.states.size() < this.capacity) {
                this.states.add(s);
                this.index = this.states.size()-1;
            }else {
                 this.states.remove(0);
                this.states.add(s);
                this.index = this.states.size()-1;
            }
        }
    }

    public EditState current(){
        if (this.index < this.states.size()) {
            return (EditState)this.states.get(this.index);
        }
        // An empty list yields a blank state with a null bitmap and zero values, and undo and redo
        // also return one at either end.
        return new EditState();
    }

    public EditState undo(){
        if (this.index > 0) {
            this.index -= 1;
            return (EditState)this.states.get(this.index);
        }
        return new EditState();
    }

    public EditState redo() {
        if (this.index < this.states.size()-1) {
            this.index += 1;
            return (EditState)this.states.get(this.index);
        }
        return new EditState();
    }

    public boolean canRedo() {
        if (this.index < this.states.size() - 1) {
            return true;
        }
        return false;
    }

    public boolean canUndo() {
        if (this.index > 0) {
            return true;
        }
        return false;
    }

    public void clear() {
        this.states.clear();
        this.index = 0;
    }
}
