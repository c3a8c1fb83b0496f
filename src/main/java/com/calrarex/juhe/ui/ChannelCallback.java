package com.calrarex.juhe.ui;

/**
 * Marks the object that owns a TipsDialog.
 */
public interface ChannelCallback {
}
