/*
 * Stand-in for the expandable RecyclerView library's Parent (the served release is built on the
 * old support RecyclerView): a parent row and its child rows.
 */
package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

public interface Parent<C> {
    List<C> getChildList();

    boolean isInitiallyExpanded();
}
