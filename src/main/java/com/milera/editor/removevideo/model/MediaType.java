package com.milera.editor.removevideo.model;

/** The supported media types */
public enum MediaType {
    /**
     * Reordering these constants changes each value's ordinal().
     */
    VIDEO, PHOTO, AUDIO;
}
