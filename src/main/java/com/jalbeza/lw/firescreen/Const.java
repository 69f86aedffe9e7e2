package com.jalbeza.lw.firescreen;

/**
 * Marker shared by the activities, backgrounds and animations; none of them reads a member of it.
 */
public interface Const {
}
