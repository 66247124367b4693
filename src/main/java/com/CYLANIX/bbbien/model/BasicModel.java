/*
 * Base for model objects that carry an integer id, which is set only through the constructor.
 */
package com.CYLANIX.bbbien.model;

public abstract class BasicModel {
    protected int _id;
    
    public BasicModel(int id) {
            _id = id;
    }
    
    /**
     * Leaves the id at 0.
     */
    public BasicModel() {
    }
    
    public int getId() {
            return _id;
    }
}
