/*
 * Defines the metadata key names the channel layer reads, and two factory methods that group them.
 * getMetaDataKeyList returns the eight shared keys. getChannelMetaDataKeyList returns the two
 * channel-only keys. Each call builds a new list, so callers can change it freely.
 */
package com.obreno.channel.params;

import java.util.ArrayList;

public class MetaDataConstants {
	/**
	 * Each value is the literal key string passed to MetaDataTool.getMetaDataByKey, so renaming a
	 * value changes which entry is read.
	 */
	public static final String CHANNEL_PAY_CALLBACK_URL = "channel_pay_callback_url";
	public static final String CALRAREX_RATE = "rate";
	public static final String GAME_SCREEN_ORIENTATION = "game_screen_orientation";
	public static final String U9_CHANNEL_PP = "u9_channel_pp";
	public static final String U9_CHANNEL_ID = "u9_channel_id";
	public static final String U9_CHANNEL_RECHARGE_PT = "u9_channel_recharge_pt";
	public static final String U9_CHANNEL_RECHARGE_P = "u9_channel_recharge_p";
	
	public static final String CHANNEL_HAS_GAME_EXIT = "channel_has_game_exit";
	
	public static final String CALRAREX_ACTION_NAME = "calrarex_action_name";
	public static final String U9_CHANNEL_BRIDGING_CHANNEL = "u9_channel_bridging";

	/**
	 * Returns eight keys, in insertion order.
	 */
	public static ArrayList<String> getMetaDataKeyList() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(GAME_SCREEN_ORIENTATION);
		list.add(U9_CHANNEL_ID);
		list.add(U9_CHANNEL_PP);
		list.add(U9_CHANNEL_BRIDGING_CHANNEL);
		list.add(U9_CHANNEL_RECHARGE_P);
		list.add(U9_CHANNEL_RECHARGE_PT);
		
		list.add(CHANNEL_PAY_CALLBACK_URL);
		list.add(CHANNEL_HAS_GAME_EXIT);
		return list;
	}

	/**
	 * Channel-only keys. CALRAREX_RATE and CALRAREX_ACTION_NAME appear here and not in
	 * getMetaDataKeyList.
	 */
	public static ArrayList<String> getChannelMetaDataKeyList() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(CALRAREX_RATE);
		list.add(CALRAREX_ACTION_NAME);
		return list;
	}
}
