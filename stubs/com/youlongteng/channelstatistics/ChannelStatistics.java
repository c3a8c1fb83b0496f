package com.youlongteng.channelstatistics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ChannelStatistics SDK (a statistics service): records each call as
 * "name:arguments". gameUpdate answers "0" (no update) unless a URL is set.
 */
public class ChannelStatistics {
    private static ChannelStatistics instance;
    private final List<String> records = new ArrayList<String>();
    private String updateUrl = "0";

    public interface Callback {
        void doBack(String data);
    }

    public static ChannelStatistics getInstance() {
        if (instance == null) {
            instance = new ChannelStatistics();
        }
        return instance;
    }

    public List<String> getRecords() {
        return records;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    private void record(String call) {
        Log.d("ChannelStatistics", call);
        records.add(call);
    }

    public void init(Context context, String key, String appKey, String channel, String channelId) {
        record("init:" + appKey + "," + channel + "," + channelId);
    }

    public void launch() {
        record("launch");
    }

    public void login(String userId, String a, String b, String c) {
        record("login:" + userId);
    }

    public void regist(String userId) {
        record("regist:" + userId);
    }

    public void createRole(String userId, String serverId, String roleId, String roleName) {
        record("createRole:" + userId + "," + serverId + "," + roleId + "," + roleName);
    }

    public void gameUpdate(Callback callback) {
        callback.doBack(updateUrl);
    }
}
