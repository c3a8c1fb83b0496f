/*
 * A dialog in the given theme whose only content is one wait message with 48-pixel padding on
 * every side.
 */
package com.calrarex.juhe.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A small dialog that asks the player to wait while the SDK works.
 */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context, int theme, ChannelCallback callback) {
        super(context, theme);
        TextView tips = new TextView(context);
        tips.setText("正在处理，请稍候…");
        tips.setPadding(48, 48, 48, 48);
        setContentView(tips);
    }
}
