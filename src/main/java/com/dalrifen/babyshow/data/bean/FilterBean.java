package com.dalrifen.babyshow.data.bean;

/**
 * One entry of the filter catalogue: the native filter type (-1 for the original), the label shown
 * under its preview and the id that reports carry.
 */
public class FilterBean {
    private int filterId;
    private String name;
    private String id;

    public FilterBean(int filterId, String name, String id) {
        this.filterId = filterId;
        this.name = name;
        this.id = id;
    }

    public int getFilterId() {
        return filterId;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
